/*
 * Binds the mobile-login input dialog: the views gathered by mapBindings are cast and passed to
 * InputDialogBinding. Three IndexClickListeners, numbered 1 to 3, are attached to closeIcon,
 * messageText and okButton. Each click comes back through onIndexClick and is forwarded with its
 * view to actionHandler. mDirtyFlags is guarded by this object's lock: setActionHandler ORs in bit
 * 1, invalidateAll overwrites the flags with 2, and executeBindings wires the listeners only when
 * bit 2 is present.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.ui.table.ClickAction;
import com.brivania.callbreak.MagicTextView;
import com.brivania.callbreak.R;

public class MobileLoginBinding extends InputDialogBinding implements IndexClickListener.IndexCallback {

    // Maps view ids to their slot in the bindings array
    public static final SparseIntArray sViewsWithIds;

    static  {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 7 are id-mapped; slots 0 to 3 are filled without this map.
        sViewsWithIds.put(R.id.back_image, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.edit_mobile_no, 6);
        sViewsWithIds.put(R.id.txt_not_member, 7);
    }

    public final android.view.View.OnClickListener clickListener1;
    public final android.view.View.OnClickListener clickListener2;
    public final android.view.View.OnClickListener clickListener3;
    public long mDirtyFlags;

    public final ConstraintLayout mRootView;

    public MobileLoginBinding(DataBindingComponent bindingComponent, View view) {
        // 8 is the slot count, one more than the highest mapped slot, 7.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, null, sViewsWithIds));
    }

    private MobileLoginBinding(DataBindingComponent bindingComponent, View view, Object[] aobj) {
        super(bindingComponent, view, 0, (View)aobj[4], (ImageView)aobj[1], (MagicTextView)aobj[2], (EditText)aobj[6], (TextView)aobj[3], (TextView)aobj[5], (TextView)aobj[7]);
        mDirtyFlags = 0xffffffffffffffffL;
        closeIcon.setTag(null);
        messageText.setTag(null);
        // The root is kept here because the superclass constructor does not receive it.
        mRootView = (ConstraintLayout)aobj[0];
        mRootView.setTag(null);
        okButton.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        clickListener1 = new IndexClickListener(this, 1);
        clickListener2 = new IndexClickListener(this, 2);
        clickListener3 = new IndexClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void setActionHandler(ClickAction clickaction) {
        actionHandler = clickaction;
        synchronized (this) {
            // Only bit 1 changes, and executeBindings tests bit 2 alone, so this rebind does not
            // re-attach listeners. None is needed, because onIndexClick reads actionHandler at
            // click time.
            mDirtyFlags = mDirtyFlags | 1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L)
                return true;
            else
                return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int j) {
        return false;
    }

    @Override
    public void executeBindings() {
        long l;
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Bit 2 is set on full invalidation: attach the click listeners
        if ((l & 2L) != 0L) {
            closeIcon.setOnClickListener(clickListener1);
            messageText.setOnClickListener(this.clickListener2);
            okButton.setOnClickListener(clickListener3);
        }
    }

    @Override
    public final void onIndexClick(int i, View view) {
        // The index only selects a case: all three cases forward the view to actionHandler the
        // same way, and an index outside 1 to 3 does nothing.
        boolean flag = false;
        boolean flag1 = false;
        boolean flag2 = false;
        switch (i) {
            case 1:
                flag = actionHandler != null ? true : false;
                if(flag) {
                    actionHandler.onClickAction(view);
                }
                break;
            case 2:
                flag1 = actionHandler != null ? true : false;
                if(flag1) {
                    actionHandler.onClickAction(view);
                }
                break;
            case 3:
                flag2 = actionHandler != null ? true : false;
                if(flag2) {
                    actionHandler.onClickAction(view);
                }
                break;
        }
    }
}
