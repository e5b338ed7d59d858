/*
 * Binds a web dialog layout: the constructor maps four views by id plus the root, hands them to
 * the superclass and tags the root with this binding. There are no expressions to evaluate, so a
 * binding pass only clears the dirty state.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivania.callbreak.R;

public class WebDialogBinding extends WebProgressBinding {
    public static final SparseIntArray viewIndexMap;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 2.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        // Slot numbers 1 to 4 index into the five-slot array built by mapBindings, and slot 0 is
        // the root; for example, R.id.webView lands in slot 2 and is passed on as the WebView.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.back_image, 1);
        viewIndexMap.put(R.id.webView, 2);
        viewIndexMap.put(R.id.progressBar, 3);
        viewIndexMap.put(R.id.close, 4);
    }

    public WebDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndexMap));
    }

    private WebDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange can return false for
        // everything.
        super(bindingComponent, root, 0, (View) bindings[1], (ImageView) bindings[4], (ProgressBar) bindings[3], (WebView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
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
            dirtyFlags = 0L;
        }
    }
}
