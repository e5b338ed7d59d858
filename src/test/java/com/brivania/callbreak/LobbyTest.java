package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class LobbyTest {
    AppHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void lobbyShowsThePlayerKeepsTheHeartbeatAndOpensEachScreen() throws Exception {
        host = new AppHost();
        DashBoard board = host.guestLogin();
        String me = PreferenceManager.getStoredUserId();
        assertTrue(board.binding.infoText.getText().toString().startsWith("Guest"));
        assertEquals("5,000", board.binding.versionText.getText().toString());
        host.until("avatar", () -> board.binding.infoIcon.getDrawable() != null);
        host.until("heartbeat", () -> GameServer.requestsOf(me).stream().anyMatch(e -> e.startsWith("HB")));

        Object[][] buttons = {
                {board.binding.infoIcon, ProfileScreen.class}, {board.binding.infoText, ProfileScreen.class},
                {board.binding.bidIcon, LeaderBoard.class}, {board.binding.bidText, PrivateTable.class},
                {board.binding.playButton, PlayOnTable.class}, {board.binding.versionText, ChipsHistory.class},
                {board.binding.chipIcon, BuyChips.class}, {board.binding.seekBar, LevelInfo.class},
                {board.binding.shareIcon, ReferEarn.class}, {board.binding.balanceText, BuddiesHub.class},
                {board.binding.chipsText, MessageNotification.class}, {board.binding.loaderIcon, SettingScreen.class},
                {board.binding.titleText, UserLoginScreen.class}};
        for (Object[] button : buttons) {
            Class<? extends Activity> screen = (Class<? extends Activity>) button[1];
            DashBoard.setLastClickTime(board, -10000);
            host.click((View) button[0]);
            host.waitFor(screen).finish();
            if (screen == BuyChips.class) host.waitFor(WebActivitythree.class).finish(); // the store's parting offer
            host.until("back to the lobby from " + screen.getSimpleName(), () -> host.top() == board);
        }

        board.onBackPressed();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals(board.getString(R.string.confirm_exit_title), title.getText().toString());
    }
}
