package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.binding.GameResultBinding;
import server.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class PlayTableTest {
    AppHost host;

    @After
    public void close() {
        host.close();
    }

    GameResultBinding row(PlayOnTable tables, int index) {
        RecyclerView list = tables.binding.tableList;
        host.until("stake row " + index, () -> list.findViewHolderForAdapterPosition(index) != null);
        return ((PlayOnTable.PrizeAdapter.PrizeViewHolder) list.findViewHolderForAdapterPosition(index)).binding;
    }

    @Test
    public void aStakeOpensTheTableAndShortChipsOfferToBuy() throws Exception {
        host = new AppHost();
        DashBoard board = host.guestLogin();
        String me = PreferenceManager.getStoredUserId();
        host.click(board.binding.playButton);
        PlayOnTable tables = host.waitFor(PlayOnTable.class);
        host.until("stakes", () -> tables.prizes.size() == 4);
        assertEquals("500", tables.prizes.get(1).bet);

        // the chips went elsewhere since the list came: the server refuses and the alert offers chips
        GameServer.credit(me, -4950, "Spent elsewhere");
        host.click(row(tables, 1).labelText);
        host.until("out of chips alert", () -> tables.alertDialog != null && tables.alertDialog.isShowing());
        Dialog alert = tables.alertDialog;
        assertEquals("You need 500 chips to play this table.", ((TextView) alert.findViewById(R.id.message)).getText().toString());
        host.click(alert.findViewById(R.id.button2));
        host.waitFor(BuyChips.class).finish();
        host.waitFor(WebActivitythree.class).finish(); // the store's parting offer
        host.until("back to the stakes", () -> host.top() == tables);

        GameServer.credit(me, 4950, "Found again");
        host.click(row(tables, 0).labelText);
        host.waitFor(PlayingActivity.class);
        host.until("table snapshot", () -> !PlayingActivity.tableId.isEmpty());
        assertEquals(2, GameServer.requestsOf(me).stream().filter(e -> e.startsWith("PLAY")).count());
    }
}
