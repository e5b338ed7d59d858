package app.ui.callbacks;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.constraintlayout.widget.ConstraintSet;

import com.brivania.callbreak.PlayingActivity;

/**
 * Measures the table frame and builds four corner-to-centre move animations that hide the frame
 * when they end.
 */
public class PlayingAnimationSetup implements Runnable {
    public final PlayingActivity activity;

    public PlayingAnimationSetup(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getWidth is only non-zero after layout, so this must run after the frame has been laid
        // out, for example when posted.
        activity.tableFrameWidth = activity.tableFrame.getWidth();
        activity.tableFrameHeight = activity.tableFrame.getHeight();

        // designHeight goes with X and designWidth with Y; for a 1920 by 1080 design and a 400
        // wide frame, targetX = 1920/2 - 200 = 760.
        activity.targetX = activity.scaler.designHeight / 2 - activity.tableFrameWidth/2;
        activity.targetY = activity.scaler.designWidth / 2 - activity.tableFrameHeight / 2;

        // The constraint set is kept on the activity so the animation end handlers can apply it to
        // the root layout.
        activity.constraints = new ConstraintSet();

        activity.constraints.connect(activity.tableFrame.getId(), 3, activity.tableFrame.getId(), 3, 0);

        activity.constraints.connect(activity.tableFrame.getId(), 1, activity.tableFrame.getId(), 1, 0);
        // The frame's horizontal and vertical biases are set to 0.5 and 0.52.
        activity.constraints.setHorizontalBias(activity.tableFrame.getId(), 0.5f);
        activity.constraints.setVerticalBias(activity.tableFrame.getId(), 0.52f);
        try {
            // One animation per corner, all moving towards the centre target
            activity.topLeftAnim = new TranslateAnimation(activity.topLeftX, activity.targetX, activity.topLeftY, activity.targetY);
            // All four last 1000 ms, so any of them can end first.
            activity.topLeftAnim.setDuration(1000);

            activity.topRightAnim = new TranslateAnimation(activity.topRightX, activity.targetX, activity.topRightY, activity.targetY);
            activity.topRightAnim.setDuration(1000);

            activity.bottomLeftAnim = new TranslateAnimation(activity.bottomLeftX, activity.targetX, activity.bottomLeftY, activity.targetY);
            activity.bottomLeftAnim.setDuration(1000);

            activity.bottomRightAnim = new TranslateAnimation(activity.bottomRightX, activity.targetX, activity.bottomRightY, activity.targetY);
            activity.bottomRightAnim.setDuration(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.topLeftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each end handler hides the frame, clears its animation and reapplies the
                // constraints, so it does not matter which animation finishes.
                try {
                    activity.tableFrame.setVisibility(View.GONE);
                    if (activity.tableFrame.getAnimation() != null) {
                        activity.tableFrame.clearAnimation();
                    }
                    activity.constraints.applyTo(activity.mainFrame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        activity.topRightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    activity.tableFrame.setVisibility(View.GONE);
                    if (activity.tableFrame.getAnimation() != null) {
                        activity.tableFrame.clearAnimation();
                    }
                    activity.constraints.applyTo(activity.mainFrame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        activity.bottomLeftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    activity.tableFrame.setVisibility(View.GONE);
                    if (activity.tableFrame.getAnimation() != null) {
                        activity.tableFrame.clearAnimation();
                    }
                    activity.constraints.applyTo(activity.mainFrame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        activity.bottomRightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    activity.tableFrame.setVisibility(View.GONE);
                    if (activity.tableFrame.getAnimation() != null) {
                        activity.tableFrame.clearAnimation();
                    }
                    activity.constraints.applyTo(activity.mainFrame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
}
