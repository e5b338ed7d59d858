package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivania.callbreak.MagicTextView;
import com.brivania.callbreak.R;

/**
 * Holds the alert dialog views: title, message and two buttons.
 */
public abstract class AlertDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final MagicTextView firstButton;
    @NonNull
    public final MagicTextView secondButton;

    public AlertDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView messageText
        , MagicTextView firstButton
        , MagicTextView secondButton
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.titleText = titleText;
        this.messageText = messageText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @NonNull
    public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return (AlertDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.alert_dialog, null, false, DataBindingUtil.getDefaultComponent());
    }
}
