/*
 * Closes the challenged screen and swaps its default exit transition for the two scale animations;
 * overridePendingTransition has to follow finish to apply to this exit.
 */
package app.ui.callbacks;

import com.brivania.callbreak.GotChallenged;
import com.brivania.callbreak.R;

public class ChallengeFinishTask implements Runnable {

    public final GotChallenged challenged;

    public ChallengeFinishTask(GotChallenged challenged) {
        this.challenged = challenged;
    }

    @Override
    public void run() {
        challenged.finish();
        challenged.overridePendingTransition(R.anim.dialogue_scale_anim_open2, R.anim.dialogue_scale_anim_exit1);
    }
}
