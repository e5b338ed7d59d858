package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import app.ui.callbacks.PlayingMessageHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The card game's rules as the game screen applies them: the hand, following suit, bids and scores. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class PlayingRulesTest {
    PlayingActivity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(PlayingActivity.class).setup().get();
    }

    @Test
    public void handIsSortedBySuitThenRank() {
        game.cardCodes = new ArrayList<>(Arrays.asList("K-2-1", "S-14-1", "F-10-1", "S-9-1", "L-3-1", "K-13-1",
                "S-10-1", "F-2-1", "L-14-1", "F-11-1", "S-2-1", "L-9-1", "U-0-0"));
        game.showHandCards(true);
        List<String> sorted = Arrays.asList("S-2-1", "S-9-1", "S-10-1", "S-14-1", "F-2-1", "F-10-1", "F-11-1",
                "L-3-1", "L-9-1", "L-14-1", "K-2-1", "K-13-1");
        assertEquals(sorted, game.cardCodes);
        for (int i = 0; i < sorted.size(); i++) {
            String[] card = sorted.get(i).toLowerCase().split("-");
            int face = game.getResources().getIdentifier("card_" + card[0] + "_" + card[1], "drawable", game.getPackageName());
            assertEquals(sorted.get(i), face, shadowOf(game.myCards[i].getDrawable()).getCreatedFromResId());
        }
    }

    /** The cards enabled for the player's turn in a trick with the given suit led and cards played. */
    String enabled(String led, List<String> played, String... hand) {
        game.cardCodes = new ArrayList<>(Arrays.asList(hand));
        game.playedCards = new ArrayList<>(played);
        game.trumpSuit = led;
        game.allBidsWon = true;
        game.hideBidView();
        StringBuilder cards = new StringBuilder();
        for (int i = 0; i < hand.length; i++) {
            if (game.myCards[i].isEnabled()) cards.append(hand[i]).append(' ');
        }
        return cards.toString().trim();
    }

    @Test
    public void followingSuitEnablesOnlyTheCardsTheRulesAllow() {
        List<String> none = new ArrayList<>();
        // leading: any card
        assertEquals("S-5-1 F-3-1 K-2-1", enabled("N", none, "S-5-1", "F-3-1", "K-2-1"));
        // the suit led, above the highest card of it when one is held
        assertEquals("S-10-1 S-12-1", enabled("S", List.of("S-9-1"), "S-5-1", "S-10-1", "S-12-1", "F-3-1", "K-2-1"));
        assertEquals("S-5-1 S-10-1", enabled("S", List.of("S-13-1"), "S-5-1", "S-10-1", "F-3-1", "K-2-1"));
        // once the trick is trumped, any card of the suit led
        assertEquals("S-5-1 S-12-1", enabled("S", List.of("S-9-1", "K-4-1"), "S-5-1", "S-12-1", "F-3-1", "K-2-1"));
        // without the suit led a trump, above the highest trump when one is held
        assertEquals("K-2-1 K-9-1", enabled("S", List.of("S-9-1"), "F-3-1", "L-7-1", "K-2-1", "K-9-1"));
        assertEquals("K-12-1", enabled("S", List.of("S-9-1", "K-10-1"), "F-3-1", "K-5-1", "K-12-1"));
        assertEquals("F-3-1 L-7-1 K-5-1", enabled("S", List.of("S-9-1", "K-10-1"), "F-3-1", "L-7-1", "K-5-1"));
        // neither: any card
        assertEquals("F-3-1 L-7-1", enabled("S", List.of("S-9-1"), "F-3-1", "L-7-1"));
    }

    @Test
    public void bidDialogOffersOneToThirteen() {
        // the dialog opens at the suggested bid, at most 8 (the end of its bar)
        game.showBidDialog(8);
        assertTrue(game.bidDialog.isShowing());
        for (int i = 0; i < 5; i++) game.bidBinding.increaseButton.performClick();
        assertEquals("13", game.bidBinding.betValueText.getText().toString());
        game.bidBinding.increaseButton.performClick();
        assertEquals("13", game.bidBinding.betValueText.getText().toString());
        game.showBidDialog(1);
        game.bidBinding.decreaseButton.performClick();
        assertEquals("1", game.bidBinding.betValueText.getText().toString());
        game.bidBinding.increaseButton.performClick();
        assertEquals("2", game.bidBinding.betValueText.getText().toString());
    }

    @Test
    public void roundBidsTricksAndScoresAreBookedPerSeat() throws Exception {
        game.mySeat = 1;
        game.leftSeat = 2;
        game.topSeat = 3;
        game.rightSeat = 4;
        PlayingMessageHandler handler = new PlayingMessageHandler(game);
        handler.handleMessage(message(2031, "{\"data\":{\"DLR\":4,\"round\":3,\"score\":{\"g1\":{\"total\":\"2.1\"},"
                + "\"g2\":{\"total\":\"-3\"},\"g3\":{\"total\":\"4\"},\"g4\":{\"total\":\"0\"}}}}"));
        assertEquals("Round 3/5", game.pointValueText.getText().toString());
        assertEquals("2.1 -3 4 0", texts(game.userPoints));
        handler.handleMessage(message(2017, "{\"data\":{\"s_no\":2,\"bid\":\"3\"}}"));
        handler.handleMessage(message(2017, "{\"data\":{\"s_no\":1,\"bid\":\"nil\"}}"));
        assertEquals("0/00 0/3", texts(game.bottomUserBids, game.leftUserBids));
        PlayingActivity.applySetResult(game, "{\"data\":{\"w\":2,\"hc\":1}}");
        PlayingActivity.applySetResult(game, "{\"data\":{\"w\":2,\"hc\":2}}");
        assertEquals("0/00 2/3", texts(game.bottomUserBids, game.leftUserBids));

        // the round's scores: a missed bid shows the bid lost in red, a made one its score in green
        Intent intent = new Intent().putExtra("data", "{\"data\":{\"result\":[{\"g1\":{\"rtotal\":\"-4\",\"total\":\"-4\"},"
                + "\"g2\":{\"rtotal\":\"3.1\",\"total\":\"3.1\"},\"g3\":{\"rtotal\":\"2\",\"total\":\"2\"},"
                + "\"g4\":{\"rtotal\":\"-1\",\"total\":\"-1\"}}],\"user\":{}}}");
        ScoreScreenSolo scores = Robolectric.buildActivity(ScoreScreenSolo.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView missed = scores.findViewById(R.id.user1_r1);
        TextView made = scores.findViewById(R.id.user2_r1);
        assertEquals("4 3.1", texts(missed, made));
        assertEquals(game.getColor(R.color.text_red), missed.getCurrentTextColor());
        assertEquals(game.getColor(R.color.text_green), made.getCurrentTextColor());
        assertEquals("-4 3.1 2 -1", texts(scores.findViewById(R.id.user1_t1), scores.findViewById(R.id.user2_t1),
                scores.findViewById(R.id.user3_t1), scores.findViewById(R.id.user4_t1)));
    }

    static Message message(int what, String json) {
        Message message = new Message();
        message.what = what;
        message.obj = json;
        return message;
    }

    static String texts(TextView... views) {
        StringBuilder text = new StringBuilder();
        for (TextView view : views) text.append(' ').append(view.getText());
        return text.toString().trim();
    }
}
