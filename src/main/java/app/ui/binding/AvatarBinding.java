/*
 * Binds a layout made of a ConstraintLayout root and one ImageView, which it hands to
 * CameraAvatarItemBinding. It binds no data, so its dirty-flag cycle only records and then clears
 * a pending rebind. The public constructor collects the views into a two-slot array. The private
 * one casts them and registers the binding on the root, then calls invalidateAll to schedule the
 * first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.brivania.callbreak.R;

public class AvatarBinding extends CameraAvatarItemBinding {

    /**
     * Maps the avatar_image id to slot 1 of the array that mapBindings fills; slot 0 holds the
     * root.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.avatar_image, 1);
    }

    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1, but the constructor's call to invalidateAll sets it to 1 before any pass runs;
     * any nonzero value means a rebind is pending.
     */
    public long dirtyFlags = -1;

    public AvatarBinding(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, viewIds));
    }

    private AvatarBinding(
            DataBindingComponent bindingComponent,
            View view,
            Object[] views) {
        super(
                bindingComponent, view, 0,
                (ImageView) views[1]
        );
        rootLayout = (ConstraintLayout) views[0];
        rootLayout.setTag(null);
        // Stores this binding in the root's dataBinding tag, which is where
        // DataBindingUtil.getBinding looks it up.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);

        invalidateAll();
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
            dirtyFlags = 1;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields and no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to apply, so a pass only clears the flags and
        // hasPendingBindings turns false.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
