/*
 * Binds the table dialog: it maps five views, attaches one click listener to the close button on
 * the first binding pass, and forwards each click to the ClickAction held in listener at that
 * moment. In mDirtyFlags, bit 0x1 marks a new listener and 0x2 a full invalidation, and
 * executeBindings acts only on 0x2.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivania.callbreak.R;

import app.ui.table.ClickAction;

public class TableDialogBindingImpl extends TableDialogBinding implements IndexClickListener.IndexCallback {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * The single callback, built with index 1; onIndexClick ignores the index because this is the
     * only clickable view.
     */
    public final View.OnClickListener callback;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_frm, 2);
        sViewsWithIds.put(R.id.dialog_title, 3);
        sViewsWithIds.put(R.id.table_list, 4);
    }

    public TableDialogBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns five slots, filled as described for sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private TableDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
        // Clears the binding tags that mapBindings used to find the close button and the root, and
        // setRootTag then stores this binding on the root view.
        this.closeButton.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        callback = new IndexClickListener(this, 1);
        // Called after callback is assigned, so a pass that starts from here attaches a listener
        // that is not null.
        invalidateAll();
    }

    @Override
    public void setListener(@Nullable ClickAction listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 and replaces any pending bits, so the next pass reattaches the close
            // listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock and touches views outside it, so a bit set
        // during the pass is kept for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeButton.setOnClickListener(this.callback);
        }
    }

    // callbacks
    @Override
    public final void onIndexClick(int arg, View callbackArg) {
        boolean viewModelJavaClickActionOnClickActionAndroidViewViewNull = false;
        // Read into a local at click time, so a listener set after binding works without another
        // pass, and a null listener turns clicks into no-ops.
        ClickAction listener = this.listener;
        // listener != null
        viewModelJavaClickActionOnClickActionAndroidViewViewNull = (listener) != (null);
        if (viewModelJavaClickActionOnClickActionAndroidViewViewNull) {

            listener.onClickAction(callbackArg);
        }
    }
}
