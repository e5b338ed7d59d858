package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

/** Job: the game screen tells a player who is away that it is their turn. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class TurnNotificationTest {
    AppHost host;

    @After
    public void close() {
        host.close();
    }

    /** The task in front: the app's own, or the launcher's when the player went elsewhere. */
    static void front(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        shadowOf((ActivityManager) AppHost.app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void turnIsNotifiedWhileAwayAndClearedOnReturn() throws Exception {
        host = new AppHost();
        PlayingActivity table = host.seat();
        host.until("my bid", () -> table.bidDialog != null && table.bidDialog.isShowing());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE));

        // the player bids and goes to another app before the server asks for a card
        table.bidBinding.progressLabel.performClick();
        ActivityController<?> screen = host.stack.get(host.stack.size() - 1);
        front(new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher"));
        screen.pause().stop();
        host.until("the turn notification", () -> notifications.size() > 0);
        Notification turn = notifications.getAllNotifications().get(0);
        assertEquals("Take your turn...", turn.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        front(new ComponentName(AppHost.app(), PlayingActivity.class));
        screen.restart().start().resume();
        host.step();
        assertEquals(0, notifications.size());
    }
}
