package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.core.common.model.ContactItem;

/**
 * Contact row binding: shows the contact's name and number (tagged binding_1 and binding_2) and
 * checks the box (binding_3) when the contact is picked.
 */
public class ReferFriendsRowBinding extends app.core.common.binding.ReferFriendsRowBinding {

    public long mDirtyFlags = -1L;

    public ReferFriendsRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0 and the tagged views at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ReferFriendsRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (CheckBox) bindings[3]
        );
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setContact(@Nullable ContactItem contact) {
        this.contact = contact;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null contact shows an empty, unchecked row.
        ContactItem contact = this.contact;
        TextViewBindingAdapter.setText(this.nameText, contact != null ? contact.name : null);
        TextViewBindingAdapter.setText(this.numberText, contact != null ? contact.number : null);
        CompoundButtonBindingAdapter.setChecked(this.checkBox, contact != null && contact.checked);
    }
}
