package app.image.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Listener for image loading process.
 * 
 */
public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	/**
	 * Is called when loading starts for imageUri. view is the view the image is being loaded for.
	 */
	void onLoadingStarted(String imageUri, View view);
	/**
	 * Is called when an error was occurred during image loading
	 *
	 * @param failReason Object which describes reason and error state
	 */
	void onLoadingFailed(String imageUri, View view, FailReason failReason);

	/**
	 * Is called when image is loaded successfully
	 *
	 * @param loadedImage Bitmap of loaded and decoded image
	 */
	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	/**
	 * Is called when image loading task was cancelled
	 */
	void onLoadingCancelled(String imageUri, View view);
}
