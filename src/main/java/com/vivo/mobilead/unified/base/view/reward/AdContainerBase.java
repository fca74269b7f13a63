package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.task.SafeRunnable;

/**
 * Base of the reward video's page: the ad's creative over the whole page, its card (laid out by the kind),
 * and the close button that counts down the seconds until the reward is earned (the ad's strategy duration,
 * else {@link #DEFAULT_REWARD_SECONDS}); then the reward is given and the button closes the page.
 */
public abstract class AdContainerBase extends RelativeLayout {
    public static final int DEFAULT_REWARD_SECONDS = 15;

    /** Hears the page's clicks (with the click target type), the reward and the close. */
    public interface RewardAdCallback {
        void onButtonClick(AdClickInfo clickInfo, int clickTargetType);

        void onBgClick(AdClickInfo clickInfo, int clickTargetType);

        void onRewardVerify();

        void onClose();
    }

    protected final Context context;
    protected AdData adData;
    protected BackUrlInfo backUrlInfo;
    protected String slotId;
    protected boolean videoMode;
    protected boolean bgClickEnabled = true;
    protected AppDownloadCardView appCardView;
    protected final int appCardId = AdViewUtils.generateViewId();
    protected AdDialog.AdDialogListener dialogListener;
    protected RewardAdCallback adCallback;
    protected final RelativeLayout contentLayout;
    protected final RewardCloseView closeView;
    protected View actionView;
    private long remainingMs;

    public AdContainerBase(Context context) {
        super(context);
        this.context = context;
        contentLayout = new RelativeLayout(context);
        // The content layout is added first, so the close button added later draws above it.
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeView = new RewardCloseView(context);
        // The button sits 20 dp from the top, and updatePosition puts it a quarter of that, 5 dp,
        // from the right.
        closeView.updatePosition(context, DisplayUtils.dipToPx(context, 20));
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the countdown ends do nothing, because closing is enabled by
                // updateState at the end of the countdown.
                if (closeView.isCloseEnabled() && adCallback != null) {
                    adCallback.onClose();
                }
            }
        });
        addView(closeView);
    }

    public void setAdCallback(RewardAdCallback adCallback) {
        this.adCallback = adCallback;
    }

    public void setDialogListener(AdDialog.AdDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /** Binds the ad: its creative, its card (wide in landscape, tall for an app ad, else short) and the countdown. */
    public void bindAd(AdData adModel, BackUrlInfo backUrlInfo, String id, int adOrId, int bindType) {
        this.adData = adModel;
        this.backUrlInfo = backUrlInfo;
        this.slotId = id;
        ImageView creative = new ImageView(context);
        creative.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap bitmap = ResourceCache.getInstance().getBitmap(adModel.getAppVersion());
        if (bitmap != null) {
            creative.setImageBitmap(bitmap);
        }
        creative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // bgClickEnabled lets subclasses turn off clicks on the creative; 4 is the click
                // target type passed with the click.
                if (adCallback != null && bgClickEnabled) {
                    adCallback.onBgClick(AdClickInfo.create(0, 0, 0, 0, false, ClickConfig.AdClickConfig.VIEW_CLICK)
                            .withView(v), 4);
                }
            }
        });
        contentLayout.addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Landscape takes precedence over the ad kind, so an app ad in landscape also gets the
        // wide card.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showWideAd();
        } else if (AdCheckUtil.isAppAd(adModel)) {
            showTallBottomAd();
        } else {
            showShortBottomAd();
        }
        AdConfig strategy = adModel.getStrategy();
        // A missing strategy, or a duration of zero or less, falls back to 15 seconds.
        long seconds = strategy != null && strategy.getDuration() > 0 ? strategy.getDuration() : DEFAULT_REWARD_SECONDS;
        remainingMs = seconds * 1000;
        // The countdown starts at once, and the first tick shows the full seconds: 15000 ms shows
        // "15".
        onTick(remainingMs);
    }

    /** One second of the countdown: shows what is left; at the end gives the reward and lets the page close. */
    public void onTick(long tick) {
        // Stored so that the delayed step counts down from this field, not from the tick it was
        // posted with.
        remainingMs = tick;
        // Zero or below ends the countdown. The button turns to "X" and the reward is verified,
        // and no further tick is posted.
        if (tick <= 0) {
            closeView.updateState();
            if (adCallback != null) {
                adCallback.onRewardVerify();
            }
            return;
        }
        // Shows whole seconds, rounded down: 14500 ms shows "14".
        closeView.setProgressText(0, (int) (tick / 1000), null);
        // Each step posts the next one a second later, and the chain stops only when it reaches
        // zero.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                onTick(remainingMs - 1000);
            }
        }, 1000);
    }

    /** The ad's brand line, at the bottom of the content. */
    protected View getActionView() {
        TextView brand = new TextView(context);
        brand.setText(AdDisplayUtils.getAdBrandName(adData));
        brand.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return brand;
    }

    protected void removeActionView() {
        // Detaches the view only when it has a parent; the reference is cleared either way.
        if (actionView != null && actionView.getParent() instanceof ViewGroup) {
            ((ViewGroup) actionView.getParent()).removeView(actionView);
        }
        actionView = null;
    }

    public void hideView() {
        contentLayout.setVisibility(GONE);
    }

    public void setDarkBackground() {
        contentLayout.setBackgroundColor(Color.BLACK);
    }

    public abstract void refreshAd();

    public abstract void showWideAd();

    public abstract void showTallBottomAd();

    public abstract void showShortBottomAd();
}
