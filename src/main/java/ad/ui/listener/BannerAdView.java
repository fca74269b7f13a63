/*
 * Abstract overlay view that turns a NativeAdItem holder into a banner and hands itself to a host
 * for display. onItemLoaded picks the content source in order: a cached view, a preloaded bitmap,
 * or an image loaded asynchronously through the shared ImageLoader using the first non-empty
 * adapter name as its path. Only the async success path sets ready, stores the image, binds the
 * config layout and shows the view at once through showItemTagged. The cached and preloaded
 * branches only set ready and wait for showItem. Failures are tracked through the ad slot, or
 * reported as AdSlot2 events when its status is -1. The holder, adItem, config, views and ready
 * fields are inherited and shared by all these methods.
 */
package ad.ui.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yysg.dddzz.vivo.R;

import ads.adapter.AdController;
import ads.adapter.AdSlot2;
import ads.adapter.AdViewHost;
import ad.sdk.nativead.view.AdActionIds;
import ad.sdk.nativead.view.AdLayout;
import ad.sdk.nativead.view.NativeAdItem;
import app.util.DensityUtils;
import app.imagecache.ImageLoader;
import app.util.Logger;

public abstract class BannerAdView extends OverlayView {

    /**
     * Passes the view's context and the caller's path to the shared ImageLoader, so the result
     * arrives only through the callback.
     */
    public void requestAd(String path, ImageLoader.ImageLoadCallback loadListener) {
        ImageLoader.getShared().loadBitmap(getContext(), path, loadListener);
    }

    public BannerAdView(@NonNull Context context, NativeAdItem holder) {
        this(context, null, holder);
    }

