/*
 * Builds a native banner ad view in one of two shapes, chosen by the layout type from adManager:
 * an inflated text layout (title, description, call-to-action button, media area and optional
 * app-info row) for most types, or a bare icon with a small close button for types 9, 10 and 11.
 * clearViews builds the views and wires listeners. isShowing then fixes the height and reports
 * which shape is in use. show picks the display path from that result. setBitmap, attachView and
 * renderMedia fill the media area, and close recycles the bitmap this view copied.
 */
package ad.nativead.view;

import ad.sdk.nativead.view.NativeAdItem;
import ads.adapter.AdViewHost;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.prlogd.RatioFrameLayout;
import com.yysg.dddzz.vivo.R;

import ad.sdk.nativead.view.AdActionIds;
import ad.sdk.nativead.view.AdLayout;
import ad.ui.listener.BannerAdView;
import app.util.DensityUtils;
import app.imagecache.ImageLoader;
import app.util.Logger;

public class NativeAdView2 extends BannerAdView {
    public TextView ctaView;
    public TextView detailView;
    public TextView titleView;
    public TextView companyView;
    public TextView appNameView;
    public TextView versionView;
    public TextView privacyView;
    public TextView permissionView;
    public TextView introduceView;
    public ImageView closeButton;
    public RatioFrameLayout mediaView;
    /**
     * Bitmap this view keeps for the media area, either its own RGB_565 copy from setBitmap or the
     * one delivered by the image loader; close recycles it.
     */
    public Bitmap adBitmap;
    public LinearLayout contentLayout;
    public ViewGroup rootView;
    /**
     * Layout type read from adManager in clearViews; 9, 10 and 11 select the icon shape and every
     * other value the inflated layout.
     */
    public int layoutType;
    /**
     * Pixel height set by isShowing from the layout type's dp height.
     */
    public int heightPx;

    public NativeAdView2(Context context, NativeAdItem config) {
        super(context, config);
        HexDecryptUtils.decrypt(new byte[]{}, 226);
    }

    @Override
    public String getAdTag() {
        return HexDecryptUtils.decrypt(new byte[]{}, 95);
    }

    @Override
    public void clearViews() {
        // Read before anything else because the branch below and isShowing both depend on it.
        this.layoutType = adManager.getLayoutType();
        if (layoutType == 9 || layoutType == 10 || layoutType == 11) {
            // Icon layouts never inflate the XML layout, so titleView, detailView and ctaView stay
            // null on this path.
            initIconView();
        } else {
            getContainer();
            bindAppInfo();
        }
        // Registers this view in the inherited views list; listeners are bound last so that
        // closeButton already exists on either path.
        views.add(this);
        bindListeners();
    }

