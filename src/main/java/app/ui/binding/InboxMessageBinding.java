/*
 * Binds the inbox message dialog layout: mapBindings collects its views into an array that the
 * private constructor casts and hands to DialogBinding. One IndexClickListener attached to
 * messageText forwards clicks to actionHandler. mDirtyFlags records pending work under this
 * object's lock, and executeBindings snapshots and clears it; only the full-invalidation bit
 * attaches the listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.ui.table.ClickAction;
import com.brivania.callbreak.MagicTextView;
import com.brivania.callbreak.R;

public class InboxMessageBinding extends DialogBinding implements IndexClickListener.IndexCallback {

    // Maps view ids to their slot in the bindings array
    public static final SparseIntArray sViewsWithIds;

    static  {
        // Slots 2 to 5 are found by id; slot 0 (the root layout) and slot 1 (the MagicTextView)
        // are filled without this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.msg_back, 2);
        sViewsWithIds.put(R.id.inbox_title, 3);
        sViewsWithIds.put(R.id.inbox_msg, 4);
        sViewsWithIds.put(R.id.inbox_time, 5);
    }

    public final android.view.View.OnClickListener mClickListener;
    public long mDirtyFlags;

    public InboxMessageBinding(DataBindingComponent bindingComponent, View view) {
        // 6 is the array length and must stay above the highest slot, 5.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private InboxMessageBinding(DataBindingComponent bindingComponent, View view, Object[] aobj) {
        super(bindingComponent, view, 0, (MagicTextView)aobj[1], (TextView)aobj[4], (TextView)aobj[5], (TextView)aobj[3], (ConstraintLayout)aobj[0], (View) aobj[2]);
        mDirtyFlags = 0xffffffffffffffffL;
        messageText.setTag(null);
        rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        mClickListener = new IndexClickListener(this , 1);
        // Replaces the all-ones value set above with 2, so the first executeBindings attaches the
        // listener.
        invalidateAll();
    }

    @Override
    public void setActionHandler(ClickAction clickaction) {
        actionHandler = clickaction;
        synchronized (this) {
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
        // Bit 2 is set on full invalidation: attach the click listener
        if ((l & 2L) != 0L) {
            messageText.setOnClickListener(mClickListener);
        }
    }

    @Override
    public final void onIndexClick(int i, View view) {
        // Read at click time, so a handler set after the listener was attached still receives
        // clicks, and clicks before any handler is set are dropped.
        boolean canClick = actionHandler != null;
        if (canClick) {
            actionHandler.onClickAction(view);
        }
    }
}
