/*
 * Image loading listener for one buddy row. It hides the row's picLoader once a load ends, whether
 * the load completes, fails or is cancelled. The start callback changes nothing.
 */
package app.ui.callbacks;

import android.graphics.Bitmap;
import android.view.View;

import com.brivania.callbreak.BuddiesHub;

public class BuddyImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    /**
     * Row views whose picLoader is hidden. The adapter argument passed to the constructor is not
     * stored.
     */
    public final BuddiesHub.BuddyAdapter.BuddyViewHolder holder;

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        holder.picLoader.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        holder.picLoader.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        holder.picLoader.setVisibility(View.GONE);
    }

    public BuddyImageLoadListener(BuddiesHub.BuddyAdapter adapter, BuddiesHub.BuddyAdapter.BuddyViewHolder holder) {

        this.holder = holder;
    }
}
