/*
 * Builds and drives the end-card screen of a rewarded ad: a mute button at the bottom left, a
 * close/countdown button at the top right, a dislike label at the top left with an app-info block
 * under it, a sliding float ad, and a card container shown as a dialog. bind() stores the ad data
 * and listener, picks the card container from the ad's strategy, and may build a light-interaction
 * web view. The add* methods then build the child views; addDislikeView must run before
 * addInfoLayout, because the info block is positioned below the dislike container's id.
 * showDialog() routes card actions to the listeners and shows the card. The closed and
 * dialogShowing flags coordinate the dialog, the float-view animation and the retain listener.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.adapter.DislikeView;
import com.vivo.ad.model.AdCreative;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdVersionInfo;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.RequestInfo;
import com.vivo.ad.appinfo.DrawableUtils;
import com.vivo.ad.ui.base.ManifestInfo;
import com.vivo.ad.ui.base.MuteImageView;
import com.vivo.ad.view.AdProgressView;
import com.vivo.ad.view.AppInfoLayout;
import com.vivo.ad.view.FloatBtnClickListener;
import com.vivo.ad.view.dialog.AdDialogListener;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.unified.base.callback.InteractiveClickListener;
import com.vivo.mobilead.unified.base.callback.LightComponentsCallback;
import com.vivo.mobilead.unified.base.callback.RewardAdClickListener;
import com.vivo.mobilead.unified.base.callback.RewardAdListener;
import com.vivo.mobilead.unified.base.view.DefaultCardContainer;
import com.vivo.mobilead.unified.base.view.DspCardContainer;
import com.vivo.mobilead.unified.base.view.TipView;
import com.vivo.mobilead.unified.base.view.card.CardContainer;
import com.vivo.mobilead.unified.base.view.card.event.CardClickEvent;
import com.vivo.mobilead.unified.base.view.card.listener.CardActionListener;
import com.vivo.mobilead.util.AdClickBinder;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.AssetImageUtil;
import com.vivo.mobilead.util.DisplayUtils;

/**
 * A RelativeLayout whose children are all created in code by the add* methods rather than inflated
 * from attributes.
 */
public class EndCardView extends RelativeLayout {

    /**
     * Captured in initComponents; bind needs it non-null to create either card container or the
     * web view.
     */
    private Context context;
    /**
     * Created in the constructor, so showTip and releaseTip always find it present.
     */
    private TipView tipView;

    /**
     * Set by bind; getIconStatus and addInfoLayout dereference it directly, so bind with non-null
     * data must come first.
     */
    private AdData adData;
    /**
     * Stays null until bind finds a strategy; showDialog and the dialog callbacks all go through
     * it.
     */
    private CardContainer<AdData> cardContainer;
    private RewardAdListener adListener;
    /**
     * Read at bind time and handed to the web view, so it must be set before bind for the web view
     * to receive it.
     */
    private LightComponentsCallback lightComponentsCallback;
    /**
     * Receives card clicks instead of adListener when the ad type is 44.
     */
    private InteractiveClickListener interactiveClickListener;

    /**
     * Exists only when bind enabled it, and is null again after destroyWebView.
     */
    private CommonWebView webView;
    private MuteImageView muteView;
    private RewardCloseView closeView;
    private AppInfoLayout infoLayout;
    public TextView clickTextView;

    private FloatAdView floatView;

    /**
     * Toggled by the mute button and overwritten by setMuteUi; each click flips it from its
     * current value.
     */
    private boolean muted = false;
    /**
     * Set true right after the card is shown; the show listener forwards to retainShowListener
     * only while it is true and then clears it, so one showDialog call forwards at most once.
     */
    private boolean dialogShowing;
    /**
     * Set by dismissDialog; hideFloatView checks it before starting and again when its animation
     * ends.
     */
    private boolean closed;
    /**
     * Copied from the strategy's end-card style in bind; only the value 1 makes showDialog set a
     * title.
     */
    public int styleType = 0;

    /**
     * Volatile so a count written from another thread is seen when showDialog builds the title;
     * only values above 0 are used.
     */
    private volatile int rewardCountSecond = 0;

    /**
     * When true, showDialog uses the version title even if a countdown is running.
     */
    private boolean clickRewardWatch = false;

