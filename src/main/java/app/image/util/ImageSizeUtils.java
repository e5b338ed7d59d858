package app.image.util;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * Provides calculations with images dimensions and sizes.
 * 
 */
public final class ImageSizeUtils {
    /**
	 * Maximum acceptable bitmap size: the OpenGL maximum texture size, but at least 2048.
	 */
    public static ImageSize maxBitmapSize;

    static {
        // The GL query writes its result into this one-element array.
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        // If the query leaves the array at 0, the floor still gives 2048, while a reported 4096
        // stays 4096.
        int maxBitmapDimension = Math.max(maxTextureSize[0], 2048);
        maxBitmapSize = new ImageSize(maxBitmapDimension, maxBitmapDimension);
    }

    /**
	 * Computes sample size for downscaling image size ({@code srcSize}) to view size ({@code targetSize}).
	 * 
	 * @param srcSize
	 *            Original (image) size
	 * @param targetSize
	 *            Target (view) size
	 * @param viewScaleType
	 *            {@link ImageScaleType}
	 * @param powerOf2Scale
	 *            Whether <i>power-of-2 scale</i> is used for sampling size
	 * @return Computed sample size
	 */
    public static int computeSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
        int sampleSize = 1;

		final int srcWidth = srcSize.getWidth();
		final int srcHeight = srcSize.getHeight();
		final int targetWidth = targetSize.getWidth();
		final int targetHeight = targetSize.getHeight();

		switch (viewScaleType) {
		case FIT_INSIDE:
			if (powerOf2Scale) {
				final int halfWidth = srcWidth / 2;
				final int halfHeight = srcHeight / 2;
				// Keeps doubling while either half-dimension exceeds the target. For example,
				// 4000x3000 into 500x500 has halves 2000x1500 and goes 1, 2, 4, stopping at 4.
				while ((halfWidth / sampleSize) > targetWidth || (halfHeight / sampleSize) > targetHeight) {
					sampleSize *= 2;
				}
			} else {
				// Integer division, so a zero target width or height throws ArithmeticException.
				// 4000x3000 into 500x500 gives max(8, 6) = 8.
				sampleSize = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
			}
			break;
		case CROP:
			if (powerOf2Scale) {
				final int halfWidth = srcWidth / 2;
				final int halfHeight = srcHeight / 2;
				// Stops as soon as either half-dimension fits, so the result still covers the
				// target. For 4000x1000 into 500x500 this keeps 1, where FIT_INSIDE reaches 4.
				while ((halfWidth / sampleSize) > targetWidth && (halfHeight / sampleSize) > targetHeight) {
					sampleSize *= 2;
				}
			} else {
				// The smaller ratio keeps the image covering the target. 4000x1000 into 500x500
				// gives min(8, 2) = 2.
				sampleSize = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
			}
			break;
		}

		// A source smaller than the target divides to 0, and an unmatched scale type leaves 1. The
		// result is never below 1.
		if (sampleSize < 1) {
			sampleSize = 1;
		}

		// Ensure that bitmap size can be loaded as OpenGL-friendly texture
		final ImageSize maxBitmapSize = ImageSizeUtils.maxBitmapSize;
		final int maxWidth = maxBitmapSize.getWidth();
		final int maxHeight = maxBitmapSize.getHeight();
		// This runs after the view-based choice, so the decoded size never exceeds maxBitmapSize.
		// A 5000-wide source with a 2048 maximum and step-by-one sampling goes from 2 to 3.
		while ((srcWidth / sampleSize) > maxWidth || (srcHeight / sampleSize) > maxHeight) {
			// Doubles for power-of-2 scaling, otherwise steps up by one
			if (powerOf2Scale) {
				sampleSize *= 2;
			} else {
				sampleSize++;
			}
		}

		return sampleSize;
	}

    /**
	 * Computes scale of image size ({@code srcSize}) in comparison to view size ({@code targetSize}).
	 * 
	 * @param srcSize
	 *            Original (image) size
	 * @param targetSize
	 *            Target (view) size
	 * @param viewScaleType
	 *            {@link ImageScaleType}
	 * @param stretch
	 *            Whether image should be stretched if (image size < view size)
	 * @return Computed scale
	 */
    public static float computeScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean stretch) {
        final int srcWidth = srcSize.getWidth();
        final int srcHeight = srcSize.getHeight();
        final int targetWidth = targetSize.getWidth();
        final int targetHeight = targetSize.getHeight();

        // These are float ratios, so a zero target dimension gives Infinity rather than throwing.
        final float widthScale = (float) srcWidth / targetWidth;
        final float heightScale = (float) srcHeight / targetHeight;

        int destWidth;
        int destHeight;
        // One side is pinned to the target: width when fitting a relatively wider image or
        // cropping a relatively taller one. The other side follows the same ratio.
        if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
            destWidth = targetWidth;
            destHeight = (int) (srcHeight / widthScale);
        } else {
            destWidth = (int) (srcWidth / heightScale);
            destHeight = targetHeight;
        }

        float scale = 1;
        // Without stretch the scale only shrinks, and with stretch it may also enlarge. Otherwise
        // 1 is returned. For example, 1000x500 into 200x200 with FIT_INSIDE gives 200x100 and
        // scale 0.2.
        if ((!stretch && destWidth < srcWidth && destHeight < srcHeight) || (stretch && destWidth != srcWidth && destHeight != srcHeight)) {
            scale = (float) destWidth / srcWidth;
        }
        return scale;
    }

    /**
	 * Computes minimal sample size for downscaling image so result image size won't exceed the maximum bitmap
	 * size.
	 * 
	 * @param srcSize
	 *            Original image size
	 */
    public static int computeMinSampleSize(ImageSize srcSize) {
        final int width = srcSize.getWidth();
        final int height = srcSize.getHeight();

        final ImageSize maxBitmapSize = ImageSizeUtils.maxBitmapSize;
        final int maxWidth = maxBitmapSize.getWidth();
        final int maxHeight = maxBitmapSize.getHeight();

		// Rounds each ratio up. 5000x1000 with a 2048 maximum gives max(3, 1) = 3, and a 0x0
		// source gives 0.
		return Math.max((int) Math.ceil(width / (float) maxWidth), (int) Math.ceil(height / (float) maxHeight));
	}
}
