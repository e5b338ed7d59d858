/*
 * Redeclares the progress callback, which gives current and total counts for an image URI and its
 * view.
 */
package app.image.listener;

import android.view.View;

/**
 * Listener for image loading progress.
 * 
 */
public interface ImageLoadingProgressListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
	
	void onProgressUpdate(String imageUri, View view, int current, int total);
}
