/*
 * Concrete binding for the table share screen: it locates twelve views, passes eleven of them to
 * the base class and keeps the root layout itself. No variables or listeners are bound, so the
 * dirty flag only records whether a pass is pending, and executeBindings just clears it.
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

public class TableShareBindingImpl extends TableShareBinding {

    /**
     * Maps every non-root view id to a slot from 1 to 11; only slot 0, the root, comes from a
     * binding tag, which the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so the binding stays pending until the constructor's
     * invalidateAll assigns 0x2.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_image, 1);
        sViewsWithIds.put(R.id.btnclose, 2);
        sViewsWithIds.put(R.id.back_title, 3);
        sViewsWithIds.put(R.id.bg_title, 4);
        sViewsWithIds.put(R.id.back, 5);
        sViewsWithIds.put(R.id.txt_table_code, 6);
        sViewsWithIds.put(R.id.table_code, 7);
        sViewsWithIds.put(R.id.txt_share_via, 8);
        sViewsWithIds.put(R.id.share_whatsapp, 9);
        sViewsWithIds.put(R.id.exit_table, 10);
        sViewsWithIds.put(R.id.start_game, 11);
    }

    public TableShareBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-slot array, with the root in slot 0 and each view from
        // sViewsWithIds in its listed slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private TableShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are taken from slots out of id order, so each cast position must match the
        // base constructor's parameter order.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[1]
                , (android.view.View) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (com.brivania.callbreak.MagicTextView) bindings[10]
                , (android.widget.ImageView) bindings[9]
                , (com.brivania.callbreak.MagicTextView) bindings[11]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[6]
        );
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Stores this binding on the root view, so it can be fetched from that view later.
        setRootTag(root);
        invalidateAll();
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
        // With nothing bound, a pass only marks the binding clean, so hasPendingBindings returns
        // false afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
