package com.vivo.mobilead.unified.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.banner.BannerAdView;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.web.VivoADSDKWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerAdViewTest {
    @Test
    public void bannerViewIsShownAndItsClickOpensTheLandingPageAndCloseTakesItOff() throws Exception {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "app1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        final List<String> heard = new ArrayList<>();
        UnifiedVivoBannerAd ad = new UnifiedVivoBannerAd(activity, new AdParams.Builder("pos1").build(),
                new UnifiedVivoBannerAdListener() {
                    public void onAdReady(View view) {
                        host.addView(view);
                    }

                    public void onAdFailed(VivoAdError error) {
                    }

                    public void onAdShow() {
                        heard.add("show");
                    }

                    public void onAdClick() {
                        heard.add("click");
                    }

                    public void onAdClose() {
                        heard.add("close");
                    }
                });
        // the JSON keys are hidden (""), so this ad reads 1 for every field: template 1, web landing
        ad.onAdsLoaded(Collections.singletonList(new AdData(new JSONObject().put("", 1))));
        shadowOf(Looper.getMainLooper()).idle();
        BannerAdView view = (BannerAdView) host.getChildAt(0);
        // moved to another place of the screen: still one show, and no close
        host.removeView(view);
        host.addView(view);
        view.performClick();
        assertEquals(List.of("show", "click"), heard);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VivoADSDKWebView.class.getName(), started.getComponent().getClassName());

        // the close button (first child of the close layout) takes the banner off the screen
        View close = ((android.view.ViewGroup) view.getChildAt(view.getChildCount() - 1)).getChildAt(0);
        assertTrue(close.performClick());
        assertNull(view.getParent());
        assertEquals("close", heard.get(2));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void textBannerKeepsItsTextBlock27dpFromTopAndBottom() throws Exception {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "app1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        UnifiedVivoBannerAd ad = new UnifiedVivoBannerAd(activity, new AdParams.Builder("pos1").build(),
                new UnifiedVivoBannerAdListener() {
                    public void onAdReady(View view) { host.addView(view); }
                    public void onAdFailed(VivoAdError error) { }
                    public void onAdShow() { }
                    public void onAdClick() { }
                    public void onAdClose() { }
                });
        // template 1 with no app info: the text layout (title and description left of the action button)
        ad.onAdsLoaded(Collections.singletonList(new AdData(new JSONObject().put("", 1))));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) ((BannerAdView) host.getChildAt(0)).getChildAt(0);
        View title = ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        ViewGroup.MarginLayoutParams block = (ViewGroup.MarginLayoutParams) ((View) title.getParent()).getLayoutParams();
        assertEquals(DisplayUtils.dpToPx(activity, 27), block.topMargin);
        assertEquals(DisplayUtils.dpToPx(activity, 27), block.bottomMargin);
    }
}
