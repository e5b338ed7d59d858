/*
 * Reacts to server replies posted to the avatar screen's Handler. Message 1070 reports an image
 * upload and 1046 an avatar change, while 1060, 2010 and 2005 only dismiss the loader. On a
 * successful 1046 it shares the reply with the profile and dashboard handlers, stores the chosen
 * avatar as the user picture and finishes the screen. Returning false lets the Handler's own
 * handleMessage run after this callback.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;

import com.brivania.callbreak.AvatarScreen;
import com.brivania.callbreak.DashBoard;
import com.brivania.callbreak.ProfileScreen;
import com.utils.PreferenceManager;

import org.json.JSONObject;

/**
 * Handles responses on AvatarScreen's Handler.
 * Upon success, updates the local user profile and exits the AvatarScreen activity.
 */
public class AvatarScreenHandler implements Handler.Callback {
    public final AvatarScreen screen;

    public AvatarScreenHandler(AvatarScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message message) {
        JSONObject responseJson;
        JSONObject dataObject;
        // 1070 is checked outside the switch; the switch has no 1070 case, so it adds nothing
        // after this block.
        if (message.what == 1070) {
            try {
                responseJson = new JSONObject(message.obj.toString());
                boolean isUploaded = responseJson.optBoolean("isUploaded");
                PreferenceManager.resolveUrl(responseJson.optString("image"));

                // A failed upload or an unparsable reply keeps the screen open and only removes
                // the loader.
                if (isUploaded) {
                    this.screen.finish();
                } else {
                    this.screen.loader.dismissLoader();
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.screen.loader.dismissLoader();
            }
        }

        switch (message.what) {
            case 1046:
                // The loader is dismissed before parsing, so it disappears even when the reply has
                // an error or a flag other than 1.
                this.screen.loader.dismissLoader();
                try { // handle JSON result
                    responseJson = new JSONObject(message.obj.toString());
                    boolean isError = responseJson.getBoolean("err");
                    if (!isError) {
                        dataObject = responseJson.getJSONObject("data");
                        if (dataObject.getInt("flag") == 1) {
                            if (ProfileScreen.callbackHandler != null) {
                                // Message.obtain(message) gives each handler its own Message,
                                // since one Message instance can't be queued on two handlers at
                                // once.
                                ProfileScreen.callbackHandler.sendMessage(Message.obtain(message));
                            }
                            if (DashBoard.mainHandler != null) {
                                DashBoard.mainHandler.sendMessage(Message.obtain(message));
                            }

                            // The picture comes from the avatar at the adapter's selectedIndex, so
                            // that selection must still match the request that was sent.
                            PreferenceManager.setUserPicture(PreferenceManager.resolveUrl(screen.avatars.get(screen.adapter.selectedIndex).getAvatarImage()));
                            this.screen.finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1060:
                this.screen.loader.dismissLoader();
                break;
            case 2010:
                this.screen.loader.dismissLoader();
                break;
            case 2005:
                this.screen.loader.dismissLoader();
                break;
        }
        return false;
    }
}
