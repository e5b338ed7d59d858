/*
 * Binds a list screen: a RecyclerView, an empty-state text and header views go to
 * ListScreenBinding, and one click listener goes on iconImage to forward clicks to the nullable
 * handler. The constructor maps eight view slots, registers the binding on the root and calls
 * invalidateAll, and the first executeBindings then attaches the listener. setHandler only swaps
 * the handler and marks bit value 1, because clicks read the field when they fire.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.table.ClickAction;

import com.brivania.callbreak.R;

public class RecyclerScreenBinding extends ListScreenBinding implements IndexClickListener.IndexCallback {

    public static final SparseIntArray viewIds;

    static {
        // Six ids fill slots 2 to 7; slot 0 (the root) and slot 1 (passed as iconImage) come from
        // the tagged views.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.back_image, 2);
        viewIds.put(R.id.back_title, 3);
        viewIds.put(R.id.bg_title, 4);
        viewIds.put(R.id.recycler_back, 5);
        viewIds.put(R.id.no_data, 6);
        viewIds.put(R.id.grid_message_not, 7);
    }

    public final ConstraintLayout rootLayout;

    public final View.OnClickListener clickListener;

    public long dirtyFlags = -1;

    public RecyclerScreenBinding(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, null, viewIds));
    }

    private RecyclerScreenBinding(
            DataBindingComponent bindingComponent,
            View view,
            Object[] views) {
        super(
                bindingComponent, view, 0,
                (View) views[2],
                (View) views[3],
                (TextView) views[4],
                (ImageView) views[1],
                (RecyclerView) views[7],
                (TextView) views[6],
                (View) views[5]
        );
        iconImage.setTag(null);
        rootLayout = (ConstraintLayout) views[0];
        rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // Index 1 is passed in, but onIndexClick ignores its index, so every click goes to the
        // handler.
        clickListener = new IndexClickListener(this, 1);

        invalidateAll();
    }

    /**
     * @param clickAction Clicks handler
     */
    @Override
    public void setHandler(@Nullable ClickAction clickAction) {
        this.handler = clickAction;
        synchronized (this) {
            // ORed so that a pending full invalidation (2) is kept; a handler change alone makes
            // hasPendingBindings true but causes no view work.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the only bit that executeBindings tests.
            dirtyFlags = 2;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and cleared under the lock, so a setHandler call during the pass marks the
            // binding again.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // The click listener is attached only on a full rebind
        if ((dirtyFlags & 2) != 0) iconImage.setOnClickListener(clickListener);
    }

    /**
     * @param sourceId id of the callback that fired
     * @param view     the clicked view
     */
    @Override
    public final void onIndexClick(int sourceId, View view) {
        // Reads the handler once, so a concurrent setHandler(null) cannot null it between the
        // check and the call; with no handler, the click is dropped.
        ClickAction handler = this.handler;
        boolean hasHandler = handler != null;
        if (hasHandler) {
            handler.onClickAction(view);
        }
    }
}
