/*
 * Concrete binding for the tutorial item: mapBindings finds the image and progress bar by id and
 * passes them to TutorialItemBinding. There are no variables or listeners, so executeBindings only
 * clears the dirty flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.brivania.callbreak.R;

public class TutorialBinding extends TutorialItemBinding {

	// Maps view ids to their slot in the bindings array
	public static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		// Slot 0 is the root layout, filled without this map.
		sViewsWithIds.put(R.id.HowToPlayImage, 1);
		sViewsWithIds.put(R.id.banner_loader, 2);
	}

	public long mDirtyFlags;

	public final ConstraintLayout mRootView;

	public TutorialBinding(DataBindingComponent bindingComponent, View view) {
		// 3 slots: the root plus the two mapped views.
		this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
	}

	private TutorialBinding(DataBindingComponent bindingComponent, View view, Object[] aobj) {
		super(bindingComponent, view, 0, (AppCompatImageView) aobj[1], (ProgressBar) aobj[2]);
		mDirtyFlags = 0xffffffffffffffffL;
		mRootView = (ConstraintLayout) aobj[0];
		mRootView.setTag(null);
		view.setTag(androidx.databinding.library.R.id.dataBinding, this);
		invalidateAll();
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
		// Clearing the flags is all a bind does here, and it is what makes hasPendingBindings
		// return false afterwards.
		synchronized (this) {
			mDirtyFlags = 0L;
		}
	}
}
