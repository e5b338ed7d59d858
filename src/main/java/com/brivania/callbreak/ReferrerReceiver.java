package com.brivania.callbreak;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.ScreenScaler;

import java.net.URLDecoder;
import java.util.HashMap;

public class ReferrerReceiver extends BroadcastReceiver {
    public ScreenScaler appConfig = ScreenScaler.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            HashMap hashMap = new HashMap();
            try {
                if (intent.hasExtra("referrer")) {
                    // Each part of the referrer is split at its first '='. A part without a value
                    // is stored with an empty value.
                    for (String str : intent.getStringExtra("referrer").split("&")) {
                        String[] split = str.split("=", 2);
                        // The one-argument URLDecoder.decode is deprecated and uses the platform
                        // default charset.
                        hashMap.put(URLDecoder.decode(split[0]), split.length > 1 ? URLDecoder.decode(split[1]) : "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String str2 = "referrer: " + hashMap + "    value::" + ((String) hashMap.get("utm_content"));
            // Stays null when the referrer has no utm_content.
            this.appConfig.label = (String) hashMap.get("utm_content");
            String intent2 = intent.getExtras().toString();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
