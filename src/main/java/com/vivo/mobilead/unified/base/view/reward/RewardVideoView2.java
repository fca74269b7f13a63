/*
 * Shows a full-screen rewarded video ad: bind loads a scene view through ZkViewSDK when the ad's
 * shake config has a URL, then stacks an EndCardView over it that holds the countdown, mute, close
 * and exit controls. Once the scene reports a successful load, progressTask ticks once a second on
 * a main-thread handler, grants the reward when elapsedSeconds reaches rewardTime and enables
 * closing at videoDuration. The first pre-draw in which the view is visible fires onAdShow and the
 * exposure reports. Clicks from the scene, the bound widget and the retain dialog each register
 * clickHandler before dispatching and reporting. The callbacks share the reward, mute and pause
 * flags and the handler, and bind must run first because it creates endCardView.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdVersionInfo;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickConfig.AdClickConfig;
import com.vivo.mobilead.model.ClickConfig.AdScene;
import com.vivo.mobilead.nnative.NativeUtil;
import com.vivo.mobilead.parse.BaseParser;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.InteractiveClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.VideoActionListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.ClickHelper.ClickCallback;
import com.vivo.mobilead.util.ClickHelper.ClickInfo;
import com.vivo.mobilead.util.ClickHelper.ClickReporter;
import com.vivo.mobilead.util.ThreadManager;
import com.vivo.mobilead.util.task.SafeRunnable;
import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoView2 extends AdBaseView {

    private UnifiedVivoRewardVideoAdListener rewardListener;
    private EndCardView endCardView;
    private AdData adModel;
    /**
     * Main-looper handler that drives progressTask, so each tick runs on the UI thread.
     * releaseHandler sets it to null, and after that no code path schedules ticks again.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays 0 unless reportStart takes its non-zero-orientation branch. It is then the key passed
     * to ThreadManager in notifyClick and release.
     */
    private long dspStartTime = 0;
    private int position;
    private String requestId;
    private BackUrlInfo backUrlInfo;
    private int sourceType;
    private int videoDuration;
    /**
     * Seconds of play needed before onRewardVerify fires. bind reads it from the strategy's
     * getMaxRetry value.
     */
    private int rewardTime;
    /**
     * Counts progressTask ticks, one per second of play. Pausing stops the ticks, so it does not
     * count while paused.
     */
    private int elapsedSeconds;
    /**
     * Set when the scene fails to load, so the exit button closes at once instead of showing the
     * retain dialog.
     */
    private boolean loadFailed;
    private boolean muted;
    /**
     * User-requested pause from the end card. While it is true, resumeVideo does nothing.
     */
    private boolean paused;
    /**
     * One-shot reward flag, set either by progressTask or by a retain-dialog click, so
     * onRewardVerify is sent at most once per view.
     */
    private boolean rewardGiven;
    private boolean shown;
    private MediaListener mediaListener;
    private View videoView;

    /**
     * One-second tick that grants the reward and enables closing. Example: rewardTime 15 and
     * videoDuration 30 reward at tick 15, then close is enabled and the handler released at tick
     * 30. With rewardTime 40 and duration 30, close is enabled at 30 but ticks go on until the
     * reward at 40, and only then is the handler released.
     */
    private SafeRunnable progressTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            elapsedSeconds++;
            
            // Reward timing logic
            if (elapsedSeconds >= rewardTime && !rewardGiven) {
                // Give reward (first time playing beyond reward time)
                rewardGiven = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                // Reached only on the tick that crosses rewardTime, because rewardGiven is set
                // just above and later ticks take the next branch.
                endCardView.showRewarded();
            } else if (rewardGiven) {
                // Already rewarded
                endCardView.showRewarded();
            } else {
                // Counting down to reward time
                endCardView.updateCountdown(rewardTime, elapsedSeconds);
            }

            // Video completion handling
            if (elapsedSeconds >= videoDuration) {
                endCardView.enableClose();
                if (rewardGiven) {
                    // The handler is released only once both conditions hold, so the countdown
                    // keeps running when the duration ends before the reward is earned.
                    releaseHandler();
                }
            }

            // Continue progress tracking
            if (handler != null) {
                // Reschedules itself. The null check stops the chain after releaseHandler has run
                // on this same tick.
                handler.postDelayed(progressTask, 1000);
            }
        }
    };

    private final ZkViewSDK.ActionCallBack actionCallback = new ZkViewSDK.ActionCallBack() {

        @Override
        public void preLoadInfo(Map eventMap, Map addition) {

        }

        @Override
        public void onSceneExpose(Map eventMap, String sceneId, final String md5,
                                  final int sceneType, Map addition) {
        }

        @Override
        public void onLoadSuccess(Map eventMap, String sceneId, int viewType, Map addition) {
            // Restarts the countdown display from zero when the scene is ready. Ticks only begin
            // here, so a scene that never loads never grants a time-based reward.
            endCardView.updateCountdown(rewardTime, 0);
            if (handler != null) {
                // Clears any pending tick first, so a second load callback cannot start a second
                // tick chain.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(progressTask, 1000);
            }
            // Load-success report with result flag 1 and error code 0, mirroring the failure
            // report below.
            AdReporter.reportAdResult(adModel, HexDecryptUtils.decrypt(new byte[]{}, 119), adModel.getDeeplink(), Base64DecryptUtils.decrypt(new byte[]{}, 174), 1, 0);
        }


        @Override
        public void onLoadFailed(Map eventMap, String sceneId, final Map addition) {
            // Besides blocking the retain dialog, it also enables the close button at once, so the
            // user can leave without waiting for a countdown.
            loadFailed = true;
            endCardView.enableClose();
            if (mediaListener != null) {
                // Error 402135 goes to the media listener only if setMediaListener ran before the
                // failure.
                mediaListener.onVideoError(new VivoAdError(402135, Base64DecryptUtils.decrypt(new byte[]{}, 90)));
            }
            AdReporter.reportAdResult(adModel, HexDecryptUtils.decrypt(new byte[]{}, 95), adModel.getDeeplink(), Base64DecryptUtils.decrypt(new byte[]{}, 189), 0, 402135);
        }


        @Override
        public void onVideoStart(Map eventMap, String sceneId, int duration, int viewType, Map addition) {

        }

        @Override
        public void onVideoPause(Map eventMap, String sceneId, int position, int currentVolume, int totalVolume, Map addition) {

        }

        @Override
        public void onVideoPlayEnd(Map eventMap, String sceneId, int position, int currentVolume, int totalVolume, Map addition) {

        }

        @Override
        public void onVideoProgress(Map eventMap, String sceneId, int position, int currentVolume, int totalVolume, Map addition) {

        }

        // Handles a click raised inside the scene. The click is marked inactive with click type 1
        // and area 6, unlike the widget click in clickListener, which is active with type 2 and
        // area 5.
        @Override
        public void doAdClick(Map eventMap, String sceneId, ZkViewSDK.Event event, int rate, String md5, int start, Map addition) {
            try {
                // 注册点击回调
                ClickReporter.register(adModel, clickHandler);

                // 构建点击信息并添加所有参数
                final AdClickInfo clickInfo = new AdClickInfo()
                        .setRequestId(requestId)
                        .setSourceTag(adModel.getSourceTag())
                        .setBackUrlInfo(backUrlInfo)
                        .setPosition(position)
                        .setSourceType(sourceType)
                        .setActive(false);

                // The dispatch result is stored as the reaction, so the report records what the
                // click led to.
                int reaction = AdClickHandler.dispatchAction(getContext(), adModel, clickInfo);
                // The scene supplies no touch coordinates, so every raw position is filled with
                // -999.
                clickInfo.setReaction(reaction)
                        .setClickArea(6)
                        .setClickType(1)
                        .setRawDownX(-999)
                        .setRawDownY(-999)
                        .setRawUpX(-999)
                        .setRawUpY(-999)
                        .setClickScene(AdClickConfig.VIDEO_CLICK);
                // 上报点击事件
                reportClick( clickInfo);

                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }

            } catch (Exception ignored) {

            }
        }


        @Override
        public void doAction(Map eventMap, String sceneId, ZkViewSDK.Event event, String md5, int start, Map addition) {

        }

        @Override
        public void doOtherAction(Map eventMap, String sceneId, ZkViewSDK.Event event, int start, Map addition) {

        }

    };

    private VideoActionListener endCardListener = new VideoActionListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onClick(AdClickInfo clickInfo) {

        }

        @Override
        public void onButtonClick(AdClickInfo clickInfo) {

        }

        @Override
        public void onCloseClick() {
            // Type 0 selects the ordinary close report in onClose.
            onClose(0);
        }

        @Override
        public void onVideoResume() {
            // Delegates to resumeVideo, which still honours a user pause, unlike onResumeRequest.
            resumeVideo();
        }

        @Override
        public void onMuteClick() {
            // 切换静音：取反并设置
            muted = !muted;
            // The new mute state is pushed to the scene right away and is also reused by
            // resumeVideo and bind.
            ZkViewSDK.getInstance().setVideoMute(videoView, muted);
        }


        @Override
        public void onResumeRequest() {
            // The flag is cleared before resuming because resumeVideo returns early while paused
            // is true.
            paused = false;
            resumeVideo();
        }

        @Override
        public void onPauseRequest() {
            // The flag keeps later onVideoResume calls from restarting playback until
            // onResumeRequest clears it.
            paused = true;
            pauseVideo();
        }

        @Override
        public void onExitClick() {
            // Exit closes straight away when the scene failed or the reward is already earned.
            // Otherwise the retain dialog asks the user to stay.
            if (loadFailed) {
                onClose(0);
            } else if (rewardGiven) {
                onClose(0);
            } else {
                endCardView.showRetainDialog();
            }
        }

    };

    /**
     * Sends the exposure reports once the view is first visible. The position report always goes
     * out first. The full and SHOW reports go out at once when there is no strategy or its
     * orientation is 0, and are otherwise handed to ThreadManager.watch together with the
     * strategy.
     */
    private void reportStart() {

        AdConfig strategy = adModel.getStrategy();

        AdReporter.reportAdPosition(adModel,
                endCardView.getIconStatus(),
                requestId,
                adModel.getSourceTag(),
                String.valueOf(BaseParser.ReportConstants.AD_TYPE),
                position,
                -999);

        if (strategy == null || strategy.getOrientation() == 0) {
            AdReporter.reportAdFull(adModel,
                    endCardView.getIconStatus(),
                    requestId,
                    adModel.getSourceTag(),
                    String.valueOf(BaseParser.ReportConstants.AD_TYPE),
                    position,
                    -999,
                    Integer.MAX_VALUE,
                    -1);

            // Screen rectangle of this view, read as four entries that feed the SHOW report.
            int[] globalRect = AdViewUtils.getGlobalRect(this);

            AdReportUtils.reportAdWithCodes(adModel,
                    AdScene.SHOW,
                    globalRect[0],
                    globalRect[1],
                    globalRect[2],
                    globalRect[3],
                    requestId);
        } else {

            // Start time of the deferred exposure. It is stored on the view tag, the ad model and
            // the end card, and later keys notifyClick and release.
            dspStartTime = System.currentTimeMillis();
            // 记录 DSP 曝光开始时间
            setTag(538120228, dspStartTime);
            adModel.setLastShowTime(dspStartTime);
            endCardView.setDSPLongKey(dspStartTime);
            ThreadManager.getInstance().watch(this, strategy, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReporter.reportAdFull(adModel,
                            endCardView.getIconStatus(),
                            requestId,
                            adModel.getSourceTag(),
                            String.valueOf(BaseParser.ReportConstants.AD_TYPE),
                            position,
                            -999,
                            Integer.MAX_VALUE,
                            -1);

                    int[] globalRect = AdViewUtils.getGlobalRect(RewardVideoView2.this);

                    AdReportUtils.reportAdWithCodes(adModel,
                            AdScene.SHOW,
                            globalRect[0],
                            globalRect[1],
                            globalRect[2],
                            globalRect[3],
                            requestId);
                }
            }, adModel);

        }
        // Called on both branches, right after the immediate reports or the watch registration.
        NativeUtil.notifyShown();
    }

    /**
     * Wires the retain dialog's actions. Codes 503 and 505 both count as a click that also grants
     * the reward, and 504 closes the ad.
     */
    private void setupEndCardListener() {
        if (endCardView != null) {
            endCardView.setInteractiveRetainClickListener(new InteractiveClickListener() {
                @Override
                public void onClick(AdClickInfo clickInfo, int actionType) {
                    // 挽留弹窗中的点击结果
                    switch (actionType) {

                        case 503:
                        case 505:
                            ClickReporter.register(adModel, clickHandler);
                            Map<String, String> extra = new HashMap<>();
                            extra.put(HexDecryptUtils.decrypt(new byte[]{}, 126), String.valueOf(10));
                            // 505 marks the click inactive and puts 0 in the second extra entry.
                            // 503 marks it active and puts 1.
                            if (actionType == 505) {
                                extra.put(Base64DecryptUtils.decrypt(new byte[]{}, 42), String.valueOf(0));
                                clickInfo.setActive(false);
                            } else {
                                extra.put(HexDecryptUtils.decrypt(new byte[]{}, 43), String.valueOf(1));
                                clickInfo.setActive(true);
                            }


                            clickInfo.setRequestId(requestId)
                                    .setSourceTag(adModel.getSourceTag())
                                    .setBackUrlInfo(backUrlInfo)
                                    .setPosition(position)
                                    .setSourceType(sourceType);

                            int reaction = AdClickHandler.dispatchClick(getContext(), adModel, clickInfo, null);

                            // A dialog click grants the reward if the countdown has not already
                            // done so. The rewardGiven check keeps onRewardVerify to a single
                            // call.
                            if (!rewardGiven) {
                                rewardGiven = true;
                                if (rewardListener != null) {
                                    rewardListener.onRewardVerify();
                                }
                                endCardView.showRewarded();
                            }

                            AdReportUtils.reportAdWithTypes(adModel, AdScene.CLICK, 0, 0, clickInfo.upX, clickInfo.upY, -999, -999, -999, -999, requestId, clickInfo.extraInfo);

                            // Jump result derivation: banner or splash templates give 3. A web
                            // template gives 2 if its package is installed, else 4. Other
                            // templates give 1 when not installed. When installed they give 3 if
                            // the report config's version code is 1, else 2. It stays -1 when
                            // there is no material config.
                            int jumpResult = -1;
                            if (adModel.isBannerTemplate() || adModel.isSplashTemplate()) {
                                jumpResult = 3;
                            } else {
                                AppAdInfo app = adModel.getMaterialConfig();
                                if (app != null) {
                                    if (adModel.isWebTemplate()) {
                                        boolean installed = AdJumpUtils.isPackageInstalled(getContext(), app.getPackageName());
                                        jumpResult = installed ? 2 : 4;

                                    } else {
                                        boolean installed = AdJumpUtils.isPackageInstalled(getContext(), app.getAppPackage());
                                        if (!installed) {
                                            jumpResult = 1;
                                        } else {
                                            AdVersionInfo versionInfo = adModel.getReportConfig();

                                            if (versionInfo != null) {
                                                if (1 == versionInfo.getVersionCode()) {
                                                    jumpResult = 3;
                                                } else {
                                                    jumpResult = 2;
                                                }
                                            } else {
                                                jumpResult = 2;
                                            }

                                        }
                                    }
                                }
                            }

                            // The dialog click has no position offset and is recorded as type 1,
                            // area 4, with the dispatch reaction.
                            clickInfo.setOffsetX(0.0)
                                    .setOffsetY(0.0)
                                    .setClickType(1)
                                    .setReaction(reaction)
                                    .setClickArea(4);
                            AdReporter.reportWithExtras(adModel, jumpResult, clickInfo, String.valueOf(BaseParser.ReportConstants.AD_TYPE), false, "", -999, extra);
                            break;

                        case 504:
                            // Passing 504 makes onClose choose the retain-dialog close report.
                            onClose(504);
                            break;
                    }
                }
            });
        }
    }

    private void setupRetainReportListener() {
        if (endCardView != null) {
            endCardView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                    // Reports that the retain dialog was shown, using the strategy's cover type.
                    // It is skipped when the ad or its strategy is missing.
                    if (adModel != null && adModel.getStrategy() != null) {
                        AdReporter.reportAdEvent(1, adModel.getStrategy().getCoverType(), adModel, requestId, adModel.getSourceTag(), String.valueOf(BaseParser.ReportConstants.AD_TYPE), 1);
                    }
                }
            });
        }
    }

    /**
     * Handles clicks on the widget attached by bindWidget in bind. The AdClickInfo it receives is
     * modified in place and then passed through dispatch and reportClick.
     */
    private final AdWidgetClickListener clickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View v, AdClickInfo click) {
            ClickReporter.register(adModel, clickHandler);

            // 构建点击信息并添加所有参数
            final AdClickInfo clickInfo = click;
            clickInfo.setAuto(false)
                    .setActive(true)
                    .setRequestId(requestId)
                    .setSourceTag(adModel.getSourceTag())
                    .setBackUrlInfo(backUrlInfo)
                    .setPosition(position)
                    .setClickType(2)
                    .setClickArea(5)
                    .setSourceType(sourceType);

            int reaction = AdClickHandler.dispatchAction(getContext(), adModel, clickInfo);
            clickInfo.setReaction(reaction);
            reportClick( clickInfo);

            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }
    };

    /**
     * Stops all pending ticks and drops the handler. After this, pauseVideo and resumeVideo no
     * longer affect the countdown.
     */
    private void releaseHandler() {

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Fills the request id, source tag and position on the click, then sends the model report and
     * the CLICK report with the click's down and up coordinates. It then notifies ThreadManager,
     * keyed by dspStartTime, which is 0 if the deferred exposure never started.
     */
    private void reportClick( AdClickInfo clickInfo) {

        //上报点击事件
        clickInfo.setRequestId(requestId)
                .setSourceTag(adModel.getSourceTag())
                .setPosition(position);

        AdReporter.reportWithModel(adModel, endCardView.getIconStatus(), clickInfo, String.valueOf(BaseParser.ReportConstants.AD_TYPE));
        AdReportUtils.reportAdWithTypes(adModel, AdScene.CLICK, clickInfo.downX, clickInfo.downY, clickInfo.upX, clickInfo.upY, -999, -999, -999, -999, requestId, clickInfo.extraInfo);

        ThreadManager.getInstance().notifyClick(dspStartTime);
    }

    /**
     * Sends onAdClose, finishes the host activity when the context is one, reports the close and
     * releases the ThreadManager entry. Type 504, from the retain dialog, reports with values 1, 0
     * and 7. Any other type reports with 5, 0 and 6.
     */
    private void onClose(int type) {

        if ( rewardListener != null) {
            rewardListener.onAdClose();
        }
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
        }
        if (type == 504) {
            AdReporter.reportAdClose(adModel, requestId, adModel.getSourceTag(), 1, 0, 7);

        } else {

            AdReporter.reportAdClose(adModel, requestId, adModel.getSourceTag(), 5, 0, 6);
        }

        ThreadManager.getInstance().release(dspStartTime);
    }



    /**
     * Receives the outcome of a registered click and hands it to ClickReporter.handle. This needs
     * an Activity context, and the result is dropped otherwise.
     */
    private ClickCallback clickHandler = new ClickCallback() {
        @Override
        public void onResult(ClickInfo info) {
            Context context = getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                ClickReporter.handle(info, adModel, activity);
            }
        }
    };

    /**
     * 视图树监听器，用于监听视图的显示状态
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        // Runs before every frame, but the shown flag limits onAdShow and reportStart to the first
        // frame in which the view is actually visible.
        @Override
        public boolean onPreDraw() {
            if (!shown) {
                if (isShown()) {
                    shown = true;
                    if (rewardListener != null) {
                        rewardListener.onAdShow();
                    }
                    reportStart();
                }
            }
            // Returning true lets the frame draw. The listener only observes.
            return true;
        }
    };

    public RewardVideoView2(Context context) {
        this(context, null);
    }

    public RewardVideoView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so init runs for every construction path.
     */
    public RewardVideoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so re-attaching the view adds the
        // listener again.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Pausing always mutes the scene and clears pending ticks, so the reward countdown freezes
     * until resumeVideo posts a new tick.
     */
    @Override
    public void pauseVideo() {
        ZkViewSDK.getInstance().pause(videoView);
        ZkViewSDK.getInstance().setVideoMute(videoView, true);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void resumeVideo() {
        // Does nothing during a user pause. Otherwise it restores the user's mute choice and
        // restarts the tick chain one second out, clearing any pending tick first so only one
        // chain runs.
        if (!paused) {
            ZkViewSDK.getInstance().resume(videoView);
            ZkViewSDK.getInstance().setVideoMute(videoView, muted);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(progressTask, 1000);
            }
        }
    }

    @Override
    public void release2() {
        // Releases the entry keyed by dspStartTime, detaches the visibility listener, frees the
        // scene view and unregisters this ad from ClickReporter.
        ThreadManager.getInstance().release(dspStartTime);
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        ZkViewSDK.getInstance().release(videoView);
        ClickReporter.unregister(adModel);
    }

    /**
     * 刷新状态
     */
    @Override
    public void refreshButton() {
        if (getContext() != null) {
            if (endCardView != null) {
                // Chooses between two button texts depending on whether the end card reports that
                // it is ready.
                String text = endCardView.isReady() ? HexDecryptUtils.decrypt(new byte[]{}, 219) : HexDecryptUtils.decrypt(new byte[]{}, 116);
                endCardView.setButtonText(text);
            }

        }
    }
    @Override
    public void init () {
    }

    /**
     * Must run before the view is shown. It stores the click and report context, loads the scene,
     * reads timing and mute from the strategy and builds the end card that every callback uses.
     */
    @Override
    public void bind(AdData adData, BackUrlInfo backUrlInfo, String requestId, int sourceType, int position) {
        this.adModel = adData;
        this.requestId = requestId;
        this.position = position;
        this. backUrlInfo = backUrlInfo;
        this.sourceType = sourceType;
        
        // The context fields are stored before this check, but with a null ad nothing is loaded
        // and no end card is created.
        if (adData == null) {
            return;
        }

        // A scene view is loaded only for a non-empty shake config URL, using the locally cached
        // file for that URL, and only when hostContext is an Activity.
        if (adData.getShakeConfig() != null && !TextUtils.isEmpty(adData.getShakeConfig().getUrl())) {
            long videoStartTime = System.currentTimeMillis();
            if (hostContext instanceof Activity) {
                videoView = ZkViewSDK.getInstance().loadFullView((Activity) hostContext, hostContext.getApplicationContext(),
                        ResourceCache.getInstance().getFilePath(adData.getShakeConfig().getUrl()), true,
                        null, 0, null, actionCallback);

            }
            if (videoView != null) {
                addView(videoView);
            } else {
                if (mediaListener != null) {
                    mediaListener.onVideoError(
                            new VivoAdError(402129, Base64DecryptUtils.decrypt(new byte[]{}, 213))
                    );
                }
            }
        }

        if (adData.getStrategy() != null) {
            AdConfig strategy = adData.getStrategy();
            videoDuration = strategy.getVideoDuration();
            rewardTime = strategy.getMaxRetry();

            // Bit 2 of the display type decides the boolean passed to bindWidget. Either way,
            // widget clicks go to clickListener.
            if (AdJumpUtils.getBit(strategy.getDisplayType(), 2) == 1) {
                bindWidget(adData, true, clickListener);
            } else {
                bindWidget(adData, false, clickListener);
            }
            // The strategy's default mute state becomes the starting value that the mute button
            // toggles.
            muted = strategy.isMuted();
        }
        
        endCardView = new EndCardView(hostContext);
        endCardView.initView(hostContext);
        endCardView.initLayout(hostContext, 0);
        endCardView.setMuteUi(muted);
        RelativeLayout.LayoutParams endCardParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added after the scene view, so the full-size end card sits above the video.
        addView(endCardView, endCardParams);
        endCardView.bindData(adData, endCardListener);
        endCardView.bindRequestId(requestId);

        endCardView.setButtonText(Base64DecryptUtils.decrypt(new byte[]{}, 19));

        if (AdCheckUtils.check(adData)) {
            endCardView.bindExtra(requestId);
        }
        // With no video duration, the end card shows the rewarded state straight away. This
        // changes only the display: rewardGiven stays false.
        if (videoDuration == 0) {
            endCardView.showRewarded();
        }
        if (videoView != null) {
            // Applies the starting mute state to the scene once both views exist.
            ZkViewSDK.getInstance().setVideoMute(videoView, muted);
        }

        // 设置监听器
        setupEndCardListener();
        // Both listener setups run last because they need endCardView, which exists only from this
        // point in bind.
        setupRetainReportListener();
    }
}
