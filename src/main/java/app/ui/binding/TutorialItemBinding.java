/*
 * Abstract base that keeps the tutorial item's image and loading progress bar as final fields and
 * inflates the item_view_tutorial layout into a binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.brivania.callbreak.R;

public abstract class TutorialItemBinding extends ViewDataBinding {

    public final AppCompatImageView howToPlayImage;
    public final ProgressBar bannerLoader;

    public TutorialItemBinding(Object obj, View view, int i, AppCompatImageView appcompatimageview, ProgressBar progressbar) {
        super(obj, view, i);
        howToPlayImage = appcompatimageview;
        bannerLoader = progressbar;
    }

    public static TutorialItemBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag) {
        // flag is attachToParent. The result is cast, so the binding made for this layout must be
        // a TutorialItemBinding, or a ClassCastException follows.
        return (TutorialItemBinding)inflateInternal(layoutinflater, R.layout.item_view_tutorial, viewgroup, flag, DataBindingUtil.getDefaultComponent());
    }
}
