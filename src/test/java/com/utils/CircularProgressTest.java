package com.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The turn countdown pie: the slice left is drawn clockwise from the top, and shrinks with the value. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircularProgressTest {

    static Bitmap draw(float value) {
        CircularProgress pie = new CircularProgress(RuntimeEnvironment.getApplication(), null);
        pie.setForegroundColor(Color.GREEN);
        pie.setBackgroundColor(Color.TRANSPARENT);
        pie.setPieStyle(true);
        pie.setValue(value);
        pie.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        pie.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        pie.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void theSliceLeftIsDrawnClockwiseFromTheTop() {
        Bitmap quarter = draw(0.25f);
        assertEquals(Color.GREEN, quarter.getPixel(70, 30));       // top right: the quarter left
        assertEquals(Color.TRANSPARENT, quarter.getPixel(30, 30)); // top left: already gone
        assertEquals(Color.TRANSPARENT, quarter.getPixel(70, 70));
        Bitmap full = draw(1.5f);                                   // past full stays full
        assertEquals(Color.GREEN, full.getPixel(30, 70));
        assertEquals(Color.TRANSPARENT, draw(-1f).getPixel(70, 30)); // below empty stays empty
    }
}
