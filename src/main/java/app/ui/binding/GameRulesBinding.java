/*
 * Binds the rules layout. The public constructor has ViewDataBinding.mapBindings fill a seven-slot
 * array from the ids in viewIdIndexMap. It passes slots 1 to 6 to RulesBaseBinding and keeps slot
 * 0 as the root layout. Rebinding is tracked only through dirtyFlags, which invalidateAll sets and
 * executeBindings clears, with no expressions bound in between.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivania.callbreak.R;

public class GameRulesBinding extends RulesBaseBinding  {

	// view ids mapped to their index in the bindings array
	@NonNull
	public static final SparseIntArray viewIdIndexMap;
	static
	{
		viewIdIndexMap = new SparseIntArray();
		viewIdIndexMap.put(R.id.back_image, 1);
		viewIdIndexMap.put(R.id.back_title, 2);
		viewIdIndexMap.put(R.id.bg_title, 3);
		viewIdIndexMap.put(R.id.close, 4);
		viewIdIndexMap.put(R.id.back, 5);
		viewIdIndexMap.put(R.id.txt_gamerules, 6);
	}

	@NonNull
	public final ConstraintLayout rootLayout;

	public long dirtyFlags = -1L;

	public GameRulesBinding(@Nullable DataBindingComponent component, @NonNull View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, viewIdIndexMap));
	}

	private GameRulesBinding(DataBindingComponent _bindingComponent, View _root , Object[] bindings) {
		// Arguments follow the super parameter order, not slot order: slot 5 becomes back and slot
		// 6 becomes rulesWebView, so editing the map means editing these indexes.
		super(_bindingComponent, _root, 0, (android.view.View) bindings[5], (android.view.View) bindings[1],
                (android.view.View) bindings[2], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[4],
				 (android.webkit.WebView) bindings[6]);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(_root);

		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Any nonzero value makes hasPendingBindings return true. For example, this call
			// leaves 2 and the next executeBindings leaves 0.
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			default :
				return false;
		}
	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			this.dirtyFlags = 0;
		}
	}
}
