/*
 * Shows a one-button alert after disconnecting the socket, with title, message and button text
 * optionally replaced by the intent extras "t", "m" and "b". When stopped while
 * PreferenceManager.isAppForeground is set, it starts a new copy of itself, keeping the alert in
 * front.
 */
package com.brivania.callbreak;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import api.request.SocketManager;

import app.ui.SoundManager;
import app.ui.callbacks.ActiveDeviceClickListener;
import app.ui.callbacks.BaseActivity;

import com.utils.PreferenceManager;

/**
 * This class is for showing Multiple login.. show only when player is logged in same account from another device
 */

public class ActiveOnAnotherDevice extends BaseActivity {
    public SoundManager soundManager;

    public ActiveOnAnotherDevice() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alert_dialog);
        // Disconnects as soon as the screen is created, before any text is set.
        SocketManager.disconnectSocket(9);

        soundManager = SoundManager.getInstance(getApplicationContext());
        TextView titleTV = (TextView) findViewById(R.id.title);
        TextView messageTV = (TextView) findViewById(R.id.message);
        TextView  button1TV = (MagicTextView) findViewById(R.id.button1);
        TextView button2TV = (MagicTextView) findViewById(R.id.button2);
        // Only the first button is shown; its click goes to ActiveDeviceClickListener.
        button2TV.setVisibility(View.GONE);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("t"))
                titleTV.setText(extras.getString("t"));
            if (extras.containsKey("m"))
                messageTV.setText(extras.getString("m"));
            if (extras.containsKey("b"))
                button1TV.setText(extras.getString("b"));
        }

        button1TV.setOnClickListener(new ActiveDeviceClickListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each stop while the flag is set launches another instance on top.
        if (PreferenceManager.isAppForeground) {
            Intent it = new Intent(this, ActiveOnAnotherDevice.class);
            startActivity(it);
        }
    }
}
