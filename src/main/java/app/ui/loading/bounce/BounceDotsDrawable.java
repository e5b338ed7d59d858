/*
 * Holds the three per-dot scales that listeners write and draw reads.
 */
package app.ui.loading.bounce;

import app.ui.loading.AnimatedDotsDrawable;

public class BounceDotsDrawable extends AnimatedDotsDrawable {
    public float[] scales = new float[]{1.0f, 1.0f, 1.0f};
}
