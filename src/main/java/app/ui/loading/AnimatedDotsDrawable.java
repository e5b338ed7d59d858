/*
 * Draws a loading indicator of three filled circles whose sizes pulse. start creates three
 * infinite 750 ms animators on first use, staggered by start delays, each paired with a
 * DotUpdateListener that writes its dot's scale into the BounceDotsDrawable scales array and
 * invalidates. draw reads those scales. Both draw and start cast this to BounceDotsDrawable, so
 * only that subclass can be used. stop ends the animators and strips their listeners, and start
 * re-attaches them from updateListeners.
 */
package app.ui.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import app.ui.loading.bounce.BounceDotsDrawable;
import app.ui.loading.bounce.DotUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This abstraction for Drawables which contain animated dots.
 */

public abstract class AnimatedDotsDrawable extends Drawable implements Animatable {

    /**
     * Shared zero-size rectangle used until the first onBoundsChange, so draw works on 0 by 0
     * bounds before then.
     */
    public final static Rect emptyBounds = new Rect();
    public Paint paint;
    public ArrayList<ValueAnimator> animators;

    public boolean animatorsCreated;
    /**
     * Maps each animator to its listener so start can re-attach listeners that stop removed.
     */
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();

    public int alpha = 255;

    public Rect bounds = emptyBounds;

    public AnimatedDotsDrawable() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        BounceDotsDrawable dots = (BounceDotsDrawable) this;
        // For 60 by 40 bounds: radius (40-8)/6 = 5.33, diameter 10.67, x = 30 - 14.67 = 15.33,
        // giving centres at 15.33, 30 and 44.67, symmetric about 30 with 4-pixel gaps.
        float size = (Math.min(bounds.width(), bounds.height()) - 8.0f) / 6.0f;
        float diameter = 2.0f * size;
        float x = bounds.width() / 2 - (diameter + 4.0f);
        float y = bounds.height() / 2;
        for (int a = 0; a < 3; a++) {
            // save and restore keep each dot's translate and scale from carrying over to the next
            // dot.
            canvas.save();
            canvas.translate(a * 4.0f + (diameter * a + x), y);
            canvas.scale(dots.scales[a], dots.scales[a]);
            canvas.drawCircle(0.0f, 0.0f, size, paint);
            canvas.restore();
        }
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public boolean isRunning() {
        // Reports the first animator only. It returns false if called before start() has created
        // the list.
        if (animators == null) {
            return false;
        }
        for (ValueAnimator animator : animators) {
            return animator.isRunning();

        }
        return false;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Copies the rectangle so later changes to the caller's Rect do not move the drawing.
        this.bounds = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!animatorsCreated) {
            BounceDotsDrawable dots = (BounceDotsDrawable) this;
            ArrayList<ValueAnimator> animators = new ArrayList<>();
            // Offsets each dot's start, and each dot scales from 1.0 down to 0.3 and back.
            int[] delays = new int[]{120, 240, 360};
            for (int a = 0; a < 3; a++) {
                ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.3f, 1.0f);
                animator.setDuration(750);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setStartDelay(delays[a]);
                DotUpdateListener listener = new DotUpdateListener(dots, a);
                // dots is this object, so the listener lands in this drawable's own map.
                dots.updateListeners.put(animator, listener);
                animators.add(animator);
            }
            this.animators = animators;
            animatorsCreated = true;
        }

        if (animators == null) {
            return;
        }

        // only the first animator is checked
        Iterator<ValueAnimator> iterator = animators.iterator();
        // Returns early if the first animator is already running, so a repeated start does not
        // restart or double-attach.
        if (iterator.hasNext() && iterator.next().isStarted()) {
            return;
        }

        for (int a = 0; a < animators.size(); a++) {
            ValueAnimator animator = animators.get(a);
            ValueAnimator.AnimatorUpdateListener listener = updateListeners.get(animator);
            if (listener != null) {
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isStarted()) {
                    // Removing listeners freezes the scales at their last values until start runs
                    // again.
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }

    }
}
