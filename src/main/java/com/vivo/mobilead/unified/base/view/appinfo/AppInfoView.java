/*
 * Shows a horizontal strip with an icon image and, beside it, a fixed-size two-line text label on
 * a background frame. bind() decides whether the label stays visible from the device check, the ad
 * template, whether the ad's package is installed and the strategy's description. onTouchEvent
 * records the coordinates of the last ACTION_UP. The click listener installed by the
 * three-argument constructor turns those coordinates into an AdClickInfo for the widget listener.
 * The one- and two-argument constructors are the ones that build the child views.
 */
package com.vivo.mobilead.unified.base.view.appinfo;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AssetImageUtil;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DisplayUtils;

public class AppInfoView extends LinearLayout implements S4View {

    private ImageView iconView;
    private ViewGroup textContainer;
    private TextView textView;
    /**
     * rawX and rawY are screen coordinates and x and y are view-relative ones, all from the most
     * recent ACTION_UP; only the click listener reads them.
     */
    private float rawX;
    private float rawY;
    private float x;
    private float y;
    private String firstText = HexDecryptUtils.decrypt(new byte[]{}, 111);
    private String secondText = HexDecryptUtils.decrypt(new byte[]{}, 105);
    private String thirdText = HexDecryptUtils.decrypt(new byte[]{}, 121);
    private AdWidgetClickListener widgetClickListener;

    public AppInfoView(Context context) {
        this(context, null);
    }

    public AppInfoView(Context context, @Nullable AttributeSet attrs) {
        // Chaining to the three-argument constructor first installs the click listener before the
        // children are built here.
        this(context, attrs, 0);
        this.setOrientation(HORIZONTAL);
        this.iconView = new ImageView(context);
        iconView.setBackground(new BitmapDrawable(context.getResources(), AssetImageUtil.loadBitmap(context,Base64DecryptUtils.decrypt(new byte[]{},127))));
        // The icon is 52x60 dp; the text container below uses the same 60 dp height so both sit on
        // one row.
        LayoutParams layoutParams = new LayoutParams(DisplayUtils.dipToPx(context, 52), DisplayUtils.dipToPx(context, 60));
        addView(iconView, layoutParams);

        textContainer = new FrameLayout(context);
        ((FrameLayout) textContainer).setPadding(0, 0, DisplayUtils.dpToPx(context, 6), 0);
        textContainer.setBackground(new BitmapDrawable(context.getResources(), AssetImageUtil.loadBitmap(context, HexDecryptUtils.decrypt(new byte[]{},235))));
        LayoutParams parentLp = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dipToPx(context, 60));
        this.addView(textContainer, parentLp);

        textView = new TextView(context);
        textView.setTextColor(ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{},50)));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Limiting the width to 36 dp with exactly two lines at 12 dp forces the label to wrap
        // inside a small fixed box instead of widening the strip.
        textView.setMaxWidth(DisplayUtils.dpToPx(context, 36));
        textView.setLines(2);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        textContainer.addView(textView, textParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are stored before super.onTouchEvent, which is where the click is triggered,
        // so onClick reads the touch that ended the gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = event.getRawX();
            rawY = event.getRawY();
            x = event.getX();
            y = event.getY();
        }
        // Delegating to super keeps the default press and click handling that drives the
        // OnClickListener.
        return super.onTouchEvent(event);
    }

    /**
     * The stored listener is read only by the click listener; while it is null, clicks produce no
     * callback.
     */
    public void setDownloadListener(AdWidgetClickListener clickListener) {
        widgetClickListener = clickListener;
    }

    public void setScaleType(ImageView.ScaleType type) {
        iconView.setScaleType(type);
    }

    /**
     * Each early exit hides both the container and the label, while the icon stays shown; this
     * method only ever sets visibility to GONE, never back to VISIBLE.
     */
    public void bind(AdData adData, Context context) {
        if (!SystemUtils.isVivoPhone()) {
            textContainer.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            return;
        }
        if (adData == null) {
            textContainer.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            return;
        }
        boolean appExist = false;
        // Banner and splash templates skip the install lookup; they are hidden by the next check
        // anyway.
        if (adData.isBannerTemplate() || adData.isSplashTemplate()) {
            appExist = false;
        } else {
            AppAdInfo adDetailInfo = adData.getMaterialConfig();
            // When the material config is missing, an empty package name goes to
            // isPackageInstalled.
            String packageName = "";
            if (adDetailInfo != null) {
                packageName = adDetailInfo.getPackageName();
            }
            appExist = AdJumpUtils.isPackageInstalled(context, packageName);
        }

        if (appExist || adData.isBannerTemplate() || adData.isSplashTemplate() ||
                adData.isWebTemplate()) {
            textContainer.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            return;
        }
        // The label text is the strategy's desc, taken only when isVivoAdAllowed passes and config
        // is non-null; for example, if the ad is allowed but desc is empty, the label is hidden.
        AdConfig config = adData.getStrategy();
        boolean allow = AdDisplayUtils.isVivoAdAllowed(config);
        String vivoAppName = "";

        if (allow && config != null) {
            vivoAppName = config.getDesc();
        }

        if (!TextUtils.isEmpty(vivoAppName)) {
            textView.setText(vivoAppName);
        } else {
            textContainer.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
    }

    public AppInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Raw and local coordinates are truncated to int, so 120.7 becomes 120. The click is
        // reported only when a widget listener has been set.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (widgetClickListener != null) {
                    AdClickInfo info = AdClickInfo.create(
                            (int) rawX, (int) rawY,
                            (int) x, (int) y, true, ClickConfig.AdClickConfig.VIEW_CLICK).setView(v);
                    widgetClickListener.onClick(v, info);
                }
            }
        });
    }

}
