/*
 * Handles messages for the chat screen: one code is passed on to the game screen's handler,
 * several only close the loading dialog, and one tears the chat screen down. Unknown codes are
 * ignored.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;

import com.brivania.callbreak.ChatScreen;
import com.brivania.callbreak.PlayingActivity;
import com.brivania.callbreak.R;

public class ChatHandler implements Handler.Callback {
    public final ChatScreen screen;

    public ChatHandler(ChatScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1018:
                // Forward to the running game screen
                if (PlayingActivity.uiHandler != null) {
                    // A fresh Message is built because the incoming one belongs to the current
                    // dispatch and is recycled once handleMessage returns.
                    Message msg2 = new Message();
                    msg2.what = message.what;
                    msg2.obj = message.obj;
                    msg2.arg1 = message.arg1;
                    msg2.arg2 = message.arg2;
                    PlayingActivity.uiHandler.sendMessage(msg2);
                }
                break;
            case 1060:
                screen.loader.dismissLoader();
                break;
            case 2005:
                screen.loader.dismissLoader();
                break;
            case 2009:
                if (ChatScreen.handler != null) {
                    // Pending posts are dropped and the static reference cleared before finishing,
                    // so queued work is discarded and code that null-checks ChatScreen.handler
                    // stops posting to it.
                    ChatScreen.handler.removeCallbacksAndMessages(null);
                }
                ChatScreen.handler = null;
                screen.loader.dismissLoader();
                screen.finish();
                screen.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                break;
            case 2010:
                screen.loader.dismissLoader();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
