package app.image.view;

import android.view.View;
import android.widget.ImageView;

import app.image.util.Logger;

import java.lang.reflect.Field;

/**
 * Wrapper for Android {@link ImageView ImageView}.
 * 
 */
public class ImageViewAware extends com.nostra13.universalimageloader.core.imageaware.ImageViewAware {

	/**
	 * Constructor
	 * 
	 * @param imageView
	 *            {@link ImageView ImageView} which will be wrapped
	 */
	public ImageViewAware(ImageView imageView) {
		super(imageView);
	}

	/**
	 * Falls back to the ImageView's {@code mMaxHeight} value, read through reflection, when no positive
	 * maximum height is known.
	 */
	@Override
	public int getHeight() {
		int maxHeight = super.getHeight();
		// Only a non-positive value from the superclass triggers the reflective fallback. A
		// positive value is returned unchanged.
		if (maxHeight <= 0) {
			// viewRef.get() can return null here, and then the non-positive superclass value is
			// returned as is.
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				maxHeight = readIntField(imageView, "mMaxHeight");
			}
		}
		return maxHeight;
	}

	/**
	 * Falls back to the ImageView's {@code mMaxWidth} value, read through reflection, when no positive
	 * maximum width is known.
	 */
	@Override
	public int getWidth() {
		int maxWidth = super.getWidth();
		if (maxWidth <= 0) {
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				maxWidth = readIntField(imageView, "mMaxWidth");
			}
		}
		return maxWidth;
	}

	/** Returns {@link ImageView ImageView} which is wrapped in current {@link ImageViewAware} */
	@Override
	public ImageView getWrappedView() {
		return super.getWrappedView();
	}

	/** Reads an int field of ImageView; returns 0 unless the value is positive and below Integer.MAX_VALUE. */
	public static int readIntField(Object imageView, String fieldName) {
		int fieldValue = 0;
		try {
			// The field is looked up on ImageView itself, not the runtime class. Any failure is
			// logged and yields 0.
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldVal = (Integer) field.get(imageView);
			// Zero, negative values and Integer.MAX_VALUE all come back as 0, so callers see 0 as
			// no usable limit.
			if (fieldVal > 0 && fieldVal < Integer.MAX_VALUE) {
				fieldValue = fieldVal;
			}
		} catch (Exception e) {
			Logger.logThrowable(e);
		}
		return fieldValue;
	}
}
