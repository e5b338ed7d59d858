/*
 * Handles messages for the notification screen: one code is copied on to the game screen, one
 * tears the screen down, one loads the inbox from a JSON reply and one removes a notification. The
 * inbox code keeps the parsed reply in notificationData and redraws the inbox only when a reload
 * was asked for or the inbox tab is showing.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;

import com.brivania.callbreak.MessageNotification;
import com.brivania.callbreak.PlayingActivity;
import com.brivania.callbreak.R;

import org.json.JSONObject;

public class MessageNotificationHandler implements Handler.Callback {
    public final MessageNotification notification;

    public MessageNotificationHandler(MessageNotification notification) {
        this.notification = notification;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1018:
                // Forward to the running game screen
                if (PlayingActivity.uiHandler != null) {
                    // Copied into a new Message since the received one is recycled after this
                    // dispatch.
                    Message msg2 = new Message();
                    msg2.what = msg.what;
                    msg2.obj = msg.obj;
                    msg2.arg1 = msg.arg1;
                    msg2.arg2 = msg.arg2;
                    PlayingActivity.uiHandler.sendMessage(msg2);
                }
                break;
            case 2009:
                if (MessageNotification.messageHandler != null) {
                    MessageNotification.messageHandler.removeCallbacksAndMessages(null);
                }
                MessageNotification.messageHandler = null;
                notification.dataLoader.dismissLoader();
                notification.finish();
                notification.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                break;
            case 2029:
                // msg.obj must be non-null, as this runs outside the try; only JSON errors below
                // are caught.
                String response = msg.obj.toString();
                notification.dataLoader.dismissLoader();
                // CSM is marked read before parsing, so it stays marked even when the reply has
                // err true or fails to parse.
                notification.readStates.put("CSM", true);
                try {
                    if (!new JSONObject(response).getBoolean("err")) {
                        notification.notificationData = new JSONObject(response);
                        // On any other tab the data is only kept; reloading is cleared only after
                        // a redraw.
                        if (notification.reloading || notification.currentTab.equals("inbox")) {
                            notification.populateInbox(notification.notificationData);
                            notification.reloading = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2037:
                MessageNotification.removeNotification(notification, msg.obj.toString());
                break;
        }
        return false;
    }
}