    public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdItem holder) {
        this(context, attrs, 0, holder);
    }

    /**
     * If the overlay is already showing, content loading starts here with a null host, so a
     * successful async load ends in AdController.obtain().addAdView rather than a specific host.
     */
    public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdItem holder) {
        super(context, attrs, defStyleAttr, holder);
        if (isShowing()) {
            onItemLoaded(null);
        }
    }

    /**
     * Center-crop fills the view's bounds. A null bitmap still returns a view, colored with a
     * stored background instead of an image.
     */
    public ImageView createBitmapView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 18));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 27)));
        }
        return imageView;
    }

    public void trackView(TextView textView) {
        holder.track(new AdActionIds.Callback() {
        });
    }

    /**
     * Only negative values fall back to 1000; zero passes through unchanged. For example, -1 gives
     * 1000 and 0 gives 0.
     */
    public int getTimeout(AdSlot2 adSlot) {
        int value = adSlot.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 58));
        if (value < 0) value = 1000;
        return value;
    }

    /**
     * A null holder adds nothing. Otherwise it adds an optional text label, only when the holder's
     * text is non-empty, followed by a logo fixed at 15dp high.
     */
    public void addSourceLayout(LinearLayout linearLayout) {
        if (holder == null) return;
        if (!TextUtils.isEmpty(holder.getText())) {
            TextView textView = new TextView(getContext());
            textView.setId(R.id.tv_source);
            textView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 233)));
            textView.setText(holder.getText());
            textView.setPadding(DensityUtils.dpToPx(getContext(), 5f), 0, DensityUtils.dpToPx(getContext(), 5f), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10);
            textView.setText(holder.getText());
            linearLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        int defaultHeight = DensityUtils.dpToPx(getContext(), 15f);
        int width = 0;
        ImageView imageView = new ImageView(getContext());

        // Multiplying before dividing keeps integer precision. At density 2 the height is 30px, so
        // a 200x50 logo becomes 30*200/50 = 120px wide.
        if (holder.getImage() != null) {
            // keep the logo's aspect ratio at the fixed height
            width = defaultHeight * holder.getImage().getWidth() / holder.getImage().getHeight();
            imageView.setImageBitmap(holder.getImage());
        } else {
            // Without a holder image, a bundled drawable is shown at a fixed 30dp width.
            width = DensityUtils.dpToPx(getContext(), 30f);
            imageView.setImageResource(R.drawable.y3);
        }
        imageView.setId(R.id.zwv);
        // The height is the same 15dp as defaultHeight. The 10dp left margin separates the logo
        // from the label added before it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, DensityUtils.dpToPx(getContext(), 15f));
        layoutParams.leftMargin = DensityUtils.dpToPx(getContext(), 10f);
        linearLayout.addView(imageView, layoutParams);
    }

    // first non-empty entry of the list, otherwise the default value
    public String getButtonText() {
        // TextUtils.isEmpty also skips null entries, so ["", null, "x"] yields "x". A list with
        // only empty entries falls through to getDefaultText().
        if (holder == null) return null;
        if (holder.getAdapterNames() != null && holder.getAdapterNames().size() > 0) {
            for (String item : holder.getAdapterNames()) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                return item;
            }
        }
        return holder.getDefaultText();
    }

    @Override
    public void bindConfig(AdLayout adLayout) {
        // Each attach runs in its own try, so a failure in the first does not stop the second. For
        // example, layout params that are not FrameLayout.LayoutParams fail the cast but still
        // reach attachView. Errors are only logged.
        try {
            holder.attachLayout(adLayout, views, (FrameLayout.LayoutParams) (adLayout.getView().getLayoutParams()));
        } catch (Exception e) {
            Logger.logDebugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 87),
                    Base64DecryptUtils.decrypt(new byte[]{}, 84), e);
        }

        try {
            holder.attachView((ViewGroup) adLayout.getView(), views, adLayout.getView().getLayoutParams());
        } catch (Exception e) {
            Logger.logDebugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 202),
                    HexDecryptUtils.decrypt(new byte[]{}, 133), e);
        }
    }

    @Override
    public void showItem(AdViewHost adHost) {
        // Does nothing until ready is set by onItemLoaded. The config layout is rebuilt and bound
        // on every call before the view is shown.
        if (ready) {
            if (config != null) {
                bindConfig(config.build());
            }
            showItemTagged(adHost, getAdTag());
        }
    }

    @Override
    public void showItemTagged(AdViewHost adHost, String tag) {
        // Reads the field once into a local, then prepares and starts the slot before checking
        // status.
        AdSlot2 adItem = this.adItem;
        if (adItem != null) {
            adItem.prepare();
            adItem.start();
            // A status other than -1 dismisses the slot unless one of four string entries equals
            // its expected value, ignoring case. A status of -1 reports an ERROR event instead.
            if (adItem.getStatus() != -1) {
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 243)
                        .equalsIgnoreCase(adItem.getString(HexDecryptUtils.decrypt(new byte[]{}, 98)))
                        && !Base64DecryptUtils.decrypt(new byte[]{}, 54)
                        .equalsIgnoreCase(adItem.getString(Base64DecryptUtils.decrypt(new byte[]{}, 28)))
                        && !HexDecryptUtils.decrypt(new byte[]{}, 8)
                        .equalsIgnoreCase(adItem.getString(Base64DecryptUtils.decrypt(new byte[]{}, 136)))
                        && !HexDecryptUtils.decrypt(new byte[]{}, 213)
                        .equalsIgnoreCase(adItem.getString(Base64DecryptUtils.decrypt(new byte[]{}, 34)))) {
                    adItem.dismiss();
                }
            } else {
                AdSlot2.report(adItem.getString(Base64DecryptUtils.decrypt(new byte[]{}, 217)), AdSlot2.AdSlotEvent.ERROR, this.adItem.getExtra());
            }
        }
        // The view is added even when adItem is null or was dismissed. A given host takes it,
        // otherwise the global AdController does, and any exception is only logged.
        try {
            if (adHost != null) {
                adHost.addADView(this, tag);
            } else {
                AdController.obtain().addAdView(this, tag);
            }
        } catch (Exception e) {
            Logger.logDebugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 172),
                    HexDecryptUtils.decrypt(new byte[]{}, 114), e);
        }
    }

    @Override
    public void onItemLoaded(AdViewHost adHost) {
        // Android lets a view have only one parent, and addView throws on a view that still has
        // one. The cached view is therefore detached from its old parent before reuse.
        View cachedView = holder.getCachedView();
        if (cachedView != null) {
            if (cachedView.getParent() != null) {
                ((ViewGroup) cachedView.getParent()).removeView(cachedView);
            }
            ready = true;
            attachView(cachedView);
        } else {
            // The button text computed here serves as the image path for requestAd.
            String buttonText = getButtonText();
            if (holder.getPreloadedBitmap() != null) {
                ready = true;
                setBitmap(holder.getPreloadedBitmap());
            } else {
                // With no path, nothing is loaded and ready stays false, so a later showItem does
                // nothing. The outcome is tracked when status is not -1, otherwise reported as
                // FAILED.
                if (TextUtils.isEmpty(buttonText)) {
                    if (adItem.getStatus() != -1) {
                        adItem.track(Base64DecryptUtils.decrypt(new byte[]{}, 157),
                                Base64DecryptUtils.decrypt(new byte[]{}, 186), "", "");
                    } else {
                        AdSlot2.report(adItem.getString(Base64DecryptUtils.decrypt(new byte[]{}, 49)), AdSlot2.AdSlotEvent.FAILED, adItem.getExtra());
                    }
                    return;
                }
                requestAd(buttonText, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onError(String url, String message) {
                        // adItem is read when the callback runs, not when the load started, so it
                        // may have been cleared meanwhile. In that case the callback only logs.
                        if (adItem == null) {
                            Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 62),
                                    HexDecryptUtils.decrypt(new byte[]{}, 253));
                            return;
                        }
                        // Same status split as the empty-path case: track the loader's message, or
                        // report FAILED for status -1.
                        if (adItem.getStatus() != -1) {
                            adItem.track(HexDecryptUtils.decrypt(new byte[]{}, 250), message, "", "");
                        } else {
                            AdSlot2.report(adItem.getString(HexDecryptUtils.decrypt(new byte[]{}, 232)), AdSlot2.AdSlotEvent.FAILED, adItem.getExtra());
                        }
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (adItem == null) {
                            Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 151),
                                    HexDecryptUtils.decrypt(new byte[]{}, 160));
                            return;
                        }
                        // A null or recycled bitmap is tracked as a failure and never shown;
                        // Android throws when drawing a recycled bitmap.
                        if (bitmap == null) {
                            adItem.track(Base64DecryptUtils.decrypt(new byte[]{}, 75),
                                    HexDecryptUtils.decrypt(new byte[]{}, 58), "", "");
                            return;
                        }
                        if (bitmap.isRecycled()) {
                            adItem.track(HexDecryptUtils.decrypt(new byte[]{}, 8),
                                    HexDecryptUtils.decrypt(new byte[]{}, 20), "", "");
                            return;
                        }
                        // The bitmap is stored on the holder, where getImage reads it, for example
                        // in addSourceLayout.
                        holder.setImage(bitmap);
                        // ready is set before binding so the view can be shown at once; the
                        // callback's host is passed through to showItemTagged.
                        BannerAdView.this.ready = true;
                        setBitmap(bitmap);
                        if (config != null) {
                            bindConfig(config.build());
                        }
                        showItemTagged(adHost, getAdTag());
                    }
                });
            }
        }
    }
}
