/*
 * Wraps an AdContentView as a small ad label that opens a DislikeDialog when tapped, if the ad
 * allows it. Config2 gathers styling and ad data. build() goes through bindConfig and render,
 * which decide whether the view is clickable, store the listeners with configure, fill the content
 * view and install it with setCustomView. buildView() instead fills the content from three given
 * texts with no click handling. Internal listeners track whether the dialog is showing and
 * accumulate the reported flag before passing events to the caller's listeners.
 */
package com.vivo.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.view.AdContentView;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.listener.ClickListener;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.DisplayUtils;

public class DislikeView extends FrameLayout {

    /**
     * This field and the ones through callback are filled by configure and read when a click
     * builds the dialog; they are null when render decides the view is not clickable.
     */
    private AdData adModel;

    private String sourceId;

    private DialogInterface.OnShowListener showListener;

    private DialogInterface.OnDismissListener dismissListener;

    private DislikeDialog.OnDislikeListener listener;

    private AdDialog.AdDialogListener callback;

    /**
     * Starts from the feedbackEnabled value given to configure and stays true once any dislike
     * reports true; each dialog receives it through setReported.
     */
    private boolean feedbackShown = false;

    /**
     * Replaced on every createAdView call; release() acts only on the latest view.
     */
    private AdContentView adView;

    /**
     * Set true by the show callbacks and false by the dismiss callbacks.
     */
    private boolean shown;

    public DislikeView(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Settings holder; bind fills the default padding, color and radii in both constructors, so
     * the public fields can be overridden after construction and before build.
     */
    public static class Config2 {

        public Context context;

        public int paddingLeft;

        public int paddingRight;

        public int paddingTop;

        public int paddingBottom;

        public int backgroundColor;

        public float[] cornerRadii;

        public String titleText;

        public String descText;

        public String tagText;

        public AdData adModel;

        public String sourceId;

        /**
         * Passed to setStroke as is, with no dp conversion.
         */
        public int strokeWidth = 10;

        public int strokeColor = Color.WHITE;

        public DialogInterface.OnShowListener showListener;

        public DialogInterface.OnDismissListener dismissListener;

        /**
         * Seeds the view's feedbackShown through render and configure.
         */
        private boolean feedbackEnabled;

        private DislikeDialog.OnDislikeListener listener;

        private AdDialog.AdDialogListener callback;

        /**
         * 设置了此参数则不可使用反馈功能
         *
         * @param context context
         * @param titleText titleText
         * @param descText descText
         * @param tagText  tagText
         */
        public Config2(Context context, String titleText, String descText, String tagText) {
            // adModel stays null on this path; buildView uses the three texts stored here.
            this.context = context;
            this.titleText = titleText;
            this.descText = descText;
            this.tagText = tagText;bind();
        }

        public Config2(Context context, AdData adModel, String sourceId) {
            this.context = context;
            this.adModel = adModel;
            this.sourceId = sourceId;
            bind();
        }

        /**
         * Converts the dp defaults to px, fills all eight radii entries with the same 3dp value,
         * and trims adModel's items through DeviceUtils before render reads the extra list.
         */
        private void bind() {
            paddingLeft = DisplayUtils.dipToPx(context, 5);
            paddingTop = DisplayUtils.dipToPx(context, 2);
            paddingRight = DisplayUtils.dipToPx(context, 5);
            paddingBottom = DisplayUtils.dipToPx(context, 2);
            backgroundColor = Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 112));
            float radius = DisplayUtils.dpToPx(context, 3);
            cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            DeviceUtils.trimAdItems(adModel);
        }

        public Config2 setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Config2 setShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Config2 setListener(DislikeDialog.OnDislikeListener listener) {
            this.listener = listener;
            return this;
        }

        public Config2 setCallback(AdDialog.AdDialogListener callback) {
            this.callback = callback;
            return this;
        }

        public Config2 setFeedbackEnabled(boolean feedbackEnabled) {
            this.feedbackEnabled = feedbackEnabled;
            return this;
        }

        /**
         * Full path: render decides whether the view is clickable and installs the click handler.
         */
        public DislikeView build() {
            DislikeView dislikeView = new DislikeView(context);
            dislikeView.bindConfig(this);
            return dislikeView;
        }

