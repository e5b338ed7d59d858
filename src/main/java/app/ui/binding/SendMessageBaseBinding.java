package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.brivania.callbreak.MagicTextView;

/**
 * Holds the contact-us dialog views: the feedback input, its send button and the close icon.
 */
public abstract class SendMessageBaseBinding extends ViewDataBinding {

    @NonNull
    public final View back;

    @NonNull
    public final View backImage;

    @NonNull
    public final View backTitle;

    @NonNull
    public final TextView bgTitle;

    @NonNull
    public final MagicTextView feedbackButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final EditText feedbackInput;

    public SendMessageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, View back,
            View backImage, View backTitle, TextView bgTitle, MagicTextView feedbackButton,
            ImageView closeButton, EditText feedbackInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.backImage = backImage;
        this.backTitle = backTitle;
        this.bgTitle = bgTitle;
        this.feedbackButton = feedbackButton;
        this.closeButton = closeButton;
        this.feedbackInput = feedbackInput;
    }
}
