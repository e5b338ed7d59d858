/*
 * Image loading listener that ties a ProgressBar to one image load. The bar is shown when loading
 * starts and hidden when loading completes or is cancelled.
 */
package app.ui.callbacks;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.brivania.callbreak.GotChallenged;

public class ChallengeImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    /**
     * Bar toggled by the callbacks; it is passed in, not created here.
     */
    public final ProgressBar progressBar;
    public final GotChallenged challenged;

    public ChallengeImageLoadListener(GotChallenged challenged, ProgressBar progressBar) {
        this.challenged = challenged;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * A failure does not change the progress bar's visibility.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
    }
}
