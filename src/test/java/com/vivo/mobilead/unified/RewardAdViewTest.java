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
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.reward.AdContainerBase;
import com.vivo.mobilead.unified.base.view.reward.RewardAdView;
import com.vivo.mobilead.unified.base.view.reward.RewardCloseView;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardAdViewTest {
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
        // the JSON keys are hidden (""), so this ad reads 1 for every field: web landing, no strategy
        BaseAd base = ad;
        base.adData = new AdData(new JSONObject().put("", 1));
        base.onAdsLoaded(Collections.singletonList(base.adData));
        ad.showAd(activity);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<RewardVideoActivity> page = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup();
        RewardAdView view = (RewardAdView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        RewardCloseView close = null;
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof RewardCloseView) {
                close = (RewardCloseView) view.getChildAt(i);
            }
        }
        assertEquals(String.valueOf(AdContainerBase.DEFAULT_REWARD_SECONDS), close.getText().toString());

        // a click on the creative reaches the click handler, which opens the landing page
        ((ViewGroup) view.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(VivoADSDKWebView.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // before the countdown ends the button does not close
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AdContainerBase.DEFAULT_REWARD_SECONDS - 3));
        assertFalse(close.isCloseEnabled());
        close.performClick();
        assertFalse(page.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(close.isCloseEnabled());
        close.performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        assertEquals(List.of("show", "click", "reward", "close"), heard);
    }
}
