/*
 * Finishes one card's flying animation: the moving view is hidden and, for type 1, the player's
 * own card slot at index shows a card back, with the next round prepared once slot 12 is filled.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.animation.Animation;

import com.brivania.callbreak.PlayingActivity;
import com.brivania.callbreak.R;

public class CardAnimationListener implements Animation.AnimationListener {
    public final PlayingActivity activity;
    public final View view;
    public final int type;
    public final int index;

    public CardAnimationListener(PlayingActivity activity, View view, int type, int index) {
        this.activity = activity;
        this.view = view;
        this.type = type;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Detaching the finished animation stops the view from drawing its end transform before it
        // is hidden.
        if (view.getAnimation() != null) {
            view.clearAnimation();
        }
        view.setVisibility(View.INVISIBLE);
        // Any other type only hides the moving view and leaves myCards untouched.
        if (type == 1) {
            activity.myCards[index].setImageResource(R.drawable.back_card);
            activity.myCards[index].setVisibility(View.VISIBLE);
            // The last of the 13 cards has been dealt
            if (index == 12) {
                activity.prepareNextRound();
            }
        }
    }
}
