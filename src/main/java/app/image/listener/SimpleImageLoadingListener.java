package app.image.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Simple implementation of {@link ImageLoadingListener}.
 * Empty implementation of all listener's methods.
 * 
 */
public class SimpleImageLoadingListener implements ImageLoadingListener {
	

	/**
	 * Subclasses override only the callbacks they need, and every other callback does nothing.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Empty implementation
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Empty implementation
	}

	/**
	 * The loaded bitmap is ignored here. Override this to use it.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Empty implementation
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		// Empty implementation
	}
}
