/*
 * Shows a non-cancelable, transparent, title-less dialog with a looping frame-by-frame spinner and
 * an optional message, and later takes it down again. All instances share one static dialog, so
 * constructing or showing a loader first dismisses whatever loader is on screen, and
 * isLoaderShowing reports on that shared dialog. showLoader rebuilds the dialog, decodes frames
 * through PreloaderBitmaps into an AnimationDrawable, shows it and applies the message.
 * dismissLoader hides it through the UI thread, then stops the animation and recycles its frame
 * bitmaps. Sizes scale from ScreenScaler's baseHeight.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

import app.game.AppTypeface;

public class LoaderDialog {
    /**
     * One dialog shared by every instance; each constructor call and each showLoader call replaces
     * it, so dismissLoader on any instance acts on the latest dialog.
     */
    public static Dialog loaderDialog;
    /**
     * Decodes a new set of frames on each showLoader call, which is what lets dismissLoader
     * recycle the previous set's bitmaps.
     */
    public PreloaderBitmaps frameLoader;
    public ScreenScaler settings;
    public Activity activity;
    public TextView messageView;
    /**
     * Text shown under the spinner; null or empty hides the message view.
     */
    public String message;
    public ImageView preloaderView;
    /**
     * Built by showLoader; after dismissLoader has recycled its bitmaps, only a new showLoader
     * call gives it usable frames again.
     */
    public AnimationDrawable frameAnimation;

    /**
     * previousInstance is dismissed first with any Exception or Error ignored, so a failure there
     * never stops the new loader from being built.
     */
    public LoaderDialog(final Activity activity, final LoaderDialog previousInstance) {
        this.settings = ScreenScaler.getInstance();
        this.message = "";
        this.frameLoader = new PreloaderBitmaps();
        if (previousInstance != null) {
            try {
                previousInstance.dismissLoader();
            } catch (final Exception | Error ex) {
            }
        }
        this.activity = activity;
        // a loader another screen still shows is dismissed too: once replaced, none can reach it
        if (LoaderDialog.loaderDialog != null && LoaderDialog.loaderDialog.isShowing()) {
            try {
                LoaderDialog.loaderDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        (LoaderDialog.loaderDialog = new Dialog(activity, R.style.Theme_Transparent)).requestWindowFeature(Window.FEATURE_NO_TITLE);
        LoaderDialog.loaderDialog.setContentView(R.layout.loader);
        this.preloaderView = (ImageView) LoaderDialog.loaderDialog.findViewById(R.id.preloader);
        this.messageView = (TextView) LoaderDialog.loaderDialog.findViewById(R.id.message);
        LoaderDialog.loaderDialog.setCancelable(false);
        final int multiplier = 270;
        final int divider = 1280;
        // With baseHeight 1280 the spinner box is 270 wide and 270*284/270 = 284 high; with
        // baseHeight 960 it is 202 wide and 202*284/270 = 212 high, keeping the frames' 270:284
        // shape after integer truncation.
        final int dimension1 = this.settings.baseHeight * multiplier / divider;
        final RelativeLayout.LayoutParams preloaderlayoutParams = (RelativeLayout.LayoutParams) this.preloaderView.getLayoutParams();
        preloaderlayoutParams.height = dimension1 * 284 / multiplier;
        preloaderlayoutParams.width = dimension1;
        // The message box keeps a 5:1 shape: baseHeight 1280 gives 500 by 100, and 960 gives 375
        // by 75.
        final int dimension2 = this.settings.baseHeight * 500 / 1280;
        final RelativeLayout.LayoutParams messageviewlayoutParams = (RelativeLayout.LayoutParams) this.messageView.getLayoutParams();
        messageviewlayoutParams.height = dimension2 * 100 / 500;
        messageviewlayoutParams.width = dimension2;
        // The scaled value is treated as raw pixels.
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.settings.scaleWidth(40.0f));
        this.messageView.setTypeface(AppTypeface.getTypeface());
    }

    /**
     * Does nothing unless the shared dialog is showing. The dismiss goes through this.activity's
     * UI thread; runOnUiThread runs at once when already on that thread and otherwise posts, and
     * that difference decides which cleanup branch runs below.
     */
    public void dismissLoader() {
        if (LoaderDialog.loaderDialog != null && LoaderDialog.loaderDialog.isShowing()) {
            try {
                // A themed Dialog wraps the context it was built with, so unwrapping one level
                // gives the Activity passed in; a finishing or destroyed Activity is then not
                // asked to dismiss a window it is tearing down.
                Context context = ((ContextWrapper) LoaderDialog.loaderDialog.getContext()).getBaseContext();
                Log.e("LOADER", "DismissLoader context::::" + context.getClass().getName());
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        try {
                            this.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        LoaderDialog.loaderDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A base context that is not an Activity has no finishing state to check, so
                    // the dismiss is always posted here.
                    try {
                        this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LoaderDialog.loaderDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Cleanup runs even when the dismiss was skipped or only posted.
                if (this.frameAnimation != null) {
                    this.frameAnimation.stop();
                    // Not showing means the dismiss already ran, as happens when this is called on
                    // the UI thread, so the frames can be freed at once.
                    if (!this.isLoaderShowing()) {
                        try {
                            // Each frame bitmap is recycled and its callback cleared, so no frame
                            // keeps a reference back to the animation or the view.
                            for (int i = 0; i < this.frameAnimation.getNumberOfFrames(); ++i) {
                                final Drawable frame = this.frameAnimation.getFrame(i);
                                if (frame instanceof BitmapDrawable) {
                                    ((BitmapDrawable) frame).getBitmap().recycle();
                                }
                                frame.setCallback(null);
                            }
                            this.frameAnimation.setCallback(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Removing the background keeps the view from drawing the recycled
                        // bitmaps, which would throw.
                        this.preloaderView.setBackgroundDrawable(null);
                        this.preloaderView.setBackgroundResource(0);
                    } else {
                        // Still showing means the dismiss was only posted from another thread, or
                        // skipped for a finishing Activity. The cleanup is posted to the UI thread
                        // and delayed 500 ms; it dismisses again, which also covers the skipped
                        // case, then frees the frames.
                        this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (LoaderDialog.loaderDialog != null) {
                                                LoaderDialog.loaderDialog.dismiss();
                                            }
                                            // If the dialog still shows at this point, the frame
                                            // bitmaps stay allocated.
                                            if (!isLoaderShowing()) {
                                                try {
                                                    for (int i = 0; i < LoaderDialog.this.frameAnimation.getNumberOfFrames(); i++) {
                                                        final Drawable frame = LoaderDialog.this.frameAnimation.getFrame(i);
                                                        if (frame instanceof BitmapDrawable) {
                                                            ((BitmapDrawable) frame).getBitmap().recycle();
                                                        }
                                                        frame.setCallback(null);
                                                    }
                                                    LoaderDialog.this.frameAnimation.setCallback(null);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                LoaderDialog.this.preloaderView.setBackgroundDrawable(null);
                                                LoaderDialog.this.preloaderView.setBackgroundResource(0);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 500L);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always builds a new dialog: any current one is dismissed and dropped first, so calling this
     * twice leaves only one loader on screen.
     */
    public void showLoader() {
        if (LoaderDialog.loaderDialog != null) {
            if (LoaderDialog.loaderDialog.isShowing()) {
                try {
                    LoaderDialog.loaderDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LoaderDialog.loaderDialog = null;
        }
        (LoaderDialog.loaderDialog = new Dialog(this.activity, R.style.Theme_Transparent)).requestWindowFeature(Window.FEATURE_NO_TITLE);
        LoaderDialog.loaderDialog.setContentView(R.layout.loader);
        this.preloaderView = (ImageView) LoaderDialog.loaderDialog.findViewById(R.id.preloader);
        this.messageView = (TextView) LoaderDialog.loaderDialog.findViewById(R.id.message);
        LoaderDialog.loaderDialog.setCancelable(false);
        final int multiplier = 270;
        final int divider = 1280;
        final int dimension1 = this.settings.baseHeight * multiplier / divider;
        final RelativeLayout.LayoutParams preloaderlayoutParams = (RelativeLayout.LayoutParams) this.preloaderView.getLayoutParams();
        preloaderlayoutParams.height = dimension1 * 284 / multiplier;
        preloaderlayoutParams.width = dimension1;
        final int dimension2 = this.settings.baseHeight * 500 / 1280;
        final RelativeLayout.LayoutParams messageviewlayoutParams = (RelativeLayout.LayoutParams) this.messageView.getLayoutParams();
        messageviewlayoutParams.height = dimension2 * 100 / 500;
        messageviewlayoutParams.width = dimension2;
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.settings.scaleWidth(40.0f));
        this.messageView.setTypeface(AppTypeface.getTypeface());
        try {
            try {
                (this.frameAnimation = new AnimationDrawable()).setOneShot(false);
                // The array holds 31 frames while the app is in the foreground, and 1 otherwise or
                // after a memory fallback.
                final Bitmap[] preloaderFrames = this.frameLoader.loadPreloaderFrames(this.activity.getApplicationContext());
                for (int i = 0; i < preloaderFrames.length; ++i) {
                    this.frameAnimation.addFrame(new BitmapDrawable(preloaderFrames[i]), 45);
                }
                this.frameAnimation.addFrame(new BitmapDrawable(preloaderFrames[0]), 45);
                this.preloaderView.setBackgroundDrawable(this.frameAnimation);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            // The dialog built above is not showing yet, so it is shown first and the animation is
            // started after that.
            if (LoaderDialog.loaderDialog != null && !LoaderDialog.loaderDialog.isShowing()) {
                Log.e("LOADER", "dialog show::::");
                PreferenceManager.showDialogSafely(LoaderDialog.loaderDialog);
                try {
                    if (this.frameAnimation == null) {
                        this.frameAnimation = (AnimationDrawable) this.preloaderView.getDrawable();
                    }
                    this.frameAnimation.start();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            // A null or empty message removes the view from the layout (GONE) rather than leaving
            // a blank line.
            if (this.message != null && this.message.length() > 0) {
                this.messageView.setText(this.message);
                // The message is read at show time, so set it before calling showLoader.
                this.messageView.setVisibility(View.VISIBLE);
            } else {
                this.messageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any other exception stops the rest of the setup and is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Reports the shared static dialog, so this is true while any instance's loader is up, not
     * only this one's.
     */
    public boolean isLoaderShowing() {
        return LoaderDialog.loaderDialog != null && LoaderDialog.loaderDialog.isShowing();
    }
}
