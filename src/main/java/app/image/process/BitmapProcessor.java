package app.image.process;

import android.graphics.Bitmap;

/**
 * Processes a bitmap and returns the result.
 * 
 */
public interface BitmapProcessor {
	
	/**
	 * Returns the processed bitmap, which takes the place of the input.
	 */
	Bitmap process(Bitmap bitmap);
}
