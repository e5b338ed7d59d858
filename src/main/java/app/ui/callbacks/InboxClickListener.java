package app.ui.callbacks;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.brivania.callbreak.BuddiesHub;
import com.brivania.callbreak.MessageScreen;
import com.brivania.callbreak.R;

/**
 * Opens the private chat (MessageScreen) with the buddy whose id is stored in the view tag.
 */
public class InboxClickListener implements View.OnClickListener {
    public final BuddiesHub.BuddyAdapter adapter;

    public InboxClickListener(BuddiesHub.BuddyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Debounce shares hub.lastClickTime with the other hub listeners, so one tap blocks all of
        // them for a second.
        BuddiesHub hub = this.adapter.hub;
        // ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - hub.lastClickTime < 1000) {
            return;
        }
        hub.lastClickTime = SystemClock.elapsedRealtime();
        hub.clickSound.playButtonClick();
        Intent i = new Intent(hub, MessageScreen.class);
        // The buddy id is passed as a user id, the way a player's profile starts the chat.
        i.putExtra("DATA", v.getTag().toString());
        i.putExtra("IsFrom", false);
        hub.startActivity(i);
        hub.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }
}
