/*
 * Binds the card-table layout: a static id-to-slot map lets mapBindings collect 153 views, and the
 * private constructor casts them, passes them to the superclass and schedules a full pass. State
 * lives in dirtyFlags, guarded by synchronizing on this. setListener and invalidateAll set bits
 * and request a rebind, while onChangeStyle only sets its bit. executeBindings swaps the flags for
 * zero and, when the full-rebind bit is set, applies text styles, one text value and three click
 * callbacks. Clicks come back through onIndexClick, which reads the current listener at click
 * time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.game.ui.data.BindingAdapters;
import app.ui.table.ClickAction;
import com.brivania.callbreak.MagicTextView;
import com.brivania.callbreak.R;
import com.utils.CircularProgress;
import com.utils.PreferenceManager;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Implements IndexCallback so it can be handed to IndexClickListener as the target; onIndexClick
 * handles indices 1 to 3, the same indices those listeners are built with.
 */
public class GameTableBinding extends GameScreenBinding implements IndexClickListener.IndexCallback {
    /**
     * Maps each layout view id to its slot in the binding array; values run without gaps from 35
     * to 152, 118 entries, while slots 0 to 34 are not filled through this map. Shared by every
     * instance and filled once in the static block.
     */
    public static final SparseIntArray viewIndexMap;
    // Bit 1: style changed, bit 2: listener changed, bit 4: full rebind.
    public long dirtyFlags = -1L;
    /**
     * Built once per binding and reused on every full pass, so rebinding attaches the same
     * listener objects rather than new ones.
     */
    public final View.OnClickListener clickCallback3;
    public final View.OnClickListener clickCallback1;
    public final View.OnClickListener clickCallback2;

