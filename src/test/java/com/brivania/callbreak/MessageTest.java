package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.utils.PreferenceManager;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.OtherPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class MessageTest {
    AppHost host;
    OtherPlayer friend;

    @After
    public void close() {
        friend.close();
        host.close();
    }

    @Test
    public void sendsAPrivateMessage() throws Exception {
        host = new AppHost();
        DashBoard dash = host.guestLogin();
        friend = new OtherPlayer("Meera");
        // as a player's profile opens it
        Intent intent = new Intent(dash, MessageScreen.class).putExtra("DATA", friend.id).putExtra("IsFrom", false);
        dash.startActivity(intent);
        MessageScreen chat = host.waitFor(MessageScreen.class);
        chat.chatInput.setText("Rematch?");
        host.click(chat.sendButton);
        host.waitFor(DashBoard.class);
        assertEquals(1, friend.await("NOF").getJSONObject("data").getInt("cnt"));
        Map<?, ?> message = ((List<Map<?, ?>>) OtherPlayer.held(friend.id, "inbox")).get(0);
        assertEquals("Rematch?", message.get("msg"));
        assertEquals(PreferenceManager.getStoredUserId(), message.get("from"));

        // the thread keeps it
        dash.startActivity(intent);
        MessageScreen again = host.waitFor(MessageScreen.class);
        host.until("row", () -> again.messageList.getChildCount() == 1);
        assertEquals("Me : Rematch?", ((TextView) again.messageList.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }
}
