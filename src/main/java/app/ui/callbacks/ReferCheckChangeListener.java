package app.ui.callbacks;

import android.widget.CompoundButton;

import app.core.common.model.ContactItem;
import com.brivania.callbreak.ReferFriends;

/**
 * Mirrors a checkbox state into its ContactItem entry; the adapter argument is not kept.
 */
public class ReferCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ContactItem contact;

    public ReferCheckChangeListener(ReferFriends.ContactAdapter adapter, ContactItem contact) {
        this.contact = contact;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Only the flag is updated here; no view is redrawn.
        this.contact.checked = isChecked;
    }
}
