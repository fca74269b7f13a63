/*
 * Drives one interstitial ad inside a host activity: it builds the ad view, wires its listeners in
 * show(), starts or pauses playback and reports exposure. Clicks, closes, video progress, errors
 * and light-component events from the view then come back through the listener fields below. Those
 * callbacks turn into click, show and play-time reports, landing-page jumps, an end view or
 * finishing the activity. The boolean fields are the shared state that keeps each report to the
 * right moment and decides whether a close shows more content or ends the activity. The host must
 * forward onResume, onPause, onDestroy and onBackPressed.
 */
package com.vivo.mobilead.unified.interstitial.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdCreative;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdPromotionInfo;
import com.vivo.ad.model.AdVersionInfo;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.RequestInfo;
import com.vivo.ad.model.TouchArea;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.NativeUtil;
import com.vivo.mobilead.parse.BaseParser;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.LightComponentsCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.table.AdStringTable;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.AssetImageUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.PermissionUtils;
import com.vivo.mobilead.util.ThreadHelper;
import com.vivo.mobilead.util.ThreadManager;
import com.vivo.mobilead.util.feedback.ClickInfo;
import com.vivo.mobilead.util.feedback.ClickInfoListener;
import com.vivo.mobilead.util.feedback.ClickReporter;
import com.vivo.mobilead.util.task.SafeRunnable;

public class InterstitialAdPresenter {

    /**
     * Copied from the strategy's ad space in show() and chooses when the show report fires: 0 in
     * show() itself, 1 at the first positive playback position, 2 at video start, 3 on the view's
     * pre-draw pass.
     */
    private int playStyle;
    private int state;
    private UnifiedVivoInterstitialAdListener adListener;
    private MediaListener mediaListener;
    private Activity activity;
    private AdData adModel;
    private InterstitialAdView interstitialView;
    private int adPosition;
    private BackUrlInfo backUrlInfo;

    /**
     * Stays 1 unless checkAdInfo finds the brand name, landing URL or description empty, in which
     * case 0 is passed to every exposure and show report.
     */
    private int adMode = 1;

    private boolean showReported;
    /**
     * Set by the first close or by video completion; it decides that the next close really closes,
     * that VIDEO_COMPLETE is reported once, and that returning from a landing page finishes the
     * activity.
     */
    private boolean adClosed;
    /**
     * Armed at each video start so that, with playStyle 1, the show report fires once at the next
     * positive position.
     */
    private boolean canPlayVideo;
    private boolean videoStartReported;
    private boolean playReported;
    /**
     * Set after a video error so that a later close finishes the activity at once instead of
     * showing the end view.
     */
    private boolean finishOnClose;
    private boolean autoPlay;
    private boolean landingPageOpened;
    /**
     * Makes show() run only once until onDestroy clears it.
     */
    private boolean loaded;
    /**
     * Set only by the matching video error so that onResume closes the ad after the landing page
     * returns.
     */
    private boolean closeRequested;
    /**
     * True while a feedback dialog or ad dialog is up, so onResume does not restart playback under
     * it.
     */
    private boolean hidden;
    /**
     * Set just before a landing page opens; onResume clears it and, when the ad is already closed,
     * ends the activity.
     */
    private boolean landingPending;
    private long currentPosition;
    private long elapsedMillis;
    /**
     * Time of the last delayed exposure; it also serves as the key for scheduling, cancelling and
     * marking the click on the ThreadManager task.
     */
    private long startTimestamp = 0L;

    /**
     * Stays -1 until getLandingUrl, run from show() through initView, sets it; click reports sent
     * before show() carry -1.
     */
    private int reportType = -1;

    private String requestId;
    private String traceId;
    /**
     * True while the light interactive components are on screen; it lets feedback clicks through
     * and makes back dismiss them first.
     */
    private boolean feedbackPending;
    /**
     * Set when the light components report ready; onPlaySeconds shows them only after this.
     */
    private boolean interactiveDone;

