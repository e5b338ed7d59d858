package app.game.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Holds the tutorial screen views: the page pager and the previous, next, close and finish buttons.
 */
public abstract class TutorialBinding extends ViewDataBinding {

    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final View prevButton;
    @NonNull
    public final View nextButton;
    @NonNull
    public final View closeButton;
    @NonNull
    public final View finishButton;

    public TutorialBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager viewPager
        , View prevButton
        , View nextButton
        , View closeButton
        , View finishButton
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.viewPager = viewPager;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.closeButton = closeButton;
        this.finishButton = finishButton;
    }
}
