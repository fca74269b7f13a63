package com.vivo.mobilead.unified.interstitial.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.appinfo.AppInfoView;
import com.vivo.mobilead.unified.base.view.clickable.TouchTrackingClickView;
import com.vivo.mobilead.util.DisplayUtils;

/**
 * The interstitial's view: the ad's creative in the interstitial's touch-tracking container, the close
 * button, the feedback entry, and the line that opens the app's store page (the feedback dialog; the listener hears it shown and closed).
 */
public class InterstitialAdView extends FrameLayout {
    /** Hears the clicks on the ad (screen click or feedback) and the close. */
    public interface AdViewListener {
        void onClick(View view, AdClickInfo clickInfo, boolean isScreenClick, boolean isFeedBackClick);

        void onAdClose();
    }

    private final String requestId;
    private final TouchTrackingClickView mediaContainer;
    private final TextView closeView;
    private final TextView feedbackView;
    private final AppInfoView appInfoView;
    private AdViewListener callback;
    private AdDialog.AdDialogListener dialogListener;
    private AdData adData;

    public InterstitialAdView(Activity activity, String requestId) {
        super(activity);
        this.requestId = requestId;
        setBackgroundColor(0x99000000);
        mediaContainer = new TouchTrackingClickView(activity);
        mediaContainer.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                if (callback != null) {
                    callback.onClick(view, clickInfo, true, false);
                }
            }
        });
        int margin = DisplayUtils.dipToPx(activity, 24);
        LayoutParams mediaParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mediaParams.setMargins(margin, margin, margin, margin);
        addView(mediaContainer, mediaParams);

        closeView = new TextView(activity);
        closeView.setText("X");
        closeView.setTextColor(Color.WHITE);
        closeView.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAdClose();
                }
            }
        });
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        feedbackView = new TextView(activity);
        feedbackView.setText("...");
        feedbackView.setTextColor(Color.WHITE);
        feedbackView.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
        feedbackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeedback();
            }
        });
        addView(feedbackView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        appInfoView = new AppInfoView(getContext());
        appInfoView.setDownloadListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                if (callback != null) {
                    callback.onClick(view, clickInfo, false, false);
                }
            }
        });
        addView(appInfoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public void setCallback(AdViewListener callback) {
        this.callback = callback;
    }

    /** The listener of the feedback dialog (the page pauses while it shows). */
    public void bindActionInfo(String landingUrl, AdDialog.AdDialogListener dialogListener, String requestId) {
        this.dialogListener = dialogListener;
    }

    public void setAdData(AdData adData, boolean autoPlay) {
        this.adData = adData;
        mediaContainer.removeAllViews();
        ImageView creative = new ImageView(getContext());
        creative.setAdjustViewBounds(true);
        Bitmap bitmap = ResourceCache.getInstance().getBitmap(adData.getAppVersion());
        if (bitmap != null) {
            creative.setImageBitmap(bitmap);
        }
        mediaContainer.addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        appInfoView.bind(adData, getContext());
    }

    private void showFeedback() {
        if (adData == null) {
            return;
        }
        AdDialog dialog = new AdDialog(getContext(), adData, requestId);
        dialog.setDialogListener(dialogListener);
        dialog.show(0);
    }
}
