/*
 * Concrete binding for the login screen that routes clicks on the first button, second button and
 * link text to one shared ClickAction handler. Each view gets its own IndexClickListener carrying
 * an index, and a click comes back through onIndexClick, which calls the handler if one is set.
 * Listeners are attached in executeBindings only when dirty bit 2 from invalidateAll is present.
 * setHandler only sets bit 1 and replaces the handler, so later handler changes take effect
 * without reattaching listeners.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.ui.table.ClickAction;

import com.brivania.callbreak.R;

public class LoginBindingImpl extends LoginBinding implements IndexClickListener.IndexCallback {
  /**
   * Slots 1 to 3 (first button, second button, link text) and the root in slot 0 have no entry
   * here, but the constructor still reads them.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.login_progress, 4);
    viewIdMap.put(R.id.login_note, 5);
    viewIdMap.put(R.id.progress_group, 6);
    viewIdMap.put(R.id.login_group, 7);
  }

  public final ConstraintLayout rootLayout;
  public final View.OnClickListener secondClickListener;
  public final View.OnClickListener firstClickListener;

  public final View.OnClickListener thirdClickListener;

  /**
   * Bit 1 means the handler changed, and bit 2 means the listeners need attaching. It starts at -1
   * until the constructor's invalidateAll sets it to 2.
   */
  public long dirtyFlags = -1;

  public LoginBindingImpl(DataBindingComponent lifecycleOwner, View view) {
    this(lifecycleOwner, view, ViewDataBinding.mapBindings(lifecycleOwner, view, 8, null, viewIdMap));
  }

  private LoginBindingImpl(DataBindingComponent lifecycleOwner, View view, Object[] bindings) {
    super(lifecycleOwner, view, 0, (TextView) bindings[3], (Button) bindings[1], (Group) bindings[7], (AppCompatTextView) bindings[5], (ImageView) bindings[4], (Group) bindings[6], (Button) bindings[2]);
    this.linkText.setTag(null);
    this.firstButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.secondButton.setTag(null);
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Each index is passed back to onIndexClick. As wired in executeBindings, index 1 belongs to
    // the first button, 2 to the second button and 3 to the link text.
    this.secondClickListener = new IndexClickListener(this, 2);
    this.firstClickListener = new IndexClickListener(this, 1);
    this.thirdClickListener = new IndexClickListener(this, 3);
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
  public void setHandler(ClickAction Handler) {
    this.handler = Handler;
    synchronized (this) {
      // Only bit 1 is set, so the scheduled rebind leaves the listeners as they are; the new
      // handler is read when a click arrives.
      this.dirtyFlags |= 1;
    }
    notifyPropertyChanged(12);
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
    // A handler change alone needs no work here. For example, dirtyFlags 1 skips this block, while
    // 2 or 3 attaches all three listeners.
    if ((dirtyFlags & 2) != 0) {
      this.linkText.setOnClickListener(this.thirdClickListener);
      this.firstButton.setOnClickListener(this.firstClickListener);
      this.secondButton.setOnClickListener(this.secondClickListener);
    }
  }

  @Override
  public final void onIndexClick(int i, View view) {
    // Every index does the same thing: it reads the current handler and, if that is non-null,
    // passes it the clicked view. A click before setHandler does nothing, and an unknown index
    // falls through with no effect.
    switch (i) {
      case 1:
        {
          ClickAction Handler = this.handler;
          boolean bool = Handler != null;

          if (bool) {
            Handler.onClickAction(view);
          }
        }
    
        break;
      case 2:
        {
          ClickAction Handler = this.handler;
          boolean bool = Handler != null;

          if (bool) {
            Handler.onClickAction(view);
          }
        }
    
        break;
      case 3:
        {
          ClickAction Handler = this.handler;
          boolean bool = Handler != null;

          if (bool) {
            Handler.onClickAction(view);
          }
        }
    
        break;
    }
  }
}
