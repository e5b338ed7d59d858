package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: chat at the table; a line sent comes back through the server to the sender's seat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class ChatTest {
    AppHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void chatLineComesBackToTheSendersSeat() throws Exception {
        host = new AppHost();
        PlayingActivity table = host.seat();
        host.click(table.bottomUserImage);
        ChatScreen chat = host.waitFor(ChatScreen.class);
        host.click(chat.findViewById(R.id.send_chat));
        long clicked = SystemClock.elapsedRealtime();
        host.until("a second", () -> SystemClock.elapsedRealtime() > clicked + 1000);
        assertSame("an empty line is not sent", chat, host.top());

        chat.messageInput.setText("Good luck");
        host.click(chat.findViewById(R.id.send_chat));
        host.until("the line back", () -> table.chatBox.getVisibility() == View.VISIBLE);
        assertSame(table, host.top());
        assertEquals("Good luck", table.chatBox.getText().toString());
        assertEquals(R.drawable.play_chat_box, shadowOf(table.chatBox.getBackground()).getCreatedFromResId());
        assertEquals("Good luck", table.userDataList.get(0).get("msg"));
    }
}