    public InterstitialAdPresenter(@NonNull Activity activity, @NonNull AdData adData, String reqId,
        String tId, BackUrlInfo defaultBackUrlInfo, int position,
        UnifiedVivoInterstitialAdListener adListener, MediaListener mediaListener) {
        // The view exists from construction on, so getView can be called before show().
        interstitialView = new InterstitialAdView(activity, reqId);
        interstitialView.setOnPreDrawCallback(preDrawCallback);
        this.adListener = adListener;
        this.mediaListener = mediaListener;
        this.activity = activity;
        adModel = adData;
        this.requestId = reqId;
        this.traceId = tId;
        this.backUrlInfo = defaultBackUrlInfo;
        this.adPosition = position;
        if(adModel != null){
            AdConfig adConfig = adModel.getStrategy();
            if(adConfig != null){
                // Bit 3 of the display type set means a close may finish the activity directly;
                // this overrides the true default, which is kept when the strategy is absent
                // because field initializers run before this body.
                canFinish = AdJumpUtils.getBit(adConfig.getDisplayType(), 3) == 1;
            }
            // Passed to the view as its auto-play flag in show().
            autoPlay = adModel.hasTitleTag();
        }
        // Must run here so adMode is settled before any exposure report.
        checkAdInfo();
        String shownKey = HexDecryptUtils.decrypt(new byte[]{}, 167);
        // guard: the hidden key reads "", the name the config's hidden string values are read under too
        if (!shownKey.isEmpty()) {
            ConfigManager.getInstance().putBoolean(shownKey, showReported);
        }
    }

    /**
     * Both methods route through openLandingPage with click type 1 and no video-frame lookup, and
     * both set landingPending first so onResume can react when the user comes back.
     */
    private AdClickHandler.ClickCallback landingListener = new AdClickHandler.ClickCallback() {
        @Override
        public void onClick(AdData adData) {
            landingPending = true;
            openLandingPage(false, 1);
        }

        @Override
        public boolean shouldInterceptClick(AdData adData) {
            // The click is taken over only before the web view opened by jumpToLandingPage, only
            // for image templates whose app package is not installed, and only when the material
            // count is exactly 1; otherwise false lets the normal click handling go on.
            if (!landingPageOpened) {
                AppAdInfo materialConfig = adData.getMaterialConfig();
                if (materialConfig != null) {
                    if (adData.isImageTemplate() && !AdJumpUtils.isPackageInstalled(activity, materialConfig.getAppPackage())
                            && materialConfig.getCount() == 1) {
                        landingPending = true;
                        openLandingPage(false, 1);
                        return true;
                    }
                }
            }
            return false;
        }
    };

    private boolean canFinish = true;

