package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.table.ClickAction;

/**
 * Refer-friends screen binding: the close, refer-all and refer buttons (tagged binding_1 to
 * binding_3) forward clicks to the click action; the contact list is tagged binding_4.
 */
public class ReferFriendsBinding extends app.core.common.binding.ReferFriendsBinding implements IndexClickListener.IndexCallback {

    public final View.OnClickListener closeClickListener;
    public final View.OnClickListener referAllClickListener;
    public final View.OnClickListener referFriendClickListener;
    public long mDirtyFlags = -1L;

    public ReferFriendsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 and the tagged views at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ReferFriendsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (View) bindings[2]
                , (View) bindings[3]
                , (RecyclerView) bindings[4]
        );
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        closeClickListener = new IndexClickListener(this, 1);
        referAllClickListener = new IndexClickListener(this, 2);
        referFriendClickListener = new IndexClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void setClickAction(@Nullable ClickAction clickAction) {
        // The action is read at click time, so setting it needs no rebind.
        this.clickAction = clickAction;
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
            // 0x1 is the bit that attaches the click listeners.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.closeButton.setOnClickListener(this.closeClickListener);
            this.referAllButton.setOnClickListener(this.referAllClickListener);
            this.referFriendButton.setOnClickListener(this.referFriendClickListener);
        }
    }

    @Override
    public final void onIndexClick(int index, View view) {
        // Every index goes to the same action; the clicked view tells it which button was tapped.
        ClickAction clickAction = this.clickAction;
        if (clickAction != null) {
            clickAction.onClickAction(view);
        }
    }
}
