package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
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
public class ReportTest {
    AppHost host;
    OtherPlayer cheat;

    @After
    public void close() {
        cheat.close();
        host.close();
    }

    static String alert(ReportUser report) {
        return ((TextView) report.dialog.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void reportsAPlayer() throws Exception {
        host = new AppHost();
        cheat = new OtherPlayer("Shady");
        // the buddy's picture in the buddies hub
        BuddiesHub hub = host.buddy(cheat);
        host.click(hub.buddiesGrid.getChildAt(0).findViewById(R.id.user_img));
        ReportUser report = host.waitFor(ReportUser.class);
        assertEquals("Shady", report.username.getText().toString());

        // "other" wants a text
        host.click(report.otherRadio);
        assertEquals(View.VISIBLE, report.otherText.getVisibility());
        host.click(report.submitButton);
        assertEquals(report.getString(R.string.enter_report), alert(report));
        host.click(report.dialog.findViewById(R.id.button1));
        assertTrue(report.dialog != null && !report.dialog.isShowing());

        host.click(report.cheatingRadio);
        host.click(report.submitButton);
        assertEquals(report.getString(R.string.report_success_message), alert(report));
        host.click(report.dialog.findViewById(R.id.button1));
        host.waitFor(BuddiesHub.class);
        host.until("report", () -> !((List<?>) OtherPlayer.held(cheat.id, "reports")).isEmpty());
        Map<?, ?> held = ((List<Map<?, ?>>) OtherPlayer.held(cheat.id, "reports")).get(0);
        assertEquals("Cheating", held.get("reason"));
        assertEquals(PreferenceManager.getStoredUserId(), held.get("from"));
    }
}
