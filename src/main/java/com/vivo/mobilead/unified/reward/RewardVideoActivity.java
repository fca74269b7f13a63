package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.mobilead.unified.base.AdActivityHost;

/**
 * The full-screen page that shows a reward video ad; the ad puts its view in and hears the page close.
 */
public class RewardVideoActivity extends Activity {
    private AdActivityHost.Client client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = AdActivityHost.take(getIntent());
        // With no client to show, the page closes at once and shows nothing.
        if (client == null) {
            finish();
            return;
        }
        client.onAttach(this);
    }

    @Override
    protected void onDestroy() {
        // client is null when onCreate stopped early, so such a page reports no detach; clearing
        // it keeps onDetach to one call.
        if (client != null) {
            client.onDetach(this);
            client = null;
        }
        super.onDestroy();
    }
}
