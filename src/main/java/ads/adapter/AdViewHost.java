/*
 * Minimal host contract: supplies an Activity and accepts ad views tagged by a string.
 */
package ads.adapter;

import android.app.Activity;
import android.view.View;

public interface AdViewHost {
    Activity getActivity();

    void addADView(View view, String str);
}
