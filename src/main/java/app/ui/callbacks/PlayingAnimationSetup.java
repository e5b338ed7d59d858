/*
 * Sets up how the timeout image is handled at the end of a move on the playing screen. run reads
 * the image's measured size and works out one shared centre target. It then stores a fresh
 * ConstraintSet and four TranslateAnimations on the activity and gives each animation the same end
 * listener. Starting the animations is left to the activity. When any one of them ends, the image
 * is hidden and the stored constraints are applied to mainFrame.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.constraintlayout.widget.ConstraintSet;

import com.brivania.callbreak.PlayingActivity;

/**
 * Measures the timeout image and builds the four seat-to-centre move animations that hide it when
 * they end.
 */
public class PlayingAnimationSetup implements Runnable {
    public final PlayingActivity activity;

    public PlayingAnimationSetup(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getWidth and getHeight return zero until the view has been laid out. run must therefore
        // execute after layout, or the target will be off by half the image size.
        int tableFrameWidth = activity.timeoutImage.getWidth();
        int tableFrameHeight = activity.timeoutImage.getHeight();

        // The maths is integer. With designHeight 1920 and an image 200 wide, targetX is 960 - 100
        // = 860. With designWidth 1080 and an image 100 high, targetY is 540 - 50 = 490. Odd sizes
        // round down, so an image 201 wide still subtracts 100.
        int targetX = activity.screenScaler.designHeight / 2 - tableFrameWidth/2;
        int targetY = activity.screenScaler.designWidth / 2 - tableFrameHeight / 2;

        // The set starts empty and holds only the top and left links to the parent plus the two
        // biases added below.
        activity.constraints = new ConstraintSet();

        activity.constraints.connect(activity.timeoutImage.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);

        activity.constraints.connect(activity.timeoutImage.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        // The frame's horizontal and vertical biases are set to 0.5 and 0.52.
        activity.constraints.setHorizontalBias(activity.timeoutImage.getId(), 0.5f);
        activity.constraints.setVerticalBias(activity.timeoutImage.getId(), 0.52f);
        try {
            // One animation per corner, all moving towards the centre target
            activity.mySeatAnimation = new TranslateAnimation(activity.bottomSeatX, targetX, activity.bottomSeatY, targetY);
            activity.mySeatAnimation.setDuration(1000);

            activity.leftSeatAnimation = new TranslateAnimation(activity.primaryX, targetX, activity.primaryY, targetY);
            activity.leftSeatAnimation.setDuration(1000);

            activity.rightSeatAnimation = new TranslateAnimation(activity.secondaryX, targetX, activity.secondaryY, targetY);
            activity.rightSeatAnimation.setDuration(1000);

            activity.topSeatAnimation = new TranslateAnimation(activity.cardSpacing, targetX, activity.topSeatY, targetY);
            activity.topSeatAnimation.setDuration(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.mySeatAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The image is hidden first and any attached animation is then cleared, so it is
                // not drawn at its moved position when the constraints reposition it.
                try {
                    activity.timeoutImage.setVisibility(View.GONE);
                    if (activity.timeoutImage.getAnimation() != null) {
                        activity.timeoutImage.clearAnimation();
                    }
                    // The stored set is applied only when the move ends, so the image's layout
                    // changes after it is already hidden. Errors are printed and swallowed.
                    activity.constraints.applyTo(activity.mainFrame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The left, right and top listeners repeat the bottom seat's end handling exactly, so
        // whichever animation finishes leaves the image in the same state.
        activity.leftSeatAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    activity.timeoutImage.setVisibility(View.GONE);
                    if (activity.timeoutImage.getAnimation() != null) {
                        activity.timeoutImage.clearAnimation();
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
        activity.rightSeatAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    activity.timeoutImage.setVisibility(View.GONE);
                    if (activity.timeoutImage.getAnimation() != null) {
                        activity.timeoutImage.clearAnimation();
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
        activity.topSeatAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    activity.timeoutImage.setVisibility(View.GONE);
                    if (activity.timeoutImage.getAnimation() != null) {
                        activity.timeoutImage.clearAnimation();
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
