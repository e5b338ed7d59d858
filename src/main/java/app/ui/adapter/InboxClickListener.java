/*
 * Opens the Inbox activity for a tapped message, passing its id, title, message text, time and
 * sender as extras, then swaps in the scale animations for the transition.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.brivania.callbreak.Inbox;
import com.brivania.callbreak.R;
import com.brivania.callbreak.models.InboxModel;

public class InboxClickListener implements View.OnClickListener {
    public final InboxAdapter.InboxHolder holder;
    public final InboxModel model;

    public InboxClickListener(InboxAdapter.InboxHolder holder, InboxModel model) {
        this.holder=holder;
        this.model=model;
    }

    @Override
    public void onClick(View v) {
        Intent i=new Intent(holder.adapter.activity, Inbox.class);
        // The extras are keyed bid, title, shortMessage, time and from; any screen reading them
        // must use the same keys.
        i.putExtra("bid",model.get_id());i.putExtra("title",model.getTitle());i.putExtra("shortMessage",model.getMsg());
        i.putExtra("time",model.getTime());i.putExtra("from",model.getFrom());holder.adapter.activity.startActivity(i);
        // overridePendingTransition takes effect only when it is called right after startActivity.
        holder.adapter.activity.overridePendingTransition(R.anim.dialogue_scale_anim_open2, R.anim.dialogue_scale_anim_exit1);
    }
}
