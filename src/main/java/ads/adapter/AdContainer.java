/*
 * Extends the ad view host contract with access to a parent ViewGroup, restating both inherited
 * members.
 */
package ads.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface AdContainer extends AdViewHost {
    @Override // ads.adapter.AdViewHost
    void addADView(View view, String str);

    @Override // ads.adapter.AdViewHost
    Activity getActivity();

    ViewGroup getParent();
}
