package app.ui.callbacks;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.brivania.callbreak.PlayingActivity;

/**
 * Hides the animated slot view once its animation ends.
 * For slot index 0, animates the bet label up to four times the base bet.
 * For slot index 9, also hides the bonus view.
 */
public class PlayingActivityAnimationListener implements Animation.AnimationListener {
    public final PlayingActivity activity;
    public final int slotIndex;

    public PlayingActivityAnimationListener(PlayingActivity activity, int slotIndex) {
        this.activity = activity;
        this.slotIndex = slotIndex;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // slotIndex must be within slotViews' bounds.
        this.activity.bootChips[this.slotIndex].setVisibility(View.GONE);
        if (this.slotIndex == 0) {
            // With baseBet 25 the label counts up from 0 to 100 over 500 ms.
            int newBetAmount = this.activity.betValue * 4;
            ValueAnimator valueAnimator = new ValueAnimator();
            valueAnimator.setObjectValues(0, newBetAmount);
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new BetValueUpdateListener(this.activity));
            valueAnimator.start();
            // BetLabelUpdater runs 100 ms after the 500 ms animation, so the final label is set
            // after the count ends.
            new Handler().postDelayed(new BetLabelUpdater(this.activity), 600);
        }
        if (this.slotIndex == 9) {
            this.activity.addedChipsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
