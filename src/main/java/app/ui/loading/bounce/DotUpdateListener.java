package app.ui.loading.bounce;

import android.animation.ValueAnimator;

public class DotUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int index;
    public final BounceDotsDrawable dots;

    /**
     * Create a new listener
     * @param index the id of the animating dot
     * @param dots the instance of dots being animated
     */
    public DotUpdateListener(BounceDotsDrawable dots, int index) {
        this.dots = dots;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator is built with ofFloat, so the value is always a Float.
        float scale = (float) animation.getAnimatedValue();
        // The index must be 0..2 to match the size of scales.
        dots.scales[index] = scale;
        dots.invalidateSelf();
    }
}
