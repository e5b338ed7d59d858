/*
 * Handles a tap on an avatar tile by playing the click sound and making that avatar the only
 * selected one in the owning AvatarAdapter.
 */
package app.ui.adapter;

import android.view.View;

import app.ui.SoundManager;

public class AvatarClickListener implements View.OnClickListener {
    public final AvatarAdapter.AvatarHolder holder;
    public final int position;
    public AvatarClickListener(AvatarAdapter.AvatarHolder holder, int position) {
        this.holder=holder;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        SoundManager.getInstance(holder.adapter.context).playButtonClick();
        // Every flag is cleared first, so exactly one avatar is selected afterwards.
        for (int i = 0; i < holder.adapter.selectedFlags.length; i++) {
            holder.adapter.selectedFlags[i] = false;
        }
        holder.adapter.selectedFlags[position] = true;
        // A full refresh redraws both the old and the new selected tile.
        holder.adapter.notifyDataSetChanged();
        holder.adapter.selectedIndex=position;
    }
}
