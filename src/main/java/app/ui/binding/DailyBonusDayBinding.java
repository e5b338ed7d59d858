/*
 * Holds direct references to the views of one day cell in the daily bonus layout, so callers reach
 * them without looking views up by id. Instances come from inflate, which inflates the
 * daily_bonus_day layout and lets the data binding runtime pick the concrete subclass. That
 * subclass locates the views and fills these final fields once, through the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivania.callbreak.R;

public abstract class DailyBonusDayBinding extends ViewDataBinding {
    
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final AppCompatTextView dayCount;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView todayImageTag;
    @NonNull
    public final AppCompatTextView winAmount;
    /**
     * The concrete subclass passes in the views it has already located, and localFieldCount is the
     * number of observable slots the base class reserves for it.
     */
    public DailyBonusDayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backImage
        , AppCompatTextView dayCount
        , ConstraintLayout rootLayout
        , ImageView todayImageTag
        , AppCompatTextView winAmount
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.backImage = backImage;
        this.dayCount = dayCount;
        this.rootLayout = rootLayout;
        this.todayImageTag = todayImageTag;
        this.winAmount = winAmount;
    }

    @NonNull
    public static DailyBonusDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast holds only because the data binding runtime maps this layout to a subclass of
        // this type; root and attachToRoot act as they do in LayoutInflater.inflate.
        return (DailyBonusDayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.daily_bonus_day, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
