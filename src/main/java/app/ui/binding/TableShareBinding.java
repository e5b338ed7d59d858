package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.brivania.callbreak.MagicTextView;

/**
 * Holds the views of the private table invite popup: the table code and the share, leave, start
 * and close buttons.
 */
public abstract class TableShareBinding extends ViewDataBinding {

    @NonNull
    public final View back;
    @NonNull
    public final View backImage;
    @NonNull
    public final View backTitle;
    @NonNull
    public final TextView bgTitle;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final MagicTextView leaveButton;
    @NonNull
    public final ImageView inviteButton;
    @NonNull
    public final MagicTextView confirmButton;
    @NonNull
    public final TextView codeText;
    @NonNull
    public final TextView txtShareVia;
    @NonNull
    public final TextView txtTableCode;

    public TableShareBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View back
        , View backImage
        , View backTitle
        , TextView bgTitle
        , AppCompatImageView closeButton
        , MagicTextView leaveButton
        , ImageView inviteButton
        , MagicTextView confirmButton
        , TextView codeText
        , TextView txtShareVia
        , TextView txtTableCode
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.back = back;
        this.backImage = backImage;
        this.backTitle = backTitle;
        this.bgTitle = bgTitle;
        this.closeButton = closeButton;
        this.leaveButton = leaveButton;
        this.inviteButton = inviteButton;
        this.confirmButton = confirmButton;
        this.codeText = codeText;
        this.txtShareVia = txtShareVia;
        this.txtTableCode = txtTableCode;
    }
}
