package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Plays a whole game of five rounds on the game screen against the stand-in server's computer players. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class PlayGameTest {
    AppHost host;
    long lastReal;

    @After
    public void tearDown() {
        if (host != null) host.close();
    }

    /**
     * Steps the app with its clock moved on at least twice as far as real time went, so that its
     * animations end before the server's next move, as they do on a device.
     */
    void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            long now = System.currentTimeMillis();
            assertTrue("timed out waiting for " + what + "; screens: " + host.reached, now < end);
            if (lastReal > 0 && now - lastReal > 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * (now - lastReal) - 20));
            lastReal = now;
            host.step();
            Thread.sleep(5);
        }
    }

    static int shown(PlayingActivity game) {
        int n = 0;
        for (ImageView card : game.myCards) if (card.getVisibility() == View.VISIBLE) n++;
        return n;
    }

    /** Taps the first card the screen lets the player play, as a finger would. */
    static void tapPlayable(PlayingActivity game) {
        for (ImageView card : game.myCards) {
            if (card.getVisibility() == View.VISIBLE && card.isEnabled()) {
                long t = SystemClock.uptimeMillis();
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
                card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
                return;
            }
        }
    }

    /** The "won/bid" texts of seats 1 to 4, as the table shows them around the player. */
    static String[] seatTexts(PlayingActivity game) {
        String[] texts = new String[4];
        for (int seat = 1; seat <= 4; seat++) {
            TextView text = seat == game.mySeat ? game.bottomUserBids : seat == game.leftSeat ? game.leftUserBids
                    : seat == game.topSeat ? game.topUserBids : game.rightUserBids;
            texts[seat - 1] = text.getText().toString();
        }
        return texts;
    }

    @Test
    public void playsAWholeGame() throws Exception {
        host = new AppHost();
        PlayingActivity game = host.seat();
        String tableId = PlayingActivity.tableId;
        until("three computer players", () -> game.countPlayers() == 4);
        for (TextView name : new TextView[]{game.leftUserName, game.topUserName, game.rightUserName}) {
            assertTrue(name.getText().toString(), name.getText().toString().startsWith("Computer"));
        }

        for (int round = 1; round <= 5; round++) {
            until("13 cards dealt", () -> game.cardCodes.size() == 13 && shown(game) == 13);
            until("the bid dialog", () -> game.bidDialog != null && game.bidDialog.isShowing());
            for (int i = 0; i < 13; i++) {
                String[] card = game.cardCodes.get(i).toLowerCase().split("-");
                int face = game.getResources().getIdentifier("card_" + card[0] + "_" + card[1], "drawable", game.getPackageName());
                assertEquals(face, shadowOf(game.myCards[i].getDrawable()).getCreatedFromResId());
            }
            host.click(game.bidBinding.increaseButton);
            String bid = game.bidBinding.betValueText.getText().toString();
            host.click(game.bidBinding.progressLabel);
            until("my bid shown", () -> game.bottomUserBids.getText().toString().equals("0/" + bid));

            String[][] table = new String[1][];
            until("round " + round + " played", () -> {
                tapPlayable(game);
                String[] texts = seatTexts(game);
                if (!String.join(" ", texts).contains("/0")) table[0] = texts;
                return !(host.top() instanceof PlayingActivity);
            });
            int tricks = 0;
            for (String text : table[0]) tricks += Integer.parseInt(text.split("/")[0]);
            assertEquals(13, tricks);
            if (round == 5) break;

            ScoreScreenSolo scores = host.waitFor(ScoreScreenSolo.class);
            until("the scoreboard", () -> scores.viewPager.getChildCount() > 0);
            View board = scores.viewPager.getChildAt(0);
            JSONArray result = new JSONObject(scores.getIntent().getStringExtra("data")).getJSONObject("data").getJSONArray("result");
            assertEquals(round, result.length());
            for (int seat = 1; seat <= 4; seat++) {
                JSONObject g = result.getJSONObject(round - 1).getJSONObject("g" + seat);
                String[] wonBid = table[0][seat - 1].split("/");
                // a missed bid costs the bid, shown without its sign
                boolean made = Integer.parseInt(wonBid[0]) >= Integer.parseInt(wonBid[1]);
                assertEquals(made, !g.getString("rtotal").startsWith("-"));
                assertEquals(g.getString("rtotal").replace("-", ""), text(board, "user" + seat + "_r" + round));
                assertEquals(g.getString("total"), text(board, "user" + seat + "_t1"));
            }
            until("round " + (round + 1), () -> host.top() == game);
        }

        WinnerScreenSolo winner = host.waitFor(WinnerScreenSolo.class);
        JSONObject last = new JSONObject(winner.getIntent().getStringExtra("data")).getJSONObject("data");
        JSONObject first = last.getJSONArray("winResult").getJSONObject(0);
        String name = last.getJSONObject("user").getJSONObject(first.getString("g").replace("g", "s")).getString("un");
        assertEquals(PreferenceManager.formatDisplayName(name), winner.names[0].getText().toString());
        assertEquals(View.VISIBLE, winner.crown[0].getVisibility());
        // a row without winnings hides its own win container, the others keep theirs
        View[] containers = {winner.binding.imageView5, winner.binding.imageView8, winner.binding.imageView11, winner.binding.imageView14};
        for (int i = 0; i < 4; i++) {
            int wc = last.getJSONArray("winResult").getJSONObject(i).getInt("wc");
            assertEquals("row " + i, wc == 0 ? View.INVISIBLE : View.VISIBLE, containers[i].getVisibility());
        }
        JSONObject totals = last.getJSONArray("result").getJSONObject(4);
        for (int seat = 1; seat <= 4; seat++) {
            assertTrue(Double.parseDouble(first.getString("total")) >= Double.parseDouble(totals.getJSONObject("g" + seat).getString("total")));
        }

        host.click(winner.findViewById(R.id.button_start_new));
        until("a new table", () -> host.top() == game && !PlayingActivity.tableId.equals(tableId) && game.cardCodes.size() == 13);
        assertNotEquals(tableId, PlayingActivity.tableId);
    }

    static String text(View root, String id) {
        return ((TextView) root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()))).getText().toString();
    }
}
