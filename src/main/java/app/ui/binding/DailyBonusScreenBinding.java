/*
 * Declares the views of the daily bonus screen and the ClickAction that receives its clicks. A
 * concrete subclass locates the views, passes them to the constructor and implements setListener.
 * The views are final, while listener can be replaced at any time.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivania.callbreak.MagicTextView;

import app.ui.table.ClickAction;

public abstract class DailyBonusScreenBinding extends ViewDataBinding {
    
    @NonNull
    public final View backImage;
    @NonNull
    public final View backTitleIcon;
    @NonNull
    public final View bg2;
    @NonNull
    public final TextView bgTitle;
    @NonNull
    public final TextView bonusChips;
    @NonNull
    public final MagicTextView bonusTitleText;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView dailyBonusRecycler;
    /**
     * The subclass's click callbacks read this field at click time, so a null value makes clicks
     * do nothing and a new value takes effect on the next click.
     */
    public ClickAction listener;
    @NonNull
    public final TextView dailyBonusText;
    /**
     * The parameter order differs from the field order, and several parameters share a type, so a
     * subclass that passes two views in swapped positions still compiles but fills the wrong
     * fields.
     */
    public DailyBonusScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View backImage
        , View backTitleIcon
        , View bg2
        , TextView bgTitle
        , TextView bonusChips
        , MagicTextView bonusTitleText
        , ImageView closeIcon
        , ConstraintLayout rootLayout
        , RecyclerView dailyBonusRecycler
        , TextView dailyBonusText
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.backImage = backImage;
        this.backTitleIcon = backTitleIcon;
        this.bg2 = bg2;
        this.bgTitle = bgTitle;
        this.bonusChips = bonusChips;
        this.bonusTitleText = bonusTitleText;
        this.closeIcon = closeIcon;
        this.rootLayout = rootLayout;
        this.dailyBonusRecycler = dailyBonusRecycler;
        this.dailyBonusText = dailyBonusText;
    }
    public abstract void setListener(@Nullable ClickAction listener);
}
