/*
 * Close button of the chips history screen: plays the click sound, using the screen as context for
 * SoundManager, then finishes the screen.
 */
package app.ui.callbacks;

import android.view.View;

import app.ui.SoundManager;
import com.brivania.callbreak.ChipsHistory;

public class ChipsHistoryCloseListener implements View.OnClickListener {
    public final ChipsHistory history;

    public ChipsHistoryCloseListener(ChipsHistory history) {
        this.history = history;
    }

    @Override
    public void onClick(View view) {
        SoundManager.getInstance(history).playButtonClick();
        history.finish();
    }
}
