package app.ui.callbacks;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.brivania.callbreak.GotChallenged;

/**
 * Shows the progress bar when a challenge image starts loading and hides it on success or cancel.
 */
public class ChallengeImageLoadListener implements c.i.a.b.r.a_2 {
    public final ProgressBar progressBar;
    public final GotChallenged challenged;

    public ChallengeImageLoadListener(GotChallenged challenged, ProgressBar progressBar) {
        this.challenged = challenged;
        this.progressBar = progressBar;
    }

    @Override
    public void a(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * On failure the bar is left as it is, so it stays visible.
     */
    @Override
    public void a(String imageUri, View view, c.i.a.b.m.b_2 failReason) {

    }

    @Override
    public void b(String imageUri, View view) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void a(String imageUri, View view, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
    }
}
