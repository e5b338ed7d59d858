package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

import java.util.TimerTask;

/**
 * Deals one card to each of the four seats in the order left, top, right, bottom.
 */
public class CardDealTask extends TimerTask {
    public final PlayingActivity activity;
    public final int playerIndex;

    public CardDealTask(PlayingActivity activity, int playerIndex) {
        this.activity = activity;
        this.playerIndex = playerIndex;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The slot index is looked up anew for every seat
                    PlayingActivity.dealCard(activity, activity.cardSlots[PlayingActivity.getCurrentPlayerIndex(activity)], activity.seatLeft, 600, 0, playerIndex);
                    PlayingActivity.dealCard(activity, activity.cardSlots[PlayingActivity.getCurrentPlayerIndex(activity)], activity.seatTop, 600, 0, playerIndex);
                    PlayingActivity.dealCard(activity, activity.cardSlots[PlayingActivity.getCurrentPlayerIndex(activity)], activity.seatRight, 600, 0, playerIndex);
                    PlayingActivity.dealCard(activity, activity.cardSlots[PlayingActivity.getCurrentPlayerIndex(activity)], activity.seatBottom, 600, 1, playerIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
