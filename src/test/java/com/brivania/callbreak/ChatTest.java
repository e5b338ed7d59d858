package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.GameResultBinding;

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

    /** Guest login, DashBoard, PlayOnTable, the first stake: the game screen with the hand dealt. */
    static PlayingActivity seat(AppHost host) {
        host.click(host.guestLogin().binding.playButton);
        RecyclerView stakes = host.waitFor(PlayOnTable.class).binding.tableList;
        host.until("stakes", () -> stakes.getChildCount() > 0);
        host.click(((GameResultBinding) stakes.getChildAt(0).getTag(androidx.databinding.library.R.id.dataBinding)).labelText);
        PlayingActivity table = host.waitFor(PlayingActivity.class);
        host.until("the hand", () -> table.myCards[0] != null && table.myCards[0].getVisibility() == View.VISIBLE);
        return table;
    }

    @After
    public void close() {
        host.close();
    }

    @Test
    public void chatLineComesBackToTheSendersSeat() throws Exception {
        host = new AppHost();
        PlayingActivity table = seat(host);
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
