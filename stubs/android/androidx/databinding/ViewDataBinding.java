/*
 * Stand-in for androidx.databinding.ViewDataBinding of the data binding runtime, which no registry
 * serves: the base of the generated bindings, with the members they call. It finds the views of an
 * inflated layout, watches observed fields and runs the pending bindings on the main thread.
 */
package androidx.databinding;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";

    private static final Handler UI_THREAD_HANDLER = new Handler(Looper.getMainLooper());

    /** The root view of the bound layout. */
    public final View root;

    /** One observer per local field that the binding watches, indexed by local field id. */
    private final FieldObserver[] localFieldObservers;

    private boolean pendingRebind;

    private boolean executingPendingBindings;

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.localFieldObservers = new FieldObserver[localFieldCount];
    }

    /** Applies the bound values to the views; called with the pending state set. */
    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    /** Marks every binding dirty and requests a rebind. */
    public abstract void invalidateAll();

    /** Called when observed local field localFieldId reports a change; true requests a rebind. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public View getRoot() {
        return root;
    }

    /** Runs the pending bindings now instead of on the next main loop pass. */
    public void executePendingBindings() {
        if (executingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executingPendingBindings = true;
        executeBindings();
        executingPendingBindings = false;
    }

    /** Schedules the pending bindings on the main thread, once however often it is called. */
    protected void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        UI_THREAD_HANDLER.post(rebindRunnable);
    }

    /** Lets the binding be found again from its root view. */
    protected void setRootTag(View view) {
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    /**
     * Watches observable as local field localFieldId in place of what that field watched before;
     * null stops watching. Returns whether anything changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldObserver observer = localFieldObservers[localFieldId];
        if (observer != null) {
            if (observer.target == observable) {
                return false;
            }
            observer.target.removeOnPropertyChangedCallback(observer);
            localFieldObservers[localFieldId] = null;
        }
        if (observable == null) {
            return observer != null;
        }
        observer = new FieldObserver(this, localFieldId, observable);
        localFieldObservers[localFieldId] = observer;
        observable.addOnPropertyChangedCallback(observer);
        return true;
    }

    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    /** Makes the binding of layoutId for a view inflated from it, such as an included layout. */
    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Walks the tree under root and returns its views by binding slot: the root's tag
     * "layout/<name>_0" gives slot 0, a tag "binding_N" slot N, and an untagged view's id the slot
     * viewsWithIds maps it to. An included layout, whose root is tagged "layout/<name>_0" too, is
     * mapped by its id and left to its own binding; includes is therefore always null here.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tagObject = view.getTag();
        String tag = tagObject instanceof String ? (String) tagObject : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            String number = tag.substring(tag.lastIndexOf('_') + 1);
            if (number.matches("[0-9]+")) {
                index = Integer.parseInt(number);
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
        }
        if (index < 0 && view.getId() > 0 && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup && (isRoot || tag == null || !tag.startsWith("layout"))) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /**
     * Passes the changes of one observed field to its binding. It holds the binding weakly, so a
     * long-lived observable doesn't keep a finished screen's views alive.
     */
    private static final class FieldObserver extends Observable.OnPropertyChangedCallback {
        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;
        private final Observable target;

        FieldObserver(ViewDataBinding binding, int localFieldId, Observable target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding binder = binding.get();
            if (binder == null) {
                target.removeOnPropertyChangedCallback(this);
            } else if (binder.onFieldChange(localFieldId, sender, propertyId)) {
                binder.requestRebind();
            }
        }
    }
}
