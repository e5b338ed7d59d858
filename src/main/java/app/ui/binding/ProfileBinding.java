/*
 * Binds the profile screen: mapBindings fills a 35-slot view array that the private constructor
 * casts into the ProfileBaseBinding parameter list. Six IndexClickListeners, numbered 1 to 6, go
 * to the title background, close button, user name text, change-name button, user image and
 * change-profile button. Each click returns through onIndexClick, which hands the view to
 * actionHandler if one is set. mDirtyFlags uses bit 1 for a new handler and bit 4 for full
 * invalidation, and only bit 4 makes executeBindings attach the listeners. The rank, statistics
 * and radio views are held by the base class, and executeBindings touches none of them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.ui.table.ClickAction;
import com.brivania.callbreak.R;

public class ProfileBinding extends ProfileBaseBinding implements IndexClickListener.IndexCallback {

    // Maps view ids to their slot in the bindings array
    public static final SparseIntArray sViewsWithIds;

    static  {
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 34 are id-mapped; slots 0 to 6 are filled without this map.
        sViewsWithIds.put(R.id.back_image, 7);
        sViewsWithIds.put(R.id.edit_name, 8);
        sViewsWithIds.put(R.id.bg_profile, 9);
        sViewsWithIds.put(R.id.total_coins, 10);
        sViewsWithIds.put(R.id.bg_rank, 11);
        sViewsWithIds.put(R.id.rank_txt_title, 12);
        sViewsWithIds.put(R.id.rank_point_title, 13);
        sViewsWithIds.put(R.id.rank_txt1, 14);
        sViewsWithIds.put(R.id.rank_txt2, 15);
        sViewsWithIds.put(R.id.rank_txt3, 16);
        sViewsWithIds.put(R.id.rank_txt4, 17);
        sViewsWithIds.put(R.id.rank_txt5, 18);
        sViewsWithIds.put(R.id.rank_point1, 19);
        sViewsWithIds.put(R.id.rank_point2, 20);
        sViewsWithIds.put(R.id.rank_point3, 21);
        sViewsWithIds.put(R.id.rank_point4, 22);
        sViewsWithIds.put(R.id.rank_point5, 23);
        sViewsWithIds.put(R.id.bg_gameplay, 24);
        sViewsWithIds.put(R.id.label_game_played, 25);
        sViewsWithIds.put(R.id.game_played, 26);
        sViewsWithIds.put(R.id.label_game_won, 27);
        sViewsWithIds.put(R.id.game_won, 28);
        sViewsWithIds.put(R.id.label_success_rate, 29);
        sViewsWithIds.put(R.id.success_rate, 30);
        sViewsWithIds.put(R.id.radio_grp, 31);
        sViewsWithIds.put(R.id.radio_multiplayer, 32);
        sViewsWithIds.put(R.id.radio_vip, 33);
        sViewsWithIds.put(R.id.radio_computer, 34);
    }

    public final android.view.View.OnClickListener clickListener5;
    public final android.view.View.OnClickListener clickListener3;
    public final android.view.View.OnClickListener clickListener6;
    public final android.view.View.OnClickListener clickListener4;
    public final android.view.View.OnClickListener clickListener2;
    public final android.view.View.OnClickListener clickListener1;
    public long mDirtyFlags;

    public final ConstraintLayout mRootView;

    public ProfileBinding(DataBindingComponent bindingComponent, View view) {
        // 35 is the slot count, one past the highest mapped slot, 34.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 35, null, sViewsWithIds));
    }

    private ProfileBinding(DataBindingComponent bindingComponent, View view, Object[] aobj) {
        // Each cast's position must match the ProfileBaseBinding parameter order; the slot numbers
        // jump around because they follow the layout mapping, not that order.
        super(bindingComponent, view, 0, (View)aobj[7], (View)aobj[24], (View)aobj[9], (View)aobj[11], (View)aobj[1], (ImageView)aobj[4], (ImageView)aobj[6], (ImageView)aobj[2], (AppCompatEditText)aobj[8], (TextView)aobj[26], (TextView)aobj[28], (TextView)aobj[25], (TextView)aobj[27], (TextView)aobj[29], (RadioButton)aobj[34], (RadioGroup)aobj[31], (RadioButton)aobj[32], (RadioButton)aobj[33], (TextView)aobj[19], (TextView)aobj[20], (TextView)aobj[21], (TextView)aobj[22], (TextView)aobj[23], (TextView)aobj[13], (TextView)aobj[14], (TextView)aobj[15], (TextView)aobj[16], (TextView)aobj[17], (TextView)aobj[18], (TextView)aobj[12], (TextView)aobj[30], (TextView)aobj[10], (ImageView)aobj[5], (TextView)aobj[3]);
        mDirtyFlags = 0xffffffffffffffffL;
        titleBackground.setTag(null);
        // Unlike the other views, the change-name button keeps the string tag "0" rather than
        // null, so code reading that view's tag sees "0".
        changeNameButton.setTag("0");
        changeProfileButton.setTag(null);
        closeButton.setTag(null);
        mRootView = (ConstraintLayout)aobj[0];
        mRootView.setTag(null);
        userImage.setTag(null);
        userNameText.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Each listener carries the index that onIndexClick receives; executeBindings decides
        // which view gets which index.
        clickListener5 = new IndexClickListener(this, 5);
        clickListener3 = new IndexClickListener(this, 3);
        clickListener6 = new IndexClickListener(this, 6);
        clickListener4 = new IndexClickListener(this, 4);
        clickListener2 = new IndexClickListener(this, 2);
        clickListener1 = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setActionHandler(ClickAction clickaction) {
        actionHandler = clickaction;
        synchronized (this) {
            long l;
            // Example: if this runs before the first bind, the flags go from 4 to 4 | 1 = 5, and
            // executeBindings still sees bit 4 and attaches the listeners. After a bind they go
            // from 0 to 1, and no listener is re-attached.
            l = mDirtyFlags | 1;
            mDirtyFlags = l;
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
            // This screen's full-invalidation bit is 4, not 2; executeBindings must test the same
            // value.
            mDirtyFlags = 4L;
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
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bit 4 is set on full invalidation: attach the click listeners
        if ((l & 4L) != 0L) {
            titleBackground.setOnClickListener(clickListener1);
            changeNameButton.setOnClickListener(clickListener4);
            changeProfileButton.setOnClickListener(clickListener6);
            closeButton.setOnClickListener(clickListener2);
            userImage.setOnClickListener(clickListener5);
            userNameText.setOnClickListener(clickListener3);
        }
    }

    @Override
    public final void onIndexClick(int i, View view) {
         boolean flag1 = false;
          boolean flag2 = false;
        boolean flag3 = false;
          boolean flag4 = false;
        boolean flag5 = false;
         boolean flag6 = false;
        // All six cases share one body that forwards the clicked view when actionHandler is
        // non-null, so the handler must tell the views apart itself. Unknown indexes fall through
        // the switch and do nothing.
        switch (i) {
            case 1:
                flag1 = actionHandler == null ? false : true;
                if(flag1) {
                    actionHandler.onClickAction(view);
                }
                break;
            case 2:
                flag2 = actionHandler == null ? false : true;
                if(flag2) {
                    actionHandler.onClickAction(view);
                }
                break;
            case 3:
                flag3 = actionHandler == null ? false : true;
                if(flag3) {
                    actionHandler.onClickAction(view);
                }
                break;
            case 4:
                flag4 = actionHandler == null ? false : true;
                if(flag4) {
                    actionHandler.onClickAction(view);
                }
                break;
            case 5:
                flag5 = actionHandler == null ? false : true;
                if(flag5) {
                    actionHandler.onClickAction(view);
                }
                break;
            case 6:
                flag6 = actionHandler == null ? false : true;
                if(flag6) {
                    actionHandler.onClickAction(view);
                }
                break;
        }
    }
}
