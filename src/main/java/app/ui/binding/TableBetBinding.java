/*
 * Binds the table bet screen: mapBindings fills a 23-slot view array that the private constructor
 * casts into the SettingsBinding parameter list, and four IndexClickListeners numbered 1 to 4 are
 * created. On a full invalidation, executeBindings attaches them to primaryText and the three
 * icons. It also writes the value of PreferenceManager.getChips(), shortened by
 * formatCompactNumber, into valueThird. Clicks come back through onIndexClick and reach
 * actionHandler with the clicked view. The seek bar, prize and join views are held by the base
 * class, and executeBindings touches none of them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.ui.table.ClickAction;
import com.brivania.callbreak.MagicTextView;
import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

public class TableBetBinding extends SettingsBinding implements IndexClickListener.IndexCallback {

    // Maps view ids to their slot in the bindings array
    public static final SparseIntArray sViewsWithIds;

    static  {
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 22 are id-mapped; slots 0 to 5 are filled without this map.
        sViewsWithIds.put(R.id.back_image, 6);
        sViewsWithIds.put(R.id.back_title, 7);
        sViewsWithIds.put(R.id.bg_title, 8);
        sViewsWithIds.put(R.id.bg_user_chips, 9);
        sViewsWithIds.put(R.id.txt_user_chips, 10);
        sViewsWithIds.put(R.id.bg_progress, 11);
        sViewsWithIds.put(R.id.txt_select_bet, 12);
        sViewsWithIds.put(R.id.bet_layout, 13);
        sViewsWithIds.put(R.id.txt_bet, 14);
        sViewsWithIds.put(R.id.txt_bet_amount, 15);
        sViewsWithIds.put(R.id.ivProgress, 16);
        sViewsWithIds.put(R.id.bet_seekbar, 17);
        sViewsWithIds.put(R.id.bg_prize, 18);
        sViewsWithIds.put(R.id.txt_prize, 19);
        sViewsWithIds.put(R.id.bet_prize, 20);
        sViewsWithIds.put(R.id.txt_join, 21);
        sViewsWithIds.put(R.id.btn_join_table, 22);
    }

    public final android.view.View.OnClickListener clickListener4;
    public final android.view.View.OnClickListener clickListener2;
    public final android.view.View.OnClickListener clickListener1;
    public final android.view.View.OnClickListener clickListener3;
    public long mDirtyFlags;

    public final ConstraintLayout mRootView;

    public TableBetBinding(DataBindingComponent bindingComponent, View view) {
        // 23 slots, one past the highest mapped slot, 22.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 23, null, sViewsWithIds));
    }

    private TableBetBinding(DataBindingComponent bindingComponent, View view, Object[] aobj) {
        super(bindingComponent, view, 0, (View)aobj[6], (View)aobj[7], (FrameLayout)aobj[13], (TextView)aobj[20], (SeekBar)aobj[17], (View)aobj[18], (View)aobj[11], (TextView)aobj[8], (View)aobj[9], (MagicTextView)aobj[5], (MagicTextView)aobj[22], (ImageView)aobj[3], (ImageView)aobj[4], (ImageView)aobj[1], (ImageView)aobj[16], (TextView)aobj[14], (TextView)aobj[15], (TextView)aobj[21], (TextView)aobj[19], (TextView)aobj[12], (TextView)aobj[10], (TextView)aobj[2]);
        mDirtyFlags = 0xffffffffffffffffL;
        primaryText.setTag(null);
        iconFirst.setTag(null);
        iconSecond.setTag(null);
        iconThird.setTag(null);
        mRootView = (ConstraintLayout)aobj[0];
        mRootView.setTag(null);
        valueThird.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        clickListener4 = new IndexClickListener(this, 4);
        clickListener2 = new IndexClickListener(this, 2);
        clickListener1 = new IndexClickListener(this, 1);
        clickListener3 = new IndexClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void setActionHandler(ClickAction clickaction) {
        actionHandler = clickaction;
        synchronized (this) {
            // Sets only bit 1, which executeBindings ignores, so a new handler neither re-attaches
            // listeners nor refreshes the chip text. The listeners still reach the new handler,
            // because onIndexClick reads it at click time.
            mDirtyFlags = mDirtyFlags | 1L;
        }
        notifyPropertyChanged(11);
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
            // Within this class this is the only place bit 2 is set, and so the only way to
            // refresh valueThird after the chip count changes.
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
        java.lang.String s;
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // s stays null unless bit 2 is set, and it is only used under the same test, so a null
        // string is never written.
        s = null;
        if ((l & 2L) != 0L) {
            // The chip count is read during executeBindings, not in invalidateAll, so the value
            // shown is the one current when the pending bind actually runs.
            s = PreferenceManager.formatCompactNumber(PreferenceManager.getChips());
        }
        // Bit 2 is set on full invalidation: attach listeners and show the chip count
        if ((l & 2L) != 0L) {
            primaryText.setOnClickListener(clickListener4);
            iconFirst.setOnClickListener(clickListener2);
            iconSecond.setOnClickListener(clickListener3);
            iconThird.setOnClickListener(clickListener1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(valueThird, s);
        }
    }

    @Override
    public final void onIndexClick(int i, View view) {
        boolean flag1;
        flag1 = false;
        // flag1 is reused across all four cases, each of which forwards the view the same way;
        // indexes outside 1 to 4 fall through and do nothing.
        switch (i) {
            case 1:
                flag1 = actionHandler != null ? true : false;
                if(flag1) {
                    actionHandler.onClickAction(view);
                }
                break;
            case 2:
                flag1 = actionHandler != null ? true : false;
                if(flag1) {
                    actionHandler.onClickAction(view);
                }
                break;
            case 3:
                flag1 = actionHandler != null ? true : false;
                if(flag1) {
                    actionHandler.onClickAction(view);
                }
                break;
            case 4:
                flag1 = actionHandler != null ? true : false;
                if(flag1) {
                    actionHandler.onClickAction(view);
                }
                break;
        }
    }
}
