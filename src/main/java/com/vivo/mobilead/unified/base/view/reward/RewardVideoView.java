/*
 * Runs a rewarded video ad inside a virtual-view container and turns playback progress into
 * reward, countdown and reporting events. bindAd reads the ad config into fields, bindVirtualView
 * finds the named views in the container's tree, and bindPromotionInfo attaches videoPlayListener
 * to the player and starts it. onProgress grants the reward once rewardSeconds of playback are
 * reached (onVideoStart or onVideoFinished may grant it earlier), counts the remaining seconds
 * down, and shows the skip texts past skipPercent. Container events, card actions, end-card clicks
 * and the H5 overlay all lead to AdClickHandler dispatch plus AdReporter and AdReportUtils
 * reports. Back, close, stall and completion paths converge on stopPlayback, handleAdAction and
 * closeAd, and closeAd finishes the hosting Activity.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.list.ItemListDialogBuilder;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdPromotionInfo;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.TouchArea;
import com.vivo.ad.view.AdDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.manager.config.ReportConstants;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.NativeUtil;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.table.AdStringTable;
import com.vivo.mobilead.unified.base.interaction.ClickListener;
import com.vivo.mobilead.unified.base.interaction.helper.ActionParamUtils;
import com.vivo.mobilead.unified.base.interaction.LottieNativeView;
import com.vivo.mobilead.unified.base.interaction.NativeFrameImage;
import com.vivo.mobilead.unified.base.interaction.NativeTextView;
import com.vivo.mobilead.unified.base.interaction.ScoreView;
import com.vivo.mobilead.unified.base.interaction.VideoPlayerView;
import com.vivo.mobilead.unified.base.view.CustomCardContainer;
import com.vivo.mobilead.unified.base.view.DefaultCardContainer;
import com.vivo.mobilead.unified.base.view.TipView;
import com.vivo.mobilead.unified.base.view.card.CardContainer;
import com.vivo.mobilead.unified.base.view.card.callback.ActionListener;
import com.vivo.mobilead.unified.base.view.card.item.CardItem;
import com.vivo.mobilead.unified.base.view.overlay.H5WebCallback;
import com.vivo.mobilead.unified.base.view.overlay.OverlayViewController;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdFlagUtils;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.AssetImageUtil;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.ThreadManager;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 激励视频广告页面
 */
public class RewardVideoView extends AdBaseView implements IEventProcessor, ClickListener {
    /**
     * Supplies the root view and VafContext that bindVirtualView attaches and registers with;
     * destroy releases it.
     */
    private AdContainer containerHolder;
    /**
     * Player found by name in the virtual tree; null until bindVirtualView finds one and again
     * after releaseVideoView, so callers read it into a local or null-check it and fall back to
     * currentPosition or duration.
     */
    public VideoPlayerView videoView;
    /**
     * Passed unchanged into click info and the web-view openers.
     */
    public int sourceType;
    /**
     * Close control: made visible when bound, hidden by hideCloseView and by the blur-background
     * ending in handleAdAction.
     */
    public ViewBase closeView;
    public String requestId;
    public BackUrlInfo backUrlInfo;
    /**
     * Besides showing a logo, it gates the item-list dialog in process, which only opens while
     * this view has visibility value 1.
     */
    private NativeImage logoImage;
    /**
     * Hidden when bound; updateTextVisibility and showTextViews set it to 1, and isSkipVisible
     * reads it to choose the back-press tip.
     */
    private NativeText skipText;
    public NativeTextView countdownView;
    /**
     * Shows the remaining seconds written by updateTipProgress; updateTextVisibility hides it once
     * the reward is granted.
     */
    private NativeText countdownText;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeLine divider;
    /**
     * Its text becomes rewardId, it receives end-card clicks through this ClickListener, its
     * animation is paused and resumed around landing flows, and destroy reads its shake and touch
     * values.
     */
    public LottieNativeView endCardView;
    public NativeFrameImage soundView;
    private TipView tipView;

    /**
     * Set from the promotion info's app package; an empty value forces playState to 0 and is also
     * sent with the play-end report.
     */
    private String landingUrl;
    /**
     * When the show report is sent: 0 and 1 once playback has begun (0 through the delayed exposure path),
     * 2 on video start, 3 on first draw
     */
    private int playState;
    /**
     * Exposure timestamp, also stored as a view tag and used as the ThreadManager key for
     * scheduling, cancelling and releasing the delayed exposure task.
     */
    public long startTime;
    public String sourceAppend;
    /**
     * Read from endCardView's text during binding; it is null when no end card is found and is
     * passed into exposure, show and click reports.
     */
    private String rewardId;

    public AdData adItem;
    /**
     * True only when the request type is 45; it changes how the H5 overlay callbacks behave and is
     * passed to playerController.setVideoPlaying.
     */
    private boolean isSpecialType;
    /**
     * Bit 3 of the config switch flags; when set, handleBackEvent closes after reward or shows the
     * card dialog before it.
     */
    public boolean useEndCard;
    /**
     * Percent of the video after which showTextViews runs; defaults to 80 and is replaced by the
     * config value in bindAd.
     */
    private int skipPercent = 80;
    /**
     * onProgress compares positions every reportInterval ticks to detect a stalled player;
     * defaults to 5 and is overwritten from config.
     */
    private int reportInterval = 5;
    /**
     * Whole seconds of playback needed for the reward; 0 grants it as soon as the video starts,
     * and it also caps remainSeconds.
     */
    private int rewardSeconds = 30;
    /**
     * When false, bindVirtualView hides the player's progress bar.
     */
    private boolean showSkip = true;
    /**
     * Initialised from the config's isOffline flag and toggled by the sound action; frame0 of the
     * sound button means muted, frame1 unmuted.
     */
    public boolean muted;
    /**
     * Last position from onProgress, used for position lookups after videoView has been released.
     */
    public long currentPosition;
    public long duration;
    /**
     * Every path in this class that sets it checks it first, so onRewardVerify fires at most once
     * for this view.
     */
    public volatile boolean rewarded;
    /**
     * Set once in onVideoFinished so the FINISH scene is reported only once; together with
     * closeBlocked it selects the landing and close reason strings.
     */
    public boolean videoCompleted;
    /**
     * Set by handleAdAction; after that, showAdTip does nothing.
     */
    private boolean finished;
    /**
     * Ensures the play-end report is sent once.
     */
    private boolean endReported;
    /**
     * Set on a video error and not cleared anywhere in this class; it makes onResume return early,
     * back open the card dialog, and landing or close report as not completed.
     */
    private boolean closeBlocked;
    private AdDialog dialog;
    /**
     * Request type from the constructor; only its comparison with 45 is used.
     */
    private int adRequestType;

    private Context context;
    /**
     * Counts onProgress calls so the stall check runs on every reportInterval-th tick.
     */
    private int tickCount = 0;
    /**
     * Position seen at the previous stall check; starts at 0.
     */
    private long lastPosition = 0;
    /**
     * Countdown base: the smaller of the video's whole seconds and rewardSeconds, set when the
     * player is prepared.
     */
    private int remainSeconds = 0;
    private boolean windowFocused;
    /**
     * Set when the player wants to resume without window focus, or on an error without network;
     * onWindowFocusChanged resumes and clears it, and onResume restarts from pausedPosition.
     */
    private boolean pendingResume;
    public OverlayViewController playerController;
    /**
     * Set once progress passes the skip threshold or on any video error; back then opens the
     * dialog instead of ending playback.
     */
    private boolean endCardShown;
    /**
     * Runs the delayed click-text task posted by pausePlayback.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * When above 0, pausePlayback shows the click text once straight away and again after this
     * many seconds.
     */
    private long delaySeconds = 0;
    /**
     * Player position captured on error; onResume seeks back to it.
     */
    private long pausedPosition;
    /**
     * Set by an H5 page error when not special type; pausePlayback then uses showClickTextAgain.
     */
    private boolean pausedByUser;
    /**
     * Set when the H5 page loads; without it pausePlayback uses showClickTextAgain.
     */
    private boolean canPlayInline;
    public boolean interacted;
    /**
     * From AdDisplayUtils.hasCustomAppLink; when true, clicks and the ending pause into the
     * overlay instead of opening a landing page.
     */
    private boolean directDownload;
    /**
     * Polls for the first frame after each video start; shut down once exposure is reported or
     * playback stops.
     */
    private ScheduledExecutorService timerExecutor;
    /**
     * Raw screen coordinates of the latest touch, recorded after children have handled it;
     * dispatchAdClick uses them because card clicks only carry local coordinates.
     */
    private int rawTouchX;
    private int rawTouchY;
    /**
     * Ensures the START scene is reported once.
     */
    private boolean startReported;
    /**
     * Last value given to pausePlayback: true when the ending paused into the overlay, false for a
     * click; handleErrorOrClose only returns to the overlay when it is false.
     */
    private boolean stopped;
    /**
     * Card dialog shown by showDialog; bindAd replaces the default one with a CustomCardContainer
     * when the config asks for card style 1 with a card type other than 1.
     */
    private CardContainer<AdData> cardContainer;
    /**
     * Checked before the sound toggle; stopPlayback sets it to true.
     */
    private boolean cardEnabled = true;
    /**
     * While true, onResume returns without resuming; set and cleared by onDialogShow and
     * onDialogDismiss.
     */
    public boolean dialogShowing;
    public UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
    public MediaListener mediaListener;
    /**
     * Result of the latest AdClickHandler.dispatchClick, copied into later click and event
     * reports.
     */
    public int clickType;
    /**
     * While false, process swallows every event; set when the player is prepared or fails, cleared
     * in bindAd and in the last 500 ms of the video, and set again 500 ms later.
     */
    private boolean playbackStarted = false;
    /**
     * Set when the click interceptor opens the landing page for an image template; nothing in this
     * class reads it.
     */
    private boolean rewardPending;

