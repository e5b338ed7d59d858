/*
 * Binds the OTP screen. It resolves eight view slots, attaches three click listeners to the back
 * image, title and message views, and forwards each click to the nullable ClickAction model. Bit
 * value 1 of the dirty flags marks a model change and bit value 2 a full invalidation. The
 * constructor's call to invalidateAll schedules the first executeBindings, which attaches the
 * listeners. Later setModel calls only swap the model, because onIndexClick reads the field at the
 * moment a click fires.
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

import app.ui.table.ClickAction;

import com.mukesh.OtpView;
import com.brivania.callbreak.MagicTextView;
import com.brivania.callbreak.R;

public class OtpVerifyBinding extends OtpBaseBinding implements IndexClickListener.IndexCallback {

    /**
     * Fills slots 4 through 7 by id; mapBindings fills slots 0 through 3 from the root and the
     * tagged views, so the array size of 8 must cover the highest slot.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.back_image, 4);
        viewIds.put(R.id.title, 5);
        viewIds.put(R.id.otp_view, 6);
        viewIds.put(R.id.txtSec, 7);
    }

    public final ConstraintLayout rootLayout;

    public final View.OnClickListener sendClickListener;

    public final View.OnClickListener backClickListener;

    public final View.OnClickListener resendClickListener;

    public long dirtyFlags = -1;

    public OtpVerifyBinding(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, null, viewIds));
    }

    private OtpVerifyBinding(
            DataBindingComponent bindingComponent,
            View view,
            Object[] views) {
        // Arguments follow the base constructor's order, not slot order: slot 4 goes in as
        // backView and slot 1 as backImage. A cast throws ClassCastException if the view at that
        // slot has another type.
        super(
                bindingComponent, view, 0,
                (View) views[4],
                (ImageView) views[1],
                (OtpView) views[6],
                (TextView) views[2],
                (MagicTextView) views[3],
                (TextView) views[5],
                (TextView) views[7]
        );
        // Clears the tags that mapBindings used to find these views.
        backImage.setTag(null);
        rootLayout = (ConstraintLayout) views[0];
        rootLayout.setTag(null);
        titleText.setTag(null);
        messageText.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // Indices 3, 1 and 2 match the cases in onIndexClick; each listener is created once and
        // reattached on every full rebind.
        sendClickListener = new IndexClickListener(this, 3);
        backClickListener = new IndexClickListener(this, 1);
        resendClickListener = new IndexClickListener(this, 2);

        invalidateAll();
    }

    /**
     * @param clickAction handler for click actions
     */
    @Override
    public void setModel(@Nullable ClickAction clickAction) {
        this.model = clickAction;
        synchronized (this) {
            // ORed so that a pending full invalidation survives; for example, 2 | 1 gives 3, and
            // the next pass still attaches the listeners.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(12);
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
            // Assigned rather than ORed, because the full-pass bit covers everything a model
            // change would.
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
            // Copies and clears the flags under the lock, so a setModel that races this pass marks
            // the binding again instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Click listeners are attached only on a full rebind
        if ((dirtyFlags & 2) != 0) backImage.setOnClickListener(backClickListener);

        if ((dirtyFlags & 2) != 0) titleText.setOnClickListener(resendClickListener);

        if ((dirtyFlags & 2) != 0) messageText.setOnClickListener(sendClickListener);
    }

    /**
     * @param index id of the callback that fired
     * @param view  the clicked view
     */
    @Override
    public final void onIndexClick(int index, View view) {
        // All three indices run the same steps: the model is read once into a local, so a
        // concurrent setModel(null) cannot null it between the check and the call. Any other index
        // is ignored.
        boolean hasModel;
        ClickAction model;
        switch (index) {
            case 1:
                model = this.model;
                hasModel = model != null;
                if (hasModel) {
                    model.onClickAction(view);
                }
                break;
            case 2:
                model = this.model;
                hasModel = model != null;
                if (hasModel) {
                    model.onClickAction(view);
                }
                break;
            case 3:
                model = this.model;
                hasModel = model != null;
                if (hasModel) {
                    model.onClickAction(view);
                }
                break;
        }
    }
}
