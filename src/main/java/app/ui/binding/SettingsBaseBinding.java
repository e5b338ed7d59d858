/*
 * Holds the views of a settings layout, together with the nullable SettingModel and ClickAction
 * that subclasses bind to them. The views are a header and title, four check boxes, four player
 * rows of avatar, name and score, a progress overlay, a WebView and footer views. The class has no
 * binding logic: subclasses supply the views through the constructor and implement setModel and
 * setSettingModel. Those setters decide how the two fields are stored and when a rebind is
 * requested.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.ui.table.ClickAction;

import com.brivania.callbreak.MagicTextView;
import com.brivania.callbreak.models.SettingModel;

public abstract class SettingsBaseBinding extends ViewDataBinding {

    /**
     * Null until a subclass's setSettingModel assigns it; any code that reads it must handle null,
     * including before the first pass.
     */
    @Nullable
    public SettingModel settings;

    /**
     * The handler for click actions. Like settings, it is public and mutable, so writing it
     * directly bypasses setModel.
     */
    @Nullable
    public ClickAction clickAction;

    @NonNull
    public final View backView;

    @NonNull
    public final View headerView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MagicTextView messageText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final CheckBox checkOne;

    @NonNull
    public final CheckBox checkTwo;

    @NonNull
    public final CheckBox checkThree;

    @NonNull
    public final CheckBox checkFour;

    @NonNull
    public final ImageView avatarOne;

    @NonNull
    public final ImageView avatarTwo;

    /**
     * A ConstraintLayout Group sets the visibility of every view it references at once, so
     * changing it can also show or hide views that other fields here point to.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ImageView avatarThree;

    @NonNull
    public final View overlayView;

    /**
     * Together with overlayView, this is one of the few views here that is not part of the four
     * player rows.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView avatarFour;

    @NonNull
    public final View footerView;

    @NonNull
    public final TextView scoreOne;

    @NonNull
    public final TextView scoreTwo;

    @NonNull
    public final TextView scoreThree;

    @NonNull
    public final TextView scoreFour;

    @NonNull
    public final TextView nameOne;

    @NonNull
    public final TextView nameTwo;

    @NonNull
    public final TextView nameThree;

    @NonNull
    public final TextView nameFour;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View contentView;

    @NonNull
    public final ImageView footerIcon;

    @NonNull
    public final View bottomView;

    @NonNull
    public final WebView webView;

    @NonNull
    public final View footerTwoView;

    /**
     * Each view is stored as given, with no null or type check. The parameter order is the
     * contract that subclasses follow when they pass views cast from their mapBindings array.
     * Swapping two arguments of the same type would still compile but bind the wrong views.
     */
    public SettingsBaseBinding(
            @Nullable Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            @NonNull View backView,
            @NonNull View headerView,
            @NonNull View dividerView,
            @NonNull TextView titleText,
            @NonNull MagicTextView messageText,
            @NonNull ImageView iconImage,
            @NonNull CheckBox checkOne,
            @NonNull CheckBox checkTwo,
            @NonNull CheckBox checkThree,
            @NonNull CheckBox checkFour,
            @NonNull ImageView avatarOne,
            @NonNull ImageView avatarTwo,
            @NonNull Group group,
            @NonNull ImageView avatarThree,
            @NonNull View overlayView,
            @NonNull ProgressBar progressBar,
            @NonNull ImageView avatarFour,
            @NonNull View footerView,
            @NonNull TextView scoreOne,
            @NonNull TextView scoreTwo,
            @NonNull TextView scoreThree,
            @NonNull TextView scoreFour,
            @NonNull TextView nameOne,
            @NonNull TextView nameTwo,
            @NonNull TextView nameThree,
            @NonNull TextView nameFour,
            @NonNull TextView labelText,
            @NonNull View contentView,
            @NonNull ImageView footerIcon,
            @NonNull View bottomView,
            @NonNull WebView webView,
            @NonNull View footerTwoView
    ) {
        // Must run first, as Java requires. localFieldCount tells ViewDataBinding how many
        // observed fields to track.
        super(bindingComponent, root, localFieldCount);
        this.backView = backView;
        this.headerView = headerView;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.messageText = messageText;
        this.iconImage = iconImage;
        this.checkOne = checkOne;
        this.checkTwo = checkTwo;
        this.checkThree = checkThree;
        this.checkFour = checkFour;
        this.avatarOne = avatarOne;
        this.avatarTwo = avatarTwo;
        this.group = group;
        this.avatarThree = avatarThree;
        this.overlayView = overlayView;
        this.progressBar = progressBar;
        this.avatarFour = avatarFour;
        this.footerView = footerView;
        this.scoreOne = scoreOne;
        this.scoreTwo = scoreTwo;
        this.scoreThree = scoreThree;
        this.scoreFour = scoreFour;
        this.nameOne = nameOne;
        this.nameTwo = nameTwo;
        this.nameThree = nameThree;
        this.nameFour = nameFour;
        this.labelText = labelText;
        this.contentView = contentView;
        this.footerIcon = footerIcon;
        this.bottomView = bottomView;
        this.webView = webView;
        this.footerTwoView = footerTwoView;
    }

    /**
     * @param model handler for click actions
     */
    public abstract void setModel(@Nullable ClickAction model);

    /**
     * @param settings the settings shown by this layout
     */
    public abstract void setSettingModel(@Nullable SettingModel settings);
}
