/*
 * Turns the 2036 reply into rows. Each item of data.list becomes a HistoryEntry holding its type,
 * a credit or debit amount and the before and after chip totals, all compactly formatted. The
 * finished list is set on the screen's list view through a new HistoryAdapter. The loader is
 * dismissed first, so it goes away even when parsing fails. Returning false lets the Handler's own
 * handling run too.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;

import com.brivania.callbreak.ChipsHistory;
import com.utils.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Handles the chips history response (message 2036) and fills the ChipsHistory list with its entries.
 */
public class ChipsHistoryHandler implements Handler.Callback {

    public final ChipsHistory history;

    public ChipsHistoryHandler(ChipsHistory history) {
        this.history = history;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 2036) {
            this.history.helper.dismissLoader();

            ChipsHistory historyUI = this.history;
            String data = message.obj.toString();

            try {
                JSONObject responseJson = new JSONObject(data);
                // response JSON info
                JSONObject dataJson = responseJson.getJSONObject("data");

                int historyCount = dataJson.getJSONArray("list").length();
                ArrayList<ChipsHistory.HistoryEntry> historyList = new ArrayList<>();

                for (int i = 0; i < historyCount; i++) {
                    // create a data model and set adapter for listView
                    ChipsHistory.HistoryEntry historyEntry = historyUI.new HistoryEntry();

                    JSONObject entryJson = dataJson.getJSONArray("list").getJSONObject(i);
                    historyEntry.action = entryJson.getString("tp");

                    long chips = entryJson.getLong("c");
                    // A positive c is a credit and zero or negative a debit; for example c = 500
                    // fills credit and c = -200 fills debit, leaving the other field unset.
                    if (chips > 0) {
                        historyEntry.credit = PreferenceManager.formatCompactNumber(entryJson.getLong("c"));
                    } else {
                        historyEntry.debit = PreferenceManager.formatCompactNumber(entryJson.getLong("c"));
                    }

                    historyEntry.previousChips = PreferenceManager.formatCompactNumber(entryJson.getLong("uc"));
                    historyEntry.totalChips = PreferenceManager.formatCompactNumber(entryJson.getLong("pc"));

                    // isCoin is optional; only a value of 1 marks the entry as a header.
                    if (entryJson.has("isCoin") && entryJson.getInt("isCoin") == 1) {
                        historyEntry.isHeader = true;
                    }

                    historyList.add(historyEntry);
                }
                // The adapter is set only after every entry has parsed; an exception earlier
                // leaves the previous adapter in place.
                historyUI.historyList.setAdapter(historyUI.new HistoryAdapter(historyList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
