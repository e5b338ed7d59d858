/*
 * Stand-in for androidx.databinding.DataBindingComponent, which the data binding compiler generates
 * per app: this app's binding adapters are static, so the component has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
