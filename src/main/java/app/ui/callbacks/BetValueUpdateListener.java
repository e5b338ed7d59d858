/*
 * Called on each animation frame. It takes the animator's current value as text, formats it with
 * PreferenceManager.formatNumberWithSign, puts it in place of the #### placeholder of the bet
 * string and shows the result in bootValueText.
 */
package app.ui.callbacks;

import android.animation.ValueAnimator;

import com.brivania.callbreak.PlayingActivity;
import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

/**
 * Writes the animated bet amount into the PlayingActivity bet label.
 */
public class BetValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PlayingActivity activity;

    public BetValueUpdateListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.activity.bootValueText.setText(this.activity.getResources().getString(R.string.bet).replace("####", PreferenceManager.formatNumberWithSign(String.valueOf(valueAnimator.getAnimatedValue()))));
    }
}
