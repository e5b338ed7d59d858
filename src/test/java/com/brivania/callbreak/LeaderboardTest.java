package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;

import android.view.View;

import app.ui.adapter.LeaderboardAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.OtherPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class LeaderboardTest {
    AppHost host;
    OtherPlayer rival;

    @After
    public void close() {
        rival.close();
        host.close();
    }

    static String row(LeaderBoard board, int position) {
        return ((LeaderboardAdapter.LeaderboardHolder) board.binding.leaderList.findViewHolderForAdapterPosition(position))
                .binding.usernameText.getText().toString();
    }

    @Test
    public void scopesAndPeriods() throws Exception {
        host = new AppHost();
        DashBoard dash = host.guestLogin();
        rival = new OtherPlayer("Rival");
        host.click(dash.binding.bidIcon);
        LeaderBoard board = host.waitFor(LeaderBoard.class);
        host.until("rows", () -> board.binding.leaderList.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Rival", row(board, 0));
        assertEquals(View.VISIBLE, board.binding.userRow.rowLayout.getVisibility());
        assertEquals(dash.binding.infoText.getText().toString(), board.binding.userRow.usernameText.getText().toString());
        assertEquals("1", board.binding.userRow.rankText.getText().toString());

        // friends only: the rival is no buddy
        host.click(board.binding.friendButton);
        host.until("friends", () -> board.adapter.getItemCount() == 0);
        host.click(board.binding.allTimeButton);
        host.click(board.binding.globalButton);
        host.until("global", () -> board.adapter.getItemCount() == 1);
        host.step();
        assertEquals("Rival", row(board, 0));
    }
}
