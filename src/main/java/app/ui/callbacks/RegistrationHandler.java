/*
 * Handles server replies for the registration screen. Four codes only close the loading dialog.
 * Code 7773 saves the confirmed mobile number or shows a failure dialog with the server's message.
 * Code 7788 stores a timer value and moves on to the OTP screen.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.ui.dialog.AlertDialog2;
import app.ui.dialog.DialogCallback;
import com.brivania.callbreak.OTPScreen;
import com.brivania.callbreak.R;
import com.brivania.callbreak.RegistrationScreen;
import com.utils.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationHandler implements Handler.Callback {
    public final RegistrationScreen screen;

    public RegistrationHandler(RegistrationScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1006:
                screen.loaderDialog.dismissLoader();
                break;
            case 1060:
                screen.loaderDialog.dismissLoader();
                break;
            case 2005:
                screen.loaderDialog.dismissLoader();
                break;
            case 2010:
                screen.loaderDialog.dismissLoader();
                break;
            case 7773:
                screen.loaderDialog.dismissLoader();
                try {
                    // Only the data object is read; a missing data, success or isNumber key throws
                    // and is caught after the loader has closed.
                    JSONObject json = new JSONObject(message.obj.toString()).getJSONObject("data");
                    // Success stores isNumber and shows nothing; any success other than 1 builds a
                    // one-button alert titled Registration Failed.
                    if (json.getInt("success") == 1) {
                        PreferenceManager.setUserMobile(json.getString("isNumber"));
                    } else {
                        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                        builder.title = "Registration Failed";
                        builder.message = json.getString("msg");
                        String okText = screen.getApplicationContext().getResources().getString(R.string.ok);
                        // The OK callback does nothing of its own.
                        DialogCallback callback = new DialogCallback() {
                            @Override
                            public void onButtonClick() {
                            }
                        };
                        builder.firstButtonText = okText;
                        builder.firstCallback = callback;
                        builder.create(screen).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 7788:
                try {
                    JSONObject resp = new JSONObject(message.obj.toString());
                    JSONObject data = resp.getJSONObject("data");
                    // Unlike the OTP screen, err is not checked here: any reply with data.timer
                    // overwrites screenScaler.maxFps.
                    if (data.has("timer")) {
                        screen.screenScaler.maxFps = data.getInt("timer");
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                // Runs after the try, so the OTP screen opens even when the reply fails to parse.
                screen.loaderDialog.dismissLoader();
                Intent intent = new Intent(screen, OTPScreen.class);
                intent.putExtra("isTimerStart", true);
                screen.startActivity(intent);
                // overridePendingTransition is called right after startActivity, where Android
                // applies it to that transition, and before finish closes this screen.
                screen.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                screen.finish();
                break;
        }
        return false;
    }
}
