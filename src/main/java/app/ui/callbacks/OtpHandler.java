/*
 * Handles server replies for the OTP screen. Four codes only close the loading dialog. Code 7774
 * reads the verification result and either reports success to the login screen and closes, or
 * shows the server's message. Code 7788 takes a timer length from the reply and restarts the
 * countdown.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;

import com.brivania.callbreak.LoginActivity;
import com.brivania.callbreak.OTPScreen;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpHandler implements Handler.Callback {
    public final OTPScreen screen;

    public OtpHandler(OTPScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1006:
                screen.loader.dismissLoader();
                break;
            case 1060:
                screen.loader.dismissLoader();
                break;
            case 2005:
                screen.loader.dismissLoader();
                break;
            case 2010:
                screen.loader.dismissLoader();
                break;
            case 7774:
                try {
                    screen.loader.dismissLoader();
                    JSONObject json = new JSONObject(message.obj.toString());
                    String data = "data";
                    JSONObject dataObj = json.getJSONObject(data);
                    // A missing verified key counts as 0, so the reply is treated as not verified.
                    int result = 0;
                    if (dataObj.has("verified")) {
                        result = dataObj.getInt("verified");
                    }
                    if (result == 1) {
                        // Example: a reply with data.verified 1 sends 7775 to the login screen,
                        // stops the timer and finishes; any other value shows data.msg in a
                        // dialog, and a missing msg throws and is caught, leaving no dialog.
                        if (LoginActivity.uiHandler != null) {
                            LoginActivity.uiHandler.sendEmptyMessage(7775);
                        }
                        screen.stopTimer();
                        screen.finish();
                    } else {
                        OTPScreen.showOtpDialog(screen, dataObj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 7788:
                screen.loader.dismissLoader();
                try {
                    JSONObject json = new JSONObject(message.obj.toString());
                    JSONObject dataObj = json.getJSONObject("data");
                    if (!json.getBoolean("err") && dataObj.has("timer")) {
                        screen.config.maxFps = dataObj.getInt("timer");
                    }
                    // An err reply or one without timer keeps the stored value; a timer of 30
                    // starts a countdown of (30 - 1) * 1000 = 29000. A JSON error skips
                    // startTimer.
                    screen.startTimer((float)((screen.config.maxFps - 1) * 1000));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }
}
