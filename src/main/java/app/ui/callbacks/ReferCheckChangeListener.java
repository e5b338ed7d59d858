package app.ui.callbacks;

import android.widget.CompoundButton;

import app.ui.callbacks.model.ReferSettings;
import com.brivania.callbreak.ReferFriends;

/**
 * Mirrors a checkbox state into its ReferSettings entry; the adapter argument is not kept.
 */
public class ReferCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ReferSettings settings;

    public ReferCheckChangeListener(ReferFriends.ContactAdapter adapter, ReferSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Only the flag is updated here; no view is redrawn.
        this.settings.checked = isChecked;
    }
}
