/*
 * Concrete binding for the avatar list screen that only maps the layout's views into the fields of
 * AvatarListBinding and binds no values to them. Construction maps nine slots, tags the root with
 * this binding and calls invalidateAll. executeBindings merely clears the dirty flag that
 * hasPendingBindings reports.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import com.brivania.callbreak.R;

public class AvatarListBindingImpl extends AvatarListBinding {
  /**
   * Slot numbers here are the indexes the constructor reads from the bindings array. Slot 0 is the
   * root layout, which has no entry.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.back_image, 1);
    viewIdMap.put(R.id.bg_title_avtar, 2);
    viewIdMap.put(R.id.titleAvatar, 3);
    viewIdMap.put(R.id.ivAvatarBg, 4);
    viewIdMap.put(R.id.viewAvatarBottom, 5);
    viewIdMap.put(R.id.close, 6);
    viewIdMap.put(R.id.btnSaveAvatar, 7);
    viewIdMap.put(R.id.listAvatar, 8);
  }

  public final ConstraintLayout rootLayout;

  /**
   * Holds -1 until invalidateAll sets it to 1, and executeBindings resets it to 0. So
   * hasPendingBindings is true only between an invalidation and the next binding pass.
   */
  public long dirtyFlags = -1;

  public AvatarListBindingImpl(DataBindingComponent lifecycleOwner, View view) {
    this(lifecycleOwner, view, ViewDataBinding.mapBindings(lifecycleOwner, view, 9, null, viewIdMap));
  }

  private AvatarListBindingImpl(DataBindingComponent lifecycleOwner, View view, Object[] bindings) {
    // The order of these casts follows the parameter order of the AvatarListBinding constructor,
    // not slot order. For example, the button in slot 7 is passed before the close image in slot
    // 6.
    super(lifecycleOwner, view, 0, (View) bindings[1], (View) bindings[2], (Button) bindings[7], (ImageView) bindings[6], (View) bindings[4], (RecyclerView) bindings[8], (TextView) bindings[3], (View) bindings[5]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  // No observable fields are bound.
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // Applies the pending bindings; this layout has none besides clearing the flags.
  @Override
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
