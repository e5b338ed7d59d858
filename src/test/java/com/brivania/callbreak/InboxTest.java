package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ui.adapter.InboxAdapter;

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
public class InboxTest {
    AppHost host;
    OtherPlayer friend;

    @After
    public void close() {
        friend.close();
        host.close();
    }

    static InboxAdapter.InboxHolder row(MessageNotification list, int position) {
        return (InboxAdapter.InboxHolder) list.binding.listView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listReadAndDelete() throws Exception {
        host = new AppHost();
        DashBoard dash = host.guestLogin();
        String me = PreferenceManager.getStoredUserId();
        friend = new OtherPlayer("Meera");
        friend.send("CM", "uid", friend.id, "rid", me, "msg", "Good game!", "type", "private", "t_id", "");
        friend.await("SMS");
        host.click(dash.binding.chipsText);
        MessageNotification list = host.waitFor(MessageNotification.class);
        host.until("messages", () -> row(list, 1) != null);
        assertEquals("Unread ", row(list, 0).binding.tagText.getText().toString());
        assertEquals("Meera", row(list, 0).binding.fromText.getText().toString());
        assertEquals("Read ", row(list, 1).binding.tagText.getText().toString());

        // read it: the server marks it read and the notification goes
        host.click(row(list, 0).binding.backView);
        Inbox inbox = host.waitFor(Inbox.class);
        assertEquals("Meera", inbox.binding.cancelButton.getText().toString());
        assertEquals("Good game!", inbox.binding.titleText.getText().toString());
        host.until("note deleted", () -> ((List<?>) OtherPlayer.held(me, "notes")).isEmpty());
        assertEquals(true, ((List<Map<?, ?>>) OtherPlayer.held(me, "inbox")).get(0).get("read"));
        host.until("list again", () -> row(list, 1) != null && row(list, 1).binding.fromText.getText().toString().equals("Meera"));
        assertEquals("Read ", row(list, 1).binding.tagText.getText().toString());
        host.click(inbox.binding.messageText);
        assertTrue(host.waitFor(MessageNotification.class) == list);
    }
}
