package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class ChipsHistoryTest {
    AppHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void listsTheChipsHistory() throws Exception {
        host = new AppHost();
        DashBoard dash = host.guestLogin();
        // the lobby's chips balance
        host.click(dash.binding.versionText);
        ChipsHistory history = host.waitFor(ChipsHistory.class);
        host.until("rows", () -> history.historyList.getChildCount() > 0);
        assertEquals(1, history.historyList.getCount());
        TextView action = history.historyList.getChildAt(0).findViewById(R.id.action);
        TextView credit = history.historyList.getChildAt(0).findViewById(R.id.credit);
        TextView total = history.historyList.getChildAt(0).findViewById(R.id.total_chips);
        assertEquals("Welcome bonus", action.getText().toString());
        assertEquals("5,000", credit.getText().toString());
        assertEquals("5,000", total.getText().toString());
    }
}
