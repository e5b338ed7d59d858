/*
 * Handler callback for the inbox screen that either acts on a message code or relays it to another
 * static handler. Codes 1018, 2029 and 1047 are forwarded as new Message objects. Code 2009 tears
 * down the static Inbox.handler and closes the screen. Code 2030 acknowledges a notification
 * through ApiRequests. It returns false for every code.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;

import com.brivania.callbreak.Inbox;
import com.brivania.callbreak.MessageNotification;
import com.brivania.callbreak.PlayingActivity;
import com.brivania.callbreak.R;

import org.json.JSONException;
import org.json.JSONObject;

import api.request.ApiRequests;

public class InboxHandler implements Handler.Callback {
    public final Inbox inbox;

    public InboxHandler(Inbox inbox) {
        this.inbox = inbox;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1018) {
            inbox.helper.dismissLoader();
            if (PlayingActivity.uiHandler != null) {
                // A fresh Message is built because the one being dispatched is still in use and
                // cannot be sent again. If PlayingActivity has no handler, the message is dropped,
                // but the inbox still finishes.
                Message playingMsg = new Message();
                playingMsg.what = msg.what;
                playingMsg.obj = msg.obj;
                playingMsg.arg1 = msg.arg1;
                playingMsg.arg2 = msg.arg2;
                PlayingActivity.uiHandler.sendMessage(playingMsg);
            }

            inbox.finish();
        } else if (msg.what == 2009) {
            if (Inbox.handler != null) {
                Inbox.handler.removeCallbacksAndMessages(null);
            }
            // Nulling the static field after clearing its queue makes null checks on Inbox.handler
            // elsewhere skip posting to it.
            Inbox.handler = null;
            inbox.helper.dismissLoader();
            inbox.finish();
            inbox.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);

        } else if (msg.what == 2097) {
            try {
                JSONObject dataObj = new JSONObject(msg.obj.toString());
                // A missing err key, or err set to true, skips the data read. Parse errors are
                // printed and swallowed.
                if (dataObj.has("err") && !dataObj.getBoolean("err")) {
                    JSONObject object = dataObj.getJSONObject("data");
                    String id = object.getString("sid");
                    id.equals(inbox.lastBid);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (msg.what == 2029) {
            if (MessageNotification.messageHandler != null) {
                Message msg2 = new Message();
                // copyFrom copies the what, arg and obj fields and the data bundle but not the
                // target, so the copy can be sent to a different handler.
                msg2.copyFrom(msg);
                MessageNotification.messageHandler.sendMessage(msg2);

            }

        } else if (msg.what == 2030) {
            inbox.helper.dismissLoader();
            ApiRequests.sendCurrentSessionMessage();
            try {
                JSONObject dataObj = new JSONObject(msg.obj.toString());
                JSONObject object = dataObj.getJSONObject("data");
                if (object.has("notiArr")) {
                    // Only the first entry of notiArr is dismissed. An empty array makes get(0)
                    // throw a JSONException, which is printed.
                    ApiRequests.sendDismissNotification(String.valueOf(object.getJSONArray("notiArr").get(0)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1047) {
            if (MessageNotification.messageHandler != null) {
                Message msg2 = new Message();
                msg2.copyFrom(msg);
                MessageNotification.messageHandler.sendMessage(msg2);
            }

        }
        return false;
    }
}
