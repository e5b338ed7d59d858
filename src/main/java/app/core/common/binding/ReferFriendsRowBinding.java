package app.core.common.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.core.common.model.ContactItem;

/**
 * Holds one contact row of the refer-friends list: name, number and the check box that picks it.
 */
public abstract class ReferFriendsRowBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView numberText;
    @NonNull
    public final CheckBox checkBox;
    public ContactItem contact;

    public ReferFriendsRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameText
        , TextView numberText
        , CheckBox checkBox
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.nameText = nameText;
        this.numberText = numberText;
        this.checkBox = checkBox;
    }

    public abstract void setContact(@Nullable ContactItem contact);
}
