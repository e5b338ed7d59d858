package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class LevelUpTest {
    AppHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void aNewLevelShowsOnReturningToTheLobby() throws Exception {
        host = new AppHost();
        DashBoard dash = host.guestLogin();
        String me = PreferenceManager.getStoredUserId();
        // the level bar asks for the own profile, which brings the games still needed for the next level
        host.click(dash.binding.seekBar);
        LevelInfo first = host.waitFor(LevelInfo.class);
        assertEquals("Win 5 Points to\nreach next level", ((TextView) first.findViewById(R.id.win_text)).getText().toString());
        host.click(first.findViewById(R.id.close));
        host.until("back in the lobby", () -> host.top() == dash);
        GameServer.finishGames(me, 2);
        host.pause(1000);
        host.click(dash.binding.seekBar);
        host.until("level info again", () -> host.top() != dash);
        LevelInfo info = host.waitFor(LevelInfo.class);
        long chips = PreferenceManager.getChips();
        assertEquals("Bronze", ((TextView) info.findViewById(R.id.t3)).getText().toString());
        assertEquals("Silver", ((TextView) info.findViewById(R.id.t4)).getText().toString());
        assertEquals("Win 3 Points to\nreach next level", ((TextView) info.findViewById(R.id.win_text)).getText().toString());

        // five finished games make level 2: the server pushes LU, and the lobby shows it once back in front
        GameServer.finishGames(me, 3);
        host.until("level-up pushed", () -> DashBoard.getJsonData(dash) != null);
        host.click(info.findViewById(R.id.close));
        LevelUp levelUp = host.waitFor(LevelUp.class);
        assertEquals("Congratulations! You won 1,000 Chips.", levelUp.msgTxt.getText().toString());
        assertEquals("2", levelUp.vipPointTxt.getText().toString());
        assertEquals(2, PreferenceManager.getLevel());
        assertEquals("Level 2", levelUp.labelTxt.getText().toString());
        assertEquals(chips + 1000, PreferenceManager.getChips());
        host.click(levelUp.closeBtn);
        assertEquals(PreferenceManager.formatCompactNumber(chips + 1000), host.waitFor(DashBoard.class).binding.versionText.getText().toString());
    }
}
