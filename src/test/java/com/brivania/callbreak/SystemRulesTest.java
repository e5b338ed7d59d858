package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.ui.ScreenScaler;
import app.ui.callbacks.MaintenanceCountdownTask;
import com.brivania.callbreak.models.SettingModel;

/** The rules under the settings, tutorial, maintenance and referrer jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class SystemRulesTest {

    static void aSecondLater() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSwitchFlipsItsOwnPreference() {
        SettingScreen settings = Robolectric.buildActivity(SettingScreen.class).setup().get();
        SettingModel model = settings.settingModel;
        assertTrue(model.isSound());
        aSecondLater();
        tap(settings.findViewById(R.id.vibration_view));
        assertTrue(PreferenceManager.isVibrateEnabled());
        assertTrue(settings.binding.checkFour.isChecked());
        assertTrue(PreferenceManager.isSoundEnabled());
        aSecondLater();
        tap(settings.findViewById(R.id.notification_view));
        assertFalse(PreferenceManager.isPushNotificationEnabled());
        assertFalse(settings.binding.checkTwo.isChecked());
        aSecondLater();
        tap(settings.findViewById(R.id.chk_challenge));
        assertFalse(model.isChallenge());
        assertFalse(settings.binding.checkOne.isChecked());
        // within a second of the last tap a tap is ignored
        tap(settings.findViewById(R.id.sound_view));
        assertTrue(PreferenceManager.isSoundEnabled());
        assertTrue(settings.binding.checkThree.isChecked());
    }

    @Test
    public void maintenanceCountsDownInMinutesAndSeconds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Maintenance.class);
        assertEquals("We will be up shortly.", text(Robolectric.buildActivity(Maintenance.class, intent.putExtra("DATA", 0)).setup().get()));
        Maintenance screen = Robolectric.buildActivity(Maintenance.class, intent.putExtra("DATA", 125)).create().get();
        screen.countdownTimer.cancel();
        assertEquals("We will be up in 02:05", text(screen));
        screen.remainingSeconds = 125; // a tick of its real timer before the cancel is undone
        new MaintenanceCountdownTask(screen).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("We will be up in 02:04", text(screen));
        screen.remainingSeconds = 1;
        new MaintenanceCountdownTask(screen).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("We will be up in 00:00", text(screen));
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    static String text(Maintenance screen) {
        return Maintenance.timerText.getText().toString();
    }

    @Test
    public void referrerIsDecodedAndOnlyItsContentKept() {
        ReferrerReceiver receiver = new ReferrerReceiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("referrer", "utm_content=a%2Bb+c&utm_source=x"));
        assertEquals("a+b c", ScreenScaler.getInstance().label);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("referrer", "utm_source=x"));
        assertNull(ScreenScaler.getInstance().label);
    }

    @Test
    public void tutorialStepsStayWithinItsPages() {
        String pages = "{\"en\":\"FTU\",\"err\":false,\"data\":[{\"_id\":\"a\",\"FTUImage\":\"t/1.png\",\"SortOrder\":1},"
                + "{\"_id\":\"b\",\"FTUImage\":\"t/2.png\",\"SortOrder\":2}]}";
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class).putExtra("data", pages)).setup().get();
        assertEquals(2, tutorial.pageCount);
        tutorial.binding.prevButton.performClick();
        assertEquals(0, tutorial.binding.viewPager.getCurrentItem());
        tutorial.binding.nextButton.performClick();
        tutorial.binding.nextButton.performClick();
        assertEquals(1, tutorial.binding.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, tutorial.binding.finishButton.getVisibility());
        tutorial.binding.finishButton.performClick();
        assertTrue(tutorial.isFinishing());

        TutorialActivity broken = Robolectric.buildActivity(TutorialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class).putExtra("data", "{")).setup().get();
        assertEquals(0, broken.pageCount);
        assertNull(broken.binding.viewPager.getAdapter());
    }
}
