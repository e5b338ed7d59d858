package com.brivania.callbreak;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws a dark outline around its text, so labels stay readable over the table
 * art. The outline is drawn first and the text in its own colour on top of it.
 */
public class MagicTextView extends TextView {
    public int strokeColor = Color.BLACK;
    public float strokeWidth;
    public boolean drawingStroke;

    public MagicTextView(Context context) {
        this(context, null);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 2 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onDraw(Canvas canvas) {
        ColorStateList textColors = getTextColors();
        // Changing the colour asks for a redraw; that request is dropped while the outline is
        // drawn, so drawing does not loop.
        drawingStroke = true;
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        setTextColor(strokeColor);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColors);
        drawingStroke = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
