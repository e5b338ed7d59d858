/*
 * Holds typed references to a dialog's views, set once by the constructor, plus a replaceable
 * click handler whose setter, setActionHandler, each concrete subclass must supply. The base
 * ViewDataBinding constructor runs first, then the six view fields are stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.table.ClickAction;
import com.brivania.callbreak.MagicTextView;

public abstract class DialogBinding extends ViewDataBinding {
    public ClickAction actionHandler;
    public final MagicTextView messageText;
    public final View overlayView;
    public final ConstraintLayout rootLayout;
    public final TextView cancelButton;
    public final TextView okButton;
    public final TextView titleText;

    /**
     * Argument order differs from field order: messageText comes fourth and titleText fifth, so
     * callers must pass views in exactly this order.
     */
    public DialogBinding(Object component, View root, int localFieldCount,
                             MagicTextView messageText, TextView titleText,
                             TextView okButton, TextView cancelButton,
                             ConstraintLayout rootLayout, View overlayView) {
        super(component, root, localFieldCount);
        this.messageText = messageText;
        this.titleText = titleText;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
        this.rootLayout = rootLayout;
        this.overlayView = overlayView;
    }

    public abstract void setActionHandler(ClickAction handler);
}
