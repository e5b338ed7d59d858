/*
 * Connects the store layout to its view fields. It binds no data, so after construction it only
 * keeps the pending state consistent. The seven child views are found by id into slots 1–7, and
 * the root layout takes slot 0. The private constructor hands these slots to the base class in
 * positional order. executeBindings just clears the dirty word that invalidateAll set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivania.callbreak.R;

import androidx.databinding.DataBindingComponent;

public class StoreBinding extends BaseStoreBinding {

    /**
     * Every slot from 1 to 7 comes from this id table, so the mapBindings size of 8 must stay one
     * above the largest index.
     */
    @Nullable
    public static final SparseIntArray viewIdIndices = new SparseIntArray();

    static {
        viewIdIndices.put(R.id.bg_store, 1);
        viewIdIndices.put(R.id.closeStore, 2);
        viewIdIndices.put(R.id.bg_title_store, 3);
        viewIdIndices.put(R.id.title_store, 4);
        viewIdIndices.put(R.id.viewStore, 5);
        viewIdIndices.put(R.id.ivTagFree, 6);
        viewIdIndices.put(R.id.store_list, 7);
    }

    public long dirtyFlags = -1;

    public StoreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdIndices));
    }

    private StoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (View) bindings[3]
                , (ImageView) bindings[2]
                , (ImageView) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[4]
                , (View) bindings[5]
        );
        // Only the root carried a binding tag, so it is the only view whose tag is cleared.
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    /**
     * There is nothing to apply; clearing the flags is what lets hasPendingBindings return false
     * after the first bind.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        return false;
    }
}
