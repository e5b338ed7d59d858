package app.ui.callbacks;

import android.view.View;

import com.brivania.callbreak.JustOkScreen;

/**
 * Closes the OK screen after playing its button click.
 */
public class OkButtonListener implements View.OnClickListener {
    public final JustOkScreen screen;

    public OkButtonListener(JustOkScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        this.screen.soundManager.playButtonClick();
        this.screen.finish();
    }
}
