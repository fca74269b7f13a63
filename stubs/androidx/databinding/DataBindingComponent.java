/* Stand-in for androidx.databinding's DataBindingComponent (databinding-runtime, an AAR not served here). */
package androidx.databinding;

public interface DataBindingComponent {
}