    private DislikeView dislikeView;
    /**
     * Holds the dislike view; its id anchors the info block placed below it.
     */
    private LinearLayout containerLayout;

    private DialogInterface.OnShowListener retainShowListener;
    /**
     * When true, addMuteView returns without creating the button.
     */
    private boolean hideMute;
    /**
     * True only when the sensor config marks the component shown and supplies a non-empty URL.
     */
    private boolean webViewEnabled;

    public EndCardView(Context context) {
        this(context, null);
    }

    public EndCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponents(context);
    }

    /**
     * Stores the context that bind later uses to build the card container and web view.
     */
    private void initComponents(Context context) {
        tipView = new TipView(context);
        new ManifestInfo(context);
        this.context = context;
    }


    /**
     * Binds with no ecpm and the mute button allowed.
     */
    public void bindData(AdData materialData, RewardAdListener adListener) {
        bind(materialData, null, adListener, false);
    }

    public void setRetainReportShowListener(DialogInterface.OnShowListener onShowListener) {
        this.retainShowListener = onShowListener;
    }

    /**
     * Stores data, listener and mute flag, then prepares the card container and the optional web
     * view; nothing here is added to the layout. A null adData leaves the previous container and
     * web view in place.
     */
    public void bind(final AdData adData, final String ecpm, RewardAdListener adListener, boolean hideMute) {
        this.adData = adData;
        this.hideMute = hideMute;
        this.adListener = adListener;
        if (adData != null) {

            // The request type is changed only when request info is present.
            RequestInfo requestInfo = adData.getRequestInfo();
            if (requestInfo != null) {
                adData.getRequestInfo().setRequestType(1);
            }

              // Without a strategy the container is not replaced, so on a first bind it stays null
              // and showDialog cannot be used.
              if (adData.getStrategy() != null && context != null) {
                  styleType = adData.getStrategy().getEndCardStyle();
                  // Example: popup type 1 with force-default 0 gives a DspCardContainer; popup
                  // type 1 with force-default 1, or any other popup type, gives a
                  // DefaultCardContainer.
                  if (adData.getStrategy().getPopupType() == 1 && adData.getStrategy().getForceDefault() != 1) {
                    cardContainer = new DspCardContainer(context, styleType);
                    } else {
                    cardContainer = new DefaultCardContainer(context);
                    }
                }
            if (cardContainer != null) {
                cardContainer.setData(adData);
            }

            AdCreative sensorConfig = adData.getSensorConfig();
            if (sensorConfig != null) {
                // Example: markShown 1 with an empty logo URL leaves the web view off; markShown 1
                // with a URL turns it on.
                webViewEnabled = sensorConfig.markShown() == 1 && !TextUtils.isEmpty(sensorConfig.getLogoUrl());
                if (webViewEnabled) {
                    // The logo URL, ecpm and component callback are all handed to the factory that
                    // builds the web view.
                    webView = AdViewUtils.createWebView(context, adData,
                            sensorConfig.getLogoUrl(), ecpm,
                            lightComponentsCallback);
                    // A download started inside the web view reports an impression, passing 0 when
                    // the web view has recorded a click and 1 otherwise.
                    webView.setDownloadListener(new DownloadListener() {
                            @Override
                            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                                AdReporter.reportAdImpression(adData, ecpm, webView.isClick() ? 0 : 1);
                            }
                        }
                    );
                    // The same callback is registered again as the web view's callback after
                    // creation.
                    webView.setWebCallBack(lightComponentsCallback);
                }
            }
        }
    }

    public void setConfigVerify(boolean verify) {

    }

    /**
     * Returns a status code from 1 to 4 by template type and install state. Banner or splash
     * templates give 3. Web templates check getPackageName: installed gives 2, otherwise 4. Other
     * templates check getAppPackage: if installed, a report-config version code of 1 gives 3,
     * anything else gives 2. Every remaining case, including a missing material config or an
     * uninstalled non-web app, gives 1.
     */
    public int getIconStatus() {
        if (adData.isBannerTemplate() || adData.isSplashTemplate()) {
            return 3;
        }

        AppAdInfo materialConfig = adData.getMaterialConfig();
        if (materialConfig != null) {
            if (adData.isWebTemplate()) {
                return AdJumpUtils.isPackageInstalled(getContext(), materialConfig.getPackageName()) ?
                        2 : 4;
            } else if (AdJumpUtils.isPackageInstalled(getContext(), materialConfig.getAppPackage())) {
                AdVersionInfo versionInfo = adData.getReportConfig();
                if (versionInfo != null && versionInfo.getVersionCode() == 1) {
                    return 3;
                } else {
                    return 2;
                }
            }
        }
        return 1;
    }

    public CommonWebView getLightInteractiveComponents() {
        return webView;
    }

    /**
     * containerLayout and dislikeView are assigned together in addDislikeView, so the container
     * check stands for both.
     */
    public void releaseDislikeView() {
        if (containerLayout != null) {
            dislikeView.release();
        }
    }

    /**
     * closed is set before dismissing so a float animation still running does not rebind clicks;
     * any exception from dismiss is swallowed.
     */
    public void dismissDialog() {
        try {
            closed = true;
            if (cardContainer != null) {
                cardContainer.dismiss();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * The view is detached from its parent before destroy, and the field is cleared so
     * getLightInteractiveComponents returns null afterwards.
     */
    public void destroyWebView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public void setInteractiveRetainClickListener(InteractiveClickListener interactiveClickListener) {
        this.interactiveClickListener = interactiveClickListener;
    }

    public void setLightComponentsListener(LightComponentsCallback callback) {
        this.lightComponentsCallback = callback;
    }

    /**
     * Reports false when addCloseView has not been called.
     */
    public boolean isCloseEnabled() {
        if (closeView != null) {
            return closeView.isCloseEnabled();
        }
        return false;
    }

    public void setCloseClickable(boolean clickable) {
        if (null != closeView) {
            closeView.setCloseEnable(clickable);
        }
    }

    public void setMuteClickable(boolean clickable) {
        if (null != muteView) {
            muteView.setClickable(clickable);
        }
    }

    /**
     * Toggles both buttons together; either may be absent.
     */
    public void setUiClickable(boolean clickable) {
        if (null != muteView) {
            muteView.setClickable(clickable);
        }
        if (null != closeView) {
            closeView.setCloseEnable(clickable);
        }
    }

    public void setClickRewardWatch(boolean clickRewardWatch) {
        this.clickRewardWatch = clickRewardWatch;
    }

    /**
     * Recomputes the mute button position with the same numbers as addMuteView. Example at density
     * 2 with bottomMargin 100 px: size 54 px, left margin 30 px, bottom margin 130 px.
     */
    public void setMute(int bottomMargin) {
        if (muteView == null) {
            return;
        }
        int padding = DisplayUtils.dpToPx(getContext(), 15);
        int size = DisplayUtils.dpToPx(getContext(), 27);
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = bottomMargin + padding;
        layoutParams.leftMargin = padding;
        muteView.setLayoutParams(layoutParams);
    }

    public void releaseTip() {
        if (tipView != null) {
            tipView.release();
        }
    }

    /**
     * Shows the tip with a built-in message instead of a caller-supplied one.
     */
    public void showTipDefault() {
        showTip(Base64DecryptUtils.decrypt(new byte[]{}, 165));
    }

    public void showTip(String showString) {
        if (tipView != null) {
            tipView.show(showString);
        }
    }

    /**
     * Removing and re-adding makes mute and close the last children, so they are drawn above views
     * added later; addView(View) reuses each child's existing layout params, so positions are
     * kept.
     */
    public void refreshChildViews() {
        if (muteView != null) {
            if (muteView.getParent() instanceof ViewGroup) {
                ((ViewGroup) muteView.getParent()).removeView(muteView);
            }
            addView(muteView);
        }
        if (closeView != null) {
            if (closeView.getParent() instanceof ViewGroup) {
                ((ViewGroup) closeView.getParent()).removeView(closeView);
            }
            addView(closeView);
        }
    }

    public void setRewardCountSecond(int count) {
        this.rewardCountSecond = count;
    }

    /**
     * Each close-button update below also forces the button visible, since addCloseView starts it
     * as GONE.
     */
    public void showCloseButton() {
        if (closeView == null) {
            return;
        }
        closeView.showCloseButton();
        if (closeView.getVisibility() != VISIBLE) {
            closeView.setVisibility(VISIBLE);
        }
    }

    public void updateCloseView() {
        if (closeView == null) {
            return;
        }
        closeView.updateState();
        if (closeView.getVisibility() != VISIBLE) {
            closeView.setVisibility(VISIBLE);
        }
    }

    public void resetCloseView() {
        if (closeView == null) {
            return;
        }
        closeView.resetState();
        if (closeView.getVisibility() != VISIBLE) {
            closeView.setVisibility(VISIBLE);
        }
    }

    /**
     * Progress and maximum go straight to the close view; any text derived from them is formed
     * there.
     */
    public void updateCloseProgress(int progress, int maxprogress) {
        if (closeView == null) {
            return;
        }
        closeView.setProgress(progress, maxprogress);
        if (closeView.getVisibility() != VISIBLE) {
            closeView.setVisibility(VISIBLE);
        }
    }

    /**
     * Same as the two-argument form but also passes a text for the close view to show with the
     * progress.
     */
    public void updateCloseProgress(int progress, int maxprogress,
                                    String content) {
        if (closeView == null) {
            return;
        }
        closeView.setProgressText(progress, maxprogress, content);
        if (closeView.getVisibility() != VISIBLE) {
            closeView.setVisibility(VISIBLE);
        }
    }

    public void setCloseText(String content) {
        if (closeView != null) {
            closeView.setCloseText(content);
        }
    }

    public void setCloseTextColor(String color) {
        if (closeView == null) {return;}
        closeView.setTextColor(color);
    }

    public void setRewardCloseBg(Drawable background) {
        if (closeView != null) {
            closeView.setBackground(background);
        }
    }

    /**
     * Only a DspCardContainer takes the key; a default container ignores it.
     */
    public void setDSPLongKey(long key) {
        if (cardContainer instanceof DspCardContainer) {
            ((DspCardContainer) cardContainer).setDspLongKey(key);
        }
    }

    /**
     * The state is recorded even when no mute button exists, so a later click toggles from it.
     */
    public void setMuteUi(boolean mute) {
        this.muted = mute;
        if (muteView == null) {
            return;
        }
        if (muted) {
            muteView.setImageBitmap(AssetImageUtil.loadBitmap(getContext(),
                    Base64DecryptUtils.decrypt(new byte[]{}, 172)));
        } else {
            muteView.setImageBitmap(AssetImageUtil.loadBitmap(getContext(),
                    Base64DecryptUtils.decrypt(new byte[]{}, 110)));
        }
    }

    /**
     * Adds the mute button at the bottom left unless hideMute was set by bind. Clicks change the
     * icon and the state only when adListener is set.
     */
    public void addMuteView(Context context, int bottomMargin) {
        if (hideMute) {
            return;
        }
        muteView = new MuteImageView(context);
        muteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    muted = !muted;
                    if (muted) {
                        muteView.setImageBitmap(AssetImageUtil.loadBitmap(
                                getContext(),
                                HexDecryptUtils.decrypt(new byte[]{}, 112)));
                    } else {
                        muteView.setImageBitmap(AssetImageUtil.loadBitmap(
                                getContext(),
                                Base64DecryptUtils.decrypt(new byte[]{}, 62)));
                    }
                    adListener.onMuteClick();
                }
            }
        });
        // A generated id lets other views position themselves relative to the button.
        muteView.setId(AdViewUtils.generateViewId());
        int padding = DisplayUtils.dpToPx(getContext(), 15);
        int size = DisplayUtils.dpToPx(getContext(), 27);
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = bottomMargin + padding;
        layoutParams.leftMargin = padding;
        addView(muteView, layoutParams);
    }

    /**
     * Creates the close button at the top right with a round background and padding, then hides
     * it; the show/update/reset/progress methods make it visible.
     */
    public void addCloseView(Context context) {
        closeView = new RewardCloseView(context);
        LayoutParams closeParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.rightMargin = DisplayUtils.dpToPx(context, 15);
        closeParams.topMargin = DisplayUtils.dpToPx(context, 24);
        // closeView is assigned above, so setRewardCloseBg applies the background rather than
        // skipping on null.
        setRewardCloseBg(DrawableUtils.createRoundDrawable(context, 20F,
                Base64DecryptUtils.decrypt(new byte[]{}, 117),
                Base64DecryptUtils.decrypt(new byte[]{}, 184),
                0.33f));
        closeView.setPadding(DisplayUtils.dpToPx(context, 13),
                DisplayUtils.dpToPx(context, 4), DisplayUtils.dpToPx(context, 13),
                DisplayUtils.dpToPx(context, 4));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(closeView, closeParams);
        // Close clicks only notify the listener; closing the view is left to that listener.
        closeView.setCloseListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onCloseClick();
                }
            }
        });
        closeView.setVisibility(GONE);
    }

    /**
     * Rebuilds the dislike label at the top left; removing any previous container first keeps
     * repeated calls from stacking copies.
     */
    public void addDislikeView(String adLabel) {
        if (containerLayout != null) {
            removeView(containerLayout);
        }
        containerLayout = new LinearLayout(getContext());
        containerLayout.setGravity(Gravity.CENTER);
        containerLayout.setOrientation(LinearLayout.HORIZONTAL);
        containerLayout.setBackgroundColor(Color.TRANSPARENT);
        // The generated id is what addInfoLayout uses for its BELOW rule.
        containerLayout.setId(generateViewId());

        // Show, dismiss and dialog listeners are wired so the dislike dialog reports through
        // adListener and the retain listener.
        DislikeView.Config2 config = new DislikeView.Config2(getContext(), adData, adLabel);
        config.setShowListener(dialogShowListener);
        config.setDismissListener(dialogDismissListener);
        config.setListener(dialogListener);

        dislikeView = config.build();

        containerLayout.addView(dislikeView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_LEFT);
        params.leftMargin = DisplayUtils.dpToPx(getContext(), 23);
        params.topMargin = DisplayUtils.dpToPx(getContext(), 27);
        addView(containerLayout, params);
    }

    /**
     * Builds the app-info block below the dislike container: a name/version/size line, a
     * description line and a progress view. Needs bound data with a material config and a prior
     * addDislikeView call.
     */
    public void addInfoLayout(String showAppInfoTitle) {
        AppAdInfo materialData = adData.getMaterialConfig();
        infoLayout = new AppInfoLayout(getContext());
        infoLayout.setClickable(false);
        infoLayout.setId(AdViewUtils.generateViewId());
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        TextView appNameTextView = new TextView(getContext());
        TextView appDesTextView = new TextView(getContext());

        appNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        appNameTextView.setEllipsize(TextUtils.TruncateAt.END);
        appNameTextView.setSingleLine();
        // The size is divided by 1024 with integer division, so for example 20480 shows as 20 and
        // 1500 as 1.
        appNameTextView.setText(materialData.getName()
                + Base64DecryptUtils.decrypt(new byte[]{}, 222) + materialData.getVersionName() +HexDecryptUtils.decrypt(new byte[]{},
                26) + materialData.getSize() / 1024 + Base64DecryptUtils.decrypt(new byte[]{},
                38));
        appNameTextView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{},
                141)));
        appNameTextView.setShadowLayer(
                DisplayUtils.dipToPx(getContext(), 1),
                0,
                DisplayUtils.dipToPx(getContext(), 1),
                Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},                         216)));
        LinearLayout.LayoutParams appNameParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoLayout.addView(appNameTextView, appNameParams);

        appDesTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        appDesTextView.setEllipsize(TextUtils.TruncateAt.END);
        appDesTextView.setSingleLine();
        appDesTextView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},
                45)));
        appDesTextView.setShadowLayer(
                DisplayUtils.dipToPx(getContext(), 1),
                0,
                DisplayUtils.dipToPx(getContext(), 1),
                Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},                                 0)));
        appDesTextView.setText(materialData.getDesc());
        LinearLayout.LayoutParams appDesParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoLayout.addView(appDesTextView, appDesParams);

        AdProgressView adProgressView = new AdProgressView(getContext());
        LayoutParams btParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The negative left margin shifts the progress view 7 dip left of the text lines above it.
        btParams.leftMargin = DisplayUtils.dipToPx(getContext(), -7);
        btParams.topMargin = DisplayUtils.dipToPx(getContext(), 5);
        adProgressView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},
                41)));
        adProgressView.setTextShadow(DisplayUtils.dipToPx(getContext(), 1), 0, DisplayUtils.dipToPx(getContext(), 1),
                Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},                                 205)));
        RelativeLayout progressLayout = new RelativeLayout(getContext());
        progressLayout.addView(adProgressView, btParams);
        RelativeLayout.LayoutParams adProgressViewRl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        adProgressViewRl.addRule(RelativeLayout.BELOW, infoLayout.getId());
        progressLayout.setLayoutParams(adProgressViewRl);
        infoLayout.addView(progressLayout);


        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, containerLayout.getId());
        layoutParams.leftMargin = DisplayUtils.dipToPx(getContext(), 25);
        layoutParams.topMargin = DisplayUtils.dipToPx(getContext(), 7);
        // The title flag is passed through to the progress view, which shares the dialog listener
        // with the dislike view.
        adProgressView.setData(adData, showAppInfoTitle);
        adProgressView.setDialogListener(dialogListener);
        addView(infoLayout, layoutParams);

        // The binder may return a different text view, so the field is replaced with its result.
        clickTextView = AdClickBinder.bindInfoLayoutClick(getContext(), infoLayout, this, adData, clickTextView, adListener);
    }

    /**
     * @param adData 需要展示的数据
     * @return 浮层view
     */
    public FloatAdView showFloatView(final AdData adData) {
        // The float view slides to 51.3 dp from the top over 1200 ms. Both click callbacks cast
        // adListener to RewardAdClickListener, so the listener given to bind must implement it
        // when the float view is used.
        floatView = FloatAdView.create(context);
        floatView.setData(adData);
        floatView.animate().y(DisplayUtils.dpToPx(getContext(), 51.3F)).setDuration(1200).start();
        floatView.setBtnClick(new FloatBtnClickListener() {
            @Override
            public void onClick(AdData data, AdClickInfo adClickInfo, int i) {
                ((RewardAdClickListener) adListener).onFloatClick(adClickInfo);
            }

            @Override
            public void onBtnClick(AdData data, AdClickInfo adClickInfo, int i) {
                if (data != null && adClickInfo != null) {
                    // Angles are zeroed before forwarding, and only when both data and click info
                    // are present.
                    adClickInfo.setAngleY(0.0).setAngleX(0.0);
                    ((RewardAdClickListener) adListener).onFloatBtnClick(adClickInfo, i);
                }
            }
        });
        return floatView;
    }

    /**
     * 移除浮层窗
     */
    public void hideFloatView() {
        // Slides the float view up by its own height over 1200 ms. If it is still visible at the
        // end and the card was not closed meanwhile, video clicks are rebound to this view before
        // the float view is set GONE.
        if (floatView != null && !closed) {
            floatView.animate().y(- floatView.getHeight()).setDuration(1200).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    if (!closed) {
                        if (floatView.getVisibility() == VISIBLE) {
                            clickTextView = AdClickBinder.bindVideoClick(getContext(), false, EndCardView.this, adData, clickTextView, (RewardAdClickListener) adListener);
                        }
                        floatView.setVisibility(GONE);
                    }

                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {

                }
            }).start();
        }
    }

    /**
     * Shared by the card container and the dislike dialog; always notifies adListener, and
     * forwards to the retain listener only for the first show after showDialog.
     */
    private DialogInterface.OnShowListener dialogShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            if (adListener != null) {
                adListener.onDialogShow();
            }
            if (retainShowListener != null && dialogShowing) {
                retainShowListener.onShow(dialog);
                dialogShowing = false;
            }
        }
    };

    /**
     * Shared by the card container and the dislike dialog to report dialog dismissal.
     */
    private DialogInterface.OnDismissListener dialogDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (adListener != null) {
                adListener.onDialogDismiss();
            }
        }
    };

    /**
     * Passed to the dislike view and progress view so their dialogs report show and dismiss
     * through adListener.
     */
    private AdDialogListener dialogListener = new AdDialogListener() {
        @Override
        public void dismiss() {
            if (adListener != null) {
                adListener.onDialogDismiss();
            }
        }

        @Override
        public void onShow() {
            if (adListener != null) {
                adListener.onDialogShow();
            }

        }
    };

    /**
     * Wires card actions and dialog listeners, sets the title for style 1, then shows the card.
     * Requires bind to have created the container. Action 501 reports a card close, 502 a
     * blank-area close, 503 a card click, 504 a close or interactive click, and 505 a download
     * click.
     */
    public void showDialog() {
        cardContainer.setActionListener(new CardActionListener() {
            @Override
            public void onAction(int action, CardClickEvent args, ClickConfig.AdClickConfig adClickConfig) {
                switch (action) {
                    case 501:
                        if (adListener != null) {
                            adListener.onCardClose();
                        }
                        break;
                    case 502:
                        if (adListener != null) {
                            adListener.onCardBlankClose();
                        }
                        break;
                    case 503:
                        // Click info copies the touch down/up coordinates, click scene and click
                        // type from the event, plus the click config.
                        if (adData != null && args != null) {
                            AdClickInfo clickInfo = new AdClickInfo()
                                    .setDownX(args.getDownX())
                                    .setDownY(args.getDownY())
                                    .setUpX(args.getUpX())
                                    .setUpY(args.getUpY())
                                    .setClickConfig(adClickConfig)
                                    .setClickScene(args.getClickScene())
                                    .setClickType(args.getClickType());
                            // 44: light interactive ad
                            if (adData.getAdType() == 44) {
                                if (interactiveClickListener != null) {
                                    interactiveClickListener.onInteractiveClick(clickInfo, action);
                                }
                            } else {
                                if (adListener != null && adListener instanceof RewardAdClickListener) {
                                    ((RewardAdClickListener) adListener).onCardClick(clickInfo, action);
                                }
                            }
                        }
                        break;
                        case 504: {
                            // For ad type 44 action 504 becomes an interactive click; for other
                            // types it is treated as a card close.
                            if (adData != null) {
                                if (adData.getAdType() == 44) {
                                    if (interactiveClickListener != null) {
                                        AdClickInfo clickInfo = new AdClickInfo()
                                                .setDownX(args.getDownX())
                                                .setDownY(args.getDownY())
                                                .setUpX(args.getUpX())
                                                .setUpY(args.getUpY())
                                                .setClickConfig(adClickConfig)
                                                .setClickScene(args.getClickScene())
                                                .setClickType(args.getClickType());
                                        interactiveClickListener.onInteractiveClick(clickInfo, action);
                                    }
                                } else {
                                    if (adListener != null) {
                                        adListener.onCardClose();
                                    }
                                }
                            }

                        }
                            break;
                        case 505: {
                            // Built like the 503 case, but non-interactive ads report it as a
                            // download click.
                            if (adData != null && args != null) {
                            AdClickInfo clickInfo = new AdClickInfo()
                                    .setDownX(args.getDownX())
                                    .setDownY(args.getDownY())
                                    .setUpX(args.getUpX())
                                    .setUpY(args.getUpY())
                                    .setClickConfig(adClickConfig)
                                    .setClickScene(args.getClickScene())
                                    .setClickType(args.getClickType());
                                if (adData.getAdType() == 44) {
                                    if (interactiveClickListener != null) {
                                        interactiveClickListener.onInteractiveClick(clickInfo, action);
                                    }
                                } else {
                                    if (adListener != null && adListener instanceof RewardAdClickListener) {
                                        ((RewardAdClickListener) adListener).onCardDownloadClick(clickInfo, action);
                                    }
                                }
                            }
                        }
                            break;
                }
            }
        });
        // Set before show so the first show event is delivered to both listeners.
        cardContainer.setOnDismissListener(dialogDismissListener);
        cardContainer.setOnShowListener(dialogShowListener);

        // Example: with rewardCountSecond 5 and clickRewardWatch false, the title is the
        // developer-text pattern formatted with 5; with 0 seconds, or after clickRewardWatch is
        // set, the version text is used.
        if (styleType == 1) {
            if (!clickRewardWatch) {
                if (rewardCountSecond > 0) {
                    cardContainer.setTitle(String.format(AdDisplayUtils.getAppDeveloper(adData), rewardCountSecond));
                } else {
                    cardContainer.setTitle(AdDisplayUtils.getAppVersion(adData));
                }
            } else {
                cardContainer.setTitle(AdDisplayUtils.getAppVersion(adData));
            }
        }

        cardContainer.show();
        // Set after show so dialogShowListener forwards the next show event to the retain
        // listener.
        dialogShowing = true;
    }
}
