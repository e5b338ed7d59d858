/*
 * Connects a bid-control layout to its view fields and gives its labels fixed text colours. It has
 * no variables, so every bind is a full one. The public constructor walks the inflated hierarchy
 * once into a 17-slot array. The private constructor casts those slots into the base class's
 * fields, clears the binding tags, registers itself on the root and calls invalidateAll, so the
 * first bind runs executeBindings. The only state is the shared dirtyFlags word: invalidateAll
 * sets it, and executeBindings takes and clears it under the same lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.brivania.callbreak.MagicTextView;
import com.brivania.callbreak.R;

import app.game.ui.data.BindingAdapters;
import androidx.databinding.DataBindingComponent;

public class BidControlBinding extends BaseBidControlBinding {

    /**
     * Maps view ids that carry no binding tag to slots 11–16 of the array built by mapBindings.
     * Slots 0–10 are filled from the layout's own binding tags, so a new id needs a free slot
     * below 17.
     */
    @Nullable
    public static final SparseIntArray viewIdIndices = new SparseIntArray();

    static {
        viewIdIndices.put(R.id.bg_frm, 11);
        viewIdIndices.put(R.id.btn_minus, 12);
        viewIdIndices.put(R.id.btn_plus, 13);
        viewIdIndices.put(R.id.ivProgress, 14);
        viewIdIndices.put(R.id.bid_seekbar, 15);
        viewIdIndices.put(R.id.bid_7, 16);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to bit 1.
     */
    public long dirtyFlags = -1;

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public BidControlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, viewIdIndices));
    }

    private BidControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional, so each cast slot must line up with the matching base
        // constructor parameter; the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
                , (ImageView) bindings[11]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[16]
                , (TextView) bindings[10]
                , (SeekBar) bindings[15]
                , (MagicTextView) bindings[3]
                , (ImageView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[1]
                , (ImageView) bindings[14]
                , (TextView) bindings[2]
        );
        // Clearing the tags that mapBindings read keeps these views from being treated as unbound
        // if the hierarchy is inspected again.
        this.textOne.setTag(null);
        this.textTwo.setTag(null);
        this.textThree.setTag(null);
        this.textFour.setTag(null);
        this.textFive.setTag(null);
        this.textSix.setTag(null);
        this.textEight.setTag(null);
        this.betValueText.setTag(null);
        this.progressLabel.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textNine.setTag(null);
        // Lets the binding be looked up later from its root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock keeps a request raised while the colours are
        // applied for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Only invalidateAll sets bit 1, so these colours are applied once per full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapters.setTextColorRes(this.textOne, 3);
            BindingAdapters.setTextColorRes(this.textTwo, 3);
            BindingAdapters.setTextColorRes(this.textThree, 3);
            BindingAdapters.setTextColorRes(this.textFour, 3);
            BindingAdapters.setTextColorRes(this.textFive, 3);
            BindingAdapters.setTextColorRes(this.textSix, 3);
            BindingAdapters.setTextColorRes(this.textEight, 3);
            BindingAdapters.setTextColorRes(this.betValueText, 2);
            BindingAdapters.setTextColorRes(this.progressLabel, 1);
            BindingAdapters.setTextColorRes(this.textNine, 2);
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
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }
}
