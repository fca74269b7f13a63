/*
 * Builds a banner ad view around the NativeAdItem held in slideItem and places it on screen.
 * clearViews builds the view tree: a bare white FrameLayout for one ad type, otherwise an inflated
 * layout with close, skip, touch, badge and icon views. It then registers the click target, wires
 * the listeners and adds the root to this view. attachView and setBitmap put ad content into
 * adContainer, and isShowing reads sizes, margins and weighted position candidates from the item's
 * extras to choose layout params by ad type and template. attachView, setBitmap, resizeIcon and
 * isShowing all use fields that clearViews assigns.
 */
package ad.nativead.view;

import ad.sdk.nativead.view.AdLayout;
import ads.adapter.AdSlot2;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.prlogd.RatioFrameLayout;
import com.yysg.dddzz.vivo.R;

import java.util.Random;

import app.report.AdSdkManager;
import app.config.xml.SplashConfig;
import adsdk.core.common.util.filter.FilterManager;
import adsdk.core.common.util.filter.rule.AdRule;
import app.util.DensityUtils;
import ad.core.common.util.device.DeviceChecker;
import app.util.DeviceInfo;
import app.util.IntPair;
import app.util.Logger;
import ads.adapter.AdController;
import app.cover.LayoutWatcher;
import ad.sdk.nativead.view.NativeAdItem;
import ad.ui.listener.BannerAdView;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdBannerView extends BannerAdView {
    /**
     * Root of the ad's own view tree, created in clearViews and added to this view with centered
     * FrameLayout params.
     */
    public ViewGroup rootView;
    /**
     * Holds the ad content added by attachView and setBitmap; in the inflated layout its id is
     * also the one set as the action id in clearViews.
     */
    public RatioFrameLayout adContainer;
    /**
     * Assigned only in the inflated branch of clearViews, so bindListeners checks it for null
     * before attaching a click listener.
     */
    public ImageView closeButton;
    /**
     * Outer layout that isShowing resizes, pads and gives a background for some templates;
     * assigned only in the inflated branch of clearViews.
     */
    public RelativeLayout containerLayout;

    /**
     * 跳过按钮
     */
    public ImageView skipButton;
    /**
     * 触摸引导按钮
     */
    public ImageView touchButton;
    /**
     * Made visible together with touchButton and iconView when the item's icon level is above
     * zero.
     */
    public ImageView badgeView;
    /**
     * 可缩放的图标，点击后关闭
     */
    public ImageView iconView;
    /**
     * 广告样式类型
     */
    public String adState;

    /**
     * The ad item is passed to the superclass; this class reads it back through slideItem.
     */
    public AdBannerView(@NonNull Context context, NativeAdItem ad) {
        super(context, ad);
    }

    /**
     * All four accessors return the same slideItem; the layout listener in isShowing uses them to
     * read the item's position.
     */
    public static AdSlot2 getLeadingSlot(AdBannerView view) {
        return view.slideItem;
    }

    public static AdSlot2 getRootSlot(AdBannerView view) {
        return view.slideItem;
    }

    public static AdSlot2 getContextSlot(AdBannerView view) {
        return view.slideItem;
    }

    public static AdSlot2 getTrailingSlot(AdBannerView view) {
        return view.slideItem;
    }

    @Override
    public String getAdTag() {
        // The tag is the ad type string, the same value clearViews copies into adState.
        return slideItem.getAdType();
    }

    @Override
    public void attachView(View view) {
        // The added view is centered in adContainer and sized to its own content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        adContainer.addView(view, params);
        LayoutWatcher.watchWidth(view);
    }
    /**
     * 初始化控件
     */
    @Override
    public void clearViews() {
        // Starts as null; each branch below assigns WRAP_CONTENT params before they are used at
        // the end.
        FrameLayout.LayoutParams containerParams = null;
        adState = slideItem.getAdType();
        // TextUtils.equals treats a null ad type as a non-match, so a null type takes the inflated
        // branch.
        if (TextUtils.equals(adState, HexDecryptUtils.decrypt(new byte[]{}, 242))) {
            // In this branch only rootView and adContainer are set, so the button, badge and icon
            // fields stay as they were (null on a first call) and bindListeners skips them.
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            adContainer = new RatioFrameLayout(getContext());
            rootView.addView(adContainer);
            containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {

            // Inflated with a null parent, so the XML root's layout params are not applied; this
            // view's centered params are supplied by addView at the end of the method.
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.i8t, null);
            containerLayout = rootView.findViewById(R.id.a9a);
            adContainer = rootView.findViewById(R.id.w_2);
            closeButton = rootView.findViewById(R.id.blg);
            skipButton = rootView.findViewById(R.id.dw1);
            touchButton = rootView.findViewById(R.id.vnj);
            badgeView = rootView.findViewById(R.id.hvo);
            iconView = rootView.findViewById(R.id.dwe);
            containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 点击区域绑定到广告容器
        AdLayout.Builder builder = new AdLayout.Builder(rootView);
        // Clicks are tied to the view with this id, which in the inflated layout is adContainer.
        builder.setActionId(R.id.w_2);
        config = builder;

        // Runs after the view lookups above, because it checks each looked-up field for null
        // before attaching listeners.
        bindListeners();
        // Both views are handed to the base class's container; in the white-frame branch
        // containerLayout is still unassigned at this point.
        container.add(containerLayout);
        container.add(adContainer);
        // Gravity is set once here for both branches, just before the root is added.
        containerParams.gravity = Gravity.CENTER;
        addView(rootView, containerParams);
    }
    /**
     * 重设图标
     *
     * @param size 图标边长（dp）
     */
    public final void resizeIcon(float size) {
        // The margin is a raw pixel count and is not converted from dp, unlike the icon size
        // below.
        float icon_margin = 22;
        // Callers pass sizes clamped to 10 through 20, so the fixed top and left margins are
        // applied only when the size is exactly 10.
        if (size <= 10) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconView.getLayoutParams());
            params.setMargins((int) icon_margin, (int) icon_margin, 0, 0);
            iconView.setLayoutParams(params);
        }
        // Width and height both get the same dp value converted to pixels, keeping the icon
        // square; requestLayout makes the new size take effect.
        iconView.getLayoutParams().width = DensityUtils.dp2px(AdSdkManager.getSharedInstance().getApplication(), size);
        iconView.getLayoutParams().height = DensityUtils.dp2px(AdSdkManager.getSharedInstance().getApplication(), size);
        iconView.requestLayout();
    }

    /**
     * 解析JSON字符串并根据权重选择广告
     *
     * @param jsonStr 候选位置配置
     * @return 选中的位置坐标，无结果时为 (-1, -1)
     */
    public Pair<Integer, Integer> pickWeightedAd(String jsonStr) {
        // Expects a JSON object holding two arrays, candidate objects and integer weights, with
        // matching lengths. Every failure inside the try (bad JSON, a missing array, non-numeric
        // weights, a zero weight total) is logged and ends in the (-1, -1) result at the bottom.
        try {
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 130),
                    HexDecryptUtils.decrypt(new byte[]{}, 191) + jsonStr);

            // 解析JSON字符串
            JSONObject jsonObject = new JSONObject(jsonStr);

            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 83),
                    Base64DecryptUtils.decrypt(new byte[]{}, 89) + jsonObject);

            // 获取候选列表与权重数组
            JSONArray listArray = jsonObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 250));
            // optJSONArray returns null when a key is missing, and the length() call below then
            // throws; the catch block turns that into (-1, -1).
            JSONArray weightArray = jsonObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 100));

            // 检查列表与权重长度是否相同
            if (weightArray.length() != listArray.length()) {
                // A length mismatch is thrown as an exception so it reaches the same catch block
                // and yields (-1, -1).
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{},53));
            }

            // 处理没有广告的情况
            if (listArray.length() == 0) {
                return new Pair<Integer, Integer>(-1, -1); // 没有广告时返回(-1, -1)
            }
            // A single candidate is returned directly without reading its weight; missing
            // coordinates come back as -1.
            if (listArray.length() == 1) {
                JSONObject adObject = listArray.getJSONObject(0);
                int x = adObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 134), -1);
                int y = adObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 65), -1);
                return new Pair<Integer, Integer>(x, y);
            }
            // 计算总权重
            int totalWeight = 0;
            // getInt throws for a weight that is not a number, which also leads to the (-1, -1)
            // result.
            for (int i = 0; i < weightArray.length(); i++) {
                totalWeight += weightArray.getInt(i);
            }

            // 生成随机数
            Random random = new Random();
            // Random.nextInt throws IllegalArgumentException when the total is zero or negative,
            // so all-zero weights give (-1, -1).
            int randomValue = random.nextInt(totalWeight);

            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 157),
                    HexDecryptUtils.decrypt(new byte[]{}, 202) + totalWeight);
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 134),
                    Base64DecryptUtils.decrypt(new byte[]{}, 76) + randomValue);

            // 根据权重选择一个广告
            int cumulativeWeight = 0;
            // The first index whose running sum exceeds the random value wins. With weights [1, 3]
            // the total is 4: a random value of 0 picks index 0 and values 1 to 3 pick index 1,
            // giving odds of 1 in 4 and 3 in 4.
            for (int i = 0; i < weightArray.length(); i++) {
                cumulativeWeight += weightArray.getInt(i);
                if (randomValue < cumulativeWeight) {
                    // 找到了对应的广告
                    JSONObject adObject = listArray.getJSONObject(i);
                    // optInt with a default of -1 means a chosen candidate without a coordinate
                    // reports -1 on that axis, which isShowing treats as centered.
                    int x = adObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 204), -1);
                    int y = adObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 218), -1);

                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 170),
                            HexDecryptUtils.decrypt(new byte[]{}, 29) + x);
                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 231),
                            Base64DecryptUtils.decrypt(new byte[]{}, 218) + y);

                    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 134),
                            Base64DecryptUtils.decrypt(new byte[]{}, 46) + i);
                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 116),
                            HexDecryptUtils.decrypt(new byte[]{}, 195) + weightArray.getInt(i));

                    return new Pair<Integer, Integer>(x, y);
                }
            }

        } catch (Exception e) {
            // The message and the exception are both logged; execution then falls through to the
            // default return.
            Logger.logDebugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 13),
                    Base64DecryptUtils.decrypt(new byte[]{}, 179) + e.getMessage(), e);
        }

        // 默认返回(-1, -1)
        return new Pair<Integer, Integer>(-1, -1);
    }

    /**
     * The close, skip and icon views all end in close(); the touch view only logs.
     */
    public final void bindListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }
        if (skipButton != null) {
            skipButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        if (touchButton != null) {
            // Returning true consumes every touch event, so touchButton never produces clicks of
            // its own.
            touchButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 246),
                            Base64DecryptUtils.decrypt(new byte[]{}, 108));
                    return true;
                }
            });
        }
        if (iconView != null) {
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 83),
                            HexDecryptUtils.decrypt(new byte[]{}, 52));
                    close();
                }
            });
        }
        // Setting a click listener makes this view clickable, so taps on it are consumed here
        // instead of passing to views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消费根视图的点击，不做处理
            }
        });
    }

    @Override
    public void close() {
        // Only delegates to the base close, which the button listeners above reach through this
        // override.
        super.close();
    }

    /**
     * 自定义配置
     */
    @Override
    public boolean isShowing() {
        // 禁用整个 FrameLayout
        setEnabled(false);
        // 禁用点击事件
        setClickable(false);

        // Disables and unclicks this view, then computes its size and position and returns true
        // when the layout params were applied. The width, height and margin values are parsed
        // before the try block, so a missing or non-numeric extra throws to the caller instead of
        // being reported.
        Activity mCurrentActivity = AdController.obtain().getCurrentActivity();
        // Screen size comes from the activity that AdController reports as current, and every
        // percentage below is measured against it.
        IntPair wHPair = DeviceInfo.getScreenSize(mCurrentActivity);
        String width = slideItem.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 14));
        int oWidth = Integer.parseInt(width);
        String height = slideItem.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 26));
        int oHeight = Integer.parseInt(height);
        int mWidth = wHPair.getWidth();
        int mHeight = wHPair.getHeight();

        // A zero in either dimension replaces both: on a tablet the ad takes the full screen width
        // with wrapped height, on a phone the full screen height with wrapped width.
        if ((oWidth == 0) || (oHeight == 0)) {
            boolean tablet = DeviceChecker.isTablet(AdSdkManager.getSharedInstance().getContext());
            if (tablet) {
                oWidth = mWidth;
                oHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                oHeight = mHeight;
                oWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        // The chosen pair's first value is stored in y and its second in x; either may be -1 when
        // nothing is chosen.
        Pair<Integer, Integer> mWHPair = pickWeightedAd(slideItem.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 120)));
        int y = mWHPair.first;
        int x = mWHPair.second;
        // Pixels per percent of the screen; a 1080 px wide screen gives 10.8 px per percent of
        // width.
        float xCoeffient = mWidth / 100f;
        float yCoeffient = mHeight / 100f;
        // Configured pixel margins, used directly by the default branch and as the fallback
        // position in the layout listener.
        int mLeft = Integer.parseInt(slideItem.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 162)));
        int mTop = Integer.parseInt(slideItem.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 163)));
        FrameLayout.LayoutParams params;

        // Two position values get wrapped size on both axes; every other position spans the
        // parent's width.
        if ((slideItem.getPosition().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 45))) ||
                (slideItem.getPosition().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 110)))) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 111),
                HexDecryptUtils.decrypt(new byte[]{}, 243) + slideItem.getSlotName());
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 85) + mWidth);
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 196) + mHeight);
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 203) + oWidth);
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 162) + oHeight);
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 130) + y);
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 100) + x);

        try {
            // Stays empty when no template is set, so none of the template comparisons below
            // match.
            String placement = "";
            if (!TextUtils.isEmpty(slideItem.getTemplate())) {
                placement = slideItem.getTemplate().toLowerCase();
            }

            // adState was set from the ad type in clearViews; if it is null, this call throws and
            // the catch block reports and returns false.
            if (adState.equals(HexDecryptUtils.decrypt(new byte[]{}, 51))) {
                int padding = DensityUtils.dp2px(getContext(), 10f);
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{},
                        132), HexDecryptUtils.decrypt(new byte[]{},
                        20) + slideItem.getPosition());
                // These positions are centered with wrapped height; all others fill the parent's
                // height over a fixed background color.
                if ((slideItem.getPosition().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 164))) ||
                        (slideItem.getPosition().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 169)))) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 45)));
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                if (TextUtils.equals(placement, Base64DecryptUtils.decrypt(new byte[]{}, 180))) {
                    ViewGroup.LayoutParams params2 = containerLayout.getLayoutParams();
                    // 设置宽和高
                    params2.width = wHPair.getWidth();
                    // Both sides use the screen width, making the outer layout a square as wide as
                    // the screen.
                    params2.height = wHPair.getWidth();
                    containerLayout.setLayoutParams(params2);
                }
                String mOrientation = slideItem.getOrientation();
                Configuration configuration =
                        AdSdkManager.getSharedInstance().getTopActivity().getResources().getConfiguration();
                int mCurrentScreenOrientation = configuration.orientation;
                // Applied only in landscape when the item's orientation contains a given
                // substring. The layout takes three quarters of the screen width and its height is
                // three quarters of that, so a 2400 px wide screen gives 1800 by 1350.
                if (TextUtils.equals(placement, HexDecryptUtils.decrypt(new byte[]{}, 176))
                        && mOrientation.contains(HexDecryptUtils.decrypt(new byte[]{}, 69))
                        && mCurrentScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams params2 = containerLayout.getLayoutParams();
                    // 设置宽和高
                    params2.width = wHPair.getWidth() * 3 / 4;
                    params2.height = params2.width * 3 / 4;
                    containerLayout.setLayoutParams(params2);
                }
                // 广告容器的padding
                if (TextUtils.equals(placement, HexDecryptUtils.decrypt(new byte[]{}, 144)) ||
                        TextUtils.equals(placement, HexDecryptUtils.decrypt(new byte[]{}, 127)) ||
                        TextUtils.equals(placement, HexDecryptUtils.decrypt(new byte[]{}, 130))) {
                    // Adds 10 dp of padding and a background; a navigation color of zero shows the
                    // skip button, any other value shows a separate view and the close button.
                    containerLayout.setPadding(padding, padding, padding, padding);
                    containerLayout.setBackgroundResource(R.drawable.ix9);
                    if (SplashConfig.getInstance().getNavColor() == 0) {
                        skipButton.setVisibility(VISIBLE);
                    } else {
                        rootView.findViewById(R.id.gvu).setVisibility(VISIBLE);
                        closeButton.setVisibility(VISIBLE);
                    }
                }
                // 按配置的图标尺寸显示并缩放图标
                if (TextUtils.equals(placement, HexDecryptUtils.decrypt(new byte[]{}, 72))) {
                    int iconLevel = slideItem.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 198));
                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 62),
                            Base64DecryptUtils.decrypt(new byte[]{}, 178) + iconLevel);
                    // Icon levels of zero or below leave the touch, badge and icon views as they
                    // were.
                    if (iconLevel > 0) {
                        touchButton.setVisibility(VISIBLE);
                        badgeView.setVisibility(VISIBLE);
                        iconView.setVisibility(VISIBLE);
                        // Clamps the level to 10 through 20: a level of 5 gives 10, 15 stays 15
                        // and 30 gives 20.
                        int size = iconLevel >= 20 ? 20 : iconLevel < 10 ?
                                10 : iconLevel;
                        resizeIcon(size);
                    }
                }
            } else if (adState.equals(HexDecryptUtils.decrypt(new byte[]{}, 204))) {
                // Replaces the params chosen earlier with a full-width, 200 px tall, centered box;
                // the 200 is raw pixels.
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
                params.gravity = Gravity.CENTER;
            } else {
                // adState is overwritten here with a fixed value, and onClick compares against
                // that value later.
                adState = Base64DecryptUtils.decrypt(new byte[]{}, 213);
                // Enforces a 240 dp minimum square for one template when the position lacks a
                // given substring; at a density of 3 this is 720 by 720 px.
                if (!slideItem.getPosition().contains(HexDecryptUtils.decrypt(new byte[]{}, 204))
                        && TextUtils.equals(placement, HexDecryptUtils.decrypt(new byte[]{}, 156))
                        && oWidth < DensityUtils.dp2px(AdSdkManager.getSharedInstance().getContext(), 240f)) {
                    oWidth = DensityUtils.dp2px(AdSdkManager.getSharedInstance().getContext(), 240f);
                    oHeight = oWidth;
                }
                if (slideItem.getPosition().contains(Base64DecryptUtils.decrypt(new byte[]{}, 14))) {
                    // The active filter rule is read from a static field; when it rejects this
                    // position and type, the ad shrinks to a square one third of the screen width,
                    // so 1080 px gives 360 by 360.
                    AdRule rule = FilterManager.activeRule;
                    if (rule != null && !rule.check(slideItem.getPosition(), slideItem.getAdType(), true, true, false)) {
                        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 14),
                                Base64DecryptUtils.decrypt(new byte[]{}, 41));
                        oWidth = wHPair.getWidth() / 3;
                        oHeight = oWidth;
                    }
                }
                // A zero that is still left, such as a third of a screen width under 3 px, becomes
                // WRAP_CONTENT instead of a zero-sized view.
                if (oHeight == 0) {
                    oHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                if (oWidth == 0) {
                    oWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                params.width = oWidth;
                params.height = oHeight;
                // A margin of zero leaves the params' default margin in place.
                if (mLeft != 0) {
                    params.leftMargin = mLeft;
                }
                if (mTop != 0) {
                    params.topMargin = mTop;
                }
                if (TextUtils.equals(placement, Base64DecryptUtils.decrypt(new byte[]{}, 217))) {
                    // This cast holds because clearViews added rootView with
                    // FrameLayout.LayoutParams. The root height becomes 90 percent of the width
                    // and the view's height follows it, so 720 px wide gives 648 px tall.
                    FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    rootParams.height = (int) (oWidth * 0.9);
                    params.height = rootParams.height;
                    rootView.setLayoutParams(rootParams);
                }
                // The final size and margins are written back to the item's extras as strings,
                // where other readers of the item can find them.
                slideItem.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 75), "" + oWidth);
                slideItem.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 67), "" + oHeight);
                slideItem.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 25), "" + mLeft);
                slideItem.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 200), "" + mTop);
                if (TextUtils.equals(placement, HexDecryptUtils.decrypt(new byte[]{}, 63)) ||
                        TextUtils.equals(placement, HexDecryptUtils.decrypt(new byte[]{}, 114))) {
                    // Uses 5 dp of padding, half of what the first ad-type branch uses, and always
                    // shows the skip button.
                    int padding = DensityUtils.dp2px(getContext(), 5f);
                    containerLayout.setPadding(padding, padding, padding, padding);
                    containerLayout.setBackgroundResource(R.drawable.ix9);
                    skipButton.setVisibility(VISIBLE);
                }
                ViewGroup.LayoutParams adContainerParams = adContainer.getLayoutParams();
                // Both branches make adContainer fill the width; only phones also get a ratio of
                // 1.0 with ratio mode 0.
                if (!DeviceChecker.isTablet(AdSdkManager.getSharedInstance().getTopActivity())) {
                    adContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    adContainer.setRatio(1.0f);
                    adContainer.setRatioMode(0);
                } else {
                    adContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                adContainer.setLayoutParams(adContainerParams);
                // 布局尺寸变化时按屏幕百分比重新定位
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // The computed margins and the last seen size persist across layout passes in
                    // these fields.
                    public int topMargin;
                    public int leftMargin;
                    public int lastHeight = 0;
                    public int lastWidth = 0;

                    @Override
                    public void onGlobalLayout() {
                        // The listener recomputes only when the measured size changes.
                        // setLayoutParams below triggers another layout pass, and without this
                        // check that pass would run the code again.
                        if ((lastHeight != getHeight()) || (lastWidth != getWidth())) {
                            // Starts from the captured pair values; the branches below replace
                            // them with preset or defaulted percentages.
                            int mX = x;
                            int mY = y;
                            lastHeight = getHeight();
                            lastWidth = getWidth();

                            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 137),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 105) +
                                            getContextSlot(AdBannerView.this).getPosition() + this);
                            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 135),
                                    HexDecryptUtils.decrypt(new byte[]{}, 14) + mWidth);
                            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 146),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 194) + mHeight);
                            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 223),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 111) + mY);
                            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 244),
                                    HexDecryptUtils.decrypt(new byte[]{}, 46) + mX);
                            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 210),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 116) + lastWidth);
                            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 134),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 175) + lastHeight);

                            /**
                             * 广告位置的处理
                             * 1、x 和 y 都为 -1 时按位置配置取预设百分比，否则使用配置的边距
                             * 2、x 或 y 值为 -1 按照整个轴的百分比中心计算
                             * 3、x 按反向百分比计算纵向位置，y 计算横向位置
                             */
                            if ((x == -1) && (y == -1)) {
                                // For this position a portrait screen uses 20 percent down and 50
                                // percent across, and landscape swaps them. On a 1080 by 2340
                                // screen with a 600 by 300 view, top is 20 × 23.4 − 150 = 318 and
                                // left is 50 × 10.8 − 300 = 240.
                                if (Base64DecryptUtils.decrypt(new byte[]{}, 75).equals(getLeadingSlot(AdBannerView.this).getPosition())) {
                                    if (mHeight > mWidth) {
                                        mX = 20;
                                        mY = 50;
                                    } else {
                                        mX = 50;
                                        mY = 20;
                                    }
                                    topMargin = (int) (mX * yCoeffient) - (lastHeight / 2);
                                    leftMargin = (int) (mY * xCoeffient) - (lastWidth / 2);
                                } else if (Base64DecryptUtils.decrypt(new byte[]{}, 57).equals(getTrailingSlot(AdBannerView.this).getPosition())) {
                                    if (mHeight > mWidth) {
                                        mX = 80;
                                        mY = 50;
                                    } else {
                                        mX = 50;
                                        mY = 80;
                                    }
                                    topMargin = (int) (mX * yCoeffient) - (lastHeight / 2);
                                    leftMargin = (int) (mY * xCoeffient) - (lastWidth / 2);
                                } else if (getRootSlot(AdBannerView.this).getPosition()
                                                .equals(Base64DecryptUtils.decrypt(new byte[]{}, 39))) {
                                    // This position is centered on both axes, at 50 percent of
                                    // each.
                                    mX = mY = 50;
                                    topMargin = (int) (mX * yCoeffient) - (lastHeight / 2);
                                    leftMargin = (int) (mY * xCoeffient) - (lastWidth / 2);
                                } else {
                                    // Any other position falls back to the configured pixel
                                    // margins instead of percentages.
                                    leftMargin = mLeft;
                                    topMargin = mTop;
                                }
                            } else {
                                // x is inverted so it counts up from the bottom, and a missing
                                // value means 50. On a 1080 by 2340 screen with x = 30, y = -1 and
                                // a 600 by 300 view, top is 70 × 23.4 − 150 = 1488 and left is 50
                                // × 10.8 − 300 = 240.
                                mX = x == -1 ? 50 : x;
                                mX = 100 - mX;
                                // 计算像素值、减去view的一半以便居中
                                topMargin = (int) (mX * yCoeffient) - (lastHeight / 2);
                                mY = y == -1 ? 50 : y;
                                leftMargin = (int) (mY * xCoeffient) - (lastWidth / 2);
                            }
                            ViewGroup.LayoutParams params = getLayoutParams();
                            // Margins are written only into FrameLayout params; other params types
                            // are reapplied unchanged.
                            if (params instanceof FrameLayout.LayoutParams) {
                                // 更新位置
                                ((FrameLayout.LayoutParams) params).topMargin = topMargin;
                                ((FrameLayout.LayoutParams) params).leftMargin = leftMargin;
                            }
                            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 76),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 172) + mY);
                            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 34),
                                    HexDecryptUtils.decrypt(new byte[]{}, 41) + mX);
                            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 40),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 167) + leftMargin);
                            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 83),
                                    HexDecryptUtils.decrypt(new byte[]{}, 93) + topMargin);
                            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 60),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 179) + params.width);
                            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 56),
                                    HexDecryptUtils.decrypt(new byte[]{}, 46) + params.height);
                            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 237),
                                    HexDecryptUtils.decrypt(new byte[]{}, 62) + lastWidth);
                            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 71),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 82) + lastHeight);
                            // Reapplying the params requests a new layout, which calls this
                            // listener again and stops at the size check.
                            setLayoutParams(params);
                        }
                    }
                });
            }
            // Applies the params from whichever branch ran; in the default branch the listener
            // later replaces the margins with the computed ones.
            setLayoutParams(params);
        } catch (Exception e) {
            // Any exception inside the try is reported through the item and logged with its slot
            // name, and the method then returns false.
            slideItem.report(Base64DecryptUtils.decrypt(new byte[]{},
                            62),
                    HexDecryptUtils.decrypt(new byte[]{}, 143),
                    "",
                    "");
            Logger.logDebugWithThrowable(HexDecryptUtils.decrypt(new byte[]{},
                            98), HexDecryptUtils.decrypt(new byte[]{}, 104) +
                            slideItem.getSlotName() + Base64DecryptUtils.decrypt(new byte[]{}, 171), e);
            return false;
        }
        return true;
    }

    @Override
    public void onClick() {
        // The base click handling runs first.
        super.onClick();
        // The icon grows to its largest clamped size, 20 dp, only when the template matches and
        // adState equals a fixed value, such as the one isShowing can assign.
        String placement = !TextUtils.isEmpty(slideItem.getTemplate()) ? slideItem.getTemplate().toLowerCase() : "";
        if (TextUtils.equals(placement, HexDecryptUtils.decrypt(new byte[]{}, 132)) &&
                HexDecryptUtils.decrypt(new byte[]{}, 19).equals(adState)) {
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 109));
            resizeIcon(20f);
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // Each call adds a new ImageView and leaves earlier children in adContainer; FIT_CENTER
        // keeps the bitmap's aspect ratio within the container.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        adContainer.addView(imageView, params);
    }

}
