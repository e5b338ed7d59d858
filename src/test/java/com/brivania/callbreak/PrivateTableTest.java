package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class PrivateTableTest {
    AppHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void aNewPrivateTableShowsItsCodeToShare() throws Exception {
        host = new AppHost();
        DashBoard board = host.guestLogin();
        host.click(board.binding.bidText);
        PrivateTable table = host.waitFor(PrivateTable.class);
        host.until("stakes", () -> table.binding.nameText.getText().length() > 0);
        assertEquals("500", table.binding.labelSecond.getText().toString());
        table.lastClickTime = -10000;
        host.click(table.findViewById(R.id.btn_plus));
        assertEquals("1,000", table.binding.labelSecond.getText().toString());

        table.lastClickTime = -10000;
        host.click(table.findViewById(R.id.btn_create_table));
        PlayingActivity game = host.waitFor(PlayingActivity.class);
        host.until("code to share", () -> game.inviteDialogBinding != null && game.inviteDialogBinding.codeText.length() > 0);
        String me = PreferenceManager.getStoredUserId();
        assertTrue(GameServer.requestsOf(me).stream().anyMatch(e -> e.startsWith("PRTB {") && e.contains("\"bv\":1000")));
        assertTrue(game.dialog.isShowing());
        assertTrue(game.inviteDialogBinding.codeText.getText().toString().matches("\\d{6}"));
    }
}
