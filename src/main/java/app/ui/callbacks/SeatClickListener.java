/*
 * On a buddy row tap, after a one-second guard against repeat taps and a click sound, the tag's id
 * is either handed to the running game or used to send a join table request.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.brivania.callbreak.BuddiesHub;
import com.brivania.callbreak.PlayingActivity;
import com.brivania.callbreak.R;

import api.request.ApiRequests;

public class SeatClickListener implements View.OnClickListener {
    public final BuddiesHub.BuddyAdapter adapter;

    public SeatClickListener(BuddiesHub.BuddyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        BuddiesHub hub = this.adapter.hub;
        // ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - hub.lastClickTime < 1000) {
            return;
        }
        hub.lastClickTime = SystemClock.elapsedRealtime();
        hub.clickSound.playButtonClick();
        // While a game is playing, the id goes to the playing screen's handler as 1064, and this
        // screen closes even if that handler is null. Otherwise a join request is sent and the
        // loader is shown.
        if (hub.playing) {
            Message msg = new Message();
            msg.what = 1064;
            msg.obj = v.getTag().toString();
            Handler handler = PlayingActivity.uiHandler;
            if (handler != null) {
                handler.sendMessage(msg);
            }
            hub.finish();
            hub.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            return;
        }
        ApiRequests.sendJoinTable(v.getTag().toString(), "", "", 0);
        hub.helper.showLoader();
    }
}
