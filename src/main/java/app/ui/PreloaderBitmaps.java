/*
 * Decodes the spinner frames and a background image from app resources at reduced size, with the
 * target sizes taken from ScreenScaler's baseHeight. loadPreloaderFrames checks whether this app's
 * process is in the foreground to choose between all frames and just the first, decodes each one
 * through decodeSampledBitmap, and drops to a single frame when memory runs out. getBackground
 * decodes once and keeps the result in a static field until that bitmap is recycled. frameCount is
 * static, so each call overwrites it for every caller.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brivania.callbreak.R;

import java.util.List;

public class PreloaderBitmaps {
    /**
     * Each loadPreloaderFrames call sets this to 31 or 1; it records that call's choice, not the
     * array length after a memory fallback.
     */
    public static int frameCount = 31;
    public static PreloaderBitmaps instance = null;
    public static Bitmap cachedBackground = null;

    public static PreloaderBitmaps getInstance(Context context) {
        context.getApplicationContext();

        if (PreloaderBitmaps.instance == null) {
            PreloaderBitmaps.instance = new PreloaderBitmaps();
        }
        return PreloaderBitmaps.instance;
    }

    /**
     * Two-pass decode: the first pass reads only the size, the second decodes with a sample factor
     * taken from the ratio on the shorter source side. A 540 by 568 frame requested at 270 by 284
     * uses 540/270 = 2 and decodes at 270 by 284. A source that already fits keeps factor 1.
     */
    public final Bitmap decodeSampledBitmap(final Resources res, final int resId, final int reqWidth, final int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;
        int inSampleSize = 1;
        if (outHeight > reqHeight || outWidth > reqWidth) {
            inSampleSize = (outWidth > outHeight) ? Math.round(outHeight / (float) reqHeight)
                    : Math.round(outWidth / (float) reqWidth);
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Decoded once and kept in cachedBackground; a recycled cached bitmap is decoded again.
     * baseHeight is capped at 1280, and integer division happens before the 6.5 factor: 1280 gives
     * 128*6.5 = 832 by 72*6.5 = 468, and 1080 gives 108*6.5 = 702 by 60*6.5 = 390.
     */
    public Bitmap getBackground(Context context) {
        Context ctx = context.getApplicationContext();

        // Return cached if available
        if (cachedBackground != null && !cachedBackground.isRecycled()) {
            return cachedBackground;
        }

        final Resources res = ctx.getResources();
        final float multiplier = 6.5F;
        final int divider = 10;
        final int targetWidth = (int) ((ScreenScaler.getInstance().baseHeight > 1280 ? 1280 : ScreenScaler.getInstance().baseHeight) / divider * multiplier);
        final int targetHeight = (int) ((ScreenScaler.getInstance().baseHeight > 1280 ? 1280 : ScreenScaler.getInstance().baseHeight) * 720 / 1280 / divider * multiplier);
        cachedBackground = this.decodeSampledBitmap(res, R.drawable.bg, targetWidth, targetHeight);
        return cachedBackground;
    }

    /**
     * Foreground means a running process whose name equals the package name and whose importance
     * is foreground; a null process list counts as background.
     */
    public Bitmap[] loadPreloaderFrames(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

        boolean isAppRunning = false;
        if (processes != null) {
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(packageName)) {
                    isAppRunning = true;
                    break;
                }
            }
        }

        // Load all 31 frames only while the app is in the foreground, otherwise only the first frame
        if (isAppRunning) {
            frameCount = 31;
        } else {
            frameCount = 1;
        }

        Bitmap[] preloaderFrames = new Bitmap[frameCount];

        try {
            // Target size based on base dimensions
            final int targetWidth = ScreenScaler.getInstance().baseHeight > 1280 ? 270 : 270 * ScreenScaler.getInstance().baseHeight / 1280;
            final int targetHeight = 284 * targetWidth / 270;

            boolean memoryFallback = false;
            for (int i = 0; i < preloaderFrames.length; i++) {
                if (preloaderFrames[i] == null || preloaderFrames[i].isRecycled()) {
                    try {
                        // Frames are looked up by the names preloader1, preloader2 and so on, so
                        // slot i uses the resource numbered i+1.
                        int preloaderResId = context.getResources().getIdentifier(
                                "preloader" + String.valueOf(i + 1),
                                "drawable",
                                context.getPackageName()
                        );

                        preloaderFrames[i] = decodeSampledBitmap(
                                context.getResources(),
                                preloaderResId,
                                targetWidth,
                                targetHeight
                        );
                        preloaderFrames[i].getAllocationByteCount();
                    } catch (OutOfMemoryError ex) {
                        // Keep only the first frame if memory is low
                        for (int k = 0; k < preloaderFrames.length; k++) {
                            try {
                                if (preloaderFrames[k] != null && !preloaderFrames[k].isRecycled()) {
                                    preloaderFrames[k].recycle();
                                }
                            } catch (Exception | Error e) {
                                // Ignore
                            }
                        }
                        preloaderFrames = new Bitmap[1];

                        int firstFrameId = context.getResources().getIdentifier(
                                "preloader1",
                                "drawable",
                                context.getPackageName()
                        );
                        // If this second decode also runs out of memory, the error leaves the
                        // method, because the outer catch only takes Exception.
                        preloaderFrames[0] = decodeSampledBitmap(
                                context.getResources(),
                                firstFrameId,
                                targetWidth,
                                targetHeight
                        );
                        memoryFallback = true;
                        // The break in the finally block overrides this continue, so the loop ends
                        // right after the fallback and the one-element array is returned.
                        continue;
                    } finally {
                        // If we hit memory error, exit the decode loop immediately
                        if (memoryFallback) break; 
                    }
                }
            }
        } catch (Exception ex) {
            // Return whatever frames were loaded so far
        }

        // When a decode throws an Exception partway through, the remaining slots of the array stay
        // null.
        return preloaderFrames;
    }
}
