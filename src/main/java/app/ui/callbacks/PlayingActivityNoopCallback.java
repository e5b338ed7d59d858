package app.ui.callbacks;

import app.ui.dialog.DialogCallback;

import com.brivania.callbreak.PlayingActivity;

/**
 * No-operation callback for PlayingActivity dialogs.
 */
public class PlayingActivityNoopCallback implements DialogCallback {
    /**
     * The activity is held but never used; the button click is a deliberate no-op.
     */
    public final PlayingActivity activity;

    /**
     * Constructs a PlayingActivityNoopCallback instance.
     *
     * @param activity The PlayingActivity context
     */
    public PlayingActivityNoopCallback(PlayingActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing.
     */
    @Override
    public void onButtonClick() {}
}