    private void clearPlaybackStarted() {
        playbackStarted = false;
    }

    private void markPlaybackStarted() {
        playbackStarted = true;
    }

    /**
     * Returns true only when this call granted the reward and a listener was told; if the reward
     * was already granted it changes nothing, and with no listener it still sets rewarded and
     * updates the texts but returns false. Callers ignore the result.
     */
    private boolean grantRewardOnce() {
        if (rewarded) {
            return false;
        }
        rewarded = true;
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onRewardVerify();
            updateTextVisibility();
            return true;
        }
        updateTextVisibility();
        return false;
    }

    // Whether the skip text or the overlay's click text is shown
    private boolean isSkipVisible() {
        // Visibility value 1 is what showCloseView uses for shown; the overlay's click text is
        // checked only when the skip text is absent or not at that value.
        if (skipText != null && skipText.getVisibility() == 1) {
            return true;
        }
        if (playerController.isClickTextVisible()) {
            return true;
        }
        return false;
    }

    /**
     * playerController and tipView are created here and never reassigned in this class, so later
     * code uses them without null checks; the default card container lasts until bindAd chooses
     * one.
     */
    public RewardVideoView(Context context, AdContainer containerHolder, int adRequestType) {
        super(context);
        this.context = context;
        this.containerHolder = containerHolder;
        this.adRequestType = adRequestType;
        this.isSpecialType = adRequestType == 45;
        tipView = new TipView(context);
        this.cardContainer =
            new DefaultCardContainer(context);
        playerController = new OverlayViewController(context);
    }

    /**
     * Shared exposure report, reached from startCountdown for playState 1, from onVideoStart for 2
     * and from the first pre-draw for 3. It tells the listener, stamps startTime into the tag and
     * both ad times, sends a simple report carrying playState, reports the SHOW scene with the
     * view's global rect as four coordinates, then calls NativeUtil.init.
     */
    private void onAdShowReport() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdShow();
        }
        startTime = System.currentTimeMillis();
        setTag(538120228, startTime);
        adItem.setExposureTime(startTime);
        adItem.setShowTime(startTime);
        AdReporter.reportSimple(adItem, sourceAppend, requestId, String.valueOf(ReportConstants.REPORT_CODE), 1, rewardId, playState);
        int[] location = AdViewUtils.getGlobalRect(this);
        AdReportUtils.reportAdWithCodes(adItem,
                ClickConfig.AdScene.SHOW,
                location[0], location[1], location[2], location[3], sourceAppend);

        NativeUtil.init();
    }

    /**
     * Called from onBackPressed, so back shows a tip instead of closing; the tip chosen depends on
     * whether a skip or click text is visible, and nothing is shown once handleAdAction has set
     * finished.
     */
    public void showAdTip() {
        if (finished || getContext() == null) {
            return;
        }
        String txt;
        if (isSkipVisible()) {
            txt = Base64DecryptUtils.decrypt(new byte[]{}, 59);
        } else {
            txt = Base64DecryptUtils.decrypt(new byte[]{}, 150);
        }
        showTip(txt);
    }

    /**
     * Post-reward layout: countdown and divider get value 2 while the skip text gets 1; the checks
     * avoid repeating setVisibility when the state already matches.
     */
    public void updateTextVisibility() {
        if (countdownText != null && countdownText.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }
        if (divider != null && divider.getVisibility() != 2) {
            divider.setVisibility(2);
        }
        if (skipText != null && skipText.getVisibility() != 1) {
            skipText.setVisibility(1);
        }
    }

    public void showCloseView() {
        if (closeView != null) {
            closeView.setVisibility(1);
        }
    }

    /**
     * Installs a fresh action listener each time before showing. Key 501 or 504 closes through the
     * non-logo close report, 502 resumes playback, and 503 or 505 dispatches a click that also
     * grants the reward. The show and dismiss listeners pause and resume playback while the card
     * is up.
     */
    public void showDialog() {
        cardContainer.setListener(new ActionListener() {
            @Override
            public void onAction(int actionKey, CardItem cardItem, ClickConfig.AdClickConfig clickConfig) {
                AdData adItem = RewardVideoView.this.adItem;
                switch (actionKey) {
                    case 501:
                        closeAdDefault();
                        break;
                    case 502:
                        onResume();
                        break;
                    case 503:
                        if (adItem != null && cardItem != null) {
                            handleFallbackClick(cardItem.getX(), cardItem.getY(), actionKey, RewardVideoView.this.adItem, clickConfig);
                        }
                        break;
                    case 504:
                        if (adItem != null) {
                            closeAdNoReward();
                        }
                        break;
                    case 505:
                        if (adItem != null) {
                            int localX = cardItem.getX();
                            int localY = cardItem.getY();
                            handleNativeClick(localX, localY, actionKey, adItem, clickConfig);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // These route to onDialogShow and onDialogDismiss, which set dialogShowing so onResume
        // cannot restart the video behind the card.
        cardContainer.setDismissListener(dialogDismissListener);
        cardContainer.setShowListener(dialogShowListener);
        cardContainer.show();
    }

    /**
     * Pre-reward layout used once the skip threshold is passed: countdown, divider and skip text
     * all get value 1.
     */
    public void showTextViews() {
        if (countdownText != null && countdownText.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        if (divider != null && divider.getVisibility() != 1) {
            divider.setVisibility(1);
        }
        if (skipText != null && skipText.getVisibility() != 1) {
            skipText.setVisibility(1);
        }
    }

    public void showTipText() {
        if (tipView == null) {
            return;
        }
        tipView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 49));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first so children see the event before its raw coordinates are stored.
        boolean handled = super.dispatchTouchEvent(ev);
        rawTouchX = (int) ev.getRawX();
        rawTouchY = (int) ev.getRawY();
        return handled;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener removes itself on its first call, so a first-draw exposure fires at most
        // once per attach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus is recorded so onPlayerStateChanged can defer resuming; regaining it resumes a
        // deferred player exactly once.
        windowFocused = hasFocus;
        if (hasFocus) {
            VideoPlayerView player = videoView;
            if (pendingResume && player != null) {
                player.resume();
                pendingResume = false;
            }
        }
    }

    @Override
    public boolean process(EventData eventData) {
        // Returns false only for incomplete event data; every other event counts as consumed,
        // including those swallowed while playbackStarted is false during preparation or the
        // video's last 500 ms.
        if (eventData == null || eventData.mVB == null || eventData.mContainer == null) {
            return false;
        }
        if (!playbackStarted) {
            return true;
        }
        String action = eventData.mVB.getAction();
        int rawX = eventData.rawX;
        int rawY = eventData.rawY;
        int x = eventData.x;
        int y = eventData.y;
        StringBuilder sb = new StringBuilder();
        // Builds a debug line with the action and both visibility values of the event's view.
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 59)).append(action).append(HexDecryptUtils.decrypt(new byte[]{}, 162)).append(eventData.mView.getVisibility())
                .append(HexDecryptUtils.decrypt(new byte[]{}, 133)).append(eventData.mVB.decideFinalVisibility());
        VOpenLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 111), sb.toString());
        // For the click action, a URL is read from the view's action-param JSON; a missing param
        // or a parse failure leaves it empty before the click is dispatched with the default click
        // config.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 32).equals(action)) {
            boolean autoDownload = eventData.mVB.isAutoDL();
            String url = "";
            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                String actionParam = eventData.mVB.getActionParam();
                if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                    try {
                        JSONObject root = new JSONObject(actionParam);
                        String json = HexDecryptUtils.decrypt(new byte[]{}, 29);
                        url = JsonParserUtil.getString(json, root);
                    } catch (Exception e) {
                        LogUtils.e(HexDecryptUtils.decrypt(new byte[]{}, 16), "" + e.getMessage());
                        url = "";
                    }
                }
            }
            AdClickInfo clickInfo = new AdClickInfo()
                    .setAutoDownload(autoDownload)
                    .setRawX(rawX)
                    .setRawY(rawY)
                    .setLocalX(x)
                    .setLocalY(y)
                    .setClickConfig(ClickConfig.AdClickConfig.DEFAULT_CLICK);

            AdClickHandler.ClickCallback callback = adClickListener;
            clickWithTouch(null, clickInfo, url, rewardId, callback);
        } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
            eventData.mVB.isAutoDL();
            String deepLink = "";
            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                try {
                    JSONObject json = new JSONObject(eventData.mVB.getActionParam());
                    String jsonKey = Base64DecryptUtils.decrypt(new byte[]{}, 115);
                    deepLink = JsonParserUtil.getString(jsonKey, json);
                } catch (Exception e) {
                    String exception = HexDecryptUtils.decrypt(new byte[]{}, 244) + e.getMessage();
                    LogUtils.e(HexDecryptUtils.decrypt(new byte[]{}, 51), exception);
                }
            }
            AdClickInfo info = new AdClickInfo()
                    .setRawX(rawX)
                    .setRawY(rawY)
                    .setLocalX(x)
                    .setLocalY(y)
                    .setClickType(clickType)
                    .setSourceAppend(sourceAppend)
                    .setRequestId(requestId)
                    .setSource(1)
                    .setClickConfig(ClickConfig.AdClickConfig.DEFAULT_CLICK);
            AdReporter.reportAdDetail(adItem, info, deepLink, String.valueOf(ReportConstants.REPORT_CODE), "", -1, rewardId);
        }
        // Opens the item list only while the logo is visible and returns true either way. Position
        // 1 means center, 2 bottom, 3 top, and any other value keeps center; a parse failure keeps
        // whatever gravity and offset were set before it.
        if (HexDecryptUtils.decrypt(new byte[]{}, 226).equals(action)) {
            if (logoImage != null && logoImage.getVisibility() == 1) {
                int gravity = Gravity.CENTER;
                float offset = 0.0F;
                if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                    try {
                        String param = eventData.mVB.getActionParam();
                        JSONObject root = new JSONObject(param);
                        String positionKey = Base64DecryptUtils.decrypt(new byte[]{}, 25);
                        int position = JsonParserUtil.getInt(positionKey, root);
                        switch (position) {
                            case 1:
                                gravity = Gravity.CENTER;
                                break;
                            case 2:
                                gravity = Gravity.BOTTOM;
                                break;
                            case 3:
                                gravity = Gravity.TOP;
                                break;
                            default:
                                break;
                        }
                        String offsetKey = Base64DecryptUtils.decrypt(new byte[]{}, 114);
                        offset = JsonParserUtil.getFloat(offsetKey, root);
                    } catch (Exception e) {
                        String msg = HexDecryptUtils.decrypt(new byte[]{}, 154) + e.getMessage();
                        LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 176), msg);
                    }
                }
                new ItemListDialogBuilder(context)
                        .setAdData(adItem)
                        .setSlotId(sourceAppend)
                        .setOnShowListener(dialogShowListener)
                        .setOnDismissListener(dialogDismissListener)
                        .showAt(gravity, offset);
            }
            return true;
        }
        // Restart and pause look the player up by name in the event's own container tree rather
        // than using videoView.
        if (HexDecryptUtils.decrypt(new byte[]{}, 113).equals(action)) {
            ViewBase vv = eventData.mContainer.getVirtualView();
            if (vv != null) {
                ViewBase vbPlay = vv.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 134));
                if (vbPlay instanceof VideoPlayerView) {
                    ((VideoPlayerView) vbPlay).restart();
                }
            }
        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 67).equals(action)) {
            ViewBase vv3 = eventData.mContainer.getVirtualView();
            if (vv3 != null) {
                ViewBase pausePlay = vv3.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 187));
                if (pausePlay instanceof VideoPlayerView) {
                    ((VideoPlayerView) pausePlay).pause();
                }
            }
        }
        // Sound toggle: flips muted, applies it to the named player, and swaps the sound button to
        // frame0 when muted or frame1 when not, the same mapping bindVirtualView uses.
        if (HexDecryptUtils.decrypt(new byte[]{}, 211).equals(action)) {
            if (!cardEnabled) {
                return true;
            }
            ViewBase vv4 = eventData.mContainer.getVirtualView();
            if (vv4 != null) {
                ViewBase playView = vv4.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 105));
                if (playView instanceof VideoPlayerView) {
                    muted = !muted;
                    ((VideoPlayerView) playView).setMuted(muted);
                    ViewBase soundBtn = vv4.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 86));
                    if (soundBtn instanceof NativeFrameImage) {
                        NativeFrameImage btnBitmap = (NativeFrameImage) soundBtn;
                        if (muted) {
                            btnBitmap.showFrame0();
                        } else {
                            btnBitmap.showFrame1();
                        }
                    }
                }
            }
        } else if (HexDecryptUtils.decrypt(new byte[]{}, 149).equals(action)) {
            AdReporter.reportFeedbackEntry(adItem, sourceAppend);
            showAdDialog(1);
        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 238).equals(action)) {
            AdReporter.reportFeedbackEntry(adItem, sourceAppend);
            showAdDialog(0);
        } else if (HexDecryptUtils.decrypt(new byte[]{}, 83).equals(action)) {
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 237);
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 233);
            VOpenLog.w(tag, msg);
            onBackEvent();
        } else if (HexDecryptUtils.decrypt(new byte[]{}, 242).equals(action)) {
            String msg2 = Base64DecryptUtils.decrypt(new byte[]{}, 194);
            String tag2 = HexDecryptUtils.decrypt(new byte[]{}, 56);
            VOpenLog.w(tag2, msg2);
            handleErrorOrClose();
        }
        return true;
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    /**
     * Started from onVideoStart. A single-thread pool polls every 100 ms from time 0 until the
     * position is above 0, then sends the playState 0 or 1 exposure and shuts itself down; for
     * example, a first frame at 250 ms is seen on the poll near 300 ms. The task runs off the main
     * thread.
     */
    private void startCountdown() {
        timerExecutor = new ScheduledThreadPoolExecutor(1);
        timerExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                int position = videoView == null ? (int) currentPosition : videoView.getCurrentPosition();
                if (position > 0) {
                    if (playState == 0){
                        reportAndStartTimer();
                    }

                    if (playState == 1){
                        onAdShowReport();
                    }
                    timerExecutor.shutdown();
                }
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    private void closeAdDefault() {
        closeAd(false);
    }

    /**
     * Posted 500 ms after the player enters its last 500 ms, letting events through again after
     * the brief block.
     */
    private Runnable markPlaybackRunnable = new Runnable() {
        @Override
        public void run() {
            markPlaybackStarted();
        }
    };

    private DialogInterface.OnShowListener dialogShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            onDialogShow();
        }
    };

    private DialogInterface.OnDismissListener dialogDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            onDialogDismiss();
        }
    };
    /**
     * isDelayed belongs to this callback object, so the re-enable runnable is posted only once
     * even if onProgress keeps reporting near the end.
     */
    public MediaCallback videoPlayListener = new MediaCallback() {
        boolean isDelayed = false;
        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoStart() {
            // The cover is hidden first so the first frame is not covered once playback starts.
            if (videoView != null) {
                videoView.hideCover();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }
            // For playState 0 the listener's onAdShow comes from here, while modes 1 to 3 call it
            // inside onAdShowReport.
            if (playState == 0) {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdShow();
                }
            }
            // With rewardSeconds 0 the reward is granted at start instead of waiting for progress.
            if (!rewarded) {
                if (rewardSeconds == 0) {
                    rewarded = true;
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onRewardVerify();
                    }
                    updateTextVisibility();
                }
            }
            // The simple play report is sent on every start, while START is reported only once
            // through startReported.
            AdReporter.reportAdSimple(adItem, sourceAppend, requestId, String.valueOf(ReportConstants.REPORT_CODE));
            if (!startReported) {
                startReported = true;
                AdReportUtils.reportAdWithoutTypes(adItem, ClickConfig.AdScene.START, sourceAppend);
            }
            if (playState == 2){
                onAdShowReport();
            }
            // Each start sets the tip text and begins polling for the first frame for modes 0 and
            // 1.
            showTipText();
            startCountdown();
        }

        @Override
        public void onVideoPrepared() {
            // Countdown starts at the full remainSeconds, since elapsed time is 0, and events are
            // accepted from now on.
            updateRemainSeconds();
            updateTipProgress(remainSeconds, 0L);
            markPlaybackStarted();
        }

        @Override
        public void onPlayerStateChanged(int state) {
            // Any non-zero state resumes the player at once if the window has focus; otherwise
            // resuming waits for onWindowFocusChanged.
            if (videoView != null && state != 0) {
                if (windowFocused) {
                    videoView.resume();
                } else {
                    pendingResume = true;
                }
            }
        }

        @Override
        public void onProgress(long position, long duration) {
            currentPosition = position;
            RewardVideoView.this.duration = duration;
            // Within 500 ms of the end events are blocked; for example duration 30000 and position
            // 29600 leave 400, so taps are ignored until the delayed runnable runs.
            if (duration - position <= 500) {
                clearPlaybackStarted();
                if (!isDelayed){
                    isDelayed = true;
                    postDelayed(markPlaybackRunnable,500);
                }
            }
            tickCount++;
            // Stall check: every reportInterval ticks, movement under 1000 ms since the previous
            // check stops and releases the player, reports error 40221 and runs the end flow. With
            // positions 10000 and then 10400 the gap is 400, which counts as stalled. At the first
            // check lastPosition is 0, so a position below 1000 also counts.
            if (tickCount % reportInterval == 0) {
                if (Math.abs(lastPosition - position) < 1000) {
                    stopPlayback();
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(40221, Base64DecryptUtils.decrypt(new byte[]{}, 3)));
                    }
                    VideoPlayerView player = videoView;
                    if (player != null) {
                        player.release();
                    }
                    handleAdAction(adItem);
                    return;
                } else {
                    lastPosition = position;
                }
            }
            // Whole seconds are compared, so with rewardSeconds 30 the reward comes at position
            // 30000 and not at 29999.
            if (!rewarded && position / 1000 >= rewardSeconds) {
                rewarded = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVerify();
                }
                updateTextVisibility();
            }
            if (!rewarded) {
                // Displays remainSeconds minus elapsed whole seconds; with remainSeconds 15 and
                // position 4500 it shows 11.
                updateTipProgress(remainSeconds, position / 1000);
            }
            if (!endCardShown) {
                // Progress counts one second ahead: with duration 30000 and skipPercent 80 the
                // texts appear once position exceeds 23000. A duration of 0 gives an infinite
                // float, so the threshold is crossed at once. After the reward only the skip text
                // is shown.
                float progress = (float) (position + 1000L) / duration;
                float threshold = skipPercent / 100.0f;
                if (progress > threshold) {
                    endCardShown = true;
                    if (rewarded) {
                        updateTextVisibility();
                    } else {
                        showTextViews();
                    }
                }
            }
        }

        @Override
        public void onVideoError(int errorTypeHex, int errorCode, String errorMessage) {
            // An error counts as passing the threshold and blocks onResume, enables events so back
            // and close work, shows the skip text, converts the error type through AdStringTable,
            // and saves the position for a later seek.
            endCardShown = true;
            closeBlocked = true;
            markPlaybackStarted();
            updateTextVisibility();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(AdStringTable.decodeHexInt203(errorTypeHex), errorMessage));
            }
            if (videoView != null) {
                pausedPosition = videoView.getLastPosition();
            }
            // Without network, pendingResume makes the next focus gain resume the player.
            if (!NetworkUtil.isNetworkConnected(getContext())) {
                pendingResume = true;
            }
            AdReporter.reportEvent(adItem, 1, sourceAppend, requestId);
        }

        @Override
        public void onVideoCompletion() {
            onVideoFinished();
        }

        @Override
        public void onPlayEnd() {
            // Sent once; played time is 0 if the player is already gone.
            if (!endReported) {
                endReported = true;
                long played = videoView == null ? 0 : videoView.getPlayedTime();
                AdReporter.reportVideoPlayEnd(adItem, sourceAppend, requestId, String.valueOf(ReportConstants.REPORT_CODE), played, landingUrl);
            }
        }
    };

    /**
     * Completion path, also public: grants the reward if still pending, sends a progress report
     * using the player's values or the last known ones, reports FINISH once, then stops and runs
     * the end flow.
     */
    public void onVideoFinished() {
        if (!rewarded) {
            rewarded = true;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
            }
            updateTextVisibility();
        }

        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        int position = videoView == null ? (int) currentPosition : videoView.getCurrentPosition();
        int duration = videoView == null ? (int) this.duration : videoView.getDuration();
        AdReporter.reportVideoProgress(adItem, position, duration, 1, sourceAppend, requestId);
        if (!videoCompleted) {
            videoCompleted = true;
            AdReportUtils.reportAdWithoutTypes(adItem, ClickConfig.AdScene.FINISH, sourceAppend);
        }
        stopPlayback();
        handleAdAction(adItem);
    }

    public void hideTip() {
        if (tipView != null) {
            tipView.hide();
        }
    }

    /**
     * AdDialog's counterpart to the dialog listeners, pausing on show and resuming on dismiss.
     */
    private AdDialog.DialogCallback dialogCallback = new AdDialog.DialogCallback() {
        @Override
        public void dismiss() {
            onDialogDismiss();
        }

        @Override
        public void onShow() {
            onDialogShow();
        }
    };

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removing itself first keeps the first-draw exposure from repeating on later frames;
            // returning true lets the frame draw.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            if (playState == 3){
                onAdShowReport();
            }
            return true;
        }
    };

    public void onBackEvent() {
        handleBackEvent();
    }

    public void onDialogDismiss() {
        dialogShowing = false;
        onResume();
    }

    public void closeAdNoReward() {
        closeAdDefault();
    }

    public void onDialogShow() {
        dialogShowing = true;
        onPause();
    }

    /**
     * With useEndCard, a rewarded user closes at once and an unrewarded one gets the paused card
     * dialog. Otherwise a rewarded user goes to the end flow, the dialog appears only after the
     * skip threshold or an error, and before that back stops playback and runs the end flow
     * without reward.
     */
    private void handleBackEvent() {
        if (useEndCard) {
            if (rewarded) {
                closeAdDefault();
                return;
            }
            if (videoView != null) {
                videoView.pause();
            }
            showDialog();
            return;
        }
        if (rewarded) {
            stopPlayback();
            handleAdAction(adItem);
            return;
        }
        if (endCardShown || closeBlocked) {
            if (videoView != null) {
                videoView.pause();
            }
            showDialog();
            return;
        }
        stopPlayback();
        handleAdAction(adItem);
    }

    /**
     * After a click has paused into the overlay with direct download, close returns from the
     * overlay: the end card stops animating, controls hide, close shows and the card hides.
     * Otherwise it closes through the logo path and reports a skip; any exception is only logged.
     */
    public void handleErrorOrClose() {
        try {
            if (!stopped && directDownload) {
                if (endCardView != null) {
                    endCardView.stopAnimation();
                }
                if (videoView != null) {
                    videoView.hideControls();
                }
                showCloseView();
                playerController.hideCard();
                return;
            }
            if (endCardView != null) {
                endCardView.resumeAnimation();
            }
            closeAd(true);
            AdReporter.reportAdSkip(adItem, sourceAppend);
        } catch (Exception e) {
            LogUtils.e(HexDecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 254) + e.getMessage());
        }
    }

    public void hideCloseView() {
        if (closeView != null) {
            closeView.setVisibility(2);
        }
    }

    public void stopPlayback() {
        // Playback stops and the first-frame poll is shut down, ignoring shutdown errors; delayed
        // click-text tasks already posted on mainHandler are left in place.
        cardEnabled = true;
        hideTip();
        if (videoView != null) {
            videoView.stop();
        }
        try {
            if (timerExecutor != null) {
                timerExecutor.shutdown();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Handed to AdClickHandler: returning true means this view takes over the click, either
     * pausing into the overlay for direct download or opening the landing page for an image
     * template.
     */
    private AdClickHandler.ClickCallback adClickListener = new AdClickHandler.ClickCallback() {
        @Override
        public boolean shouldInterceptClick(AdData adData) {
            if (directDownload) {
                pausePlayback(false, 1);
                return true;
            }
            if (adData.isImageTemplate()) {
                rewardPending = true;
                openLanding(false, 1);
                return true;
            }
            AppAdInfo materialConfig = adData.getMaterialConfig();
            if (directDownload && materialConfig != null && materialConfig.getCount() == 1) {
                pausePlayback(false, 1);
                return true;
            }
            if (materialConfig != null && materialConfig.getCount() == 1) {
                if (adData.isImageTemplate()) {
                    boolean installed = AdJumpUtils.isPackageInstalled(context, materialConfig.getPackageName());
                    if (!installed) {
                        rewardPending = true;
                        openLanding(false, 1);
                        return true;
                    }
                }
            }
            // false lets the dispatch continue without this view taking over.
            return false;
        }

        @Override
        public void onClick(AdData adData) {
            // The plain click callback makes the same choice without the template check: overlay
            // for direct download, landing page otherwise.
            if (directDownload) {
                pausePlayback(false, 1);
                return;
            }
            openLanding(false, 1);
        }
    };

    /**
     * Dropping the reference makes later position lookups fall back to currentPosition, or 0 in
     * closeAd.
     */
    public void releaseVideoView() {
        VideoPlayerView player = videoView;
        if (player != null) {
            player.stop();
            player.setVisibility(2);
            videoView = null;
        }
    }

    private void updateRemainSeconds() {
        if (videoView != null) {
            // Integer division drops partial seconds: a 15800 ms video gives 15, and with
            // rewardSeconds 30 the countdown starts at 15. Without a player the value stays as it
            // was.
            int totalSec = (int) (videoView.getDuration() / 1000);
            int targetSec = rewardSeconds;
            remainSeconds = Math.min(totalSec, targetSec);
        }
    }

    @Override
    public void destroy() {
        // Shake and touch values are read before teardown and sent as zeros when there is no end
        // card.
        double shakeValue = 0;
        double angleZ = 0;
        double touchRatio = 0;
        if (endCardView != null) {
            shakeValue = endCardView.shake();
            angleZ = endCardView.stopShake();
            touchRatio = endCardView.getTouchRatio();
        }
        AdReporter.reportAdTouch(adItem, sourceAppend, shakeValue, angleZ, touchRatio);
        stopPlayback();
        // Cancels any pending delayed exposure registered under startTime before the overlay and
        // container are released.
        ThreadManager.getInstance().cancel(startTime);
        playerController.destroy();
        if (containerHolder != null) {
            containerHolder.release();
        }
    }

    @Override
    public void onBackPressed() {
        showAdTip();
    }

    @Override
    public void onPause() {
        VideoPlayerView vv = videoView;
        if (vv != null) {
            vv.pause();
        }
        // The overlay's video is paused and muted as well, so nothing plays while a dialog or the
        // activity is paused.
        playerController.pauseVideo();
        playerController.setVideoMuted(true);
    }

    @Override
    public void onResume() {
        // Nothing resumes while a dialog is open or after a video error.
        if (dialogShowing) {
            return;
        }
        if (closeBlocked) {
            return;
        }
        VideoPlayerView vv = videoView;
        // A deferred resume restarts the player from the position saved at error time.
        if (pendingResume && vv != null) {
            pendingResume = false;
            vv.stop();
            vv.seekTo(pausedPosition);
        }
        // If the overlay card is showing, its video resumes with the user's mute setting instead
        // of the inline player.
        if (!playerController.isCardVisible()) {
            if (vv != null) {
                vv.hideControls();
                vv.resume();
            }
        } else {
            playerController.startVideo();
            playerController.setVideoMuted(muted);
        }
    }

    @Override
    public void onStop() {

    }

    /**
     * Called with stopped false from clicks, which pause the player, and with true from the end
     * flow, where the player is already released. When delaySeconds is above 0, the click-text
     * variant is chosen from pausedByUser and canPlayInline and showClickText runs again after
     * delaySeconds seconds, for example 3000 ms for 3. playType goes to setVideoProgress, 1 from
     * clicks and 2 from the end flow. Exceptions are only logged.
     */
    private void pausePlayback(boolean stopped, int playType) {
        try {
            this.stopped = stopped;
            if (!stopped) {
                VideoPlayerView vv = videoView;
                if (vv != null) {
                    vv.pause();
                }
            }
            LottieNativeView ev = endCardView;
            if (ev != null) {
                ev.pauseAnimation();
            }
            OverlayViewController pc = playerController;
            if (pc != null) {
                if (delaySeconds > 0) {
                    if (pausedByUser || !canPlayInline) {
                        pc.showClickTextAgain();
                    } else {
                        pc.showClickText();
                    }
                    hideCloseView();
                    playerController.showVideoLayout();
                    playerController.setVideoProgress(playType);
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            playerController.showClickText();
                        }
                    };
                    mainHandler.postDelayed(task, delaySeconds * 1000L);
                } else {
                    hideCloseView();
                    playerController.showVideoLayout();
                    playerController.setVideoProgress(playType);
                    playerController.showClickText();
                }
            }
        } catch (Exception e) {
            StringBuilder msg = new StringBuilder();
            msg.append(HexDecryptUtils.decrypt(new byte[]{}, 145)).append(e.getMessage());
            LogUtils.e(HexDecryptUtils.decrypt(new byte[]{}, 215), msg.toString());
        }
    }

    private void openLanding(boolean includeLogo, int type) {
        String encryptedUrl = Base64DecryptUtils.decrypt(new byte[]{}, 129);
        boolean isComplete = false;
        // Marked complete only on the non-logo path after an error or completion, while the URL
        // switches only for completion without error.
        if (!includeLogo && (closeBlocked || videoCompleted)) {
            isComplete = true;
        }
        if (videoCompleted && !closeBlocked) {
            encryptedUrl = Base64DecryptUtils.decrypt(new byte[]{}, 137);
        }
        // Position comes from the player, or from the last progress value once it is released.
        int position = videoView == null ? (int) currentPosition : videoView.getCurrentPosition();
        AdJumpUtils.openWebViewWithType(context, adItem, false, false, backUrlInfo, sourceAppend, -1, 1, sourceType, isComplete, encryptedUrl, position, includeLogo, type);
    }

    /**
     * Tells the listener first, then reports: the non-logo path sends a plain close, and the logo
     * path sends a detail report with a reason chosen by completion without error. It cancels the
     * delayed exposure, stops playback and finishes the Activity when the context is one.
     */
    public void closeAd(boolean includeLogo) {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClose();
        }
        int position = videoView == null ? 0 : videoView.getCurrentPosition();
        if (!includeLogo) {
            AdReporter.reportAdClose(adItem, sourceAppend, requestId, 1, position, 7);
        } else {
            String reason = Base64DecryptUtils.decrypt(new byte[]{}, 210);
            if (videoCompleted && !closeBlocked) {
                reason = Base64DecryptUtils.decrypt(new byte[]{}, 86);
            }
            AdReporter.reportAdDetailWithTimes(adItem, sourceAppend, requestId, -1, position, 16, reason, -1, null);
        }
        ThreadManager.getInstance().cancel(startTime);
        stopPlayback();
        Context ctx = getContext();
        if (ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }
    }

    /**
     * Exposure for playState 0, called from the first-frame poll. Without config or with delay 0
     * the timed and SHOW reports go out at once. Otherwise startTime is re-stamped and the reports
     * are scheduled under it after the delay minus 100 ms, clamped at 0, so 1000 becomes 900 and
     * 50 becomes 0.
     */
    private void reportAndStartTimer() {
        AdConfig cfg = adItem.getAdConfig();
        AdReporter.reportAdExposure(adItem, sourceAppend, requestId, String.valueOf(ReportConstants.REPORT_CODE), 1, rewardId);
        if (cfg == null || cfg.getExposureDelay() == 0) {
            AdReporter.reportAdTimed(adItem, sourceAppend, requestId, String.valueOf(ReportConstants.REPORT_CODE), 1, rewardId, -1);
            int[] loc = AdViewUtils.getGlobalRect(RewardVideoView.this);
            AdReportUtils.reportAdWithCodes(adItem,
                    ClickConfig.AdScene.SHOW,
                    loc[0], loc[1], loc[2], loc[3], sourceAppend);
        } else {
            long timeout = cfg.getExposureDelay();
            if (timeout != 0) {
                timeout -= 100;
            }
            if (timeout <= 0) {
                timeout = 0;
            }
            startTime = System.currentTimeMillis();
            setTag(538120228, startTime);
            adItem.setExposureTime(startTime);
            adItem.setShowTime(startTime);
            CardContainer<AdData> card = cardContainer;
            if (card instanceof CustomCardContainer) {
                ((CustomCardContainer) card).setStartTime(startTime);
            }
            SafeRunnable task = new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReporter.reportAdTimed(adItem, sourceAppend, requestId, String.valueOf(ReportConstants.REPORT_CODE), 1, rewardId, -1);
                    int[] loc = AdViewUtils.getGlobalRect(RewardVideoView.this);
                    AdReportUtils.reportAdWithCodes(adItem,
                            ClickConfig.AdScene.SHOW,
                            loc[0], loc[1], loc[2], loc[3], sourceAppend);
                }
            };
            ThreadManager.getInstance().schedule(startTime, task, timeout, adItem);
        }
    }

    /**
     * The title starts from the slot id, or empty when that is null. If no bitmap is cached for
     * the ad, a non-empty device tag is cut to 4 characters when it holds multi-byte text, or 8
     * otherwise, and put in front; for example "ABCDEFGHIJ" plus "App" gives "ABCDEFGHApp". The
     * same title and bitmap also go to the overlay.
     */
    private void bindIconAndTitle(ViewBase rootBase, AdData adData, Context context) {
        ViewBase cardLeft = rootBase.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 78));
        if (cardLeft != null) {
            ViewBase titleChild = cardLeft.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 117));
            if (titleChild instanceof NativeText) {
                titleText = (NativeText) titleChild;
            }
            ViewBase iconChild = cardLeft.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 66));
            if (iconChild instanceof NativeImage) {
                iconImage = (NativeImage) iconChild;
            }
        }
        String deviceTag = adData.getDeviceTag();
        String appName = adData.getSlotId();
        if (appName == null) {
            appName = "";
        }
        Bitmap iconBm = ResourceCache.getInstance().getBitmap(adData.getAppVersion());
        if (iconBm == null && !TextUtils.isEmpty(deviceTag)) {
            int limit = DeviceUtils.hasMultiByteChar(deviceTag) ? 4 : 8;
            if (deviceTag.length() > limit) {
                deviceTag = deviceTag.substring(0, limit);
            }
            appName = deviceTag + appName;
        }
        setIconAndTitle(appName, iconBm);
        ViewBase cardRight = null;
        if (cardLeft != null) {
            cardRight = cardLeft.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 255));
        }
        if (cardRight instanceof NativeImage) {
            NativeImage imageChild = (NativeImage) cardRight;
            logoImage = imageChild;
            // A logo image without a source gets a drawable from the app's assets.
            if (com.vivo.advv.TextUtils.isEmpty(logoImage.getSrc())) {
                String assetName = HexDecryptUtils.decrypt(new byte[]{}, 241);
                Drawable d = AssetImageUtil.loadDrawable(context, assetName);
                logoImage.setImageDrawable(d, true);
            }
        }
        playerController.setSummary(appName, iconBm);
    }

    @Override
    public void bindAd(AdData adData, BackUrlInfo backUrlInfo, String sourceAppend, int sourceType, int playType) {
        // adData is used for requestId before the null check below, so a null ad fails here.
        this.adItem = adData;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        this.requestId = adData.getSourceTag();
        this.sourceType = sourceType;
        this.directDownload = AdDisplayUtils.hasCustomAppLink(adData);
        if (adData != null) {
            AdConfig cfg = adData.getAdConfig();
            if (cfg != null) {
                Context ctx = this.context;
                if (ctx != null) {
                    // The card container is rebuilt on each bind and bound to the ad, so
                    // showDialog always uses the current ad.
                    if (cfg.getCardStyle() == 1 && cfg.getCardType() != 1) {
                        cardContainer =
                            new CustomCardContainer(ctx,
                                adData.getAdConfig().getOpenType());
                    } else {
                        cardContainer = new DefaultCardContainer(ctx);
                    }
                    this.muted = adData.getAdConfig().isOffline();
                }
            }
            if (cardContainer != null) {
                cardContainer.bind(adData);
            }
        }
        // Events stay blocked until the new video is prepared.
        clearPlaybackStarted();
        AdConfig conf = adData.getAdConfig();
        if (conf != null) {
            // These values must be read before bindVirtualView, which uses muted and showSkip, and
            // before bindPromotionInfo, which may force playState to 0.
            useEndCard = (AdJumpUtils.getBit(conf.getSwitchFlags(), 3) == 1);
            skipPercent = conf.getSkipPercent();
            reportInterval = conf.getReportInterval();
            conf.getVideoType();
            rewardSeconds = conf.getRewardSeconds();
            delaySeconds = conf.getDelaySeconds();
            showSkip = conf.isShowProgress();
            playState = conf.getShowReportMode();
            muted = conf.isOffline();
        }
        playerController.setAdData(adData, sourceAppend, backUrlInfo, sourceType, playType);
        // Passing null params keeps the sourceAppend given to bindAd.
        bindVirtualView(adData, null, context);
        playerController.setMuted(directDownload);
        playerController.setVideoPlaying(isSpecialType);
        playerController.setVideoMuted(muted);
        if (videoView != null) {
            videoView.setMuted(muted);
        }
        // A page load marks the overlay as interacted and playable inline. A page error clears
        // interacted for special type, and otherwise sets pausedByUser and reports once per
        // callback object through flag. Clicks are reported here only for special type, with -999
        // coordinates and action 6.
        playerController.setWebCallback(new H5WebCallback() {
            boolean flag = false;
            @Override
            public void onPageLoaded() {
                interacted = true;
                canPlayInline = true;
            }

            @Override
            public void onPageError(String errorType) {
                if (isSpecialType) {
                    interacted = false;
                } else {
                    pausedByUser = true;
                    if (!flag) {
                        AdReporter.reportAdCallback(adItem, HexDecryptUtils.decrypt(new byte[]{}, 67), sourceAppend, "");
                        flag = true;
                    }
                }
            }

            @Override
            public void onPageClosed() {

            }

            @Override
            public void onPageClick(int scene, boolean local, ClickConfig.AdClickConfig click) {
                if (isSpecialType) {
                    AdClickInfo info = new AdClickInfo()
                            .setRawX(-999)
                            .setRawY(-999)
                            .setLocalX(-999)
                            .setLocalY(-999)
                            .setTouchY(0.0)
                            .setTouchX(0.0)
                            .setAction(6).setOpenType(1)
                            .setClickConfig(click);
                    RewardVideoView.this.reportAdEvent(info, false, "", -1);
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdClick();
                    }
                }
            }
        });
        // The overlay's video starts as the last binding step.
        playerController.startVideo();
    }

    /**
     * Card key 505 dispatches through clickWithCallback with the interceptor and grants the reward
     * if still pending; any other type goes through dispatchAdClick without reward. Both notify
     * onAdClick, even when the Activity is finishing and nothing was dispatched.
     */
    public void handleNativeClick(int localX, int localY, int actionType, AdData adData, ClickConfig.AdClickConfig clickConfig) {
        boolean auto = AdFlagUtils.isDirectDownload(adData);
        if (actionType == 505) {
            AdClickInfo info = new AdClickInfo()
                    .setAutoDownload(auto)
                    .setAction(4)
                    .setReportType(1)
                    .setOpenType(1)
                    .setLocalX(localX)
                    .setLocalY(localY)
                    .setClickConfig(clickConfig);
            AdClickHandler.ClickCallback callback = adClickListener;
            clickWithCallback(info, false, actionType, callback);
            grantRewardOnce();
        } else {
            AdClickInfo info = new AdClickInfo()
                    .setAutoDownload(auto)
                    .setAction(4)
                    .setReportType(1)
                    .setOpenType(1)
                    .setLocalX(localX)
                    .setLocalY(localY)
                    .setClickConfig(clickConfig);
            dispatchAdClick(info);
        }
        UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
        if (listener != null) {
            listener.onAdClick();
        }

    }

    /**
     * Same pattern for key 503, except the non-503 branch uses report and open type 2 and the
     * auto-download flag comes from AdFlagUtils.isSpecialType.
     */
    public void handleFallbackClick(int localX, int localY, int actionType, AdData adData, ClickConfig.AdClickConfig clickConfig) {
        boolean auto = AdFlagUtils.isSpecialType(adData);
        if (actionType == 503) {
            AdClickInfo info = new AdClickInfo()
                    .setLocalX(localX)
                    .setLocalY(localY)
                    .setAction(4)
                    .setReportType(1)
                    .setOpenType(1)
                    .setClickConfig(clickConfig)
                    .setAutoDownload(auto);
            AdClickHandler.ClickCallback callback = adClickListener;
            clickWithCallback(info, false, actionType, callback);
            grantRewardOnce();
        } else {
            AdClickInfo info = new AdClickInfo()
                    .setLocalX(localX)
                    .setLocalY(localY)
                    .setAction(4)
                    .setReportType(2)
                    .setOpenType(2)
                    .setClickConfig(clickConfig)
                    .setAutoDownload(auto);
            dispatchAdClick(info);
        }
        UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
        if (listener != null) {
            listener.onAdClick();
        }

    }

    /**
     * Only runs while the Activity is alive; a report is requested when jumpType is 2, raw
     * coordinates come from the last touch, and the event is reported with scene -2.
     */
    private void dispatchAdClick(AdClickInfo info) {
        Context ctx = getContext();
        if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            boolean needReport = (info.jumpType == 2);
            info.setSourceAppend(sourceAppend)
                    .setRequestId(requestId)
                    .setBackUrl(backUrlInfo)
                    .setSource(1)
                    .setSourceType(sourceType)
                    .setRawX(rawTouchX)
                    .setRawY(rawTouchY)
                    .setTouchX(0.0).setTouchY(0.0)
                    .setNeedReport(needReport);
            AdClickHandler.dispatchAction(ctx, adItem, info);
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 85);
            reportAdEvent(info, false, tag, -2);
        }
    }

    /**
     * End flow: finished stops further tips. With an empty icon URL the player is released, then
     * direct download pauses into the overlay, an image template opens the landing page and
     * closes, and anything else hides the close control, shows the blurred background and reports
     * a callback. With a non-empty icon URL a web view opens and the ad closes.
     */
    private void handleAdAction(AdData adData) {
        if (endCardView != null) {
            endCardView.resumeAnimation();
        }
        finished = true;
        String iconUrl = adData.getIconUrl();
        if (TextUtils.isEmpty(iconUrl)) {
            releaseVideoView();
            if (directDownload) {
                pausePlayback(true, 2);
                return;
            }
            if (adData.isImageTemplate()) {
                openLanding(true, 2);
                closeAd(true);
                return;
            }
            if (closeView != null) {
                closeView.setVisibility(2);
            }
            playerController.showBlurBackground();
            String sourceStr = sourceAppend;
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 37);
            AdReporter.reportAdCallback(adData, msg, sourceStr, "");
            return;
        }
        releaseVideoView();
        AdJumpUtils.openWebView(getContext(), adData, false, false, backUrlInfo, sourceAppend, -1, 1, sourceType, false, "", -1, false);
        closeAdDefault();
    }

    private void bindVirtualView(AdData adData, AdParams params, Context context) {
        if (params != null) {
            sourceAppend = params.getSourceAppend();
        }
        if (params != null) {
            params.getVideoPolicy();
        }
        View root = containerHolder.getView();
        // If the container view is not an IContainer, nothing is bound, registered or added, and
        // playback never starts.
        if (!(root instanceof IContainer)) {
            return;
        }
        ViewBase rootVirtualView = ((IContainer) root).getVirtualView();
        if (rootVirtualView != null) {
            closeView = rootVirtualView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 3));
            if (closeView != null) {
                closeView.setVisibility(1);
            }
            // The overlay controller binds its own views from the same tree before the player is
            // located.
            playerController.bindViews(RewardVideoView.this, rootVirtualView);
            ViewBase video = rootVirtualView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 12));
            if (video instanceof VideoPlayerView) {
                videoView = (VideoPlayerView) video;
                videoView.setAutoPlay(true);
                AdPromotionInfo info = adData.getLandingConfig();
                if (info != null) {
                    videoView.setFileSize(info.getFileSize());
                    videoView.setMinSdk(info.getMinSdk());
                }
                videoView.setAdTitle(adData.getAdTitle());
                videoView.setButtonText(adData.getButtonText());
                if (!showSkip) {
                    videoView.setProgressVisible(false);
                }
                videoView.setTouchEnabled(true);
                videoView.setMuted(muted);
            }
            // For creative type 4 the sound button gets two bitmaps, from asset names when either
            // frame URL is empty, and shows the frame for the current mute state; for other types
            // it is hidden.
            boolean isLiveTheme = (AdDataUtils.getCreativeType(adData) == 4);
            ViewBase sound = rootVirtualView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 214));
            if (sound instanceof NativeFrameImage) {
                soundView = (NativeFrameImage) sound;
                if (isLiveTheme) {
                    String frameUrl0 = soundView.getFrameUrl0();
                    String frameUrl1 = soundView.getFrameUrl1();
                    if (com.vivo.advv.TextUtils.isEmpty(frameUrl0) || com.vivo.advv.TextUtils.isEmpty(frameUrl1)) {
                        frameUrl0 = HexDecryptUtils.decrypt(new byte[]{}, 246);
                        frameUrl1 = Base64DecryptUtils.decrypt(new byte[]{}, 250);
                    }
                    Bitmap bitmap0 = AssetImageUtil.loadBitmap(context, frameUrl0);
                    Bitmap bitmap1 = AssetImageUtil.loadBitmap(context, frameUrl1);
                    if (bitmap0 != null && bitmap1 != null) {
                        soundView.setBitmaps(new Bitmap[]{bitmap0, bitmap1});
                    }
                    if (muted) {
                        soundView.showFrame0();
                    } else {
                        soundView.showFrame1();
                    }
                } else {
                    sound.setVisibility(2);
                }
            }
            bindIconAndTitle(rootVirtualView, adData, context);
            bindInfoViews(rootVirtualView);
            bindDetailViews(rootVirtualView, adData);
            bindRatingViews(rootVirtualView, adData, context);
            playerController.bindData(context);
            ViewBase timer = rootVirtualView.findViewBaseByName(
                    HexDecryptUtils.decrypt(new byte[]{}, 59));
            if (timer instanceof NativeTextView) {
                countdownView = (NativeTextView) timer;
                countdownView.bindAdModel(adData);
            }
            playerController.reportExposure();
            // rewardId and the end card's click listener depend on this lookup succeeding.
            ViewBase endCard = rootVirtualView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 214));
            if (endCard instanceof LottieNativeView) {
                endCardView = (LottieNativeView) endCard;
                rewardId = endCardView.getText();
                endCardView.setClickListener(RewardVideoView.this);
                ViewBase roundBorder = rootVirtualView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 21));
                endCardView.bindAdView(adItem, roundBorder);
            }
        }
        // Registers this view for event type 0, adds the root to this layout, then binds the
        // promotion info, which starts the video.
        if (containerHolder != null) {
            VafContext vafContext = containerHolder.getVafContext();
            if (vafContext != null) {
                vafContext.getEventManager().register(0, RewardVideoView.this);
                addView(root);
                bindPromotionInfo(adData);
            }
        }
    }

    /**
     * The skip text, divider and countdown all start hidden, value 2, and appear through
     * updateTextVisibility, showTextViews or updateTipProgress; an empty skip text gets a default
     * string.
     */
    private void bindInfoViews(ViewBase root) {
        ViewBase skip = root.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 126));
        if (skip instanceof NativeText) {
            skip.setVisibility(2);
            skipText = (NativeText) skip;
            if (com.vivo.advv.TextUtils.isEmpty(skipText.getText())) {
                skipText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 120));
            }
        }
        ViewBase div = root.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 156));
        if (div instanceof NativeLine) {
            div.setVisibility(2);
            divider = (NativeLine) div;
        }
        ViewBase count = root.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 26));
        if (count instanceof NativeText) {
            count.setVisibility(2);
            countdownText = (NativeText) count;
        }
    }

    // Set ad icon and title
    public void setIconAndTitle(String title, Bitmap icon) {
        // Without an icon the icon view is hidden; an empty title leaves the template text
        // unchanged.
        if (icon != null) {
            if (iconImage != null) {
                iconImage.setBitmap(icon);
            }
        } else if (iconImage != null) {
            iconImage.setVisibility(2);
        }
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * Without material config the score, score text, download count, countdown and logo views are
     * all hidden. Otherwise the rating is kept between 4 and 5, so 3.2 becomes 4, 4.6 stays and 7
     * becomes 5, and texts are filled only where the template left them empty.
     */
    private void bindRatingViews(ViewBase root, AdData adData, Context context) {
        AppAdInfo adConfig = adData.getMaterialConfig();
        ViewBase scoreView = root.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 171));
        ViewBase scoreText = root.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 70));
        ViewBase downloadCount = root.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 116));
        ViewBase countdown = root.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 26));
        ViewBase logoText = root.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 126));
        if (adConfig == null) {
            if (scoreView != null) {
                scoreView.setVisibility(2);
            }
            if (scoreText != null) {
                scoreText.setVisibility(2);
            }
            if (downloadCount != null) {
                downloadCount.setVisibility(2);
            }
            if (countdown != null) {
                countdown.setVisibility(2);
            }
            if (logoText != null) {
                logoText.setVisibility(2);
            }
            return;
        }
        float ratio;
        if (adConfig != null) {
            ratio = adConfig.getRatio();
            ratio = Math.max(4f, ratio);
            ratio = Math.min(5f, ratio);
        } else {
            ratio = 4f;
        }
        if (scoreView instanceof ScoreView) {
            ScoreView scoreViewRating = (ScoreView) scoreView;
            scoreViewRating.setScore(ratio);
        }
        if (scoreText instanceof NativeText) {
            NativeText nativeText = (NativeText) scoreText;
            if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                nativeText.setText(String.valueOf(ratio));
            }
        }
        if (countdown instanceof NativeText) {
            NativeText nativeText = (NativeText) countdown;
            if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                // The description text is written only when non-empty, followed by a fixed suffix.
                String descriptionAppend2 = adConfig.getDescription2();
                if (!com.vivo.advv.TextUtils.isEmpty(descriptionAppend2)) {
                    nativeText.setText(descriptionAppend2 + Base64DecryptUtils.decrypt(new byte[]{}, 147));
                }
            }
        }
        if (logoText instanceof NativeImage) {
            NativeImage nativeImage = (NativeImage) logoText;
            if (com.vivo.advv.TextUtils.isEmpty(nativeImage.getSrc())) {
                Drawable drawable = AssetImageUtil.loadDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 199));
                nativeImage.setImageDrawable(drawable, true);
            }
        }
    }

    /**
     * Only a non-empty app package with a player attaches videoPlayListener and starts playback;
     * otherwise no media callback is attached and the progress-driven reward logic never runs.
     * playState is forced to 0 unless the ad source is 9 and the package is non-empty.
     */
    private void bindPromotionInfo(AdData adData) {
        AdPromotionInfo info = adData.getLandingConfig();
        landingUrl = "";
        if (info != null) {
            String appPkg = info.getAppPackage();
            landingUrl = appPkg;
            VideoPlayerView vv = videoView;
            if (!TextUtils.isEmpty(appPkg) && vv != null) {
                vv.setFileSize(info.getFileSize());
                vv.setMinSdk(info.getMinSdk());
                vv.setAdTitle(adData.getAdTitle());
                vv.setButtonText(adData.getButtonText());
                vv.setMuted(muted);
                vv.setMediaCallback(videoPlayListener);
                vv.resume();
                vv.restart();
            }
        }
        if (adData.getAdSource() != 9 || TextUtils.isEmpty(landingUrl)) {
            playState = 0;
        }
    }

    /**
     * An invalid ad hides all six detail views. Otherwise each text the template left empty is
     * filled from the material config; for example a timestamp of 2048000 is shown as 2000
     * followed by a fixed suffix.
     */
    private void bindDetailViews(ViewBase root, AdData adData) {
        ViewBase range = root.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 234));
        ViewBase produce = root.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 101));
        ViewBase update = root.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 124));
        ViewBase develop = root.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 56));
        ViewBase permission = root.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 149));
        ViewBase dataJson = root.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 31));
        if (!AdCheckUtils.isValid(adData)) {
            if (range != null) {
                range.setVisibility(2);
            }
            if (produce != null) {
                produce.setVisibility(2);
            }
            if (update != null) {
                update.setVisibility(2);
            }
            if (develop != null) {
                develop.setVisibility(2);
            }
            if (permission != null) {
                permission.setVisibility(2);
            }
            if (dataJson != null) {
                dataJson.setVisibility(2);
            }
            return;
        }
        AppAdInfo cfg = adData.getMaterialConfig();
        if (range instanceof NativeText) {
            NativeText rangeText = (NativeText) range;
            if (com.vivo.advv.TextUtils.isEmpty(rangeText.getText())) {
                rangeText.setText(cfg.getTitle());
            }
        }
        if (produce instanceof NativeText) {
            NativeText produceText = (NativeText) produce;
            if (com.vivo.advv.TextUtils.isEmpty(produceText.getText())) {
                String tpl = Base64DecryptUtils.decrypt(new byte[]{}, 215);
                produceText.setText(tpl + cfg.getSummary());
            }
        }
        if (update instanceof NativeText) {
            NativeText updateText = (NativeText) update;
            if (com.vivo.advv.TextUtils.isEmpty(updateText.getText())) {
                long ts = cfg.getTimeStamp() / 1024L;
                String tpl = Base64DecryptUtils.decrypt(new byte[]{}, 111);
                updateText.setText(ts + tpl);
            }
        }
        if (develop instanceof NativeText) {
            NativeText devText = (NativeText) develop;
            if (com.vivo.advv.TextUtils.isEmpty(devText.getText())) {
                String accountDev = Base64DecryptUtils.decrypt(new byte[]{}, 119);
                devText.setText(accountDev);
            }
        }
        if (permission instanceof NativeText) {
            NativeText permText = (NativeText) permission;
            if (com.vivo.advv.TextUtils.isEmpty(permText.getText())) {
                String accountPerm = Base64DecryptUtils.decrypt(new byte[]{}, 20);
                permText.setText(accountPerm);
            }
        }
        if (dataJson instanceof NativeText) {
            NativeText json = (NativeText) dataJson;
            if (com.vivo.advv.TextUtils.isEmpty(json.getText())) {
                json.setText(cfg.getHash());
            }
        }
    }

    /**
     * Builds a new dialog each call, whose callback pauses playback on show and resumes it on
     * dismiss.
     */
    private void showAdDialog(int scene) {
        if (adItem == null) {
            return;
        }
        dialog = new AdDialog(getContext(), adItem, sourceAppend);
        if (dialogCallback != null) {
            dialog.setListener(dialogCallback);
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show(scene);
        }
    }

    /**
     * Does nothing once the Activity is finishing. It requests a report when jumpType is 2,
     * dispatches with the interceptor, then reports the event with the card key as its scene.
     */
    private void clickWithCallback(AdClickInfo info, boolean local, int scene, AdClickHandler.ClickCallback callback) {
        Context ctx = getContext();
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            return;
        }
        boolean needReport = (info.jumpType == 2);
        info.setSourceAppend(sourceAppend)
                .setRequestId(requestId)
                .setBackUrl(backUrlInfo)
                .setSource(1)
                .setSourceType(sourceType)
                .setNeedReport(needReport);
        AdClickHandler.dispatchClick(ctx, adItem, info, callback);
        reportAdEvent(info, local, "", scene);
    }

    public void showTip(String text) {
        if (tipView != null) {
            tipView.setText(text);
        }
    }

    /**
     * Negative values are ignored. The text is a prefix, maxVal minus currentVal and a suffix, and
     * each call makes the countdown visible again.
     */
    public void updateTipProgress(long maxVal, long currentVal) {
        if (maxVal < 0 || currentVal < 0) {
            return;
        }
        if (countdownText != null) {
            if (countdownText.getVisibility() != 1) {
                countdownText.setVisibility(1);
            }
            String tpl = Base64DecryptUtils.decrypt(new byte[]{}, 118);
            long diff = maxVal - currentVal;
            String tail = HexDecryptUtils.decrypt(new byte[]{}, 159);
            countdownText.setText(tpl + diff + tail);
        }
    }

    /**
     * End-card tap, dispatched with the default click config.
     */
    @Override
    public void onClick(ViewBase vb, boolean local, String dest, int rawX, int rawY, int x, int y) {
        AdClickInfo info = new AdClickInfo()
                .setRawX(rawX)
                .setRawY(rawY)
                .setLocalX(x)
                .setLocalY(y)
                .setClickConfig(ClickConfig.AdClickConfig.DEFAULT_CLICK);
        clickWithTouch(null, info, dest, rewardId, adClickListener);
    }

    /**
     * Shake click: same path but tagged as an interactive click.
     */
    @Override
    public void onShakeClick(ViewBase vb, boolean local, String dest, int touchX, double uniX, int rawX, int rawY, int x, int y) {
        AdClickInfo info = new AdClickInfo()
                .setRawX(rawX)
                .setRawY(rawY)
                .setLocalX(x)
                .setLocalY(y)
                .setClickConfig(ClickConfig.AdClickConfig.INTERACTIVE_CLICK);
        clickWithTouch(null, info, dest, rewardId, adClickListener);
    }

    /**
     * Area click: coordinates are placeholders -999 and the destination comes from the view's
     * action param.
     */
    @Override
    public void onAreaClick(ViewBase vb, TouchArea area, boolean local) {
        String dest = ActionParamUtils.getActionParamValue(vb);
        AdClickInfo info = new AdClickInfo()
                .setRawX(-999)
                .setRawY(-999)
                .setLocalX(-999)
                .setLocalY(-999)
                .setClickConfig(ClickConfig.AdClickConfig.INTERACTIVE_CLICK);
        clickWithTouch(area, info, dest, rewardId, adClickListener);
    }

    /**
     * The parameter named sourceAppend receives rewardId from every caller; the explicit
     * this.sourceAppend uses the field, and the parameter is passed on as reportClick's last
     * argument. The listener is told before the Activity check, so a click while finishing is
     * still announced but not dispatched.
     */
    private void clickWithTouch(TouchArea area, AdClickInfo info, String dest, String sourceAppend, AdClickHandler.ClickCallback callback) {
        UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
        if (listener != null) {
            listener.onAdClick();
        }
        Context ctx = getContext();
        if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            info.setAction(-1)
                    .setReportType(-1)
                    .setSourceAppend(this.sourceAppend)
                    .setRequestId(this.requestId)
                    .setBackUrl(this.backUrlInfo)
                    .setSource(1)
                    .setSourceType(sourceType)
                    .setNeedReport(false);
            clickType = AdClickHandler.dispatchClick(ctx, adItem, info, callback);
            reportClick(area, info, dest, "", -1, sourceAppend);
        }
    }

    /**
     * Reports the CLICK scene with the down and up coordinates and -999 placeholders, then a
     * detail report with the current clickType, and releases the ThreadManager entry keyed by
     * startTime.
     */
    public void reportClick(TouchArea area, AdClickInfo data, String dest, String sourceAppend, int cacheSource, String err) {
        AdReportUtils.reportAdWithLocation(adItem,
                ClickConfig.AdScene.CLICK,
                data.downX, data.downY, data.upX, data.upY,
                -999, -999, -999, -999, area,
                this.sourceAppend, data.clickConfig);
        data.setSourceAppend(this.sourceAppend)
                .setClickType(clickType)
                .setRequestId(this.requestId)
                .setSource(1);
        AdReporter.reportAdDetail(adItem, data, dest, String.valueOf(ReportConstants.REPORT_CODE), sourceAppend, cacheSource, err);
        ThreadManager.getInstance().release(startTime);
    }

    public void reportAdEvent(AdClickInfo info, boolean local, String extraMap, int expectedPrepare) {
        // A touch area sized by the click's touch values goes with the CLICK scene report.
        TouchArea area = new TouchArea(adItem.getExposureConfig());
        area.setWidth(info.touchX);
        area.setHeight(info.touchY);
        AdReportUtils.reportAdWithLocation(adItem,
                ClickConfig.AdScene.CLICK,
                info.downX, info.downY, info.upX, info.upY,
                -999, -999, -999, -999, area,
                this.sourceAppend, info.clickConfig);
        AdData adData = adItem;
        Map<String, String> params = new HashMap<>();
        boolean flag = (expectedPrepare == 3 || expectedPrepare == 4 || expectedPrepare == 505 || expectedPrepare == 503);
        if (flag && adData != null && adData.getAdConfig() != null && adData.getAdConfig().getCardStyle() == 1) {
            List<AdMaterial> btnList = adData.getAdConfig().getButtons();
            if (btnList != null && btnList.size() > 0) {
                AdMaterial button = btnList.get(0);
                if (button != null) {
                    int buttonType = button.getSize();
                    if (expectedPrepare != 505 && expectedPrepare != 503) {
                        if (buttonType > 0) {
                            String buttonVal = String.valueOf(buttonType);
                            String buttonKey = HexDecryptUtils.decrypt(new byte[]{}, 68);
                            params.put(buttonKey, buttonVal);
                        }
                    } else if (buttonType >= 10) {
                        String mappedValue = String.valueOf(10);
                        String buttonKey = Base64DecryptUtils.decrypt(new byte[]{}, 14);
                        params.put(buttonKey, mappedValue);
                    }
                }
            }
        }
        if (expectedPrepare == 505) {
            String titleVal = String.valueOf(0);
            String titleKey = HexDecryptUtils.decrypt(new byte[]{}, 113);
            params.put(titleKey, titleVal);
        } else if (expectedPrepare == 503) {
            String actVal = String.valueOf(1);
            String actKey = HexDecryptUtils.decrypt(new byte[]{}, 155);
            params.put(actKey, actVal);
        }
        // The final report carries the latest clickType and this view's source and request ids,
        // then the ThreadManager entry keyed by startTime is released.
        info.setClickType(clickType)
                .setSourceAppend(sourceAppend)
                .setRequestId(requestId)
                .setSource(1);
        AdReporter.reportWithFlags(adItem, -1, info, String.valueOf(ReportConstants.REPORT_CODE), local, extraMap, -999);
        ThreadManager.getInstance().release(startTime);
    }
}