    private InterstitialAdView.AdViewListener adViewListener = new InterstitialAdView.AdViewListener() {
        // Handles the view's clicks; every path records play time using the dispatch result as
        // extra info and registers feedbackListener so follow-up click info gets reported.
        @Override
        public void onClick(View view, AdClickInfo clickInfo, boolean isScreenClick, boolean
                isFeedBackClick) {
            ClickReporter.register(adModel, feedbackListener);
            boolean adReportAgain = false;
            // A feedback click is dispatched only if a listener exists and flag 7 is set on the
            // ad, or the light components are showing; in all other cases it is dropped without
            // any report or callback.
            if (isFeedBackClick) {
                adReportAgain = AdTypeChecker.isFlag7Set(adModel);
            }
            if (isFeedBackClick) {
                if ((adListener != null && adReportAgain) || feedbackPending) {
                    clickInfo.setAutoClick(false).setButtonClick(false).setRequestId(requestId).setTraceId(traceId)
                            .setBackUrlInfo(backUrlInfo).setSource(1).setPosition(adPosition)
			    .setTriggerType(1).setClickType(3);
                    // Click type 3 with trigger type 1 marks this as a feedback-triggered click;
                    // the click report that follows is never treated as a screen click.
                    doReportPlayTime(String.valueOf(AdClickHandler.dispatchClick(activity, adModel, clickInfo, landingListener)));
                    if (adListener != null) {
                        adListener.onAdClick();
                    }
                    reportClick(clickInfo, false);
                }
            } else {
                if (activity != null) {
                    // A flag of 2 on the click info marks a button click; dispatch and report need
                    // the activity, but onAdClick fires regardless.
                    clickInfo.setAutoClick(false).setButtonClick(clickInfo.flag == 2).setRequestId(requestId)
                            .setTraceId(traceId).setBackUrlInfo(backUrlInfo).setSource(1).setPosition(adPosition);
                    doReportPlayTime(String.valueOf(AdClickHandler.dispatchClick(activity, adModel, clickInfo, landingListener)));
                    reportClick(clickInfo, isScreenClick);
                }
                if (adListener != null) {
                    adListener.onAdClick();
                }
            }
        }

        // With canFinish false the first close does not close: after a video error it finishes the
        // activity, otherwise it marks the ad closed and shows a landing page for image templates
        // or the end view for others. The next close, or any close with canFinish true, takes the
        // else branch.
        @Override
        public void onAdClose() {
            if (!adClosed && !canFinish) {
                if (finishOnClose) {
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    adClosed = true;
                    if (adModel.isImageTemplate()) {
                        landingPending = true;
                        openLandingPage(true, 2);
                    } else {
                        fillViewData();
                        // Reports the playback position at the moment of closing against the full
                        // duration, with 0 marking that the video did not finish.
                        AdReporter.reportAdEvent(adModel, interstitialView.getCurrentPosition(), interstitialView
                                .getDuration(), 0, requestId, traceId);

                        AdReporter.reportAdDetailWithTimes(adModel, requestId, traceId, 1, interstitialView
                                .getCurrentPosition(), 7, "",
                                interstitialView.getMaterialStyle(), null);
                        // Cancels any pending delayed exposure task, keyed by its timestamp, since
                        // the video part was left.
                        ThreadManager.getInstance().cancel(startTimestamp);
                    }
                }
            } else {
                if (adListener != null) {
                    adListener.onAdClose();
                }
                AdReporter.reportAdVideo(adModel, requestId);
                if (activity != null) {
                    activity.finish();
                }
            }
            // Play time is considered on every close, whichever branch ran.
            doReportPlayTime(HexDecryptUtils.decrypt(new byte[]{},
                    82));
        }

        @Override
        public void onVideoCompletion() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }

            // Passing the duration as the position, with flag 1, reports a full play.
            AdReporter.reportAdEvent(adModel, interstitialView.getDuration(),
                    interstitialView.getDuration(), 1, requestId, traceId);

            // Shares the adClosed flag with onAdClose, so completion after a close sends no
            // VIDEO_COMPLETE report and a later close will close for real.
            if (!adClosed) {
                adClosed = true;
                AdReportUtils.reportAdWithoutTypes(adModel, ClickConfig.AdScene.VIDEO_COMPLETE, requestId);
            }

            // Next comes either the icon web page, the image landing page or the end view; see
            // jumpToLandingPage.
            jumpToLandingPage();

            doReportPlayTime(Base64DecryptUtils.decrypt(new byte[] {}, 71));
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoStart() {
            // With playStyle 0 the exposure was already reported in show(), so only the listener
            // is notified, and it is notified on every start.
            if (playStyle == 0) {
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }
            AdReporter.reportAdSimple(adModel, requestId, traceId,
                    String.valueOf(BaseParser.ReportConstants.SOURCE));

            if (!videoStartReported) {
                videoStartReported = true;
                AdReportUtils.reportAdWithoutTypes(adModel, ClickConfig.AdScene.VIDEO_START, requestId);
            }
            // playStyle 2 counts the ad as shown when playback starts.
            if(playStyle == 2){
                reportAdShowed();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            // Kept as the start time that doReportPlayTime sends with its report.
            elapsedMillis = System.currentTimeMillis();
            canPlayVideo = true;
        }

        @Override
        public void onVideoReady() {

        }

        // Called once per played second; once the sensor display time is reached it keeps trying
        // each tick. If the components are ready they are shown once and feedbackPending blocks
        // repeats; if not, status 2 is reported and they are dismissed again on each later tick
        // until they become ready.
        @Override
        public void onPlaySeconds(int seconds) {
            if (interstitialView == null) {
                return;
            }
            AdCreative sensor = adModel.getSensorConfig();
            if (sensor != null) {
                if (seconds >= sensor.getDisplayTime()) {
                    if (interstitialView.getLightInteractiveComponents() == null) {
                        return;
                    }
                    if (!feedbackPending) {
                        if (interactiveDone) {
                            feedbackPending = true;
                            interstitialView.showLightComponents();
                            interstitialView.setLightComponentsShown(true);
                        } else {
                            AdReporter.reportAdStatus(adModel, requestId, 2);
                            interstitialView.dismissLightComponents();
                        }
                    }
                }
            }
        }

        @Override
        public void onVideoLoading() {

        }

        @Override
        public void onLoadProgress(int progress) {
        }

        @Override
        public void onVideoError(int code, int extra, String msg) {

            // Only an error whose message equals this one value marks the ad for closing on return
            // and jumps to the landing page; every error still reports, sets finishOnClose and
            // reaches the media listener.
            if(Base64DecryptUtils.decrypt(new byte[]{}, 104).equals(msg)) {
                closeRequested = true;
                jumpToLandingPage();
            }

            AdReporter.reportEvent(adModel, 1, requestId, traceId);
            finishOnClose = true;

            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(AdStringTable.decodeHexInt203(code), msg));
            }

