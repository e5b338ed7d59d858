/*
 * Plays the click sound for the gallery tile of AvatarAdapter and passes the tap on to that
 * adapter's GalleryListener.
 */
package app.ui.adapter;

import android.view.View;

import app.ui.SoundManager;

public class GalleryClickListener implements View.OnClickListener {
    public final AvatarAdapter.GalleryHolder holder;
    public GalleryClickListener(AvatarAdapter.GalleryHolder holder){
        this.holder=holder;
    }
    @Override
    public void onClick(View v) {
        SoundManager.getInstance(holder.adapter.context).playButtonClick();
        holder.adapter.galleryListener.onGalleryClicked();
    }
}