    public final void getContainer() {
        // Inflated with a null root so the XML's own layout params are ignored; the MATCH_PARENT
        // params on the next line make it fill this view.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.grj, null);
        addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        detailView = findViewById(R.id.jid);
        titleView = findViewById(R.id.cck);
        closeButton = findViewById(R.id.iy0);
        // Keeps the close button drawn above the siblings it overlaps in the inflated layout.
        closeButton.bringToFront();
        contentLayout = findViewById(R.id.ih6);
        mediaView = findViewById(R.id.w_2);
        View buttonContainer = findViewById(R.id.ibp);

        // The builder records the media area as the action view and the content layout as the
        // description view; show later builds it for bindConfig.
        AdLayout.Builder builder = new AdLayout.Builder(rootView);
        builder.setActionId(R.id.w_2);
        builder.setDescriptionId(R.id.ih6);
        config = builder;
        // The ad title becomes the button label, and a fixed label is used only when the title is
        // empty; the subtitle goes into titleView instead.
        String buttonText = Base64DecryptUtils.decrypt(new byte[]{}, 89);
        if (!TextUtils.isEmpty(adData.getTitle())) {
            buttonText = adData.getTitle();
        }
        if (!TextUtils.isEmpty(adData.getDescription())) {
            detailView.setVisibility(View.VISIBLE);
            detailView.setText(adData.getDescription());
        } else {
            detailView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(adData.getSubtitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(adData.getSubtitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Runs after the visibility block above, so an empty description ends with detailView
        // shown holding a fixed text rather than hidden.
        if (TextUtils.isEmpty(adData.getDescription())) {
            detailView.setVisibility(View.VISIBLE);
            detailView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 195));
        }

        ViewGroup.LayoutParams params = buttonContainer.getLayoutParams();
        // Layout 4 uses a different button view and stretches its container to full width; every
        // other type uses a wrap-content button.
        if (layoutType == 4) {
            ctaView = findViewById(R.id.do7);
            config.setButtonId(R.id.do7);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            ctaView = findViewById(R.id.ggf);
            config.setButtonId(R.id.ggf);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ctaView.setVisibility(View.VISIBLE);
        ctaView.setText(buttonText);
        buttonContainer.setLayoutParams(params);

        String position = adManager.getAlignmentKey();
        // Only when the alignment key matches a fixed value is the close button pinned to the
        // parent's right edge; otherwise it keeps the XML position.
        if (!TextUtils.isEmpty(position) && Base64DecryptUtils.decrypt(new byte[]{}, 52).equals(position)) {
            RelativeLayout.LayoutParams wrapper = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            wrapper.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    public final void bindListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        // Setting a listener makes the whole view clickable, so taps that land outside the child
        // handlers are consumed here and do nothing.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Icon layouts have no ctaView, so only text layouts register a tracked view.
        if (ctaView != null) {
            trackView(ctaView);
        }
    }

    @Override
    public void close() {
        // Superclass teardown runs first, then the bitmap is recycled and cleared so a second
        // close skips the recycle.
        super.close();
        if (adBitmap != null && !adBitmap.isRecycled()) {
            adBitmap.recycle();
            adBitmap = null;
        }
    }

    @Override
    public boolean isShowing() {
        // Height in dp before conversion; for example layout 3 gives a three-line title and 120
        // dp, while any unlisted type such as 0 or 7 falls to the one-line default of 50 dp.
        int heightDp = 100;
        // Text layouts return true; the icon layouts 9, 10 and 11 return false.
        boolean showing = false;
        switch (layoutType) {
            case 1:
                titleView.setLines(2);
                heightDp = 80;
                showing = true;
                break;
            case 2:
                titleView.setLines(2);
                showing = true;
                break;
            case 3:
                titleView.setLines(3);
                heightDp = 120;
                showing = true;
                break;
            case 4:
                titleView.setLines(3);
                heightDp = 150;
                showing = true;
                break;
            // Icon cases only set a height and leave the text views alone, because those views
            // were never created for icon layouts.
            case 9:
                heightDp = 50;
                break;
            case 10:
                heightDp = 80;
                break;
            case 11:
                break;
            default:
                detailView.setLines(1);
                titleView.setLines(1);
                heightDp = 50;
                showing = true;
                break;
        }
        heightPx = DensityUtils.dipToPx(getContext(), heightDp);
        // Side effect: every call resizes this view to full width and the chosen height, which
        // show relies on by calling this first.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        return showing;
    }

    public final void initIconView() {
        // Plain FrameLayout root: children added later are drawn above earlier ones, which keeps
        // the close button on top of the icon.
        rootView = new FrameLayout(getContext());
        addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdLayout.Builder builder = new AdLayout.Builder(rootView);
        builder.setActionId(R.id.w_2);
        config = builder;

        //整个图标旁边有个18尺寸的关闭按钮
        int closeButtonSize = DensityUtils.dipToPx(getContext(), 18.0F);
        if (adData.getMediaView() != null) {
            // A view can have only one parent, so the media view is detached from any previous one
            // first; adding it while still attached would throw.
            View iconView = adData.getMediaView();
            try {
                ViewParent parent = iconView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(iconView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FrameLayout iconLayout = new FrameLayout(getContext());
            // Gets the same id the builder above uses as its action id, so the icon's wrapper
            // serves as the action view.
            iconLayout.setId(R.id.w_2);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // Half the button size is used as the offset, so the close button's centre sits on the
            // icon's top-left corner; with integer division, for example, 27 px gives a 13 px
            // margin.
            layoutParams.leftMargin = closeButtonSize / 2;
            layoutParams.topMargin = closeButtonSize / 2;
            iconLayout.addView(iconView);
            rootView.addView(iconLayout, layoutParams);
        }

        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(closeButtonSize, closeButtonSize);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Added after the icon so it is drawn over it at the top-left corner.
        rootView.addView(closeButton, layoutParams);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        ImageView bitmapView = new ImageView(getContext());
        bitmapView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bitmapView.setImageBitmap(bitmap);
        bitmapView.setId(R.id.cc5);

        // The media area takes the bitmap's shape, for example 1280 by 720 gives about 1.78; a
        // zero-height bitmap would give an infinite or NaN ratio.
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        mediaView.setRatio(ratio);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // RGB_565 drops alpha and uses two bytes per pixel; this view owns the copy, and close
        // recycles it.
        adBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        renderMedia(mediaView, adBitmap);
        // Added after renderMedia's image and mask views, so the plain bitmap view is drawn on top
        // of both.
        mediaView.addView(bitmapView, layoutParams);
        int num = mediaView.getChildCount();
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 211),
                HexDecryptUtils.decrypt(new byte[]{}, 149) + num);
        addSourceLayout(contentLayout);
    }

    @Override
    public void attachView(View view) {
        // Fixed 1.6 aspect, so a 320 px wide area becomes 200 px tall.
        mediaView.setRatio(1.6f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtils.dipToPx(getContext(), 4.0F);
        layoutParams.gravity = Gravity.CENTER;
        // The background image is drawn first and the supplied view is layered over it, centred
        // with a 4 dp right margin.
        renderMedia(mediaView, adData.getBackgroundImage());
        mediaView.addView(view, layoutParams);

        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 109),
                Base64DecryptUtils.decrypt(new byte[]{}, 204));
        addSourceLayout(contentLayout);
    }

    public final void renderMedia(RatioFrameLayout mediaView, Bitmap bitmap) {
        // Three outcomes: a given bitmap is shown at once, a non-empty string from getButtonText
        // is loaded as an image, and otherwise the area just gets a solid background colour.
        if (bitmap != null) {
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 65),
                    HexDecryptUtils.decrypt(new byte[]{}, 218));

            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();

            final ImageView imageView = createBitmapView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.addView(imageView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The mask is stretched with FIT_XY over the whole image because it is added after it.
            maskView.setImageResource(R.drawable.m3p);
            mediaView.addView(maskView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            final String imageUrl = getButtonText();
            if (!TextUtils.isEmpty(imageUrl)) {
                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 72),
                        HexDecryptUtils.decrypt(new byte[]{}, 238));
                // A placeholder is added right away so layout does not wait on the network; a
                // successful load fills it in later.
                final ImageView imageView = createBitmapView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                mediaView.addView(imageView, layoutParams);

                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.m3p);
                mediaView.addView(maskView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                requestAd(imageUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // A callback that arrives after adManager has become null returns without
                        // touching the views.
                        if (adManager == null) {
                            Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 121),
                                    HexDecryptUtils.decrypt(new byte[]{}, 82));
                            return;
                        }
                        // A successful load without a bitmap is treated like an error and falls
                        // back to a background colour.
                        if (bitmap == null) {
                            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 81),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 142));
                            mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 20)));
                        } else {
                            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 115),
                                    HexDecryptUtils.decrypt(new byte[]{}, 142));
                            // The loaded bitmap replaces adBitmap, so close will recycle this one
                            // too.
                            adBitmap = bitmap;
                            imageView.setImageBitmap(adBitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (adManager == null) {
                            Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 77),
                                    HexDecryptUtils.decrypt(new byte[]{}, 133));
                            return;
                        }
                        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 241),
                                Base64DecryptUtils.decrypt(new byte[]{}, 230) + error);
                        mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 54)));
                    }
                });
            } else {
                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 189),
                        HexDecryptUtils.decrypt(new byte[]{}, 70));
                mediaView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 28)));
            }
        }
        // Logged on every branch, including before any asynchronous load finishes.
        Logger.logDebug(
                Base64DecryptUtils.decrypt(new byte[]{}, 90),
                Base64DecryptUtils.decrypt(new byte[]{}, 170));
    }

    @Override
    public void showItemTagged(AdViewHost item, String byTag) {
        super.showItemTagged(item, byTag);
        // Icon layouts have no ctaView, so they skip the animation.
        if (ctaView == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // The two animators run together, each taking its property from 1.0 down to 0.8 and back.
        // The set's 1000 ms duration applies to both, and the infinite repeat keeps the button
        // pulsing.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ctaView,
                HexDecryptUtils.decrypt(new byte[]{}, 40), 1.0f, 0.8f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ctaView,
                Base64DecryptUtils.decrypt(new byte[]{}, 142), 1.0f, 0.8f, 1.0f);

        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(animator1).with(animator2);
        // Kept in the inherited field so the running animation can be reached after this method
        // returns.
        this.animatorSet = animatorSet;
        animatorSet.start();
    }


    /**
     * Called only on the inflated path; the app-info row stays in its XML state unless the ad has
     * an app name.
     */
    public final void bindAppInfo() {
        try {
            String appName = adData.getAppName();
            if (!TextUtils.isEmpty(appName)) {
                RelativeLayout appLayout = findViewById(R.id.slr);
                appNameView = findViewById(R.id.ad_app_name);
                companyView = findViewById(R.id.ad_company);
                versionView = findViewById(R.id.ad_app_version);
                privacyView = findViewById(R.id.ad_privacy);
                permissionView = findViewById(R.id.ad_permission);
                introduceView = findViewById(R.id.ad_introduce);
                // The app-info row is shown only here, so ads without an app name keep its XML
                // visibility.
                appLayout.setVisibility(View.VISIBLE);
                String company = adData.getCompanyName();
                String version = adData.getAppVersion();

                appNameView.setText(appName);
                companyView.setText(company);
                versionView.setText(version);
                Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 17),
                        Base64DecryptUtils.decrypt(new byte[]{}, 22) + appName +
                                Base64DecryptUtils.decrypt(new byte[]{}, 243) + company +
                                Base64DecryptUtils.decrypt(new byte[]{}, 150) + version);

                privacyView.setText(HexDecryptUtils.decrypt(new byte[]{}, 189));
                // Each of the three links passes its own action id and the clicked view to
                // bindClickAction on the ad data.
                privacyView.setOnClickListener(view -> openPrivacy(view));

                permissionView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 192));
                permissionView.setOnClickListener(view -> openPermission(view));

                introduceView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 122));
                introduceView.setOnClickListener(view -> openIntroduce(view));

            } else {
                Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 181),
                        HexDecryptUtils.decrypt(new byte[]{}, 119));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebug(
                    HexDecryptUtils.decrypt(new byte[]{}, 4),
                    Base64DecryptUtils.decrypt(new byte[]{}, 216) + e);
        }
    }

    private void openPrivacy(View id) {
        adData.bindClickAction(AdActionIds.AppInfo.Actions.PRIVACY, id);
    }

    private void openPermission(View id) {
        adData.bindClickAction(AdActionIds.AppInfo.Actions.PERMISSION, id);
    }

    private void openIntroduce(View id) {
        adData.bindClickAction(AdActionIds.AppInfo.Actions.INTRODUCE, id);
    }

    @Override
    public void show(AdViewHost adItem) {
        // A view that already has a parent is not shown again; the attempt is only logged and
        // reported, and nothing is added a second time.
        if (getParent() != null) {
            Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 168),
                    HexDecryptUtils.decrypt(new byte[]{}, 41) + this);
            adManager.reportEvent(
                    HexDecryptUtils.decrypt(new byte[]{}, 166),
                    HexDecryptUtils.decrypt(new byte[]{}, 199), "", "");
            return;
        }

        // isShowing expects clearViews to have set layoutType. Text layouts go through showItem,
        // while icon layouts mark the ad as attached, build the config and show under the fixed
        // tag.
        if (isShowing()) {
            showItem(adItem);
        } else {
            adAttached = true;
            if (config != null) {
                bindConfig(config.build());
            }
            showItemTagged(adItem, getAdTag());
        }
    }
}
