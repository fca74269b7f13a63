/* Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime, an AAR not served here). */
package androidx.databinding;

/**
 * Empty here, so there is no getRoot(), unlike the library.
 */
public abstract class ViewDataBinding {
}
