/*
 * Plays the click sound for the camera tile of AvatarAdapter and passes the tap on to that
 * adapter's CameraListener.
 */
package app.ui.adapter;

import android.view.View;

import app.ui.SoundManager;

public class CameraClickListener implements View.OnClickListener {
    public final AvatarAdapter.CameraHolder holder;
    public CameraClickListener(AvatarAdapter.CameraHolder holder){
        this.holder=holder;
    }
    @Override
    public void onClick(View v) {
        SoundManager.getInstance(holder.adapter.context).playButtonClick();
        holder.adapter.cameraListener.onCameraClicked();
    }
}
