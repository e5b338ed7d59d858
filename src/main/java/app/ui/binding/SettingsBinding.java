/*
 * Holds typed references to a settings screen's views: labels, values and icons, a volume SeekBar,
 * a content frame and several buttons, stored once after the base ViewDataBinding constructor
 * runs. The click handler is the only mutable field, and subclasses supply setActionHandler to set
 * it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.table.ClickAction;
import com.brivania.callbreak.MagicTextView;

public abstract class SettingsBinding extends ViewDataBinding {
    /**
     * Not final, unlike every view field, so the handler can be swapped after binding.
     */
    public ClickAction actionHandler;
    public final FrameLayout contentFrame;
    public final TextView nameText;
    public final TextView statusText;
    public final TextView labelFirst;
    public final TextView labelSecond;
    public final TextView labelThird;
    public final TextView labelFourth;
    public final TextView valueFirst;
    public final TextView valueSecond;
    public final TextView valueThird;
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    public final ImageView iconFourth;
    /**
     * The only SeekBar here; position changes must be read from this field, since no listener is
     * attached in this class.
     */
    public final SeekBar volumeSeekBar;
    /**
     * Typed only as View, so callers get View methods such as click listeners and visibility but
     * need a cast for anything widget-specific.
     */
    public final View deleteAvatarButton;
    public final View shareButton;
    public final View followButton;
    public final View primaryButton;
    public final View secondaryButton;
    public final MagicTextView primaryText;
    public final MagicTextView secondaryText;

    /**
     * Takes 25 arguments in an order unlike the field order; for example, primaryText is the
     * thirteenth, after secondaryButton. Four labels are taken but only three values, so
     * labelFourth has no matching value field.
     */
    public SettingsBinding(Object component, View root, int localFieldCount,
                               View deleteAvatarButton, View shareButton,
                               FrameLayout contentFrame, TextView nameText, SeekBar volumeSeekBar,
                               View followButton, View primaryButton, TextView statusText,
                               View secondaryButton, MagicTextView primaryText, MagicTextView secondaryText,
                               ImageView iconFirst, ImageView iconSecond, ImageView iconThird, ImageView iconFourth,
                               TextView labelFirst, TextView labelSecond, TextView labelThird, TextView labelFourth,
                               TextView valueFirst, TextView valueSecond, TextView valueThird) {
        super(component, root, localFieldCount);
        this.deleteAvatarButton = deleteAvatarButton;
        this.shareButton = shareButton;
        this.contentFrame = contentFrame;
        this.nameText = nameText;
        this.volumeSeekBar = volumeSeekBar;
        this.followButton = followButton;
        this.primaryButton = primaryButton;
        this.statusText = statusText;
        this.secondaryButton = secondaryButton;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.valueFirst = valueFirst;
        this.valueSecond = valueSecond;
        this.valueThird = valueThird;
    }

    public abstract void setActionHandler(ClickAction handler);
}
