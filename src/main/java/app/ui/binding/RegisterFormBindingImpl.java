/*
 * Concrete binding for the registration form that forwards clicks on four views to one ClickAction
 * handler. Each view gets an IndexClickListener with its own index, attached in executeBindings
 * when dirty bit 2 is present. Clicks return through onIndexClick, which calls the handler with
 * the clicked view when one is set. setHandler only records the handler and sets bit 1, so it
 * works whether called before or after the listeners are attached.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.ui.table.ClickAction;

import com.brivania.callbreak.MagicTextView;
import com.brivania.callbreak.R;

public class RegisterFormBindingImpl extends RegisterFormBinding implements IndexClickListener.IndexCallback {
  /**
   * Slot numbers match the constructor's casts. Slots 1 to 4 (back button, login text, title,
   * submit text) and the root in slot 0 have no entry here but are still read by the constructor.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.back_image, 5);
    viewIdMap.put(R.id.title, 6);
    viewIdMap.put(R.id.edit_mobile_no, 7);
    viewIdMap.put(R.id.edit_name, 8);
    viewIdMap.put(R.id.edit_email, 9);
    viewIdMap.put(R.id.txt, 10);
    viewIdMap.put(R.id.txt_already_member, 11);
  }

  public final View.OnClickListener nameClickListener;
  public final View.OnClickListener submitClickListener;
  public final View.OnClickListener emailClickListener;
  public final ConstraintLayout rootLayout;

  public final View.OnClickListener loginClickListener;
  /**
   * Bit 1 means the handler was set, and bit 2 means the listeners must be attached. It holds -1
   * until invalidateAll sets it to 2.
   */
  public long dirtyFlags = -1;

  public RegisterFormBindingImpl(DataBindingComponent lifecycleOwner, View view) {
    this(lifecycleOwner, view, ViewDataBinding.mapBindings(lifecycleOwner, view, 12, null, viewIdMap));
  }

  private RegisterFormBindingImpl(DataBindingComponent lifecycleOwner, View view, Object[] bindings) {
    super(lifecycleOwner, view, 0, (View) bindings[5], (ImageView) bindings[1], (MagicTextView) bindings[3], (EditText) bindings[9], (EditText) bindings[7], (EditText) bindings[8], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[2]);
    this.backButton.setTag(null);
    this.titleView.setTag(null);
    this.submitButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.loginButton.setTag(null);
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // As wired in executeBindings, index 1 goes to the back button, 2 to the login text, 3 to the
    // title view and 4 to the submit text.
    this.nameClickListener = new IndexClickListener(this, 3);
    this.submitClickListener = new IndexClickListener(this, 4);
    this.emailClickListener = new IndexClickListener(this, 1);
    this.loginClickListener = new IndexClickListener(this, 2);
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
      // Only bit 1 is set, so the rebind this schedules attaches nothing; the handler is read when
      // a click arrives.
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
    // After construction dirtyFlags is 2, so all four listeners are attached here. A later
    // setHandler leaves only bit 1, and this block is skipped.
    if ((dirtyFlags & 2) != 0) {
      this.backButton.setOnClickListener(this.emailClickListener);
      this.titleView.setOnClickListener(this.nameClickListener);
      this.submitButton.setOnClickListener(this.submitClickListener);
      this.loginButton.setOnClickListener(this.loginClickListener);
    }
  }

  @Override
  public final void onIndexClick(int i, View view) {
    // Every index from 1 to 4 does the same thing: it reads the current handler and passes it the
    // clicked view if it is non-null. A click before setHandler is ignored.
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
      case 4:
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
