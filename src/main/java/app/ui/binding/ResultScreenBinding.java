/*
 * Binds the result screen layout through a 45-slot array. Slot 0 is the root, slots 4–44 come from
 * viewIdMap, and slots 1–3 hold a Button and two MagicTextViews. The constructor casts every slot
 * into the superclass constructor and attaches an IndexClickListener to each clickable view.
 * executeBindings sets those listeners only after invalidateAll sets bit 0x2. Clicks return
 * through onIndexClick to mListener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.table.ClickAction;

import com.brivania.callbreak.R;

public class ResultScreenBinding extends GameBoardBinding
	implements IndexClickListener.IndexCallback {

	/**
	 * Slots 4–44 cover the headers and, for each of four users, a background, rank, picture ring,
	 * picture, name, total, chips icon and score.
	 */
	public static final SparseIntArray viewIdMap;

	public long dirtyFlags;
	/**
	 * Index 3 goes to button, 1 to magicTextView1 and 2 to magicTextView2, wired in
	 * executeBindings.
	 */
	public final View.OnClickListener clickListener3;
	public final View.OnClickListener clickListener1;
	public final View.OnClickListener clickListener2;

	public final ConstraintLayout rootLayout;

	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.back_image, 4);
		viewIdMap.put(R.id.text_result_title, 5);
		viewIdMap.put(R.id.bg_title, 6);
		viewIdMap.put(R.id.txt_rank, 7);
		viewIdMap.put(R.id.txt_name, 8);
		viewIdMap.put(R.id.txt_score, 9);
		viewIdMap.put(R.id.txt_prize, 10);
		viewIdMap.put(R.id.bg_user1, 11);
		viewIdMap.put(R.id.bg_user2, 12);
		viewIdMap.put(R.id.bg_user3, 13);
		viewIdMap.put(R.id.bg_user4, 14);
		viewIdMap.put(R.id.rank_1, 15);
		viewIdMap.put(R.id.rank_2, 16);
		viewIdMap.put(R.id.rank_3, 17);
		viewIdMap.put(R.id.rank_4, 18);
		viewIdMap.put(R.id.user1_pic_ring, 19);
		viewIdMap.put(R.id.user1_pic, 20);
		viewIdMap.put(R.id.user2_pic_ring, 21);
		viewIdMap.put(R.id.user2_pic, 22);
		viewIdMap.put(R.id.user3_pic_ring, 23);
		viewIdMap.put(R.id.user3_pic, 24);
		viewIdMap.put(R.id.user4_pic_ring, 25);
		viewIdMap.put(R.id.user4_pic, 26);
		viewIdMap.put(R.id.user1_name, 27);
		viewIdMap.put(R.id.user2_name, 28);
		viewIdMap.put(R.id.user3_name, 29);
		viewIdMap.put(R.id.user4_name, 30);
		viewIdMap.put(R.id.user1_total, 31);
		viewIdMap.put(R.id.user2_total, 32);
		viewIdMap.put(R.id.user3_total, 33);
		viewIdMap.put(R.id.user4_total, 34);
		viewIdMap.put(R.id.user1_chips_icon, 35);
		viewIdMap.put(R.id.user1_score, 36);
		viewIdMap.put(R.id.user2_chips_icon, 37);
		viewIdMap.put(R.id.user2_score, 38);
		viewIdMap.put(R.id.user3_chips_icon, 39);
		viewIdMap.put(R.id.user3_score, 40);
		viewIdMap.put(R.id.user4_chips_icon, 41);
		viewIdMap.put(R.id.user4_score, 42);
		viewIdMap.put(R.id.score_better_luck, 43);
		viewIdMap.put(R.id.next_round_message, 44);
	}

	public ResultScreenBinding(DataBindingComponent bindingComponent, View view) {
		// 45 is root slot 0 plus the 44 slots 1–44.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 45, null, viewIdMap));
	}

	// Receives the views looked up by mapBindings
	private ResultScreenBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// Order must match the superclass parameters exactly. Each user's group is passed as chips
		// icon, name, picture, ring, score and total, which for user 1 is slots 35, 27, 20, 19, 36
		// and 31.
		super(bindingComponent, view, 0
			, (android.widget.ImageView) bindings[4]
			, (android.view.View) bindings[6]
			, (android.view.View) bindings[11]
			, (android.view.View) bindings[12]
			, (android.view.View) bindings[13]
			, (android.view.View) bindings[14]
			, (com.brivania.callbreak.MagicTextView) bindings[2]
			, (com.brivania.callbreak.MagicTextView) bindings[3]
			, (android.widget.Button) bindings[1]
			, (android.widget.TextView) bindings[44]
			, (android.widget.ImageView) bindings[15]
			, (android.widget.ImageView) bindings[16]
			, (android.widget.ImageView) bindings[17]
			, (android.widget.ImageView) bindings[18]
			, (android.widget.TextView) bindings[43]
			, (android.widget.TextView) bindings[5]
			, (android.widget.TextView) bindings[8]
			, (android.widget.TextView) bindings[10]
			, (android.widget.TextView) bindings[7]
			, (android.widget.TextView) bindings[9]
			, (android.widget.ImageView) bindings[35]
			, (android.widget.TextView) bindings[27]
			, (android.widget.ImageView) bindings[20]
			, (android.widget.ImageView) bindings[19]
			, (android.widget.TextView) bindings[36]
			, (android.widget.TextView) bindings[31]
			, (android.widget.ImageView) bindings[37]
			, (android.widget.TextView) bindings[28]
			, (android.widget.ImageView) bindings[22]
			, (android.widget.ImageView) bindings[21]
			, (android.widget.TextView) bindings[38]
			, (android.widget.TextView) bindings[32]
			, (android.widget.ImageView) bindings[39]
			, (android.widget.TextView) bindings[29]
			, (android.widget.ImageView) bindings[24]
			, (android.widget.ImageView) bindings[23]
			, (android.widget.TextView) bindings[40]
			, (android.widget.TextView) bindings[33]
			, (android.widget.ImageView) bindings[41]
			, (android.widget.TextView) bindings[30]
			, (android.widget.ImageView) bindings[26]
			, (android.widget.ImageView) bindings[25]
			, (android.widget.TextView) bindings[42]
			, (android.widget.TextView) bindings[34]
		);


		// Sets every bit as a start value; invalidateAll below replaces it with 0x2.
		dirtyFlags = -1L;
		// Clears the tags on the three views whose click listeners get attached.
		magicTextView2.setTag(null);
		button.setTag(null);
		magicTextView1.setTag(null);

		rootLayout = (ConstraintLayout) bindings[0];
		rootLayout.setTag(null);
		view.setTag(androidx.databinding.library.R.id.dataBinding, this);

		// Indexes 1–3 come back through onIndexClick.
		clickListener3 = new IndexClickListener(this, 3);
		clickListener1 = new IndexClickListener(this, 1);
		clickListener2 = new IndexClickListener(this, 2);
		invalidateAll();
	}

	@Override
	public void setListener(ClickAction listener) {
		// mListener is read at click time, so replacing it needs no re-attaching of listeners.
		this.mListener = listener;
		synchronized (this) {
			// executeBindings never tests bit 0x1, so this call alone does not re-run the listener
			// wiring.
			dirtyFlags |= 0x1L;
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
			// 0x2 is the only bit executeBindings acts on.
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		// Takes a snapshot and clears it under the lock, so bits set during the apply wait for the
		// next pass.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// The mask is 0x2 after invalidateAll, so the listeners are attached. It is 0x1 after only
		// setListener, and 0x1 & 0x2 = 0 skips this block.
		if ((dirtyFlags & 0x2L) != 0) {

				magicTextView2.setOnClickListener(clickListener2);
				button.setOnClickListener(clickListener3);
				magicTextView1.setOnClickListener(clickListener1);
		}
	}

	@Override
	public final void onIndexClick(int index, View view) {
		// Reading the field once means a concurrent setListener cannot null it between the check
		// and the call.
		ClickAction listener = this.mListener;
		if (!((listener != null) ? true : false)) {
			return;
		}
		// All three indexes make the same call with the clicked view; any other index does
		// nothing.
		switch (index) {
			case 1: {
				listener.onClickAction(view);
				break;
			}
			case 2: {
				listener.onClickAction(view);
				break;
			}
			case 3: {
				listener.onClickAction(view);
				break;
			}
		}
	}
}
