/*
 * Lays out a reward video ad with an AppDownloadCardView docked to the right side or the bottom of
 * the container inherited from AdContainerBase. Each show method builds the card, wires its button
 * and background clicks to the listeners below, sizes and anchors the card, and binds the ad data.
 * It then places contentLayout beside or above the card, moves the close view and rebuilds the
 * action view 100ms later. Clicks reach adCallback as button or background clicks with a numeric
 * target type, and refreshAd colors the card's tip text only outside video mode.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.task.SafeRunnable;

/**
 * 带应用下载卡片的激励视频广告视图
 */
public class RewardAdView extends AdContainerBase {

    public RewardAdView(Context context) {
        super(context);
    }

    /**
     * 按钮点击事件
     */
    public final AdWidgetClickListener btnClickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View v, AdClickInfo ins) {
            // Nothing is reported until adCallback and adData are set; the target type is 3 in
            // video mode and 0 otherwise.
            if (adCallback != null && adData != null && ins != null) {
                int clickTargetType = videoMode ? 3 : 0;
                // The click offsets are reset to zero before forwarding, so button clicks carry no
                // offset.
                ins.setOffsetX(0d).setOffsetY(0d);
                adCallback.onButtonClick(ins, clickTargetType);
            }
        }
    };
    public final AdWidgetClickListener bgClickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View v, AdClickInfo ins) {
            // Background clicks also need bgClickEnabled and are always reported with target type
            // 4.
            if (adCallback != null && bgClickEnabled && adData != null && ins != null) {
                adCallback.onBgClick(ins, 4);
            }
        }
    };
    private void createAppCardView() {
        // A new card is created on each show call, with the id stored in appCardId so that
        // contentLayout can be anchored to it.
        appCardView = new AppDownloadCardView(context);
        appCardView.setId(appCardId);
        appCardView.setDialogListener(dialogListener);
        appCardView.setBtnClick(btnClickListener);
        appCardView.setBgClick(bgClickListener);
    }
    /**
     * After 100ms the old action view is removed, and a fresh one from getActionView is added to
     * contentLayout, pinned to its bottom with a new id.
     */
    private void refreshActionViewDelayed() { // 延时重建操作视图
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                removeActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(AdViewUtils.generateViewId());
                    // The bottom rule is added only when the view already has RelativeLayout
                    // params, because other params types have no such rule.
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams())
                            .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
            }
        }, 100);

    }
    @Override
    public void hideView() {
        // The card sits outside the views handled by super, so it is hidden separately.
        super.hideView();
        appCardView.setVisibility(GONE);
    }

    @Override
    public void refreshAd() {
        // In video mode the card's tip is left unchanged.
        if (!videoMode) {
            appCardView.applyColoredText(adData);
        }
    }

    @Override
    public void showWideAd() {
        // Wide layout: a 334dp-wide card is docked to the right, and contentLayout fills the space
        // to its left.
        createAppCardView();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 334f), RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(appCardView, lp);
        appCardView.setupWideLayout();
        appCardView.bindAdData(adData, slotId);

        RelativeLayout.LayoutParams conLp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        conLp.addRule(RelativeLayout.LEFT_OF, appCardView.getId());
        contentLayout.setLayoutParams(conLp);
        // The close view is placed 20dp in, brought in front of the card and left without its
        // reward background.
        closeView.setCloseTextColor(HexDecryptUtils.decrypt(new byte[] {}, 90));
        closeView.updatePosition(getContext(), DisplayUtils.dipToPx(getContext(), 20f));
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);
        refreshActionViewDelayed();
    }

    @Override
    public void showTallBottomAd() {
        // Tall layout: a 334dp-high card is docked to the bottom, and contentLayout sits above it;
        // the close view goes to 350.3dp, which is just above the card.
        createAppCardView();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 334f));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(appCardView, lp);
        appCardView.setupCompactLayout();
        appCardView.bindAdData(adData, slotId);

        RelativeLayout.LayoutParams conLp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        conLp.addRule(RelativeLayout.ABOVE, appCardView.getId());
        contentLayout.setLayoutParams(conLp);
        closeView.updatePosition(getContext(), DisplayUtils.dipToPx(getContext(), 350.3f));
        closeView.bringToFront();
        refreshActionViewDelayed();
    }

    @Override
    public void showShortBottomAd() {
        // Short layout: a 288dp-high card is docked to the bottom, and the close view is placed at
        // 449.3dp.
        createAppCardView();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 288f));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(appCardView, lp);
        appCardView.setupNarrowLayout();
        appCardView.bindAdData(adData, slotId);

        RelativeLayout.LayoutParams conLp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        conLp.addRule(RelativeLayout.ABOVE, appCardView.getId());
        contentLayout.setLayoutParams(conLp);
        closeView.updatePosition(getContext(), DisplayUtils.dipToPx(getContext(), 449.3f));
        closeView.bringToFront();
        refreshActionViewDelayed();
    }

    @Override
    public void bindAd(AdData adModel, BackUrlInfo backUrlInfo, String id, int adOrId, int bindType) {
        super.bindAd(adModel, backUrlInfo, id, adOrId, bindType);
    }

    @Override
    public void setDarkBackground() {
        super.setDarkBackground();
        // The black background is set after super, so it replaces whatever background super
        // applied.
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void onTick(long tick) {
        super.onTick(tick);
    }

}
