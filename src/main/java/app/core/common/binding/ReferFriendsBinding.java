package app.core.common.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.table.ClickAction;

/**
 * Holds the refer-friends screen views: the contact list and the refer-all, refer and close
 * buttons, whose clicks go to the ClickAction.
 */
public abstract class ReferFriendsBinding extends ViewDataBinding {

    @NonNull
    public final View closeButton;
    @NonNull
    public final View referAllButton;
    @NonNull
    public final View referFriendButton;
    @NonNull
    public final RecyclerView contactList;
    /**
     * Read at click time by the subclass; may be null, in which case clicks do nothing.
     */
    public ClickAction clickAction;

    public ReferFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View closeButton
        , View referAllButton
        , View referFriendButton
        , RecyclerView contactList
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.closeButton = closeButton;
        this.referAllButton = referAllButton;
        this.referFriendButton = referFriendButton;
        this.contactList = contactList;
    }

    public abstract void setClickAction(@Nullable ClickAction clickAction);
}
