/*
 * Binds the player banner layout through a 9-slot array. Slot 0 is the root, slots 4–8 come from
 * viewIdMap, and slots 1–3 hold the three clickable views. Each clickable view gets an
 * IndexClickListener carrying its own index. Clicks return through onIndexClick to the current
 * handler. executeBindings attaches the listeners only after invalidateAll sets bit 0x2.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.table.ClickAction;

import com.brivania.callbreak.R;

public class PlayerBannerBinding extends PlayerBannerBindingBase
	implements IndexClickListener.IndexCallback {

	/**
	 * Lists only slots 4–8; slots 1–3 are not in this map.
	 */
	public static final SparseIntArray viewIdMap;

	public long dirtyFlags;
	/**
	 * Index 3 goes to bannerText, 1 to avatarImage and 2 to profileImage, wired in
	 * executeBindings.
	 */
	public final View.OnClickListener clickListener1;
	public final View.OnClickListener clickListener2;
	public final View.OnClickListener clickListener3;

	public final ConstraintLayout rootLayout;

	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.back_image, 4);
		viewIdMap.put(R.id.bg_title, 5);
		viewIdMap.put(R.id.user_name, 6);
		viewIdMap.put(R.id.bg_banner, 7);
		viewIdMap.put(R.id.banner_loader, 8);
	}

	public PlayerBannerBinding(DataBindingComponent bindingComponent, View view) {
		// 9 covers root slot 0 plus slots 1–8.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, viewIdMap));
	}

	// Receives the views looked up by mapBindings
	private PlayerBannerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// Order must match the base parameters: slot 2 becomes avatarImage, slot 3 bannerText and
		// slot 1 profileImage.
		super(bindingComponent, view, 0
			, (android.view.View) bindings[4]
			, (android.widget.ImageView) bindings[2]
			, (android.widget.ProgressBar) bindings[8]
			, (android.view.View) bindings[7]
			, (android.view.View) bindings[5]
			, (com.brivania.callbreak.MagicTextView) bindings[3]
			, (android.widget.ImageView) bindings[1]
			, (android.widget.TextView) bindings[6]
		);


		dirtyFlags = -1L;
		// Clears the tags on the three clickable views from slots 1–3.
		avatarImage.setTag(null);
		bannerText.setTag(null);
		profileImage.setTag(null);

		rootLayout = (ConstraintLayout) bindings[0];
		rootLayout.setTag(null);
		view.setTag(androidx.databinding.library.R.id.dataBinding, this);

		// Each listener hands its index back to onIndexClick on this binding.
		clickListener1 = new IndexClickListener(this, 3);
		clickListener2 = new IndexClickListener(this, 1);
		clickListener3 = new IndexClickListener(this, 2);
		invalidateAll();
	}

	@Override
	public void setHandler(ClickAction listener) {
		// The handler is read at click time, so replacing it needs no re-attaching of listeners.
		this.handler = listener;
		synchronized (this) {
			// Bit 0x1 is never tested in executeBindings, so this call alone does not re-run the
			// listener wiring.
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
		// After invalidateAll the mask is 0x2, so the listeners are attached. After only
		// setHandler it is 0x1, and 0x1 & 0x2 = 0 skips this block.
		if ((dirtyFlags & 0x2L) != 0) {

				avatarImage.setOnClickListener(clickListener2);
				bannerText.setOnClickListener(clickListener1);
				profileImage.setOnClickListener(clickListener3);
		}
	}

	@Override
	public final void onIndexClick(int index, View view) {
		// Reading the field once means a concurrent setHandler cannot null it between the check
		// and the call.
		ClickAction listener = this.handler;
		// With no handler, clicks are ignored.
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
