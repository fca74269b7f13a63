/*
 * Serves as the base for an ad popup dialog with a transparent, untitled window. Its content is a
 * fixed-width vertical column holding a corner dismiss control, content views from the subclass
 * and a round close button. When AdCheckUtil accepts the ad data, a narrow column of three
 * feedback tags sits to the left of the content. Tapping a tag records its index, reports the ad
 * and opens a FeedbackDialog with that index preselected. The constructor builds the layout, calls
 * the two abstract init methods and attaches a DislikeView into anchorView. setLayoutMode picks
 * which dismiss control shows, and setPositionListener arranges for anchorView's screen bounds to
 * be reported when the dialog shows.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.adapter.DislikeView;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.view.FeedbackDialog;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.TouchTrackingClickView;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.AssetImageUtil;
import com.vivo.mobilead.util.DeviceUtils2;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.player.PlayerConfig;
import ad.init.AdViewFinder;

public abstract class AdDialog extends Dialog implements DialogInterface.OnShowListener {

    public PlayerConfig playerConfig;
    private OnDismissListener dismissListener;
    private OnShowListener showListener;
    public AdData adInfo;
    public AdWidgetClickListener adCallback;
    public AppAdInfo adConfig;
    public String adId;
    public int adStyle;

    public AdActionHandler actionHandler;
    public RelativeLayout rootLayout;
    public LinearLayout contentLayout;
    private FrameLayout cornerContainer;
    private Button cornerButton;
    public Button closeButton;
    public TextView titleText;
    public TextView descText;
    public TextView tagText;
    public TextView labelText;
    public TextView hintText;
    public TextView noticeText;
    public TextView footText;
    public TextView textView;
    public TextView extraText;
    public TouchTrackingClickView anchorView;
    public DislikeView adView;
    /**
     * This is the index of the last tapped feedback tag (0, 1 or 2), handed to
     * FeedbackDialog.setSelection.
     */
    public int selection;
    /**
     * Mode 0 uses orientation to choose between the corner control and the close button. Mode 1
     * always uses the close button. updateCloseLayout ignores other values.
     */
    private int layoutMode = 0;
    /**
     * This is the feedback column's top margin in dp when the bottom close button is shown.
     */
    private float expandedMargin = 20.0F;
    /**
     * This is the larger top margin in dp used when only the corner control is shown.
     */
    private float collapsedMargin = 45.0F;
    private LinearLayout feedbackLayout;
    public PositionListener positionListener;

    /**
     * Static bridge so the anonymous tag listeners can reach the private showDetailView.
     */
    public static void triggerDetailView(AdDialog dialog) {
        dialog.showDetailView();
    }

    /**
     * The corner container and the close button share this listener, so both just dismiss the
     * dialog.
     */
    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            AdDialog.this.dismiss();
        }
    };

    /**
     * Order matters here: initLayout runs initContentViews, then initRootViews runs, then
     * loadAdView. Subclass overrides therefore run before the subclass's own field initializers
     * and constructor body.
     */
    public AdDialog(final Context context, AdData data, AppAdInfo config,
            AdActionHandler handler, String adId, AdWidgetClickListener listener, PlayerConfig player, int style) {
        super(context, android.R.style.Theme_Dialog);
        this.adStyle = style;
        this.playerConfig = player;
        this.adInfo = data;
        this.adId = adId;
        this.adConfig = config;
        this.actionHandler = handler;
        this.adCallback = listener;
        // Taps outside the dialog do not dismiss it.
        this.setCanceledOnTouchOutside(false);
        if (context instanceof Activity) {
            this.setOwnerActivity((Activity) context);
        }

        // A fully transparent window background, so only the built views are visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.setFeatureDrawableAlpha(0, 0);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initLayout();
        initRootViews();
        // Between them, initRootViews or initContentViews must assign anchorView, because
        // loadAdView adds to it. The dismiss and show listeners are still null here, since their
        // setters can only be called after construction.
        loadAdView(data, context);
    }



    /**
     * Builds the 16dp-wide tag column, adds it to rootLayout and returns it so initLayout can
     * place the content column to its right.
     */
    private View createFeedbackTags() {
        int padding = DisplayUtils.dipToPx(getContext(), 20.0F);
        // For orientation value 2 the column's top offset drops from 20dp to 10dp.
        if (DisplayUtils.getOrientation(this.getContext()) == 2) {
            padding = DisplayUtils.dipToPx(getContext(), 10.0F);
        }

        this.feedbackLayout = new LinearLayout(this.getContext());
        this.feedbackLayout.setOrientation(1);
        android.widget.RelativeLayout.LayoutParams feedbackLayoutParams = new android.widget.RelativeLayout.LayoutParams(DisplayUtils.dipToPx(this.getContext(), 16.0F), -2);
        feedbackLayoutParams.topMargin = padding;
        this.feedbackLayout.setLayoutParams(feedbackLayoutParams);
        this.feedbackLayout.setId(AdViewUtils.generateViewId());
        float makeRadius = (float) DisplayUtils.dipToPx(this.getContext(), 3.0F);
        // GradientDrawable reads these as x/y radius pairs for top-left, top-right, bottom-right
        // and bottom-left. Only the two left corners get the 3dp rounding.
        float[] radius = new float[]{makeRadius, makeRadius, 0.0F, 0.0F, 0.0F, 0.0F, makeRadius, makeRadius};
        int padding1 = DisplayUtils.dipToPx(this.getContext(), 3.0F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        TextView first = new TextView(this.getContext());
        first.setText(Base64DecryptUtils.decrypt(new byte[]{}, 123));
        first.setId(AdViewUtils.generateViewId());
        first.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 38)));
        first.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        first.setPadding(padding1, padding1, padding1, padding1);
        first.setBackground(this.createRoundedDrawable(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 138)), radius));

        LinearLayout.LayoutParams second2lp = new LinearLayout.LayoutParams(-2, -2);
        TextView second = new TextView(this.getContext());
        second.setText(HexDecryptUtils.decrypt(new byte[]{}, 118));
        second.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 118)));
        second.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        second.setPadding(padding1, padding1, padding1, padding1);
        second.setBackground(this.createRoundedDrawable(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 247)), radius));
        // The second and third tags sit 4dp below the tag above them.
        second2lp.topMargin = DisplayUtils.dipToPx(this.getContext(), 4.0F);

        TextView third = new TextView(this.getContext());
        third.setText(Base64DecryptUtils.decrypt(new byte[]{}, 138));
        third.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 154)));
        third.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        third.setPadding(padding1, padding1, padding1, padding1);
        third.setBackground(this.createRoundedDrawable(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 11)), radius));

        LinearLayout.LayoutParams third1lp = new LinearLayout.LayoutParams(-2, -2);
        third1lp.topMargin = DisplayUtils.dipToPx(this.getContext(), 4.0F);

        this.feedbackLayout.addView(first, layoutParams);
        this.feedbackLayout.addView(second, second2lp);
        this.feedbackLayout.addView(third, third1lp);
        this.rootLayout.addView(this.feedbackLayout);
        // Each tag sets selection to its own index (first 0, second 1, third 2), reports the ad,
        // then opens the detail dialog.
        second.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdDialog.this.selection = 1;
                AdReporter.reportAdStatus(AdDialog.this.adInfo, AdDialog.this.adId);
                AdDialog.triggerDetailView(AdDialog.this);
            }
        });
        first.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdDialog.this.selection = 0;
                AdReporter.reportAdStatus(AdDialog.this.adInfo, AdDialog.this.adId);
                AdDialog.triggerDetailView(AdDialog.this);
            }
        });
        third.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdDialog.this.selection = 2;
                AdReporter.reportAdStatus(AdDialog.this.adInfo, AdDialog.this.adId);
                AdDialog.triggerDetailView(AdDialog.this);
            }
        });
        return this.feedbackLayout;
    }

    /**
     * Builds rootLayout and the 266.67dp content column. The tag column exists only when the ad
     * data passes AdCheckUtil.isValid, which setFeedbackTopMargin checks the same way.
     */
    private void initLayout() {
        this.rootLayout = new RelativeLayout(this.getContext());
        int width = DisplayUtils.dipToPx(this.getContext(), 266.67F);
        android.widget.RelativeLayout.LayoutParams rlp = new android.widget.RelativeLayout.LayoutParams(width, -2);
        this.contentLayout = new LinearLayout(this.getContext());
        this.contentLayout.setOrientation(1);
        if (AdCheckUtil.isValid(this.adInfo)) {
            View feedbackLayout = this.createFeedbackTags();
            rlp.addRule(5);
            rlp.addRule(6);
            // Rule 1 is RIGHT_OF, which places the content column to the right of the tag column.
            rlp.addRule(1, feedbackLayout.getId());
        }

        this.rootLayout.addView(this.contentLayout, rlp);
        // The call order fixes the column's children: the corner control first, then the subclass
        // content, then the close button at the bottom.
        this.initCornerButton();
        this.initContentViews();
        this.initCloseButton();
    }

    /**
     * A new FeedbackDialog is built on each tap, and its show and dismiss are passed on to
     * onDetailVisibilityChanged.
     */
    private void showDetailView() {
        FeedbackDialog detailView = new FeedbackDialog(this.getContext(), this.adInfo, this.adId);
        detailView.setListener(new FeedbackDialog.Listener() {
            @Override
            public void dismiss() {
                AdDialog.this.onDetailVisibilityChanged(false);
            }

            @Override
            public void onShow() {
                AdDialog.this.onDetailVisibilityChanged(true);
            }
        });
        detailView.setSelection(this.selection);
        detailView.show();
    }

    public void initCloseButton() {
        this.closeButton = new Button(this.getContext());
        this.closeButton.setBackgroundDrawable(AssetImageUtil.loadDrawable(this.getContext(),
                Base64DecryptUtils.decrypt(new byte[]{}, 113)));
        // A 33dp square button, centred horizontally 27dp below the content.
        int wh = DisplayUtils.dipToPx(this.getContext(), 33.0F);
        android.widget.LinearLayout.LayoutParams glp = new android.widget.LinearLayout.LayoutParams(wh, wh);
        glp.topMargin = DisplayUtils.dipToPx(this.getContext(), 27.0F);
        glp.gravity = Gravity.CENTER_HORIZONTAL;
        this.closeButton.setLayoutParams(glp);
        this.contentLayout.addView(this.closeButton);
        AdViewFinder.bindButtonAndActivity(this.closeButton, this);
        this.closeButton.setOnClickListener(this.dismissClickListener);
    }

    public void initCornerButton() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dipToPx(this.getContext(), 15.33F), DisplayUtils.dipToPx(this.getContext(),
                15.33F));
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        this.cornerButton = new Button(this.getContext());
        // The 15.33dp icon is not clickable, so taps pass to its 25dp frame, which carries the
        // dismiss listener and gives a larger touch area.
        this.cornerButton.setClickable(false);
        this.cornerButton.setBackgroundDrawable(AssetImageUtil.loadDrawable(this.getContext(),
                HexDecryptUtils.decrypt(new byte[]{}, 116)));
        this.cornerButton.setLayoutParams(layoutParams);
        android.widget.LinearLayout.LayoutParams containerLayoutParams = new android.widget.LinearLayout.LayoutParams(DisplayUtils.dipToPx(this.getContext(), 25.0F),
                DisplayUtils.dipToPx(this.getContext(), 25.0F));
        containerLayoutParams.gravity = Gravity.RIGHT;
        this.cornerContainer = new FrameLayout(this.getContext());
        this.cornerContainer.setLayoutParams(containerLayoutParams);
        this.cornerContainer.addView(this.cornerButton);
        this.contentLayout.addView(this.cornerContainer);
        this.cornerContainer.setOnClickListener(this.dismissClickListener);
    }

    /**
     * Until this runs through setLayoutMode, both the corner control and the close button are
     * visible.
     */
    public void updateCloseLayout() {
        int size = DisplayUtils.dipToPx(this.getContext(), 33.0F);
        android.widget.LinearLayout.LayoutParams closeLayoutParams = new android.widget.LinearLayout.LayoutParams(size, size);
        int orientation = DisplayUtils.getOrientation(this.getContext());
        if (this.layoutMode == 0) {
            // Mode 0 with orientation 1 uses the bottom close button and a 20dp tag margin. Any
            // other orientation uses the corner control and a 45dp margin.
            if (orientation == 1) {
                closeLayoutParams.topMargin = DisplayUtils.dipToPx(this.getContext(), 27.0F);
                closeLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                this.closeButton.setLayoutParams(closeLayoutParams);
                this.closeButton.setVisibility(View.VISIBLE);
                this.cornerContainer.setVisibility(View.GONE);
                this.setFeedbackTopMargin(this.expandedMargin);
            } else {
                this.cornerContainer.setVisibility(View.VISIBLE);
                this.closeButton.setVisibility(View.GONE);
                this.setFeedbackTopMargin(this.collapsedMargin);
            }
        } else if (this.layoutMode == 1) {
            this.closeButton.setVisibility(View.VISIBLE);
            this.cornerContainer.setVisibility(View.GONE);
            if (orientation == 1) {
                closeLayoutParams.topMargin = DisplayUtils.dipToPx(this.getContext(), 27.0F);
            } else {
                closeLayoutParams.topMargin = DisplayUtils.dipToPx(this.getContext(), 13.0F);
            }

            closeLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            this.closeButton.setLayoutParams(closeLayoutParams);
            this.setFeedbackTopMargin(this.expandedMargin);
        }

    }

    public abstract void initRootViews();

    public abstract void initContentViews();

    public void onAdVisibilityChanged(boolean visible) {

    }

    /**
     * Called with true when the FeedbackDialog shows and false when it is dismissed. It is empty
     * here for subclasses to override.
     */
    public void onDetailVisibilityChanged(boolean visible) {

    }

    // Reports the anchor view's on-screen bounds once the dialog is shown
    public void onShow(DialogInterface dialog) {
        // Both a listener and an anchor are needed. Both arrays must hold at least two values, x
        // then y and width then height.
        if (this.positionListener != null && this.anchorView != null) {
            int[] pos = DeviceUtils2.getViewScreenLocation(this.anchorView);
            int[] size = DeviceUtils2.getViewVisibleBounds(this.anchorView);
            // For example, position (100, 200) with size (50, 30) reports left 100, top 200, right
            // 150 and bottom 230.
            if (pos != null && pos.length > 1 && size != null && size.length > 1) {
                this.positionListener
                        .onPositionChanged(dialog, pos[0], pos[1], pos[0] + size[0], pos[1] + size[1]);
            }
        }

    }

    /**
     * The first call creates the DislikeView and pins it to anchorView's right edge (rule 11).
     * Later calls rebind the existing view to a new config carrying the current listeners.
     */
    public void loadAdView(AdData data, Context context) {
        com.vivo.ad.adapter.DislikeView.Config2 config2 = new com.vivo.ad.adapter.DislikeView.Config2(context, data, this.adId);
        config2.setShowListener(this.showListener);
        config2.setDismissListener(this.dismissListener);
        if (this.adView == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(11);
            this.adView = config2.build();
            this.adView.setId(AdViewUtils.generateViewId());
            this.anchorView.addView(this.adView, params);
        } else {
            this.adView.bindConfig(config2);
        }

    }

    public void setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setShowListener(OnShowListener listener) {
        this.showListener = listener;
    }

    /**
     * The new mode takes effect at once through updateCloseLayout, which needs the buttons built
     * by the constructor.
     */
    public void setLayoutMode(int mode) {
        this.layoutMode = mode;
        this.updateCloseLayout();
    }

    /**
     * Registering the wrapper here is what makes this dialog receive its own onShow callback.
     */
    public void setPositionListener(PositionListener listener) {
        this.positionListener = listener;
        this.setOnShowListener(new ShowListenerWrapper<>(this));
    }

    /**
     * Builds a solid shape with per-corner radii. The array must hold the 8 values
     * GradientDrawable expects.
     */
    public Drawable createRoundedDrawable(int color, float[] datas) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(datas);
        return drawable;
    }

    /**
     * Does nothing when the tag column was never built. Otherwise the dp value is converted and
     * applied, for example 45 becomes dipToPx(45).
     */
    public void setFeedbackTopMargin(float topMargin) {
        if (!AdCheckUtil.isValid(this.adInfo)) {
            return;
        }
        if (this.feedbackLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.feedbackLayout.getLayoutParams();
            params.topMargin = DisplayUtils.dipToPx(this.getContext(), topMargin);
            this.feedbackLayout.setLayoutParams(params);
        }
    }

    /**
     * Receives anchorView's bounds in screen pixels as left, top, right and bottom.
     */
    public interface PositionListener {

        void onPositionChanged(DialogInterface dialog, int left, int top, int right, int bottom);
    }
}
