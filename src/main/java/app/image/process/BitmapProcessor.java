package app.image.process;

import android.graphics.Bitmap;

/**
 * Processes a bitmap and returns the result.
 * 
 */
public interface BitmapProcessor extends com.nostra13.universalimageloader.core.process.BitmapProcessor {
	
	/**
	 * Returns the processed bitmap, which takes the place of the input.
	 */
	Bitmap process(Bitmap bitmap);
}