        /**
         * Static path with no click handler; titleText is used as the ResourceCache key for the
         * bitmap.
         */
        public DislikeView buildView() {
            DislikeView adItemView = new DislikeView(context);
            adItemView.setupConfig(this, titleText, descText, tagText);
            return adItemView;
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Does nothing if no content view has been created yet; otherwise it frees the view and
        // stops it from taking clicks.
        if (adView != null) {
            adView.release();
            adView.setClickable(false);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Adds the view directly with clickable set to false, so no dislike dialog can be opened from
     * it.
     */
    private void setupConfig(Config2 config, String titleText, String descText, String tagText) {
        AdContentView adContentView = createAdView(config);
        adContentView.setData(ResourceCache.getInstance().getBitmap(titleText), descText, tagText, false);
        addView(adContentView);
    }

    public void bindConfig(Config2 config) {
        render(config, config.feedbackEnabled);
    }

    /**
     * Stores everything the click handler needs later. render calls it with all nulls when the
     * view is not clickable, which clears earlier state and resets feedbackShown to false.
     */
    public void configure(AdData adModel, String sourceId,
                               DialogInterface.OnShowListener showListener, DialogInterface.OnDismissListener dismissListener,
                               DislikeDialog.OnDislikeListener listener, boolean feedbackEnabled,
                               AdDialog.AdDialogListener callback) {
        this.showListener = showListener;
        this.dismissListener = dismissListener;
        this.adModel = adModel;
        this.sourceId = sourceId;
        this.listener = listener;
        this.callback = callback;
        this.feedbackShown = feedbackEnabled;
        setEnabled(true);
    }

    private AdContentView createAdView(Config2 config) {
        adView = new AdContentView(getContext());
        adView.setStroke(config.strokeWidth, config.strokeColor);
        adView.setPadding(config.paddingLeft, config.paddingTop, config.paddingRight, config.paddingBottom);
        adView.setBackgroundStyle(config.backgroundColor, config.cornerRadii);
        return adView;
    }

    /**
     * mute defaults to true when the ad or its strategy is missing. For example, an ad with no
     * strategy and 3 extra items is clickable, while strategy.isMuted() returning false makes it
     * not clickable whatever the items are.
     */
    public void render(final Config2 config, boolean feedbackEnabled) {
        createAdView(config);
        setId(AdViewUtils.generateViewId());

        boolean mute = false;

        AdConfig strategy = null;
        if (config.adModel != null && config.adModel.getStrategy() != null) {
            strategy = config.adModel.getStrategy();
        }
        if (strategy != null) {
            mute = strategy.isMuted();
        } else {
            mute = true;
        }

        boolean clickable = mute && config.adModel != null && config.adModel.getExtraList() != null
                && config.adModel.getExtraList().size() > 0;

        if (clickable) {
            // These listeners become showListener and dismissListener, so the dialog's events pass
            // through internalShowListener and internalDismissListener, then here, then to
            // config's listeners; along the way they set the indicator on adView and set shown.
            configure(config.adModel, config.sourceId, new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    adView.setFeedbackIndicator(Base64DecryptUtils.decrypt(new byte[]{}, 136));
                    shown = true;

                    if (config.showListener != null) {
                        config.showListener.onShow(dialogInterface);
                    }
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    adView.setFeedbackIndicator(Base64DecryptUtils.decrypt(new byte[]{}, 32));

                    shown = false;

                    if (config.dismissListener != null) {
                        config.dismissListener.onDismiss(dialogInterface);
                    }
                }
            }, config.listener, feedbackEnabled, config.callback);
        } else {
            configure(null, null, null, null, null, false, null);
        }
        // Skipped when there is no adModel. Otherwise the bitmap is looked up by app version and
        // the content view gets the device tag and slot id.
        if (config.adModel != null) {
            adView.setData(ResourceCache.getInstance().getBitmap(config.adModel.getAppVersion()),
                    config.adModel.getDeviceTag(), config.adModel.getSlotId(), clickable);
        }
        setCustomView(adView, clickable);
    }

    /**
     * Detaches contentView from any earlier parent, because Android rejects a view added to a
     * second parent, then replaces all children with it.
     */
    public void setCustomView(View contentView, boolean clickable) {
        if (contentView != null ) {
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            if (clickable) {
                contentView.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The dialog is built only for an Activity context; tapping with any other
                        // context does nothing.
                        if (getContext() instanceof Activity) {
                            Activity context = (Activity) getContext();

                            // show3 shows nothing if the ad data is missing, its extra list is
                            // empty, or the Activity is finishing.
                            new DislikeDialog.Builder(context)
                                    .setSourceId(sourceId)
                                    .setAdModel(adModel)
                                    .setDismissListener(internalDismissListener)
                                    .setShowListener(internalShowListener)
                                    .setListener(internalListener)
                                    .setCallback(callback)
                                    .setReported(feedbackShown)
                                    .show3();
                        }
                    }
                });

            }
            removeAllViews();
            addView(contentView);
        }
    }

    private DialogInterface.OnShowListener internalShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            shown = true;
            if (showListener != null) {
                showListener.onShow(dialogInterface);
            }
        }
    };

    private DialogInterface.OnDismissListener internalDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            shown = false;
            if (dismissListener != null) {
                dismissListener.onDismiss(dialogInterface);
            }
        }
    };

    private DislikeDialog.OnDislikeListener internalListener = new DislikeDialog.OnDislikeListener() {
        @Override
        public void onDislike(String title, boolean isReport) {
            // OR keeps the flag true once it is set. For example, if false meets isReport true,
            // the flag becomes true, and a later isReport false still passes true on to the
            // listener.
            feedbackShown = feedbackShown || isReport;

            if (listener != null) {
                listener.onDislike(title, feedbackShown);
            }
        }
    };
}
