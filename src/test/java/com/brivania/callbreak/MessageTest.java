package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;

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
        friend = new OtherPlayer("Meera");
        // the buddy row's chat button
        BuddiesHub hub = host.buddy(friend);
        host.click(hub.buddiesGrid.getChildAt(0).findViewById(R.id.button_message));
        MessageScreen chat = host.waitFor(MessageScreen.class);
        chat.chatInput.setText("Rematch?");
        host.click(chat.sendButton);
        host.waitFor(BuddiesHub.class);
        assertEquals(1, friend.await("NOF").getJSONObject("data").getInt("cnt"));
        Map<?, ?> message = ((List<Map<?, ?>>) OtherPlayer.held(friend.id, "inbox")).get(0);
        assertEquals("Rematch?", message.get("msg"));
        assertEquals(PreferenceManager.getStoredUserId(), message.get("from"));

        // the thread keeps it
        host.pause(1000);
        host.click(hub.buddiesGrid.getChildAt(0).findViewById(R.id.button_message));
        MessageScreen again = host.waitFor(MessageScreen.class);
        host.until("row", () -> again.messageList.getChildCount() == 1);
        assertEquals("Me : Rematch?", ((TextView) again.messageList.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }
}
