/*
 * Timer task that deals cards on the main thread: each run moves a card from deckCards toward the
 * left, top, right and bottom seat pictures in that order, passing 1 only for the bottom move and
 * 0 for the others.
 */
package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

import java.util.TimerTask;

public class CardDealTask extends TimerTask {
    public final PlayingActivity activity;
    public final int playerIndex;

    public CardDealTask(PlayingActivity activity, int playerIndex) {
        this.activity = activity;
        this.playerIndex = playerIndex;
    }

    @Override
    public void run() {
        // TimerTask.run executes on the Timer's own thread, so the view work is posted to the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The slot index is looked up anew for every seat
                    PlayingActivity.moveCardToView(activity, activity.deckCards[PlayingActivity.getCurrentPlayerIndex(activity)], activity.leftUserImage, 600, 0, playerIndex);
                    PlayingActivity.moveCardToView(activity, activity.deckCards[PlayingActivity.getCurrentPlayerIndex(activity)], activity.topUserImage, 600, 0, playerIndex);
                    PlayingActivity.moveCardToView(activity, activity.deckCards[PlayingActivity.getCurrentPlayerIndex(activity)], activity.rightUserImage, 600, 0, playerIndex);
                    PlayingActivity.moveCardToView(activity, activity.deckCards[PlayingActivity.getCurrentPlayerIndex(activity)], activity.bottomUserImage, 600, 1, playerIndex);
                } catch (Exception e) {
                    // Any failure, such as an index outside deckCards, is printed and swallowed so
                    // the main thread does not crash mid-deal.
                    e.printStackTrace();
                }
            }
        });
    }
}
