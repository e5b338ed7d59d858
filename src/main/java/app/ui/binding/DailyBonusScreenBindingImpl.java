/*
 * Binds the daily bonus screen: it maps ten views and, on the first binding pass, attaches one
 * click listener to the close icon and one to the bonus title. Both listeners route through
 * onIndexClick, which forwards the clicked view to whatever ClickAction is set at that moment.
 * Setters and invalidateAll set bits in mDirtyFlags and schedule a pass, and executeBindings
 * consumes those bits under the same lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivania.callbreak.R;

import app.ui.table.ClickAction;

public class DailyBonusScreenBindingImpl extends DailyBonusScreenBinding implements IndexClickListener.IndexCallback {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * callbackPrev carries index 1 and goes on closeIcon; callbackNext carries index 2 and goes on
     * bonusTitleText.
     */
    public final View.OnClickListener callbackPrev;
    public final View.OnClickListener callbackNext;
    /**
     * Bit 0x1 marks a new listener and bit 0x2 a full invalidation; only 0x2 leads to view updates
     * in executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_image, 3);
        sViewsWithIds.put(R.id.back_title, 4);
        sViewsWithIds.put(R.id.bg_title, 5);
        sViewsWithIds.put(R.id.bg_2, 6);
        sViewsWithIds.put(R.id.recycler_dailybonus, 7);
        sViewsWithIds.put(R.id.txt_dailybonus, 8);
        sViewsWithIds.put(R.id.bonus_chips, 9);
    }

    public DailyBonusScreenBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private DailyBonusScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (com.brivania.callbreak.MagicTextView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.TextView) bindings[8]
        );
        // Clears the binding tags that mapBindings used to find these three views, and setRootTag
        // then stores this binding on the root.
        this.bonusTitleText.setTag(null);
        this.closeIcon.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        callbackPrev = new IndexClickListener(this, 1);
        callbackNext = new IndexClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void setListener(@Nullable ClickAction listener) {
        this.listener = listener;
        // The bit is set under the same lock that executeBindings uses to read and clear the
        // flags, so it cannot be lost halfway through a pass.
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
            // Assigns instead of ORing, so any pending bits are replaced by the single bit that
            // makes the next pass reattach both click listeners.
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
        // The flags are copied and cleared under the lock and the views are updated outside it, so
        // bits set during the update start a new pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation reattaches the listeners; because listener is read at click
        // time, setListener by itself needs no reattachment.
        if ((dirtyFlags & 0x2L) != 0) {
            this.bonusTitleText.setOnClickListener(this.callbackNext);
            this.closeIcon.setOnClickListener(this.callbackPrev);
        }
    }

    // callbacks
    @Override
    public final void onIndexClick(int arg, View callbackArg) {
        boolean viewModelJavaClickActionOnClickActionAndroidViewViewNull = false;
        ClickAction listener = this.listener;
        // Both cases do the same thing, so the ClickAction has to tell the close icon from the
        // title by the view it receives. The listener is copied to a local first, so a concurrent
        // setListener cannot null it between the check and the call.
        switch (arg) {
            case 1: {
                // listener != null
                viewModelJavaClickActionOnClickActionAndroidViewViewNull = (listener) != (null);
                if (viewModelJavaClickActionOnClickActionAndroidViewViewNull) {

                    listener.onClickAction(callbackArg);
                }
                break;
            }
            case 2: {
                // listener != null
                viewModelJavaClickActionOnClickActionAndroidViewViewNull = (listener) != (null);
                if (viewModelJavaClickActionOnClickActionAndroidViewViewNull) {

                    listener.onClickAction(callbackArg);
                }
                break;
            }
        }
    }
}
