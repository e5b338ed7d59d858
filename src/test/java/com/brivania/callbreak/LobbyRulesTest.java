package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.ui.callbacks.DashBoardHandler;
import app.ui.callbacks.DashBoardTickTask;
import app.ui.callbacks.DashBoardTimeoutTask;

/** The rules the lobby's jobs rest on, without a server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class LobbyRulesTest {

    static DashBoard board() {
        return Robolectric.buildActivity(DashBoard.class).setup().get();
    }

    static String latestDialog(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void heartbeatsUnansweredPastTheLimitDisconnect() {
        DashBoard board = board();
        board.mainTimer.cancel(); // the test ticks in its place, from no tick
        board.elapsedTicks = 0;
        PreferenceManager.maxRetries = 2;
        DashBoardTickTask tick = new DashBoardTickTask(board);
        tick.run();
        tick.run();
        new DashBoardHandler(board).handleMessage(Message.obtain(null, 1075));
        assertEquals(0, board.elapsedTicks);
        tick.run();
        tick.run();
        assertNotNull(board.mainTimer);
        tick.run();
        assertNull(board.mainTimer);
        assertEquals("Disconnected", latestDialog(R.id.title));
    }

    @Test
    public void tenIdleMinutesAskToReconnectAndAnyRequestRestartsTheCount() {
        DashBoard board = board();
        DashBoard.countdownSeconds = 300;
        new DashBoardHandler(board).handleMessage(Message.obtain(null, 2012));
        assertEquals(0, DashBoard.countdownSeconds);
        DashBoardTimeoutTask task = new DashBoardTimeoutTask(board);
        DashBoard.countdownSeconds = 599;
        task.run();
        assertNotNull(DashBoard.countdownTimer);
        task.run();
        assertNull(DashBoard.countdownTimer);
        assertEquals(0, DashBoard.countdownSeconds);
        assertEquals(board.getString(R.string.anyone_home), latestDialog(R.id.title));
    }

    @Test
    public void theStakeListIsReadAndAnEmptyOneOffersChips() {
        DashBoard board = board();
        PlayOnTable tables = Robolectric.buildActivity(PlayOnTable.class).setup().get();
        PlayOnTable.loadPrizes(tables, "{\"err\":true,\"data\":[{\"prize\":\"360\",\"boot\":\"100\"}]}");
        assertEquals(0, tables.prizes.size());
        PlayOnTable.loadPrizes(tables, "{\"err\":false,\"data\":[{\"prize\":\"360\",\"boot\":\"100\"},{\"prize\":\"1800\",\"boot\":\"500\"}]}");
        assertEquals("500", tables.prizes.get(1).bet);
        assertEquals("1800", tables.prizes.get(1).prize);
        assertEquals(2, tables.binding.tableList.getAdapter().getItemCount());

        PlayOnTable.loadPrizes(tables, "{\"err\":false,\"data\":[]}");
        assertTrue(tables.isFinishing());
        assertEquals(board.getString(R.string.out_of_chips_title), latestDialog(R.id.title));
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertEquals(BuyChips.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPrivateStakeNeedsTheChipsForIt() {
        PreferenceManager.setChips(700);
        Intent intent = new Intent().putExtra("data", "{\"err\":false,\"data\":[{\"boot\":500,\"prize\":1800},{\"boot\":1000,\"prize\":3600}]}");
        PrivateTable table = Robolectric.buildActivity(PrivateTable.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1,800", table.binding.nameText.getText().toString());
        table.lastClickTime = -10000;
        table.findViewById(R.id.btn_plus).performClick();
        table.lastClickTime = -10000;
        table.findViewById(R.id.btn_plus).performClick();
        assertEquals(1, table.binding.volumeSeekBar.getProgress());
        assertEquals("1,000", table.binding.labelSecond.getText().toString());
        table.lastClickTime = -10000;
        table.findViewById(R.id.btn_create_table).performClick();
        assertEquals(table.getString(R.string.out_of_chips_title), latestDialog(R.id.title));
        assertEquals(table.getString(R.string.buy_now), latestDialog(R.id.button2));
    }
}
