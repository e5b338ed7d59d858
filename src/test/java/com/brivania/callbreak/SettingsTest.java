package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;

import com.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.ui.dialog.AlertDialog2;
import server.GameServer;
import server.OtherPlayer;

/** Settings: a switch, the contact form, the privacy policy, the tutorial again, and the account button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class SettingsTest {
    AppHost host;
    SettingScreen settings;

    @After
    public void close() {
        host.close();
    }

    /** Taps after the screen's one-second guard. */
    void tap(View view) {
        host.until("a second since the last tap", () -> SystemClock.elapsedRealtime() - settings.lastClickTime >= 1000);
        host.click(view);
    }

    @Test
    public void settings() throws Exception {
        host = new AppHost();
        host.click(host.guestLogin().binding.loaderIcon);
        settings = host.waitFor(SettingScreen.class);
        String me = PreferenceManager.getStoredUserId();

        assertTrue(SoundManager.getInstance(settings).canPlaySound());
        tap(settings.findViewById(R.id.sound_view));
        assertFalse(settings.binding.checkThree.isChecked());
        assertFalse(SoundManager.getInstance(settings).canPlaySound());
        host.until("ST", () -> (Integer) OtherPlayer.held(me, "su") == 0);

        tap(settings.findViewById(R.id.txt_contactus));
        settings.contactUsBinding.feedbackInput.setText("   ");
        host.click(settings.contactUsBinding.feedbackButton);
        assertEquals("Please enter feedback!", ((AlertDialog2) ShadowDialog.getLatestDialog()).binding.messageText.getText().toString());
        settings.contactUsBinding.feedbackInput.setText("Cards look great");
        host.click(settings.contactUsBinding.feedbackButton);
        host.until("CU", () -> GameServer.feedback().equals(List.of(me + ": Cards look great")));
        host.click(settings.contactUsBinding.closeButton);
        assertFalse(settings.contactUsDialog.isShowing());

        tap(settings.findViewById(R.id.txt_gamerules));
        assertEquals(ScreenScaler.getInstance().gameRulesHtml, shadowOf(settings.gameRulesBinding.rulesWebView).getLastLoadData().data);
        host.click(settings.gameRulesBinding.close);
        assertFalse(settings.gameRulesDialog.isShowing());

        tap(settings.findViewById(R.id.txt_privacypolicy));
        assertEquals(View.VISIBLE, settings.binding.webView.getVisibility());
        assertEquals(ScreenScaler.getInstance().privacyPolicyUrl, shadowOf(settings.binding.webView).getLastLoadedUrl());
        tap(settings.findViewById(R.id.close_webview));
        assertEquals(View.GONE, settings.binding.webView.getVisibility());

        tap(settings.findViewById(R.id.txt_Tutorial));
        host.click(host.waitFor(TutorialActivity.class).binding.closeButton);
        host.waitFor(SettingScreen.class);

        // a guest's account button logs in with a number instead
        assertEquals(settings.getString(R.string.log_in), settings.binding.messageText.getText().toString());
        tap(settings.binding.messageText);
        host.waitFor(UserLoginScreen.class);
    }
}
