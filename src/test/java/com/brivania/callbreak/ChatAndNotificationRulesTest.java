package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

/** The rules chat and the turn notifications rest on, on screens built without a server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class ChatAndNotificationRulesTest {

    static void second() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void blankLineIsNotSentAndAPrivateLineIsKeptForItsPlayer() {
        ChatScreen chat = Robolectric.buildActivity(ChatScreen.class, new Intent(AppHost.app(), ChatScreen.class)
                .putExtra("rid", "p7").putExtra("type", "private").putExtra("name", "Seven")).setup().get();
        second();
        chat.messageInput.setText("   ");
        chat.findViewById(R.id.send_chat).performClick();
        assertFalse(chat.isFinishing());
        assertTrue(PlayingActivity.userDataMap.get("p7").isEmpty());

        second();
        chat.messageInput.setText("hi there");
        chat.findViewById(R.id.send_chat).performClick();
        assertTrue(chat.isFinishing());
        assertEquals("Me", PlayingActivity.userDataMap.get("p7").get(0).get("name"));
        assertEquals("hi there", PlayingActivity.userDataMap.get("p7").get(0).get("msg"));
    }

    static PlayingActivity table() {
        PlayingActivity table = Robolectric.buildActivity(PlayingActivity.class).setup().get();
        table.mySeat = 2;
        table.leftSeat = 3;
        table.topSeat = 4;
        table.rightSeat = 1;
        table.userInfo.put("bottom_user_id", "me");
        table.userInfo.put("top_user_id", "across");
        return table;
    }

    @Test
    public void chatLineShowsOnlyForASeatedSenderWithItsSeatsBox() {
        PlayingActivity table = table();
        table.chatBox.setVisibility(View.INVISIBLE);
        PlayingActivity.showChatMessage(table, "{\"data\":{\"msg\":\"hello\",\"s_name\":\"Watcher\",\"s_id\":\"w1\"}}");
        assertEquals(View.INVISIBLE, table.chatBox.getVisibility());
        assertEquals("hello", table.userDataList.get(0).get("msg"));

        PlayingActivity.showChatMessage(table, "{\"data\":{\"msg\":\"well played\",\"s_name\":\"Across\",\"s_id\":\"across\"}}");
        assertEquals(View.VISIBLE, table.chatBox.getVisibility());
        assertEquals("well played", table.chatBox.getText().toString());
        assertEquals(R.drawable.i_bet_mirror, shadowOf(table.chatBox.getBackground()).getCreatedFromResId());
        assertEquals(table.topSeat, table.getSeatByUserId("across"));
        assertEquals(table.mySeat, table.getSeatByUserId("me"));
    }

    @Test
    public void turnIsNotifiedOnlyWhileAwayAndWithNotificationsOn() {
        PlayingActivity table = table();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE));
        TurnNotificationTest.front(new ComponentName(AppHost.app(), PlayingActivity.class));
        table.showTurnState(table.mySeat, "", 0, 15000f);
        assertEquals("in front", 0, notifications.size());

        TurnNotificationTest.front(new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher"));
        table.showTurnState(table.leftSeat, "", 0, 15000f);
        assertEquals("another seat's turn", 0, notifications.size());
        table.showTurnState(table.mySeat, "", 0, 15000f);
        Notification turn = notifications.getAllNotifications().get(0);
        assertEquals("Take your turn...", turn.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        table.cancelNotifications(0);
        PreferenceManager.setPushNotification(false);
        table.showTurnState(table.mySeat, "", 0, 15000f);
        assertEquals("notifications off", 0, notifications.size());
    }
}
