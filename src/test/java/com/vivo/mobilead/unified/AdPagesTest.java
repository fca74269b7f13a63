package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.reward.AdContainerBase;
import com.vivo.mobilead.unified.base.view.reward.RewardAdView;
import com.vivo.mobilead.unified.base.view.reward.RewardCloseView;
import com.vivo.mobilead.unified.interstitial.InterstitialVideoActivity;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.presenter.InterstitialAdView;
import com.vivo.mobilead.unified.reward.RewardVideoActivity;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.web.VivoADSDKWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdPagesTest {
    /** The JSON keys are hidden (""), so this ad reads 1 for every field: web landing, no strategy. */
    private static AdData ad(BaseAd base) throws Exception {
        // Handed to the ad as if loaded, so showAd needs no server.
        base.adData = new AdData(new JSONObject().put("", 1));
        base.onAdsLoaded(Collections.singletonList(base.adData));
        return base.adData;
    }

    private static String nextStarted() {
        // Ad pages are started through the application, so its shadow is read.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void interstitialViewClicksOpensFeedbackAndCloses() throws Exception {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "app1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(activity, new AdParams.Builder("pos1").build(),
                new UnifiedVivoInterstitialAdListener() {
                    public void onAdReady() {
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
        ad(ad);
        ad.showAd(activity);
        // showAd starts a page activity rather than showing in place; the page is built from that
        // intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<InterstitialVideoActivity> page =
                Robolectric.buildActivity(InterstitialVideoActivity.class, intent).setup();
        // The page's view is the first child of the content frame.
        InterstitialAdView view =
                (InterstitialAdView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        // Child 0 is the creative: a click opens the landing page.
        view.getChildAt(0).performClick();
        assertEquals(VivoADSDKWebView.class.getName(), nextStarted());
        // Child 2 opens the feedback dialog.
        view.getChildAt(2).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog);
        // Child 1 closes the page.
        view.getChildAt(1).performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        // Checked after teardown, when every callback has been heard, each once and in this order.
        assertEquals(List.of("show", "click", "close"), heard);
    }

    @Test
    public void rewardViewCountsDownThenRewardsAndCloses() throws Exception {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "app1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(activity, new AdParams.Builder("pos1").build(),
                new UnifiedVivoRewardVideoAdListener() {
                    public void onAdReady() {
                    }

                    public void onAdFailed(VivoAdError error) {
                    }

                    public void onAdShow() {
                        heard.add("show");
                    }

                    public void onAdClick() {
                        heard.add("click");
                    }

                    public void onRewardVerify() {
                        heard.add("reward");
                    }

                    public void onAdClose() {
                        heard.add("close");
                    }
                });
        ad(ad);
        ad.showAd(activity);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<RewardVideoActivity> page = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup();
        RewardAdView view = (RewardAdView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        // Found by type rather than by index among the children.
        RewardCloseView close = null;
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof RewardCloseView) {
                close = (RewardCloseView) view.getChildAt(i);
            }
        }
        // The button shows the seconds left, starting at the default.
        assertEquals(String.valueOf(AdContainerBase.DEFAULT_REWARD_SECONDS), close.getText().toString());

        // a click on the creative reaches the click handler, which opens the landing page
        ((ViewGroup) view.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(VivoADSDKWebView.class.getName(), nextStarted());

        // before the countdown ends the button does not close
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AdContainerBase.DEFAULT_REWARD_SECONDS - 3));
        // DEFAULT_REWARD_SECONDS − 3 s in, 3 s remain, so the button is still locked.
        assertFalse(close.isCloseEnabled());
        close.performClick();
        // A click while locked leaves the page open.
        assertFalse(page.get().isFinishing());
        // 4 s more brings the total to the default + 1 s, one second past the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(close.isCloseEnabled());
        close.performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        // reward is heard once, after the click and before close.
        assertEquals(List.of("show", "click", "reward", "close"), heard);
    }
}
