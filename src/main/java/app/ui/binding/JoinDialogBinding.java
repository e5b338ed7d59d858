/*
 * Gives the join dialog's views typed fields. mapBindings fills a 7-slot array: slot 0 is cast to
 * the root layout, and slots 1–6 come from viewIdMap. The private constructor casts each slot and
 * passes it to the base class. The layout has no variables, so a rebind only clears dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivania.callbreak.R;

public class JoinDialogBinding extends JoinDialogBindingBase {

	/**
	 * Maps layout ids to slots in the bindings array; every slot must stay below the count of 7
	 * given to mapBindings.
	 */
	public static final SparseIntArray viewIdMap;

	/**
	 * Pending-work bit mask; any nonzero value makes hasPendingBindings return true.
	 */
	public long dirtyFlags;

	public final ConstraintLayout rootLayout;

	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.background_image, 1);
		viewIdMap.put(R.id.close, 2);
		viewIdMap.put(R.id.title, 3);
		viewIdMap.put(R.id.enter_code, 4);
		viewIdMap.put(R.id.message, 5);
		viewIdMap.put(R.id.btn_join, 6);
	}

	public JoinDialogBinding(DataBindingComponent bindingComponent, View view) {
		// 7 is the root slot plus the six mapped ids; adding a mapped view means raising this
		// count.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewIdMap));
	}

	// Receives the views looked up by mapBindings
	private JoinDialogBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// Passes 0 local fields because nothing is observed, matching onFieldChange. Argument
		// order must match the base parameters, so slot 6 (btn_join) lands in joinButton.
		super(bindingComponent, view, 0
			, (android.widget.ImageView) bindings[1]
			, (com.brivania.callbreak.MagicTextView) bindings[6]
			, (android.widget.ImageView) bindings[2]
			, (android.widget.EditText) bindings[4]
			, (android.widget.TextView) bindings[5]
			, (android.widget.TextView) bindings[3]
		);

		// Sets every bit as a start value; invalidateAll below replaces it with 0x1.
		dirtyFlags = -1L;
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		// Stores this binding on the view under the data-binding key so it can be looked up from
		// the view.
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
			// Assigns instead of OR-ing, since 0x1 is the only bit this class uses.
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			// There is nothing to apply, so clearing the mask is enough to mark the binding done.
			this.dirtyFlags = 0;
		}
	}
}
