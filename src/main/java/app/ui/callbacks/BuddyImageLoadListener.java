package app.ui.callbacks;

import android.graphics.Bitmap;
import android.view.View;

import com.brivania.callbreak.BuddiesHub;

/**
 * Hides a buddy row's loading indicator once its picture finishes, fails or is cancelled.
 */
public class BuddyImageLoadListener implements c.i.a.b.r.a_2 {
    public final BuddiesHub.BuddyAdapter.BuddyViewHolder holder;

    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, c.i.a.b.m.b_2 failReason) {
        holder.picLoader.setVisibility(View.GONE);
    }

    @Override
    public void b(String imageUri, View view) {
        holder.picLoader.setVisibility(View.GONE);
    }

    @Override
    public void a(String imageUri, View view, Bitmap bitmap) {
        holder.picLoader.setVisibility(View.GONE);
    }

    /**
     * The adapter argument is accepted but not stored.
     */
    public BuddyImageLoadListener(BuddiesHub.BuddyAdapter adapter, BuddiesHub.BuddyAdapter.BuddyViewHolder holder) {

        this.holder = holder;
    }
}
