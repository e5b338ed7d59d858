/*
 * Stand-in for androidx.databinding.adapters.CompoundButtonBindingAdapter of the data binding
 * runtime: the checked state setter the bindings call.
 */
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    /** Sets the checked state only when it changes, so no listener fires for an unchanged value. */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
