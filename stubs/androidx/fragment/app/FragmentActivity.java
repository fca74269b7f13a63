// Stand-in for androidx.fragment's FragmentActivity. The fragment AAR needs androidx.activity, savedstate,
// the view-model AARs and their generated R classes, which this build does not merge; the screens that
// extend it use no fragments, so a plain Activity serves.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Lacks androidx's getSupportFragmentManager().
 */
public class FragmentActivity extends Activity {
}