    static {
        viewIndexMap = new SparseIntArray();
        // Example: R.id.CardsFrame goes to slot 37, and the constructor passes bindings[37] first,
        // cast to LinearLayout; changing a slot number here means changing the matching index in
        // the constructor too.
        viewIndexMap.put(R.id.background_image, 35);
        viewIndexMap.put(R.id.bg_table, 36);
        viewIndexMap.put(R.id.CardsFrame, 37);
        viewIndexMap.put(R.id.my_card_1, 38);
        viewIndexMap.put(R.id.my_card_2, 39);
        viewIndexMap.put(R.id.my_card_3, 40);
        viewIndexMap.put(R.id.my_card_4, 41);
        viewIndexMap.put(R.id.my_card_5, 42);
        viewIndexMap.put(R.id.my_card_6, 43);
        viewIndexMap.put(R.id.my_card_7, 44);
        viewIndexMap.put(R.id.my_card_8, 45);
        viewIndexMap.put(R.id.my_card_9, 46);
        viewIndexMap.put(R.id.my_card_10, 47);
        viewIndexMap.put(R.id.my_card_11, 48);
        viewIndexMap.put(R.id.my_card_12, 49);
        viewIndexMap.put(R.id.my_card_13, 50);
        viewIndexMap.put(R.id.bg_bottom, 51);
        viewIndexMap.put(R.id.chat_icon, 52);
        viewIndexMap.put(R.id.buddies_icon, 53);
        viewIndexMap.put(R.id.chat_text, 54);
        viewIndexMap.put(R.id.buddies_text, 55);
        viewIndexMap.put(R.id.notification_btn, 56);
        viewIndexMap.put(R.id.noti_text, 57);
        viewIndexMap.put(R.id.boot_value_frame, 58);
        viewIndexMap.put(R.id.bg_bet, 59);
        viewIndexMap.put(R.id.bet_amount_chip, 60);
        viewIndexMap.put(R.id.frmTop, 61);
        viewIndexMap.put(R.id.top_card_top, 62);
        viewIndexMap.put(R.id.frmLeft, 63);
        viewIndexMap.put(R.id.left_card_left, 64);
        viewIndexMap.put(R.id.frmRight, 65);
        viewIndexMap.put(R.id.right_card_right, 66);
        viewIndexMap.put(R.id.frmBottom, 67);
        viewIndexMap.put(R.id.bottom_card_bottom, 68);
        viewIndexMap.put(R.id.frmDeal, 69);
        viewIndexMap.put(R.id.bottom_user_image, 70);
        viewIndexMap.put(R.id.bottom_pic_loader, 71);
        viewIndexMap.put(R.id.bottom_user_progress, 72);
        viewIndexMap.put(R.id.CashGames, 73);
        viewIndexMap.put(R.id.bottom_user_dealer, 74);
        viewIndexMap.put(R.id.bottom_user_boot_amount, 75);
        viewIndexMap.put(R.id.left_user_image, 76);
        viewIndexMap.put(R.id.left_pic_loader, 77);
        viewIndexMap.put(R.id.left_user_card, 78);
        viewIndexMap.put(R.id.left_user_add_boat, 79);
        viewIndexMap.put(R.id.left_user_progress, 80);
        viewIndexMap.put(R.id.left_user_point_bg, 81);
        viewIndexMap.put(R.id.left_user_dealer, 82);
        viewIndexMap.put(R.id.left_user_boot_amount, 83);
        viewIndexMap.put(R.id.top_user_image, 84);
        viewIndexMap.put(R.id.top_pic_loader, 85);
        viewIndexMap.put(R.id.top_user_card, 86);
        viewIndexMap.put(R.id.top_user_add_boat, 87);
        viewIndexMap.put(R.id.top_user_progress, 88);
        viewIndexMap.put(R.id.top_user_point_bg, 89);
        viewIndexMap.put(R.id.top_user_dealer, 90);
        viewIndexMap.put(R.id.top_user_boot_amount, 91);
        viewIndexMap.put(R.id.right_user_image, 92);
        viewIndexMap.put(R.id.right_pic_loader, 93);
        viewIndexMap.put(R.id.right_user_card, 94);
        viewIndexMap.put(R.id.right_user_add_boat, 95);
        viewIndexMap.put(R.id.right_user_progress, 96);
        viewIndexMap.put(R.id.right_user_point_bg, 97);
        viewIndexMap.put(R.id.right_user_dealer, 98);
        viewIndexMap.put(R.id.right_user_boot_amount, 99);
        viewIndexMap.put(R.id.boot_collect_frame, 100);
        viewIndexMap.put(R.id.frm_anim_card, 101);
        viewIndexMap.put(R.id.top_card, 102);
        viewIndexMap.put(R.id.left_card, 103);
        viewIndexMap.put(R.id.right_card, 104);
        viewIndexMap.put(R.id.bottom_card, 105);
        viewIndexMap.put(R.id.middle_card2, 106);
        viewIndexMap.put(R.id.middle_card, 107);
        viewIndexMap.put(R.id.left_anim_card, 108);
        viewIndexMap.put(R.id.right_anim_card, 109);
        viewIndexMap.put(R.id.top_anim_card, 110);
        viewIndexMap.put(R.id.bottom_anim_card, 111);
        viewIndexMap.put(R.id.timeout_image, 112);
        viewIndexMap.put(R.id.cardfrm, 113);
        viewIndexMap.put(R.id.top_menu_left, 114);
        viewIndexMap.put(R.id.chips_frame, 115);
        viewIndexMap.put(R.id.chip_btn, 116);
        viewIndexMap.put(R.id.chips_icon_buy, 117);
        viewIndexMap.put(R.id.frmhidecard, 118);
        viewIndexMap.put(R.id.top_card_hide, 119);
        viewIndexMap.put(R.id.right_card_hide, 120);
        viewIndexMap.put(R.id.left_card_hide, 121);
        viewIndexMap.put(R.id.bottom_card_hide, 122);
        viewIndexMap.put(R.id.playing_frame, 123);
        viewIndexMap.put(R.id.top_card_turn, 124);
        viewIndexMap.put(R.id.right_card_turn, 125);
        viewIndexMap.put(R.id.left_card_turn, 126);
        viewIndexMap.put(R.id.bottom_card_turn, 127);
        viewIndexMap.put(R.id.frm_top, 128);
        viewIndexMap.put(R.id.top_user_frame, 129);
        viewIndexMap.put(R.id.top_user_chips, 130);
        viewIndexMap.put(R.id.top_user_level_bg, 131);
        viewIndexMap.put(R.id.top_user_level, 132);
        viewIndexMap.put(R.id.top_user_gift_icon, 133);
        viewIndexMap.put(R.id.frm_bottom, 134);
        viewIndexMap.put(R.id.bottom_user_frame, 135);
        viewIndexMap.put(R.id.bottom_user_chips, 136);
        viewIndexMap.put(R.id.bottom_user_level_bg, 137);
        viewIndexMap.put(R.id.bottom_user_level, 138);
        viewIndexMap.put(R.id.bottom_user_gift_icon, 139);
        viewIndexMap.put(R.id.frm_left, 140);
        viewIndexMap.put(R.id.left_user_frame, 141);
        viewIndexMap.put(R.id.left_user_chips, 142);
        viewIndexMap.put(R.id.left_user_level_bg, 143);
        viewIndexMap.put(R.id.left_user_level, 144);
        viewIndexMap.put(R.id.left_user_gift_icon, 145);
        viewIndexMap.put(R.id.frm_right, 146);
        viewIndexMap.put(R.id.right_user_frame, 147);
        viewIndexMap.put(R.id.right_user_chips, 148);
        viewIndexMap.put(R.id.right_user_level_bg, 149);
        viewIndexMap.put(R.id.right_user_level, 150);
        viewIndexMap.put(R.id.right_user_gift_icon, 151);
        viewIndexMap.put(R.id.chat_box, 152);
    }

