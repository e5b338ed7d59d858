/*
 * Stand-in for AVLoadingIndicatorView of the loading indicator library com.wang.avi:library,
 * which no registry serves here: a plain spinning arc, whatever indicator is named, until hide()
 * takes it off the screen.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
    }

    /** Every indicator name shows the same arc. */
    public void setIndicator(String indicatorName) {
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        float angle = (System.currentTimeMillis() % 1000) * 0.36f;
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, angle, 270f, false, paint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
