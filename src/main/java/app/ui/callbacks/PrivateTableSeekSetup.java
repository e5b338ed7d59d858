/*
 * Positions the label frame over the private table seek bar's thumb and installs the listener that
 * keeps it there. Each progress change updates the fill level of a ClipDrawable. For user drags it
 * also updates the pot and minimum chip texts, read from the table's arrays at the progress index.
 */
package app.ui.callbacks;

import android.graphics.drawable.ClipDrawable;
import android.view.View;
import android.widget.SeekBar;

import com.brivania.callbreak.PrivateTable;
import com.utils.PreferenceManager;

public class PrivateTableSeekSetup implements Runnable {
    public final PrivateTable table;
    public final ClipDrawable levelDrawable;

    public PrivateTableSeekSetup(PrivateTable table, ClipDrawable levelDrawable) {
        this.table = table;
        this.levelDrawable = levelDrawable;
    }

    @Override
    public void run() {
        // Both offsets are computed once here and captured by the listener, so they are not
        // re-read if the layout moves later.
        final int actualLeftWHite = table.getAbsoluteLeft(table.binding.volumeSeekBar);
        final int whiteFrameHalfDimen = table.binding.contentFrame.getWidth() / 2;
        // Centre the frame above the seek bar thumb
        int leftWhiteXest=actualLeftWHite + table.binding.volumeSeekBar.getThumb().getBounds().centerX() - whiteFrameHalfDimen;
        table.binding.contentFrame.setTranslationX(leftWhiteXest);
        table.binding.contentFrame.setVisibility(View.VISIBLE);
        table.binding.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // minChips and potChips are indexed by progress, so each must hold at least
                // getMax() + 1 entries.
                final long minAmount = table.minChips[progress];
                PreferenceManager.getChips();
                if (fromUser){
                    table.binding.nameText.setText(PreferenceManager.formatCompactNumber(table.potChips[progress]));
                    table.binding.labelSecond.setText(PreferenceManager.formatCompactNumber(table.minChips[progress]));
                }
                if (progress == 0) {
                    levelDrawable.setLevel(0);
                } else {
                    final int maxLevel = 10000;
                    // ClipDrawable levels run from 0 to 10000. With max 4 and progress 1 this
                    // gives 10000 * 1 / 4 = 2500. Multiplying before dividing keeps the integer
                    // result from collapsing to 0.
                    final int delta = maxLevel * progress / table.binding.volumeSeekBar.getMax();
                    levelDrawable.setLevel(delta);
                }

                // Example: a bar left of 100, a thumb centre of 250 and a frame width of 120 give
                // 100 + 250 - 60 = 290.
                int targetPos = actualLeftWHite + table.binding.volumeSeekBar.getThumb().getBounds().centerX() - whiteFrameHalfDimen;
                table.binding.contentFrame.setTranslationX(targetPos);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
