/*
 * Hides a request row's loading spinner once its avatar image load ends, whether it succeeds,
 * fails or is cancelled. The listener keeps only the row's view holder and does not store the
 * adapter argument.
 */
package app.ui.callbacks;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brivania.callbreak.BuddiesHub;

public class AvatarImageListener implements ImageLoadingListener {
    public final BuddiesHub.RequestAdapter.RequestViewHolder holder;

    public AvatarImageListener(BuddiesHub.RequestAdapter adapter, BuddiesHub.RequestAdapter.RequestViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Nothing happens when loading starts, so the spinner stays as the row left it until one of
     * the three end callbacks runs.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.holder.picLoader.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        this.holder.picLoader.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.holder.picLoader.setVisibility(View.GONE);
    }
}
