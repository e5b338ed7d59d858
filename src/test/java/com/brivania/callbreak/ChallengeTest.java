package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.utils.PreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import api.request.ApiRequests;
import server.GameServer;
import server.OtherPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class ChallengeTest {
    AppHost host;
    OtherPlayer rival;

    @After
    public void close() {
        rival.close();
        host.close();
    }

    /** The rival opens a private table, which invites its online buddies; returns the table id. */
    String invite(DashBoard board) throws Exception {
        rival.send("PRTB", new JSONObject().put("id", rival.id).put("bv", 500));
        String tableId = rival.await("GTI").getJSONObject("data").getString("t_id");
        GotChallenged challenge = host.waitFor(GotChallenged.class);
        assertEquals("Rival", ((TextView) challenge.findViewById(R.id.username)).getText().toString());
        assertEquals(challenge.getString(R.string.invited_you_private), ((TextView) challenge.findViewById(R.id.invited_you_title)).getText().toString());
        return tableId;
    }

    @Test
    public void aBuddysInvitationIsDeclinedOrAccepted() throws Exception {
        host = new AppHost();
        DashBoard board = host.guestLogin();
        String me = PreferenceManager.getStoredUserId();
        rival = new OtherPlayer("Rival");
        rival.send("AB", new JSONObject().put("uid", rival.id).put("bdid", me));
        rival.await("AB");
        ApiRequests.sendAddBuddy(me, rival.id);
        host.until("buddies", () -> GameServer.requestsOf(me).stream().anyMatch(e -> e.startsWith("AB")));

        invite(board);
        host.click(host.top().findViewById(R.id.button_reject));
        host.until("back to the lobby", () -> host.top() == board);
        host.until("DUN", () -> GameServer.requestsOf(me).stream().filter(e -> e.matches("(DUN|JTB) .*")).reduce((a, b) -> b).orElse("").startsWith("DUN"));

        String tableId = invite(board);
        host.click(host.top().findViewById(R.id.button_accept));
        host.waitFor(PlayingActivity.class);
        host.until("the rival's table", () -> PlayingActivity.tableId.equals(tableId));
        List<String> received = GameServer.requestsOf(me).stream().filter(e -> e.matches("(DUN|JTB) .*")).collect(Collectors.toList());
        assertTrue(received.get(received.size() - 2).startsWith("DUN"));
        assertTrue(received.get(received.size() - 1).startsWith("JTB") && received.get(received.size() - 1).contains(tableId));
    }
}
