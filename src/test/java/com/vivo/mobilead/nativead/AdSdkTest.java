package com.vivo.mobilead.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.device2.OaidManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.stub.AdServer;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.util.DeviceInfoCache;
import com.vivo.mobilead.web.VivoADSDKWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private AdServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        ClickConfig.setServer(server.address());
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "app1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void splashLoadAgainstTheEmptyServerEndsInFailure() throws Exception {
        final List<VivoAdError> errors = new ArrayList<>();
        new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            public void onAdReady(View adView) {
                throw new AssertionError("no ad expected");
            }

            public void onAdFailed(VivoAdError error) {
                errors.add(error);
            }

            public void onAdShow() {
            }

            public void onAdClick() {
            }

            public void onAdSkip() {
            }

            public void onAdTimeOver() {
            }
        }, new AdParams.Builder("pos1").setFetchTimeout(5000).build()).loadAd();
        await(() -> !errors.isEmpty());
        assertEquals(1, errors.size());
        // the HTTP method names are hidden (""), so the request cannot be sent: "request failed"
        assertEquals(40216, errors.get(0).getCode());
    }

    @Test
    public void nativeLoadFailsAndAClickOpensTheLandingPage() throws Exception {
        final List<Object> heard = new ArrayList<>();
        NativeAdListener listener = new NativeAdListener() {
            public void onADLoaded(List<NativeResponse> list) {
            }

            public void onAdShow(NativeResponse response) {
                heard.add("show");
            }

            public void onClick(NativeResponse response) {
                heard.add("click");
            }

            public void onNoAD(AdError error) {
                heard.add(error);
            }
        };
        VivoNativeAd ad = new VivoNativeAd(activity, new NativeAdParams.Builder("pos2").build(), listener);
        ad.loadAd();
        await(() -> !heard.isEmpty());
        assertEquals(40216, ((AdError) heard.get(0)).getErrorCode());

        // the JSON keys are hidden (""), so this ad reads 1 for every field: template 1, web landing
        AdData data = new AdData(new JSONObject().put("", 1));
        VivoNativeAdContainer container = new VivoNativeAdContainer(activity);
        activity.setContentView(container);
        new NativeResponseImpl(ad, data).registerView(container, container);
        container.performClick();
        assertEquals("show", heard.get(1));
        assertEquals("click", heard.get(2));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(VivoADSDKWebView.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void oaidStateIsTheOneTheOaidManagerGives() {
        // no id provider answers here, so the state is not "unsupported" (0) but what the OAID manager makes of it
        assertEquals(OaidManager.getInstance().getSupportState(), DeviceInfoCache.getInstance().getOaidState());
    }
}