    /**
     * Array size 153 is one past the largest slot, 152 for R.id.chat_box, so every mapped index
     * fits; a new view needs a slot number, this size raised and its cast added to the
     * constructor.
     */
    public GameTableBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 153, null, viewIndexMap));
    }

    /**
     * Private, so the only way in is the public constructor, which builds the view array first;
     * every index in this call must agree with viewIndexMap.
     */
    private GameTableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass parameter expects; if the layout holds
        // another view type at that slot this throws ClassCastException. Slot 0 is the root
        // ConstraintLayout, and the 1 after root is the count of observable local fields, matching
        // the single id handled in onFieldChange.
        super(bindingComponent, root, 1, (LinearLayout) bindings[37], (AppCompatTextView) bindings[73], (TextView) bindings[6], (ImageView) bindings[1],
                (ImageView) bindings[35], (ImageView) bindings[60], (TextView) bindings[59], (TextView) bindings[51], (TextView) bindings[36],
                (FrameLayout) bindings[100], (Group) bindings[58], (TextView) bindings[11], (TextView) bindings[10], (ImageView) bindings[111],
                (ImageView) bindings[105], (ImageView) bindings[68], (ImageView) bindings[122], (ImageView) bindings[127], (ProgressBar) bindings[71],
                (TextView) bindings[13], (TextView) bindings[14], (ImageView) bindings[75], (TextView) bindings[136], (ImageView) bindings[74],
                (RelativeLayout) bindings[135], (ImageView) bindings[139], (ImageView) bindings[70], (ImageView) bindings[138],
                (ImageView) bindings[137], (TextView) bindings[12], (TextView) bindings[15], (CircularProgress) bindings[72],
                (ImageView) bindings[53], (TextView) bindings[55], (FrameLayout) bindings[113], (TextView) bindings[152], (ImageView) bindings[52],
                (TextView) bindings[54], (Button) bindings[116], (FrameLayout) bindings[115], (ImageView) bindings[117], (FrameLayout) bindings[101],
                (FrameLayout) bindings[67], (RelativeLayout) bindings[134], (FrameLayout) bindings[69], (FrameLayout) bindings[63],
                (RelativeLayout) bindings[140], (FrameLayout) bindings[65], (RelativeLayout) bindings[146], (FrameLayout) bindings[61],
                (RelativeLayout) bindings[128], (FrameLayout) bindings[118], (TextView) bindings[17], (ImageView) bindings[108],
                (ImageView) bindings[103], (ImageView) bindings[121], (ImageView) bindings[64], (ImageView) bindings[126], (ProgressBar) bindings[77],
                (TextView) bindings[79], (TextView) bindings[21], (ImageView) bindings[83], (ImageView) bindings[78], (TextView) bindings[142],
                (ImageView) bindings[82], (RelativeLayout) bindings[141], (ImageView) bindings[145], (ImageView) bindings[76],
                (ImageView) bindings[144], (ImageView) bindings[143], (TextView) bindings[20], (TextView) bindings[81],
                (CircularProgress) bindings[80], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[7],
                (ImageView) bindings[107], (ImageView) bindings[106], (ImageView) bindings[38], (ImageView) bindings[47], (ImageView) bindings[48],
                (ImageView) bindings[49], (ImageView) bindings[50], (ImageView) bindings[39], (ImageView) bindings[40], (ImageView) bindings[41],
                (ImageView) bindings[42], (ImageView) bindings[43], (ImageView) bindings[44], (ImageView) bindings[45], (ImageView) bindings[46],
                (TextView) bindings[57], (ImageView) bindings[56], (ImageView) bindings[9], (TextView) bindings[8], (FrameLayout) bindings[123],
                (TextView) bindings[2], (TextView) bindings[4], (ImageView) bindings[109], (ImageView) bindings[104], (ImageView) bindings[120],
                (ImageView) bindings[66], (ImageView) bindings[125], (ProgressBar) bindings[93], (TextView) bindings[95], (TextView) bindings[31],
                (ImageView) bindings[99], (ImageView) bindings[94], (TextView) bindings[148], (ImageView) bindings[98],
                (RelativeLayout) bindings[147], (ImageView) bindings[151], (ImageView) bindings[92], (ImageView) bindings[150],
                (ImageView) bindings[149], (TextView) bindings[30], (TextView) bindings[97], (CircularProgress) bindings[96],
                (ImageView) bindings[112], (ImageView) bindings[110], (ImageView) bindings[102], (ImageView) bindings[119], (ImageView) bindings[62],
                (ImageView) bindings[124], (LinearLayout) bindings[114], (ProgressBar) bindings[85], (TextView) bindings[87], (TextView) bindings[26],
                (ImageView) bindings[91], (ImageView) bindings[86], (TextView) bindings[130], (ImageView) bindings[90],
                (RelativeLayout) bindings[129], (ImageView) bindings[133], (ImageView) bindings[84], (ImageView) bindings[132],
                (ImageView) bindings[131], (TextView) bindings[25], (TextView) bindings[89], (CircularProgress) bindings[88], (TextView) bindings[18],
                (TextView) bindings[23], (TextView) bindings[33], (TextView) bindings[28], (MagicTextView) bindings[19], (MagicTextView) bindings[24],
                (MagicTextView) bindings[34], (MagicTextView) bindings[29], (TextView) bindings[16], (TextView) bindings[22], (TextView) bindings[27],
                (TextView) bindings[32], (TextView) bindings[5]);
        // Clears the view tag on each view that executeBindings writes to, so no tag from the
        // layout stays on them after mapping.
        this.subtitleText.setTag((Object)null);
        this.iconLeft.setTag((Object)null);
        this.nameText.setTag((Object)null);
        this.scoreText.setTag((Object)null);
        this.bidText.setTag((Object)null);
        this.tricksText.setTag((Object)null);
        this.timerText.setTag((Object)null);
        this.messageText.setTag((Object)null);
        this.cornerText.setTag((Object)null);
        this.statusText.setTag((Object)null);
        this.extraTextOne.setTag((Object)null);
        this.constraintRoot.setTag((Object)null);
        this.bannerText.setTag((Object)null);
        this.bannerSubtext.setTag((Object)null);
        this.bottomImageTwo.setTag((Object)null);
        this.bottomLabel.setTag((Object)null);
        this.scoreOne.setTag((Object)null);
        this.scoreTwo.setTag((Object)null);
        this.scoreLabelTwo.setTag((Object)null);
        this.playerNameOne.setTag((Object)null);
        this.playerScoreTwo.setTag((Object)null);
        this.playerTrickText.setTag((Object)null);
        this.bidLabel.setTag((Object)null);
        this.gameTitle.setTag((Object)null);
        this.gameSubtitle.setTag((Object)null);
        this.gameHint.setTag((Object)null);
        this.magicTextOne.setTag((Object)null);
        this.magicTextTwo.setTag((Object)null);
        this.magicTextThree.setTag((Object)null);
        this.magicTextFour.setTag((Object)null);
        this.resultTextOne.setTag((Object)null);
        this.resultTextTwo.setTag((Object)null);
        this.resultTextThree.setTag((Object)null);
        this.resultTextFour.setTag((Object)null);
        this.resultTextFive.setTag((Object)null);
        // Tags the root with this binding under the library's dataBinding id, the key
        // DataBindingUtil.getBinding uses to find the binding from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The indices 3, 1 and 2 are the eventIndex values onIndexClick switches on;
        // executeBindings attaches 1 to iconLeft, 2 to bottomLabel and 3 to bottomImageTwo.
        this.clickCallback3 = new IndexClickListener(this, 3);
        this.clickCallback1 = new IndexClickListener(this, 1);
        this.clickCallback2 = new IndexClickListener(this, 2);
        // Comes last so the full pass it requests finds every view field and callback already
        // assigned; it replaces the starting -1 with just bit 4.
        this.invalidateAll();
    }

    /**
     * Stores the handler first and only then flags bit 2, so any pass that sees the flag also sees
     * the new handler. A full pass is not required for the change to take effect, because
     * onIndexClick reads the listener field at click time.
     */
    @Override
    public void setListener(ClickAction listener) {
        this.listener = listener;
        // Setting the bit under the same lock executeBindings uses keeps its read-and-clear from
        // losing this bit.
        synchronized (this) {
            dirtyFlags |= 2L;
        }

        // Tells observers that a property changed, then requestRebind asks the library to schedule
        // a pass that calls executeBindings.
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * True while any dirty bit is set; right after construction that is bit 4, and executeBindings
     * resets it to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Overwrites rather than ORs the flags, dropping any pending 1 or 2 bits; since
     * executeBindings only does work when bit 4 is set, dropping them loses nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }

        requestRebind();
    }

    /**
     * Only local field 0, cast to BindingAdapters, is observed, and its change goes to
     * onChangeStyle; any other id returns false, meaning no rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                BindingAdapters style = (BindingAdapters) object;
                return this.onChangeStyle(fieldId);
            default:
                return false;
        }
    }

    /**
     * Marks bit 1 and returns true only for fieldId 0; every other fieldId returns false and
     * leaves the flags untouched.
     */
    public final boolean onChangeStyle(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1L;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Trace: after construction and a setListener call before the first pass, the flags are 4 | 2
     * = 6, and 6 & 4 is non-zero, so every view is restyled and rewired. A later setListener alone
     * leaves 2, and 2 & 4 is zero, so the pass writes nothing and only clears the flags.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and zeroes the flags in one locked step; a bit set by another thread after this
        // point survives for the next pass instead of being wiped by a late clear.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Read only on a full pass; otherwise it stays null, but then the block that would use it
        // is skipped too.
        String timerVal = null;
        if ((dirtyFlags & 4L) != 0L) {
            timerVal = PreferenceManager.getUserName();
        }

        // The read above and these writes test the same bit, so a pass with only bits 1 or 2 set
        // leaves every view as it was.
        if ((dirtyFlags & 4L) != 0L) {
            BindingAdapters.setTextStyle(this.subtitleText, 3);
            // Attaches the reused callback objects; click handling reads the listener at click
            // time, so this needs no redo when the listener changes.
            this.iconLeft.setOnClickListener(this.clickCallback1);
            BindingAdapters.setTextStyle(this.nameText, 3);
            BindingAdapters.setTextStyle(this.scoreText, 3);
            BindingAdapters.setTextStyle(this.bidText, 3);
            BindingAdapters.setTextStyle(this.tricksText, 3);
            BindingAdapters.setTextStyle(this.timerText, 3);
            // timerText shows the stored user name from PreferenceManager, refreshed only on a
            // full pass and not when the stored name changes.
            TextViewBindingAdapter.setText(this.timerText, timerVal);
            BindingAdapters.setTextStyle(this.messageText, 3);
            BindingAdapters.setTextStyle(this.cornerText, 3);
            BindingAdapters.setTextStyle(this.statusText, 3);
            BindingAdapters.setTextStyle(this.extraTextOne, 3);
            BindingAdapters.setTextStyle(this.bannerText, 3);
            BindingAdapters.setTextStyle(this.bannerSubtext, 3);
            this.bottomImageTwo.setOnClickListener(this.clickCallback3);
            this.bottomLabel.setOnClickListener(this.clickCallback2);
            BindingAdapters.setTextStyle(this.scoreOne, 3);
            BindingAdapters.setTextStyle(this.scoreTwo, 3);
            BindingAdapters.setTextStyle(this.scoreLabelTwo, 3);
            BindingAdapters.setTextStyle(this.playerNameOne, 3);
            BindingAdapters.setTextStyle(this.playerScoreTwo, 3);
            BindingAdapters.setTextStyle(this.playerTrickText, 3);
            BindingAdapters.setTextStyle(this.bidLabel, 3);
            BindingAdapters.setTextStyle(this.gameTitle, 3);
            BindingAdapters.setTextStyle(this.gameSubtitle, 3);
            BindingAdapters.setTextStyle(this.gameHint, 3);
            // The four MagicTextView fields get style 2; every other styled view gets 3.
            BindingAdapters.setTextStyle(this.magicTextOne, 2);
            BindingAdapters.setTextStyle(this.magicTextTwo, 2);
            BindingAdapters.setTextStyle(this.magicTextThree, 2);
            BindingAdapters.setTextStyle(this.magicTextFour, 2);
            BindingAdapters.setTextStyle(this.resultTextOne, 3);
            BindingAdapters.setTextStyle(this.resultTextTwo, 3);
            BindingAdapters.setTextStyle(this.resultTextThree, 3);
            BindingAdapters.setTextStyle(this.resultTextFour, 3);
            BindingAdapters.setTextStyle(this.resultTextFive, 3);
        }
    }

    /**
     * All three indices send the clicked view to the same listener's onClickAction; index 0 or
     * anything above 3 is ignored.
     */
    @Override
    public final void onIndexClick(int eventIndex, View view) {
        switch (eventIndex) {
            case 1:
                // Copies the field once, so the null check and the call use the same reference
                // even if setListener swaps it to null in between; with no listener set, the click
                // does nothing.
                ClickAction listener = this.listener;
                boolean hasListener = (listener != null);
                if (hasListener) {
                    listener.onClickAction(view);
                }
                break;
            case 2:
                ClickAction listener2 = this.listener;
                hasListener = (listener2 != null);
                if (hasListener) {
                    listener2.onClickAction(view);
                }
                break;
            case 3:
                ClickAction listener3 = this.listener;
                hasListener = (listener3 != null);
                if (hasListener) {
                    listener3.onClickAction(view);
                }
                break;
            default:
                break;
        }
    }
}
