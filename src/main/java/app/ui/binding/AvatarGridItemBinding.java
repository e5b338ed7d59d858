/*
 * Abstract binding for the avatar grid cell layout. It holds the cell's avatar image, back image
 * and progress bar views, plus a selected flag that subclasses turn into view state through
 * setSelected. Instances come from inflate, which inflates the avatar_grid_item layout with the
 * default binding component and casts the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.brivania.callbreak.R;

/**
 * Avatar Grid Item
 */
public abstract class AvatarGridItemBinding extends ViewDataBinding {
  public final ImageView avatarImage;
  public final ImageView backImage;
  public final ProgressBar progressBar;
  /**
   * Plain field with no lock of its own. setSelected implementations write it before they schedule
   * a rebind, and the value is read when the bindings run.
   */
  public boolean selected;

  public AvatarGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatarImage,
      ImageView backImage, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.backImage = backImage;
    this.progressBar = progressBar;
  }

  public abstract void setSelected(boolean selected);

  public static AvatarGridItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return (AvatarGridItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.avatar_grid_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