            doReportPlayTime(HexDecryptUtils.decrypt(new byte[]{}, 23));
        }

        @Override
        public void onPositionChanged(long position, long duration) {
            currentPosition = position;
            // Fires the show report once per video start for playStyle 1, at the first positive
            // position, then disarms until the next start.
            if (playStyle == 1 && position > 0 && canPlayVideo) {
                canPlayVideo = false;
                reportAdShowed();
            }
        }
    };

    private InterstitialAdView.OnPreDrawCallback preDrawCallback = new InterstitialAdView.OnPreDrawCallback() {
        @Override
        public void onPreDraw() {
            // playStyle 3 reports the show from the view's pre-draw pass, on each pass delivered
            // here.
            if(playStyle == 3){
                reportAdShowed();
            }
        }
    };

    private final ClickInfoListener feedbackListener = new ClickInfoListener() {
        @Override
        public void onClickInfo(ClickInfo info) {
            ClickReporter.report(info, adModel, activity);
        }
    };

    /**
     * The feedback dialog pauses playback while shown and resumes it on dismiss; hidden stops
     * onResume from resuming in between.
     */
    private DialogInterface.OnShowListener feedbackShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            if (interstitialView != null) {
                interstitialView.pause();
            }
            hidden = true;
        }
    };

    private DialogInterface.OnDismissListener feedbackDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (interstitialView != null) {
                interstitialView.resume();
            }
            hidden = false;
        }
    };

    /**
     * Same pause-and-hide handling for the ad dialog bound in initView.
     */
    private AdDialog.AdDialogListener dialogCallback = new AdDialog.AdDialogListener() {
        @Override
        public void dismiss() {
            hidden = false;
            if (interstitialView != null) {
                interstitialView.resume();
            }
        }

        @Override
        public void onShow() {
            hidden = true;
            if (interstitialView != null) {
                interstitialView.pause();
            }
        }
    };

    private final LightComponentsCallback lightComponentsListener = new LightComponentsCallback() {
        @Override
        public void onClose() {
            if (interstitialView != null) {
                feedbackPending = false;
                // The flag is cleared at once, while the dismiss is posted to the main thread
                // because this callback may come from another thread.
                ThreadHelper.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (interstitialView != null) {
                            interstitialView.dismissLightComponents();
                        }
                    }
                });
            }
        }

        @Override
        public void onReady() {
            interactiveDone = true;
        }

        @Override
        public void onComponentClick(final int type, final AdClickInfo info) {
            ThreadHelper.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Component type 1 becomes click type 3 and counts as a screen click; any
                    // other type becomes click type 2. Raw coordinates of -999 and zero offsets
                    // mark the click as having no real touch point before it is sent through the
                    // normal non-feedback click path.
                    int clickType = type == 1 ? 3 : 2;
                    if (adViewListener != null) {
                        info.setRawDownX(-999).setRawDownY(-999).setRawUpX(-999).setRawUpY(-999).
				setOffsetX(0.0d).setOffsetY(0.0d).setClickType(clickType).setTriggerType(1);
                        adViewListener.onClick(interstitialView, info, type == 1, false);
                    }
                }
            });
        }

        public void onProgressChanged(int progress) {

        }

    };

    /**
     * getLandingUrl also sets reportType, so this must run before any click is reported; show()
     * calls it after playback is set up.
     */
    private void initView() {
        interstitialView.bindActionInfo(getLandingUrl(), dialogCallback, requestId);
    }

    /**
     * Builds the end view shown after a close or completion. With template type 2 or 12 and a
     * material config, the ratio and second description come from that config; otherwise -1 and an
     * empty string are passed.
     */
    private void fillViewData() {
        int type = adModel.getTemplateType();
        String brandName = AdDisplayUtils.getAdBrandName(adModel);
        String landingPageUrl = AdDisplayUtils.getLandingPageUrl(adModel);
        String adImageUrl = AdDisplayUtils.getAdImageUrl(adModel);
        Bitmap iconBitmap;
        float materialRatio = -1;
        String requestPkgs = "";
        AppAdInfo materialConfig = adModel.getMaterialConfig();
        AdDetailInfo interactConfig = adModel.getInteractConfig();
        String adWebUrl = AdDisplayUtils.getAdWebUrl(adModel);
        boolean isVivoAdExempted = AdTypeChecker.isFlag3Set(adModel);
        boolean showAdSignPermission = PermissionUtils.shouldShowAdSign(adModel);
        boolean showPrivacyPermission = PermissionUtils.shouldShowPrivacy(adModel);
        Bitmap videoCloseBitmap = null;

        // The close bitmap is taken from the resource cache only when the web URL is empty or
        // lacks this suffix; otherwise it stays null.
        if (!TextUtils.isEmpty(adWebUrl) && adWebUrl.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 110))) {
        } else {
            videoCloseBitmap = ResourceCache.getInstance().getBitmap(adWebUrl);
        }
        iconBitmap = ResourceCache.getInstance().getBitmap(adImageUrl);
        // If the image is not cached a bundled asset is used, so the end view always gets some
        // icon bitmap to draw.
        if (iconBitmap == null) {
            iconBitmap = AssetImageUtil.loadBitmap(activity, HexDecryptUtils.decrypt(new byte[]{}, 242));
        }
        if ((type == 2 || type == 12) && materialConfig != null) {
            materialRatio = materialConfig.getRatio();
            requestPkgs = materialConfig.getDescription2();
        }
        interstitialView.showEndView(iconBitmap, videoCloseBitmap, brandName, landingPageUrl, materialRatio, requestPkgs,
            adModel, adModel.getAppVersion(), adModel.getDeviceTag(), adModel.getSlotId(), isVivoAdExempted, showAdSignPermission, showPrivacyPermission, adWebUrl);
    }

    private void setFeedbackListeners() {
        // The listeners are set before initFeedback so the feedback UI is built with them in
        // place.
        interstitialView.setFeedBackShowListener(feedbackShowListener);
        interstitialView.setFeedBackDismissListener(feedbackDismissListener);
        interstitialView.initFeedback();
    }

    /**
     * Exposure for playStyle 0. The position report goes out at once; when the strategy's
     * orientation value is nonzero the full show report and the SHOW report with the view's
     * on-screen rectangle are scheduled on ThreadManager with that value, under the current time
     * as key, otherwise they are sent right away. The play style is sent as -1 here.
     */
    private void reportExposure() {
        AdReporter.reportAdPosition(adModel, adMode, requestId, traceId,
                String.valueOf(BaseParser.ReportConstants.SOURCE), 1, interstitialView.getMaterialStyle());
        AdConfig adConfig = adModel.getStrategy();
        if (adConfig != null && adConfig.getOrientation() != 0) {
            startTimestamp = System.currentTimeMillis();
            // Stored as both the last and current show time of the ad before the delayed task is
            // queued.
            adModel.setLastShowTime(startTimestamp);
            adModel.setShowTime(startTimestamp);
            ThreadManager.getInstance().schedule(startTimestamp, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReporter.reportAdFull(adModel, adMode, requestId, traceId,
                            String.valueOf(BaseParser.ReportConstants.SOURCE), 1, interstitialView.getMaterialStyle(),
                            Integer.MAX_VALUE, -1);
                    int[] loc = AdViewUtils.getGlobalRect(interstitialView);
                    AdReportUtils.reportAdWithCodes(adModel, ClickConfig.AdScene.SHOW, loc[0], loc[1], loc[2], loc[3], requestId);
                }
            }, adConfig.getOrientation(), adModel);
        } else {
            AdReporter.reportAdFull(adModel, adMode, requestId, traceId,
                    String.valueOf(BaseParser.ReportConstants.SOURCE), 1, interstitialView.getMaterialStyle(), Integer.MAX_VALUE,
                    -1);
            int[] loc = AdViewUtils.getGlobalRect(interstitialView);
            AdReportUtils.reportAdWithCodes(adModel, ClickConfig.AdScene.SHOW, loc[0], loc[1], loc[2],
                    loc[3], requestId);
        }
    }

    public void show() {
        // Returns early without an ad or on a repeat call; onDestroy resets loaded.
        if (adModel == null || loaded) {
            return;
        }
        adModel.setSceneType(42);
        // Listeners go in before setAdData so no view event can arrive unhandled.
        interstitialView.setLightComponentsListener(lightComponentsListener);
        interstitialView.setCallback(adViewListener);

        interstitialView.setAdData(adModel, autoPlay);

        // Defaults to 1 when there is no strategy, which always means immediate playback.
        int playMode = 1;
        AdConfig adConfig = adModel.getStrategy();
        if (adConfig != null) {
            playMode = adConfig.getPlayMode();
            playStyle = adConfig.getAdSpace();
        }
        // Plays at once on network type 100 or when playMode is not 2; for example playMode 2 on
        // another network type only prepares the video paused.
        if (NetworkUtil.getNetworkType(AdManager.getInstance().getContext()) == 100 || playMode != 2) {
            interstitialView.prepareAndPlay();
        } else {
            interstitialView.preparePaused();
        }

        initView();
        setFeedbackListeners();
        if (playStyle == 0) {
            reportExposure();
        }
        loaded = true;
    }

    /**
     * With no icon URL it opens the image landing page, or the end view for other templates,
     * unless a landing page is already pending. With an icon URL it opens that web view and sets
     * landingPageOpened, so onResume can close the ad once the user returns.
     */
    private void jumpToLandingPage() {
        if (activity != null && adModel != null) {
            if (TextUtils.isEmpty(adModel.getIconUrl())) {
                if (!landingPending) {
                    if (adModel.isImageTemplate()) {
                        landingPending = true;
                        openLandingPage(true, 2);
                    } else {
                        fillViewData();
                    }
                }
            } else {
                landingPageOpened = true;
                AdJumpUtils.openWebViewWithType(activity, adModel, false, true, backUrlInfo,
                        requestId, -1, 1, adPosition, false, "", -1, false, 2);
                RequestInfo requestInfo = adModel.getRequestInfo();
                if (requestInfo != null) {
                    requestInfo.setOpened(true);
                }
            }
        }
    }


    private void checkAdInfo() {
        if (adModel == null) {
            return;
        }
        int type = adModel.getTemplateType();
        String brandName = AdDisplayUtils.getAdBrandName(adModel);
        String landingPageUrl = AdDisplayUtils.getLandingPageUrl(adModel);
        String desc = "";
        AdDetailInfo materialInfo = adModel.getMaterialConfig();
        AdDetailInfo interInfo = adModel.getInteractConfig();
        // The description comes from the material config for template types 2 and 12 and web or
        // image templates, from the interaction config for type 8, and from the page title
        // otherwise; for example type 8 with no interaction config keeps an empty description,
        // which sets adMode to 0.
        if (type == 2 || adModel.isWebTemplate() || adModel.isImageTemplate() || type == 12) {
            if (materialInfo != null) {
                desc = materialInfo.getDescription();
            }
        } else if (type == 8) {
            if (interInfo != null) {
                desc = interInfo.getDescription();
            }
        } else {
            desc = adModel.getPageTitle();
        }
        if (TextUtils.isEmpty(brandName) || TextUtils.isEmpty(landingPageUrl) || TextUtils.isEmpty(desc)) {
            adMode = 0;
        }
    }

    /**
     * Shared show report for playStyle 1, 2 and 3: it notifies the listener, reports the show with
     * the play style, then sends the full and SHOW reports now or after a delay as in
     * reportExposure, and finally calls NativeUtil.onAdShow.
     */
    private void reportAdShowed() {
        if (adListener != null) {
            adListener.onAdShow();
        }
        AdReporter.reportAdShow(adModel, adMode, requestId, traceId,
                String.valueOf(BaseParser.ReportConstants.SOURCE),
                1, interstitialView.getMaterialStyle(), Integer.MAX_VALUE,
                playStyle);

        AdConfig adConfig = adModel.getStrategy();
        if (adConfig != null && adConfig.getOrientation() != 0) {
            startTimestamp = System.currentTimeMillis();
            adModel.setLastShowTime(startTimestamp);
            adModel.setShowTime(startTimestamp);
            ThreadManager.getInstance().schedule(startTimestamp, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReporter.reportAdFull(adModel, adMode, requestId, traceId,
                            String.valueOf(BaseParser.ReportConstants.SOURCE), 1, interstitialView.getMaterialStyle(),
                            Integer.MAX_VALUE, playStyle);
                    int[] loc = AdViewUtils.getGlobalRect(interstitialView);
                    AdReportUtils.reportAdWithCodes(adModel, ClickConfig.AdScene.SHOW, loc[0], loc[1], loc[2], loc[3], requestId);
                }
            }, adConfig.getOrientation(), adModel);
        } else {
            AdReporter.reportAdFull(adModel, adMode, requestId, traceId,
                    String.valueOf(BaseParser.ReportConstants.SOURCE), 1, interstitialView.getMaterialStyle(),
                    Integer.MAX_VALUE, playStyle);
            int[] loc = AdViewUtils.getGlobalRect(interstitialView);
            AdReportUtils.reportAdWithCodes(adModel, ClickConfig.AdScene.SHOW, loc[0], loc[1], loc[2], loc[3], requestId);
        }
        NativeUtil.onAdShow();
    }

    /**
     * Always returns true, so back never leaves the ad directly: the first press only hides
     * visible light components, and later presses go to the view.
     */
    public boolean onBackPressed() {
        if (feedbackPending) {
            feedbackPending = false;
            interstitialView.dismissLightComponents();
            return true;
        }
        if (interstitialView != null) {
            interstitialView.handleBackPressed();
        }
        return true;
    }

    public void onPause() {
        if (interstitialView != null) {
            interstitialView.pause();
        }
    }

    public void onDestroy() {
        // Cancels a still-pending delayed exposure by its key before the view is destroyed.
        ThreadManager.getInstance().cancel(startTimestamp);
        if (interstitialView != null) {
            interstitialView.destroy();
        }
        showReported = false;
        adClosed = false;
        loaded = false;
        landingPageOpened = false;
        ClickReporter.release(adModel);
    }

    public void onResume() {
        // Playback resumes only when no dialog holds it paused.
        if (interstitialView != null && !hidden) {
            interstitialView.resume();
        }
        // Runs on return from a landing page opened by this presenter; the pending flag is cleared
        // so later resumes do not repeat this.
        if (landingPageOpened || landingPending) {
            landingPending = false;
            //当用户点击广告跳转落地页后，SDK侧强关
            if (adClosed || closeRequested) {
                if (adListener != null) {
                    adListener.onAdClose();
                }
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    public View getView() {
        return interstitialView;
    }

    /**
     * Picks the action text bound to the view and sets reportType as a side effect: 3 for banner,
     * splash or feed templates and when there is no material config, 2 or 4 for web templates with
     * the web app installed or not, 3 or 2 for installed apps depending on whether the material
     * style type is 1, and 1 for apps not installed.
     */
    private String getLandingUrl() {
        String url;
        if (adModel.isBannerTemplate() || adModel.isSplashTemplate()
                || adModel.isFeedTemplate()) {
            url = HexDecryptUtils.decrypt(new byte[]{}, 165);
            reportType = 3;
        } else {
            AppAdInfo materialConfig = adModel.getMaterialConfig();
            if (materialConfig != null) {
                if (adModel.isWebTemplate()) {
                    if (AdJumpUtils.isPackageInstalled(activity, materialConfig.getWebAppPackage())) {
                        url = HexDecryptUtils.decrypt(new byte[]{}, 114);
                        reportType = 2;
                    } else {
                        url = HexDecryptUtils.decrypt(new byte[]{}, 114);
                        reportType = 4;
                    }
                } else {
                    if (AdJumpUtils.isPackageInstalled(activity, materialConfig.getAppPackage())) {
                        AdVersionInfo versionInfo = adModel.getMaterialStyle();
                        if (versionInfo != null && 1 == versionInfo.getType()) {
                            url = HexDecryptUtils.decrypt(new byte[]{}, 224);
                            reportType = 3;
                        } else {
                            url = Base64DecryptUtils.decrypt(new byte[]{}, 9);
                            reportType = 2;
                        }
                    } else {
                        url = HexDecryptUtils.decrypt(new byte[]{}, 255);
                        AdConfig config = adModel.getStrategy();
                        // For an app that is not installed, a non-empty custom URL from an allowed
                        // strategy replaces the default text.
                        if (AdDisplayUtils.isVivoAdAllowed(config) && config != null) {

                            String url_spec = config.getCustomUrl();
                            if (!TextUtils.isEmpty(url_spec)) {
                                url = url_spec;
                            }
                        }
                        reportType = 1;
                    }
                }
            } else {
                url = Base64DecryptUtils.decrypt(new byte[]{}, 243);
                reportType = 3;
            }
        }
        return url;
    }

    private void reportClick(AdClickInfo clickInfo, boolean isScreenClick) {
        // The touch area starts from the exposure config and takes the clicked element's size; the
        // -999 values fill the extra coordinate slots that this click report leaves unset.
        TouchArea area = new TouchArea(adModel.getExposureConfig());
        area.setWidth(clickInfo.width);
        area.setHeight(clickInfo.height);
        AdReportUtils.reportAdWithLocation(adModel, ClickConfig.AdScene.CLICK,
                clickInfo.x, clickInfo.y, clickInfo.upX,
                clickInfo.upY, -999, -999
                , -999, -999, area, requestId, clickInfo.clickConfig);
        clickInfo.setState(state).setRequestId(requestId).setTraceId(traceId).setSource(1);
        AdReporter.reportWithFlags(adModel, reportType, clickInfo,
                String.valueOf(BaseParser.ReportConstants.SOURCE), isScreenClick, "", interstitialView.getMaterialStyle());
        // Marks the scheduled exposure task under the same timestamp key as clicked.
        ThreadManager.getInstance().markClicked(startTimestamp);
    }

    /**
     * Sends at most one play-time report, and only when a landing config exists. The seconds
     * played are the position divided by 1000, truncated, plus 1; for example 4500 ms gives 4 + 1
     * = 5, which is over a priority of 3 and triggers the report. A priority of 0 disables it.
     */
    private void doReportPlayTime(String extedInfo) {
        int time = (int) (currentPosition / 1000);
        boolean needReport = false;
        AdPromotionInfo info = adModel.getLandingConfig();
        if (info != null) {
            time++;
            int priority = adModel.getLandingConfig().getPriority();
            if (time > priority && priority != 0) {
                needReport = true;
            }
        }
        if (!showReported && needReport && !playReported) {
            playReported = true;
            // Reports the seconds played, the video start time and the current time, plus the
            // caller's extra info.
            AdReportUtils.reportAdWithMessage(adModel, ClickConfig.AdScene.CLICK,
                requestId, 2, String.valueOf(time), String.valueOf(elapsedMillis),
                String.valueOf(System.currentTimeMillis()), extedInfo, null);
        }
    }

    /**
     * terminateLoad is true once the video failed or the ad was closed, and the result value
     * changes only when the ad was closed without a video error. The current video position goes
     * with the request, or 0 when the view is gone.
     */
    private void openLandingPage(boolean findVideoFrame, int clickType) {
        String result = Base64DecryptUtils.decrypt(new byte[]{}, 28);
        boolean terminateLoad = finishOnClose || adClosed;
        if (adClosed && !finishOnClose) {
            result = Base64DecryptUtils.decrypt(new byte[]{}, 14);
        }
        int videoCurrentPosition = interstitialView == null ? 0 : interstitialView.getCurrentPosition();
        AdJumpUtils.openWebViewWithType(activity, adModel, false, false, backUrlInfo,
                requestId, -1, 1, adPosition, terminateLoad,
                result, videoCurrentPosition, findVideoFrame, clickType);
    }
}
