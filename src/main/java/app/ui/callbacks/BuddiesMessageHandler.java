/*
 * Routes message codes sent to the buddies hub's handler: 1006 and 1054 just dismiss the loader,
 * 1067 also shows requests from the message text, and 2009 and 1018 close the hub, 1018 after
 * copying the message to the dashboard handler. Other codes fall through untouched.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;

import com.brivania.callbreak.BuddiesHub;
import com.brivania.callbreak.DashBoard;

public class BuddiesMessageHandler implements Handler.Callback {

    public final BuddiesHub hub;

    public BuddiesMessageHandler(BuddiesHub hub) {
        this.hub = hub;
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2009:
                Handler mHandler = BuddiesHub.uiHandler;
                if (mHandler != null) {
                    // Clearing the static UI handler first stops its queued callbacks and messages
                    // from running after finish.
                    mHandler.removeCallbacksAndMessages(null);
                }
                hub.finish();
                break;
            case 1006:
                hub.helper.dismissLoader();
                break;
            case 1018:
                hub.helper.dismissLoader();
                // Forward the message to the dashboard before closing
                if (DashBoard.mainHandler != null) {
                    // A fresh Message is needed since msg is still being dispatched; only what,
                    // obj, arg1 and arg2 are copied.
                    Message mMsg = new Message();
                    mMsg.what = msg.what;
                    mMsg.obj = msg.obj;
                    mMsg.arg1 = msg.arg1;
                    mMsg.arg2 = msg.arg2;
                    DashBoard.mainHandler.sendMessage(mMsg);
                }
                hub.finish();
                break;
            case 1054:
                hub.helper.dismissLoader();
                break;
            case 1067:
                hub.helper.dismissLoader();
                hub.showRequests(msg.obj.toString());
                break;
        }
        // Returning false lets the Handler's own handleMessage run afterwards for every code.
        return false;
    }
}
