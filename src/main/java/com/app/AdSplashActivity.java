package com.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import ad.nativead.view.SplashAdView;
import ad.sdk.nativead.view.NativeAdItem;
import ad.ui.listener.CloseListener;
import ads.adapter.AdController;
import ads.adapter.AdSlot2;
import ads.adapter.AdViewHost;

/** Shows the native splash of the slot whose id it is started with, full screen; finishes when it closes. */
public class AdSplashActivity extends Activity {
    public static final String EXTRA_SLOT_ID = "slotId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout root = new FrameLayout(this);
        setContentView(root);
        AdSlot2 slot = AdController.obtain().findAdById(getIntent().getIntExtra(EXTRA_SLOT_ID, -1));
        NativeAdItem item = slot == null ? null : (NativeAdItem) AdController.obtain().requestAd(slot);
        if (item == null) {
            finish();
            return;
        }
        SplashAdView view = new SplashAdView(this, item);
        view.setListener(new CloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        view.show(new AdViewHost() {
            @Override
            public Activity getActivity() {
                return AdSplashActivity.this;
            }

            @Override
            public void addADView(View v, String tag) {
                root.addView(v);
            }
        });
    }
}
