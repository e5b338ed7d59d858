/*
 * Concrete binding for the message row that maps the row's seven child views from the layout into
 * the fields of MessageItemBinding, without binding data to them. The constructor maps eight
 * slots, tags the root with this binding and invalidates. executeBindings just clears the single
 * dirty bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.brivania.callbreak.R;

public class MessageItemBindingImpl extends MessageItemBinding {
  /**
   * Each id gets the slot the constructor casts from. For example, R.id.img_msg is slot 4 and is
   * passed as messageImage. Slot 0 is the root layout.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.tag, 1);
    viewIdMap.put(R.id.grp_msg_row, 2);
    viewIdMap.put(R.id.back_view, 3);
    viewIdMap.put(R.id.img_msg, 4);
    viewIdMap.put(R.id.txtFrom, 5);
    viewIdMap.put(R.id.txtWhen, 6);
    viewIdMap.put(R.id.no_data_note, 7);
  }

  public final ConstraintLayout rootLayout;

  /**
   * Holds -1 until invalidateAll sets it to 1. hasPendingBindings reports true until the next
   * executeBindings clears it to 0.
   */
  public long dirtyFlags = -1;

  public MessageItemBindingImpl(DataBindingComponent lifecycleOwner, View view) {
    this(lifecycleOwner, view, ViewDataBinding.mapBindings(lifecycleOwner, view, 8, null, viewIdMap));
  }

  private MessageItemBindingImpl(DataBindingComponent lifecycleOwner, View view, Object[] bindings) {
    // Slots are passed in the base constructor's parameter order. For example, slot 7
    // (no_data_note) comes before slot 1 (tag).
    super(lifecycleOwner, view, 0, (View) bindings[3], (Group) bindings[2], (ImageView) bindings[4], (TextView) bindings[7], (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[6]);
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
