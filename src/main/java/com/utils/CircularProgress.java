package com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round countdown of a player's turn. The value is the fraction left, from 1 (full circle) to 0
 * (empty), drawn clockwise from the top over a full circle in the background colour. The pie
 * style fills the slice; otherwise only a ring is drawn.
 */
public class CircularProgress extends View {
    public int foregroundColor = Color.GREEN;
    public int backgroundColor = Color.TRANSPARENT;
    public boolean pieStyle;
    public float value;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForegroundColor(int color) {
        foregroundColor = color;
        invalidate();
    }

    /**
     * The colour of the circle behind the slice; the view's own background is left as it is.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setPieStyle(boolean pie) {
        pieStyle = pie;
        invalidate();
    }

    public void setValue(float value) {
        this.value = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // The ring is drawn inside the bounds, so half its width is kept free at the edge.
        float inset = pieStyle ? 0f : size / 20f;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + inset;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + inset;
        bounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        paint.setStyle(pieStyle ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(size / 10f);
        paint.setColor(backgroundColor);
        canvas.drawOval(bounds, paint);
        paint.setColor(foregroundColor);
        canvas.drawArc(bounds, -90f, 360f * value, pieStyle, paint);
    }
}
