/*
 * Binds a send-message layout of seven views, including a close image, an EditText and a send
 * MagicTextView, all handed to SendMessageBaseBinding; it attaches no listeners and binds no data.
 * invalidateAll sets the flags to 2 and schedules a pass, and executeBindings only clears them, so
 * each pass ends with no pending bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.brivania.callbreak.MagicTextView;
import com.brivania.callbreak.R;

public class SendMessageBinding extends SendMessageBaseBinding {

    public static final SparseIntArray viewIds;

    static {
        // Seven ids fill slots 1 through 7, and mapBindings puts the root in slot 0, which gives
        // the array size of 8.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.back_image, 1);
        viewIds.put(R.id.back_title, 2);
        viewIds.put(R.id.bg_title, 3);
        viewIds.put(R.id.close, 4);
        viewIds.put(R.id.back, 5);
        viewIds.put(R.id.edt_txt, 6);
        viewIds.put(R.id.btn_send, 7);
    }

    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1;

    public SendMessageBinding(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, null, viewIds));
    }

    private SendMessageBinding(
            DataBindingComponent bindingComponent,
            View view,
            Object[] views) {
        // Arguments follow the base constructor's parameter order, not slot order; for example,
        // slot 5 is the first view and slot 7 is passed as the MagicTextView.
        super(
                bindingComponent, view, 0,
                (View) views[5],
                (View) views[1],
                (View) views[2],
                (TextView) views[3],
                (MagicTextView) views[7],
                (ImageView) views[4],
                (EditText) views[6]
        );
        rootLayout = (ConstraintLayout) views[0];
        // Clears the root's tag that mapBindings used; the child views are found by id and keep
        // their tags.
        rootLayout.setTag(null);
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
            // Any nonzero value marks a pending pass; no bit is tested later.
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
        // There is nothing to apply, so the pass only clears the flags.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
