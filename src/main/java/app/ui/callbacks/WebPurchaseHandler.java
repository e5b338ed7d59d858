/*
 * Handles purchase replies for the web purchase screen and forwards other messages to the
 * dashboard. For 1074, a reply without "err" turns off the stored ads flag, while an error reply
 * or bad JSON shows a purchase failure alert. Any code other than 1074 and 1044 is copied and sent
 * to the dashboard's handler when it exists.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;

import com.brivania.callbreak.DashBoard;
import com.brivania.callbreak.WebActivitytwo;
import com.utils.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPurchaseHandler implements Handler.Callback {
    public final WebActivitytwo activity;

    public WebPurchaseHandler(WebActivitytwo activity) {
        this.activity = activity;
    }

    public boolean handleMessage(Message msg) {
        if (msg.what == 1074) {
            if (this.activity.eventHelper != null) {
                this.activity.eventHelper.dismissLoader();
            }
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                jsonObject.toString();
                if (!jsonObject.getBoolean("err")) {
                    if (PreferenceManager.prefs != null) {
                        // commit writes the flag synchronously, so it is saved before this method
                        // returns.
                        PreferenceManager.prefs.edit().putBoolean("SHOWADS", false).commit();
                    }
                    if (jsonObject.get("data") instanceof JSONObject) {
                        jsonObject.getJSONObject("data");
                    }
                } else {
                    this.activity.showAlert("Buy Chips", "Purchase failed, Please try again later.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.activity.showAlert("Buy Chips", "Purchase failed, Please try again later.");
            } catch (Exception e2) {
                // Only JSON errors show the alert; other exceptions, such as a null message
                // object, are just logged.
                e2.printStackTrace();
            }
            return false;
        } else if (msg.what == 1044) {
            if (this.activity.eventHelper != null) {
                this.activity.eventHelper.dismissLoader();
            }
            return false;
        } else {
            Message message = new Message();
            // copyFrom duplicates the message, since the one being dispatched cannot be queued
            // again.
            message.copyFrom(msg);
            if (DashBoard.mainHandler != null) {
                DashBoard.mainHandler.sendMessage(message);
            }
            return false;
        }
    }
}
