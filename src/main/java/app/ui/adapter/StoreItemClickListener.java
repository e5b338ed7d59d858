/*
 * Forwards a buy-button tap to the owning StoreAdapter's listener, passing the item and position
 * captured when the row was bound.
 */
package app.ui.adapter;

import android.view.View;

import com.brivania.callbreak.models.StoreItem;

public class StoreItemClickListener implements View.OnClickListener {
    public final StoreAdapter.StoreHolder holder;
    public final StoreItem item;
    public final int position;

    public StoreItemClickListener(StoreAdapter.StoreHolder holder, StoreItem item, int position) {
        this.holder = holder;
        this.item = item;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // The position is the one from bind time and no longer matches if items move without a
        // rebind.
        holder.adapter.listener.onItemClick(item,position);
    }
}
