/*
 * Builds a vertical, horizontally centred ad tile made of an icon, a one-line title and an action
 * button, and sends taps on any of them to one AdWidgetClickListener along with the tile's
 * position. onTouchEvent stores the finger-lift coordinates, which the tile's own click handler
 * later packs into an AdClickInfo. The icon and the button build their own AdClickInfo instead.
 * bindData fills the three children from AdData, choosing between a cached or bundled bitmap and
 * an asynchronous image load. The listener and position fields are read only at click time, so
 * they can be set after construction.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.appinfo.DrawableUtils;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickAdOverlayView;
import com.vivo.mobilead.unified.base.view.clickable.IndexedJumpClickReportView;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AssetImageUtil;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.io.File;

public class AdItemView extends LinearLayout implements S8View {

    private IndexedJumpClickReportView iconView;

    private TextView titleView;

    private ClickAdOverlayView actionButton;

    private boolean isLargeScreen;

    /**
     * Index stamped onto every forwarded click. It stays 0 unless the (Context, int) constructor
     * sets it.
     */
    private int position;

    /**
     * Local and screen coordinates of the last ACTION_UP. They are read by the tile's click
     * handler, not by the icon or button handlers.
     */
    private float upX;

    private float upY;

    private float upRawY;

    private float upRawX;

    private AdWidgetClickListener clickListener;

    private String hexTextA = HexDecryptUtils.decrypt(new byte[]{}, 90);

    private String base64Text = Base64DecryptUtils.decrypt(new byte[]{}, 240);

    private String hexTextB = HexDecryptUtils.decrypt(new byte[]{}, 204);

    public AdItemView(Context context, int position) {
        // Delegation runs initViews before position is assigned. This is harmless because the
        // click listeners read the field only when a click happens.
        this(context, null);
        this.position = position;
    }

    public AdItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Recording happens before calling super because super.onTouchEvent is what triggers the
        // click on ACTION_UP. Storing after it could hand the click handler the previous touch's
        // coordinates.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getX();
            upY = event.getY();

            upRawX = event.getRawX();
            upRawY = event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetItemClickListener(final AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void initViews(Context context) {
        // The flag is true when the orientation is portrait. Portrait gets the larger icon and the
        // wider button margin below.
        isLargeScreen = DisplayUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT;

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // A default AdClickInfo is created first, so if create or any NativeManager
                    // call throws, the listener still receives a non-null, unpopulated object.
                    AdClickInfo adClickInfo = new AdClickInfo();
                    try {
                        // Coordinates are truncated toward zero by the int casts, for example
                        // 123.9f becomes 123.
                        adClickInfo = AdClickInfo.create((int) upRawX, (int) upRawY, (int) upX, (int) upY,
                                        false, ClickConfig.AdClickConfig.CLICK)
                                .setPosition(position)
                                .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                    } catch (Throwable ignored) {

                    }
                    clickListener.onClick(v, adClickInfo);
                }
            }
        });

        iconView = new IndexedJumpClickReportView(context, DisplayUtils.dpToPx(context, 13f));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon is square, 58.3dp in portrait and 48.6dp otherwise. That is roughly 117 px
        // versus 97 px at density 2.0.
        int imgSize = isLargeScreen ? DisplayUtils.dpToPx(context, 58.3f) : DisplayUtils.dpToPx(context, 48.6f);
        final LayoutParams imgLp = new LayoutParams(imgSize, imgSize);
        iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, AdClickInfo adClickInfo) {
                if (clickListener != null) {
                    // Unlike the button handler below, this one does not null-check adClickInfo
                    // before stamping the position.
                    adClickInfo.setPosition(position);
                    clickListener.onClick(v, adClickInfo);
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        // MaxEms of 5 together with one line and an end ellipsis keeps long names from widening
        // the tile. Overflow is shown as a trailing ellipsis.
        titleView.setMaxEms(5);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 79)));
        final LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = DisplayUtils.dpToPx(context, 6f);

        actionButton = new ClickAdOverlayView(context);
        actionButton.setBackground(DrawableUtils.createRoundRect(context, 12f,
                HexDecryptUtils.decrypt(new byte[]{}, 22)));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        actionButton.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 228)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setIncludeFontPadding(false);
        final LayoutParams actionButtonLp = new LayoutParams(DisplayUtils.dpToPx(context, 67f),
                DisplayUtils.dpToPx(context, 24f));
        actionButtonLp.topMargin = DisplayUtils.dpToPx(context, 6f);
        // The result is 8dp above the button in portrait and 6dp otherwise. This overrides the
        // value assigned just before.
        if (isLargeScreen) {
            actionButtonLp.topMargin = DisplayUtils.dpToPx(context, 8f);
        } else {
            actionButtonLp.topMargin = DisplayUtils.dpToPx(context, 6f);
        }
        actionButton.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, AdClickInfo adClickInfo) {
                // Clicks whose AdClickInfo is null are dropped here rather than forwarded.
                if (clickListener != null && adClickInfo != null) {
                    adClickInfo.setPosition(position);
                    clickListener.onClick(v, adClickInfo);
                }
            }
        });

        // The insertion order fixes the vertical stacking: icon on top, then title, then button.
        addView(iconView, imgLp);
        addView(titleView, titleLp);
        addView(actionButton, actionButtonLp);
    }

    public void bindData(AdData adData) {
        // A null AdData leaves the current icon and texts unchanged.
        if (adData == null) return;
        String absoluteImgPath = AdDisplayUtils.getAdWebUrl(adData);
        String adTitle = AdDisplayUtils.getAdName(adData);
        String actionText = AdDisplayUtils.getActionText(getContext(), adData);
        // Only a non-empty path ending in the decrypted suffix goes through ImageLoader.
        // Everything else, including an empty path, uses the cache lookup below.
        boolean needsImageLoader = !TextUtils.isEmpty(absoluteImgPath) && absoluteImgPath.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 222));

        if (!needsImageLoader) {
            // Cached bitmap, falling back to a bundled image
            Bitmap bitmap = ResourceCache.getInstance().getBitmap(absoluteImgPath);
            // A cache miss falls back to a bitmap loaded from app assets, so the icon is never
            // left on stale content from a previous bind.
            if (bitmap == null) {
                Bitmap defaultImg = AssetImageUtil.loadBitmap(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 58));
                iconView.setImageBitmap(defaultImg);
            } else {
                iconView.setImageBitmap(bitmap);
            }
        } else {
            // Loaded asynchronously; results are applied on the UI thread
            ImageLoader.getInstance().load(absoluteImgPath, new ImageLoadCallback() {
                @Override
                public void onFile(final String url, final byte[] data, final File dataFile) {
                    // The ImageLoader callback may arrive off the UI thread. Posting to this view
                    // keeps setGifImage on the thread that owns the view, and SafeRunnable wraps
                    // the work.
                    AdItemView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setGifImage(data, dataFile);
                        }
                    });
                }

                @Override
                public void onError(VivoAdError vivoAdError) {
                    AdItemView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Load failures show a bundled asset image instead. Its asset name is
                            // decrypted separately from the cache-miss fallback.
                            Bitmap defaultImg = AssetImageUtil.loadBitmap(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 238));
                            iconView.setImageBitmap(defaultImg);
                        }
                    });
                }
            });
        }
        // The texts are set synchronously, so they appear before any asynchronous icon load
        // completes.
        titleView.setText(adTitle);
        actionButton.setText(actionText);
    }
}
