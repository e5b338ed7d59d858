package com.brivania.callbreak;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import api.request.ApiRequests;
import api.request.SocketManager;
import app.ui.callbacks.PrimaryReferEarnCallback;
import app.ui.callbacks.ReferEarnHandler;
import app.ui.callbacks.SecondaryReferEarnCallback;
import app.ui.binding.PlayerBannerBindingBase;
import app.ui.dialog.AlertDialog2;
import app.ui.dialog.DialogCallback;
import app.ui.table.ClickAction;
import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;

import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;

public class ReferEarn extends Activity implements ClickAction {
    public static Handler callbackHandler;
    public LoaderDialog loadingHelper;
    public SoundManager soundManager;
    public PlayerBannerBindingBase binding;
    public ScreenScaler appConfig;
    public long lastClickTime = 0;

    public ReferEarn() {
        this.appConfig = ScreenScaler.getInstance();
    }

    public final void shareReferralLink() {
        // Without the storage permission an explanation is shown first, and the system request is
        // made only from the dialog button.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
            alertDialogBuilder.title = getApplicationContext().getResources().getString(R.string.alert);
            alertDialogBuilder.message = getApplicationContext().getResources().getString(R.string.permission_message);
            String stringResponse = getApplicationContext().getResources().getString(R.string.ok);
            DialogCallback okCallback = new DialogCallback() {
                @Override
                public void onButtonClick() {
                    // Code 1001 is not checked in onRequestPermissionsResult, which tries the
                    // share again for any result but the contacts one (1002).
                    ActivityCompat.requestPermissions(ReferEarn.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1001);
                }
            };
            alertDialogBuilder.secondButtonText = stringResponse;
            alertDialogBuilder.secondCallback = okCallback;
            alertDialogBuilder.activity = this;
            AlertDialog2 alertDialog = new AlertDialog2(alertDialogBuilder, null);
            alertDialog.show();
            return;
        }
        this.loadingHelper.showLoader();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        // When prefs is null or no link is stored, the message holds only the text before it.
        intent.putExtra("android.intent.extra.TEXT", String.format("%s  %s", getApplicationContext().getResources().getString(R.string.whtsapp_link_msg_1), PreferenceManager.prefs == null ? "" : PreferenceManager.prefs.getString("REFERENCE_LINK", "")));
        try {
            startActivity(intent);
            this.loadingHelper.dismissLoader();
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        } catch (ActivityNotFoundException unused) {
            this.loadingHelper.dismissLoader();
            String ok = getApplicationContext().getResources().getString(R.string.ok);
            AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
            alertDialogBuilder.title = "Message";
            alertDialogBuilder.message = "Whatsapp have not been installed";
            SecondaryReferEarnCallback okCallback = new SecondaryReferEarnCallback(this);
            alertDialogBuilder.firstButtonText = ok;
            alertDialogBuilder.firstCallback = okCallback;
            PrimaryReferEarnCallback primaryReferEarnCallback = new PrimaryReferEarnCallback(this);
            // An empty second button text goes with a callback; how it shows depends on
            // AlertDialog2.
            alertDialogBuilder.secondButtonText = "";
            alertDialogBuilder.secondCallback = primaryReferEarnCallback;
            alertDialogBuilder.activity = this;
            AlertDialog2 alertDialog = new AlertDialog2(alertDialogBuilder, null);
            alertDialog.show();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClickAction(View view) {
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
            return;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        this.soundManager.playButtonClick();
        int id = view.getId();
        if (id == R.id.banner_image) {
            sendContacts();
            return;
        }
        if (id != R.id.btn_refer_friends) {
            if (id != R.id.close) {
                return;
            }
            // Calls super.finish() directly, which gives the same result here because finish()
            // adds nothing.
            super.finish();
            return;
        }
        ApiRequests.sendTrackEvent(appConfig.referFriendsLabel, "", "", "");
        shareReferralLink();
    }

    /**
     * Sends the phone's contacts (SCN); the server answers with those not yet playing, which open
     * ReferFriends (7784). Without the contacts permission it is asked for first.
     */
    public final void sendContacts() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1002);
            return;
        }
        ArrayList<String> numbers = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, null, null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            numbers.add(cursor.getString(cursor.getColumnIndex(Phone.NUMBER)));
            names.add(cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME)));
        }
        if (cursor != null) {
            cursor.close();
        }
        ApiRequests.sendContacts(numbers, names);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = (PlayerBannerBindingBase) DataBindingUtil.setContentView(this, R.layout.refer_earn);
        binding.setHandler(this);
        this.loadingHelper = new LoaderDialog(this, this.loadingHelper);
        this.soundManager = SoundManager.getInstance(getApplicationContext());
        PreferenceManager.loadImageWithLoader(this.binding.avatarImage, PreferenceManager.resolveUrl(this.appConfig.referImagePath), this.binding.bannerLoader);
        ReferEarn.callbackHandler = new Handler(new ReferEarnHandler(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Arrays.toString(strArr);
        Arrays.toString(iArr);
        // Tries the share again whether or not the permission was granted; on denial this shows
        // the explanation dialog again. The contacts permission sends the contacts once granted.
        if (i != 1002) {
            shareReferralLink();
        } else if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
            sendContacts();
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.appConfig.handler = ReferEarn.callbackHandler;
        SocketManager.setCurrentActivity(this);
    }
}
