package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.utils.PreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import api.request.SocketManager;
import server.GameServer;
import server.OtherPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class JoinTableTest {
    AppHost host;
    OtherPlayer rival;

    @After
    public void close() {
        rival.close();
        host.close();
    }

    void enter(PrivateTable table, String code) {
        host.click(table.binding.secondaryText);
        table.layoutBinding.enterCodeInput.setText(code);
        host.click(table.layoutBinding.joinButton);
    }

    @Test
    public void aCodeJoinsItsPrivateTable() throws Exception {
        host = new AppHost();
        DashBoard board = host.guestLogin();
        String me = PreferenceManager.getStoredUserId();
        rival = new OtherPlayer("Rival");
        rival.send("PRTB", new JSONObject().put("id", rival.id).put("bv", 500));
        JSONObject rivalTable = rival.await("GTI").getJSONObject("data");
        host.click(board.binding.bidText);
        PrivateTable table = host.waitFor(PrivateTable.class);

        enter(table, "  ");
        assertEquals("Enter table code.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        enter(table, "000000");
        host.until("server's message", () -> SocketManager.alertDialog != null && SocketManager.alertDialog.isShowing());
        assertEquals("No table has the code 000000.", ((TextView) SocketManager.alertDialog.findViewById(R.id.message)).getText().toString());
        host.click(SocketManager.alertDialog.findViewById(R.id.button1));
        assertFalse(SocketManager.alertDialog.isShowing());
        assertFalse(GameServer.requestsOf(me).stream().anyMatch(e -> e.startsWith("JTB") && !e.contains("000000")));

        enter(table, rivalTable.getString("randomNo"));
        host.waitFor(PlayingActivity.class);
        host.until("the rival's table", () -> PlayingActivity.tableId.equals(rivalTable.optString("t_id")));
    }
}
