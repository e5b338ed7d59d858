package app.ui.callbacks;

import android.view.View;

import com.brivania.callbreak.JustOkScreen;

/**
 * Closes the OK screen after refreshing its manager.
 */
public class OkButtonListener implements View.OnClickListener {
    public final JustOkScreen screen;

    public OkButtonListener(JustOkScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        this.screen.manager.playButtonClick();
        this.screen.finish();
    }
}
