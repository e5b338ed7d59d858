/*
 * Shows a one-button alert. The title, message and button text come from a serializable HashMap
 * extra "DATA", while the integer code and the retry and internet flags come from other extras.
 * Clicks are handled by AlertBoxClickListener, which receives this activity and so can read code,
 * retry and internet. While alive, it marks ScreenScaler visible, ignores the back button and
 * registers itself with SocketManager on resume. It also offers a static connectivity check.
 */
package com.brivania.callbreak;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import api.request.SocketManager;

import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.ui.binding.AlertDialogBinding;
import app.ui.callbacks.AlertBoxClickListener;
import app.ui.callbacks.BaseActivity;

import com.utils.PreferenceManager;

import java.util.HashMap;
import androidx.databinding.DataBindingUtil;

public class AlertBox extends BaseActivity {
    public int code = 0;
    public ScreenScaler appState = ScreenScaler.getInstance();
    public boolean retry = false;
    public boolean internet = false;
    public SoundManager soundManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialogBinding binding = (AlertDialogBinding) DataBindingUtil.setContentView(this, R.layout.alert_dialog);
        // If the app is flagged as in the background, the task is sent back at once, though the
        // alert is still built.
        if (!PreferenceManager.isAppForeground) {
            moveTaskToBack(true);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        soundManager = SoundManager.getInstance(getApplicationContext());
        appState.visible = true;

        HashMap<String, String> data = (HashMap<String, String>) getIntent().getSerializableExtra("DATA");
        // Assumes the extras bundle exists; a missing "Code" gives 0.
        code = getIntent().getExtras().getInt("Code");

        TextView titleTV = (TextView) findViewById(R.id.title);
        TextView messageTV = (TextView) findViewById(R.id.message);
        TextView button1TV = (MagicTextView) findViewById(R.id.button1);
        TextView button2TV = (MagicTextView) findViewById(R.id.button2);

        button2TV.setVisibility(View.GONE);
        button1TV.setOnClickListener(new AlertBoxClickListener(this));

        // String concatenation turns a missing map entry into the text "null".
        titleTV.setText("" + data.get("title"));
        messageTV.setText("" + data.get("message"));
        button1TV.setText("" + data.get("btn"));

        retry = false;
        internet = false;
        Bundle extras = getIntent().getExtras();
        // Each flag becomes true only when its extra is present and true; otherwise it keeps the
        // false set just above.
        if (extras != null && extras.containsKey("retry") && extras.getBoolean("retry")) {
            retry = extras.getBoolean("retry");
        }
        if (extras != null && extras.containsKey("internet") && extras.getBoolean("internet")) {
            internet = extras.getBoolean("internet");
        }
    }

    /**
     * Left empty so the back button cannot dismiss the alert; only the button listener can act.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appState.visible = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        SocketManager.setCurrentActivity(this);
    }

    /**
     * Network types 0 and 1 are ConnectivityManager's mobile and Wi-Fi types; it returns true if
     * either is CONNECTED and false for a null context.
     */
    public static boolean isConnected(Context context) {
        if (context == null)
            return false;
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((cm.getNetworkInfo(0) != null && cm.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED)
                || (cm.getNetworkInfo(1) != null && cm.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED)) {
            connected = true;
        }

        return connected;

    }
}
