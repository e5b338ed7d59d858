/*
 * Concrete binding for the avatar grid cell that shows backImage only while the cell is selected.
 * setSelected stores the flag, sets dirty bit 1 and requests a rebind. executeBindings later
 * copies and clears the dirty bits under the object lock, then updates the back image's
 * visibility. invalidateAll sets bit 2, so the first pass after construction applies the
 * visibility even if setSelected was never called.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.brivania.callbreak.R;

public class AvatarGridItemBindingImpl extends AvatarGridItemBinding {
  /**
   * Maps layout view ids to slots in the array built by mapBindings. Slot 0, the root layout, and
   * slot 1, the back image, have no entry here, yet the constructor still casts them.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.avatar_image, 2);
    viewIdMap.put(R.id.pbAvatar, 3);
  }

  public final ConstraintLayout rootLayout;

  /**
   * Starts at -1, with every bit set, until the constructor's invalidateAll replaces it with 2.
   */
  public long dirtyFlags = -1;

  public AvatarGridItemBindingImpl(DataBindingComponent lifecycleOwner, View view) {
    // Four slots: root, back image, avatar image and progress bar.
    this(lifecycleOwner, view, ViewDataBinding.mapBindings(lifecycleOwner, view, 4, null, viewIdMap));
  }

  private AvatarGridItemBindingImpl(DataBindingComponent lifecycleOwner, View view, Object[] bindings) {
    super(lifecycleOwner, view, 0, (ImageView) bindings[2], (ImageView) bindings[1], (ProgressBar) bindings[3]);
    this.backImage.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Tagging the root with this binding lets the binding be found again from its view.
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  // Reports whether any bindings are still pending.
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  // Marks all bindings dirty and schedules a rebind.
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 2;
    }
    requestRebind();
  }

  // No observable fields are bound.
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setSelected(boolean selected) {
    this.selected = selected;
    synchronized (this) {
      this.dirtyFlags |= 1;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  // Applies the pending bindings.
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean selected = this.selected;
    int backImageVisibility = 0;
    // Bit 1 (from setSelected) and bit 2 (from invalidateAll) both mean the visibility must be
    // recomputed. For example, dirtyFlags 2 with selected false gives 4, View.INVISIBLE, while
    // selected true gives 0, View.VISIBLE.
    if ((dirtyFlags & 3) != 0) {
      if ((dirtyFlags & 3) != 0) {
        if (selected) {
          dirtyFlags |= 8;
        } else {
          dirtyFlags |= 4;
        }
      }

      backImageVisibility = selected ? 0: 4;
    }

    if ((dirtyFlags & 3) != 0) {
      this.backImage.setVisibility(backImageVisibility);
    }
  }
}
