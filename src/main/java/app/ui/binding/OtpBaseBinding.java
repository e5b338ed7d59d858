/*
 * Holds the views of the OTP screen and a nullable click handler that subclasses store through
 * setModel; it has no binding logic of its own. Subclasses pass in every view through the
 * constructor, which forwards the component, the root and the observed-field count to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.table.ClickAction;

import com.mukesh.OtpView;
import com.brivania.callbreak.MagicTextView;

public abstract class OtpBaseBinding extends ViewDataBinding {

    /**
     * Assigned only through a subclass's setModel and may stay null; OtpVerifyBinding checks it
     * for null on every click.
     */
    @Nullable
    public ClickAction model;

    @NonNull
    public final View backView;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final OtpView otpView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MagicTextView messageText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView timerText;

    /**
     * The views are stored as given, with no check, so the argument order is the contract that
     * subclasses follow when they pass views cast from their mapBindings array.
     */
    public OtpBaseBinding(
            @Nullable Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            @NonNull View backView,
            @NonNull ImageView backImage,
            @NonNull OtpView otpView,
            @NonNull TextView titleText,
            @NonNull MagicTextView messageText,
            @NonNull TextView secondaryText,
            @NonNull TextView timerText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backView = backView;
        this.backImage = backImage;
        this.otpView = otpView;
        this.titleText = titleText;
        this.messageText = messageText;
        this.secondaryText = secondaryText;
        this.timerText = timerText;
    }

    /**
     * @param model handler for click actions
     */
    public abstract void setModel(@Nullable ClickAction model);
}
