package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.utils.PreferenceManager;

import java.util.Collection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.OtherPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class BuddiesTest {
    AppHost host;
    OtherPlayer alice, bob;

    @After
    public void close() {
        alice.close();
        bob.close();
        host.close();
    }

    /** The names in the grid, one a line. */
    static String names(BuddiesHub hub) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < hub.buddiesGrid.getChildCount(); i++) {
            names.append(((TextView) hub.buddiesGrid.getChildAt(i).findViewById(R.id.user_name)).getText()).append('\n');
        }
        return names.toString();
    }

    void tap(BuddiesHub hub, int row, int button) {
        host.pause(1000);
        host.click(hub.buddiesGrid.getChildAt(row).findViewById(button));
    }

    @Test
    public void requestsBuddiesBlockAndSearch() throws Exception {
        host = new AppHost();
        DashBoard dash = host.guestLogin();
        String me = PreferenceManager.getStoredUserId();
        alice = new OtherPlayer("Alice");
        bob = new OtherPlayer("Bob");
        // they ask to be buddies, in this order
        alice.send("AB", "uid", alice.id, "bdid", me);
        alice.await("AB");
        bob.send("AB", "uid", bob.id, "bdid", me);
        bob.await("AB");
        host.click(dash.binding.balanceText);
        BuddiesHub hub = host.waitFor(BuddiesHub.class);
        host.until("request count", () -> hub.requestCount.getText().toString().equals("2"));
        assertEquals(View.VISIBLE, hub.noDataText.getVisibility());

        // accept Alice, turn Bob down
        host.click(hub.requestsTab);
        host.until("request rows", () -> hub.buddiesGrid.getChildCount() == 2);
        assertEquals("Alice\nBob\n", names(hub));
        tap(hub, 0, R.id.button_accept);
        // the list comes again and shows the buddies online
        host.until("Alice a buddy", () -> hub.requestCount.getText().toString().equals("1") && names(hub).equals("Alice\n"));
        host.pause(1000);
        host.click(hub.requestsTab);
        host.until("Bob's request", () -> names(hub).equals("Bob\n"));
        tap(hub, 0, R.id.button_reject);
        host.until("no requests", () -> hub.requestCount.getVisibility() == View.INVISIBLE);
        assertEquals("Alice\n", names(hub));
        assertTrue(((Collection<?>) OtherPlayer.held(me, "buddies")).contains(alice.id));
        assertTrue(((Collection<?>) OtherPlayer.held(me, "requests")).isEmpty());
        assertTrue(((Collection<?>) OtherPlayer.held(alice.id, "buddies")).contains(me));

        // search
        hub.searchField.setText("zz");
        host.step();
        assertEquals(View.VISIBLE, hub.noDataText.getVisibility());
        hub.searchField.setText("ali");
        host.until("found", () -> names(hub).equals("Alice\n"));

        // block, then unblock from the blocked tab
        tap(hub, 0, R.id.button_block);
        host.until("blocked", () -> hub.buddiesGrid.getChildCount() == 0);
        host.until("blocked on the server", () -> ((Collection<?>) OtherPlayer.held(me, "blocked")).contains(alice.id));
        host.pause(1000);
        host.click(hub.blockedFriendsTab);
        host.until("blocked row", () -> names(hub).equals("Alice\n"));
        tap(hub, 0, R.id.button_block);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.until("unblocked", () -> ((Collection<?>) OtherPlayer.held(me, "blocked")).isEmpty());
    }
}
