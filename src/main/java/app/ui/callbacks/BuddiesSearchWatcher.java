/*
 * Refreshes the buddies grid after each edit to the search text. Only afterTextChanged acts, and
 * the two other TextWatcher hooks are empty. Which refresh is used depends on the grid's current
 * adapter type.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivania.callbreak.BuddiesHub;

public class BuddiesSearchWatcher implements TextWatcher {
    public final BuddiesHub hub;

    public BuddiesSearchWatcher(BuddiesHub hub) {
        this.hub = hub;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // With no grid, no adapter, or an adapter of any other type, nothing happens. Any
            // exception is printed and swallowed.
            if (hub.buddiesGrid != null) {
                if (hub.buddiesGrid.getAdapter() != null) {
                    if (hub.buddiesGrid.getAdapter() instanceof BuddiesHub.BuddyAdapter) {
                        // Notifies hub.currentAdapter rather than the adapter object the grid
                        // returned.
                        hub.currentAdapter.notifyDataSetChanged();
                    } else if (hub.buddiesGrid.getAdapter() instanceof BuddiesHub.RequestAdapter) {
                        // Re-attach the adapter so the list is rebuilt
                        BuddiesHub.RequestAdapter requestAdapter = (BuddiesHub.RequestAdapter) hub.buddiesGrid.getAdapter();
                        hub.buddiesGrid.setAdapter(null);
                        hub.buddiesGrid.setAdapter(requestAdapter);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
