/*
 * Pre-draw listener that sets the private table's seek bar thumb once: bet_thumb is scaled to a
 * square sized from the screen scaler's base height, set as the thumb, and the listener then
 * removes itself.
 */
package app.ui.callbacks;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import com.brivania.callbreak.PrivateTable;
import com.brivania.callbreak.R;

public class SeekBarThumbSizer implements ViewTreeObserver.OnPreDrawListener {

    public final PrivateTable table;

    public SeekBarThumbSizer(PrivateTable table) {
        this.table = table;
    }

    @Override
    public boolean onPreDraw() {
        int size;
        // Size is 45 px per 1280 of base height; a zero height is first set to 1280 on the shared
        // scaler, giving 45. Example: 1920 gives 86400 / 1280 = 67.
        if (table.screenScaler.baseHeight == 0)
            table.screenScaler.baseHeight = 1280;
        size = (int) (table.screenScaler.baseHeight * 45f) / 1280;
        SeekBar seekBar = table.binding.volumeSeekBar;
        Resources resources = table.getResources();
        Bitmap bitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.bet_thumb)).getBitmap();
        bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
        Drawable drawable = new BitmapDrawable(resources, bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        seekBar.setThumb(drawable);
        table.binding.volumeSeekBar.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning true lets this frame draw.
        return true;
    }
}
