/*
 * Handler callback for the login screen that turns server replies into screen changes. Code 7780
 * carries the verification result: verified 1 sends 7775 to LoginActivity, sends a track event and
 * finishes, and any other value shows an alert with the server's msg. Code 7788 stores an optional
 * timer value and moves on to OTPScreen. Codes 1006, 1060, 2010 and 2005 only dismiss the loader.
 * It returns false for every code.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.ui.dialog.AlertDialog2;
import app.ui.dialog.DialogCallback;

import com.brivania.callbreak.LoginActivity;
import com.brivania.callbreak.OTPScreen;
import com.brivania.callbreak.R;
import com.brivania.callbreak.UserLoginScreen;

import org.json.JSONException;
import org.json.JSONObject;

import api.request.ApiRequests;

public class UserLoginHandler implements Handler.Callback {
    public final UserLoginScreen screen;

    public UserLoginHandler(UserLoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 7780) {
            screen.loader.dismissLoader();
            try {
                JSONObject dataObj = new JSONObject(msg.obj.toString());
                int status = 0;
                JSONObject payload = dataObj.getJSONObject("data");

                // A missing verified key counts as 0, so the reply is treated as a failed login.
                status = payload.has("verified") ? payload.getInt("verified") : 0;
                if (status == 1) {

                    if (LoginActivity.uiHandler != null) {
                        LoginActivity.uiHandler.sendEmptyMessage(7775);
                    }
                    ApiRequests.sendTrackEvent(screen.screenScaler.loginLabel, "", "", "");
                    screen.finish();

                } else {
                    AlertDialog2.AlertDialogBuilder alertBuilder = new AlertDialog2.AlertDialogBuilder();
                    alertBuilder.title = "Login Failed";
                    // If msg is missing, getString throws and the JSONException is printed, so no
                    // alert appears.
                    alertBuilder.message = payload.getString("msg");


                    String okText = screen.getApplicationContext().getResources().getString(R.string.ok);
                    DialogCallback okCallback = new DialogCallback() {
                        @Override
                        public void onButtonClick() {

                        }
                    };
                    alertBuilder.firstButtonText = okText;
                    alertBuilder.firstCallback = okCallback;
                    alertBuilder.create(screen).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 7788) {
            try {
                JSONObject dataObj = new JSONObject(msg.obj.toString());
                JSONObject payload = dataObj.getJSONObject("data");

                if (payload.has("timer")) {
                    // timer is copied into screenScaler.maxFps only when present; otherwise the
                    // earlier value stays.
                    screen.screenScaler.maxFps = payload.getInt("timer");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // These steps sit outside the try, so the OTP screen opens even when the reply fails
            // to parse. isTimerStart true is passed with it.
            screen.loader.dismissLoader();
            Intent otpIntent = new Intent(screen, OTPScreen.class);
            otpIntent.putExtra("isTimerStart", true);
            screen.startActivity(otpIntent);
            screen.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
            // The login screen finishes after starting OTPScreen, so going back from OTPScreen
            // does not return here.
            screen.finish();

        } else if (msg.what == 1006) {

            screen.loader.dismissLoader();

        } else if (msg.what == 1060) {
            screen.loader.dismissLoader();
        } else if (msg.what == 2010) {
            screen.loader.dismissLoader();
        } else if (msg.what == 2005) {
            screen.loader.dismissLoader();
        }

        return false;
    }
}
