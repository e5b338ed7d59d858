/*
 * Holds typed references to an input dialog's views, including an EditText for entry, a close icon
 * and OK and cancel buttons, stored once after the base ViewDataBinding constructor runs. The
 * click handler field stays mutable, and subclasses supply setActionHandler.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.table.ClickAction;
import com.brivania.callbreak.MagicTextView;

public abstract class InputDialogBinding extends ViewDataBinding {
    public ClickAction actionHandler;
    public final ImageView closeIcon;
    public final EditText inputField;
    public final View header;
    public final TextView hintText;
    public final TextView okButton;
    public final TextView cancelButton;
    public final MagicTextView messageText;

    /**
     * Views must arrive in this order, which is not the field order: header fourth, closeIcon
     * fifth, hintText last.
     */
    public InputDialogBinding(Object component, View root, int localFieldCount,
                                  View header, ImageView closeIcon,
                                  MagicTextView messageText, EditText inputField,
                                  TextView okButton, TextView cancelButton, TextView hintText) {
        super(component, root, localFieldCount);
        this.header = header;
        this.closeIcon = closeIcon;
        this.messageText = messageText;
        this.inputField = inputField;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
        this.hintText = hintText;
    }

    public abstract void setActionHandler(ClickAction handler);
}
