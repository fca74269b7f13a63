/*
 * Builds the app download card shown in a reward ad: a vertical container holding an AppInfoView
 * (icon, title, description, score row) and a ClickableAdWidgetView button, followed by one bottom
 * view chosen by a layout method. RewardAdView creates the card, calls one of setupWideLayout,
 * setupCompactLayout or setupNarrowLayout, and then calls bindAdData. The layout method picks the
 * background, the paddings and the style later used when the title is adjusted just before
 * drawing. Touch handling records release coordinates so a background click can report them, and
 * it swallows releases that moved vertically by more than one pixel. applyColoredText shows the
 * first strategy button's text as a tip colored in three parts around a separator.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.appinfo.AppInfoView;
import com.vivo.ad.appinfo.DrawableUtils;
import com.vivo.ad.view.AdDialog.AdDialogListener;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.AdCompactBottomView;
import com.vivo.mobilead.unified.base.view.AdDetailBottomView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdWidgetView;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdCommonParams;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.io.File;
import java.util.List;

/**
 * 应用下载卡片视图
 * 用于展示应用下载信息的卡片形式
 */
public class AppDownloadCardView extends LinearLayout implements View.OnClickListener, S1View {
        private AppInfoView infoView;
        private AdCompactBottomView compactBottomView;
        private AdDetailBottomView wideBottomView;
        private LinearLayout container;
        private AdData adModel;
        private ClickableAdWidgetView scrollView;
        private AdWidgetClickListener clickListener;
        private String titleText;
        /**
         * Y position of the last ACTION_DOWN, relative to this view; onTouchEvent compares the
         * release position against it to tell a tap from a drag.
         */
        private float touchDownY;

        /**
         * The last release point in view coordinates (local) and screen coordinates (raw),
         * captured in dispatchTouchEvent and copied into the AdClickInfo built by onClick; all
         * four stay 0 until the first release.
         */
        private int localTouchX = 0;
        private int localTouchY = 0;
        private int rawTouchX = 0;
        private int rawTouchY = 0;
        /**
         * Marker that applyColoredText splits the tip text on; the span code assumes the marked
         * part is the two characters starting where it is found.
         */
        private String separator =
                        Base64DecryptUtils.decrypt(new byte[] {}, 97);

        /**
         * 1 selects the bottom title style and 2 selects the side style in onPreDraw; only
         * setupWideLayout sets 2, and both other layouts set 1.
         */
        private int layoutMode = 1;
        private String label = HexDecryptUtils.decrypt(new byte[] {}, 0);
        private String extraText =
                        Base64DecryptUtils.decrypt(new byte[] {}, 105);
        private String actionText =
                        Base64DecryptUtils.decrypt(new byte[] {}, 217);
        /**
         * One-shot title adjustment: it unregisters itself on the first pre-draw after attach, so
         * the adjustment runs once per attach rather than on every frame.
         */
        private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                /**
                 * 预绘制事件处理
                 * 在布局绘制前对视图进行预处理
                 * 
                 * @return 返回true表示继续绘制
                 */
                @Override
                public boolean onPreDraw() {
                        // The listener is removed before the adjustment so that layout changes
                        // made by adjustTitleLayout do not trigger it again; it reads adModel and
                        // titleText stored by bindAdData, which RewardAdView calls right after
                        // adding the card and before it is drawn.
                        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                        AdCommonParams.adjustTitleLayout(getContext(), adModel, infoView.getTvTitle(), titleText,
                                        scrollView, AppDownloadCardView.this,
                                        layoutMode == 1 ? DrawableUtils.Style.BOTTOM : DrawableUtils.Style.SIDE, 2);
                        return true;
                }
        };

        /**
         * 构造函数
         * 
         * @param context 上下文对象
         */
        public AppDownloadCardView(Context context) {
                this(context, null);
        }

        /**
         * 带属性的构造函数
         * 
         * @param context 上下文对象
         * @param attrs 属性集合
         */
        public AppDownloadCardView(Context context, @Nullable AttributeSet attrs) {
                this(context, attrs, 0);
        }

        /**
         * 带属性和样式的构造函数
         * 
         * @param context 上下文对象
         * @param attrs 属性集合
         * @param defStyleAttr 默认样式属性
         */
        public AppDownloadCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
                initView();
        }

        /**
         * 分发触摸事件
         * 
         * @param ev 触摸事件对象
         * @return true表示事件被消费，false表示事件未被消费
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
                // Only the release is recorded, and this happens before super dispatches it, so
                // the click that the release produces sees these coordinates in onClick.
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                        this.rawTouchX = (int) ev.getRawX();
                        this.rawTouchY = (int) ev.getRawY();
                        this.localTouchX = (int) ev.getX();
                        this.localTouchY = (int) ev.getY();
                }
                // Children, such as the button and the info view, still receive the event after
                // the coordinates are stored.
                return super.dispatchTouchEvent(ev);
        }

        /**
         * 视图附加到窗口时的回调
         * 注册预绘制监听器
         */
        @Override
        public void onAttachedToWindow() {
                super.onAttachedToWindow();
                // Registered here and removed again on detach, so each attach schedules one title
                // adjustment.
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }

        /**
         * 点击事件处理
         * 
         * @param v 被点击的视图
         */
        @Override
        public void onClick(View v) {
                // Background taps are reported as BACKGROUND clicks with the last recorded release
                // point; without a listener the tap is ignored.
                if (clickListener != null) {
                        AdClickInfo ins = AdClickInfo.create(rawTouchX, rawTouchY, localTouchX, localTouchY, false,
                                        ClickConfig.AdClickConfig.BACKGROUND)
                                        .setView(v);
                        clickListener.onClick(v, ins);
                }
        }

        /**
         * 视图从窗口分离时的回调
         * 移除预绘制监听器
         */
        @Override
        public void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }

        /**
         * 触摸事件处理
         * 
         * @param ev 触摸事件对象
         * @return true表示事件被消费，false表示事件未被消费
         */
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
                switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                                // Returning true from onTouchEvent on ACTION_UP below skips super,
                                // so the default click is never performed for that gesture.
                                this.touchDownY = ev.getY();
                                break;
                        case MotionEvent.ACTION_UP:
                                // Example: down at y=100 and up at y=103 gives 3, which is more
                                // than 1, so the release is consumed and onClick does not fire; up
                                // at y=100.5 gives 0.5, so super handles the release and the click
                                // goes through.
                                float dur = ev.getY() - touchDownY;
                                if (Math.abs(dur) > 1) {
                                        return true;
                                }
                                break;
                }
                return super.onTouchEvent(ev);
        }

        /**
         * 设置对话框监听器
         * 
         * @param l 对话框监听器
         */
        public void setDialogListener(AdDialogListener l) {

        }

        /**
         * 设置背景点击监听器
         * 
         * @param l 点击监听器
         */
        public void setBgClick(AdWidgetClickListener l) {
                // The same listener is also attached to the app icon, so an icon tap is handled
                // like a background tap.
                this.clickListener = l;
                if (infoView != null) {
                        infoView.setIconClick(l);
                }
        }

        /**
         * 设置按钮点击监听器
         * 
         * @param l 点击监听器
         */
        public void setBtnClick(AdWidgetClickListener l) {
                // scrollView is the download button built in initView; its clicks go to this
                // listener rather than to onClick.
                if (scrollView != null) {
                        scrollView.setOnAWClickListener(l);
                }
        }

        /**
         * 设置下载按钮状态
         * 
         * @param adData 广告数据
         */
        public void setDownloadBtn(AdData adData) {
                // The button takes its label from the ad data; bindAdData calls this method, so
                // external callers only need it to refresh the label later.
                if (scrollView != null) {
                        scrollView.setText(adData);
                }
        }

        /**
         * 初始化视图
         * 创建并配置布局容器、操作视图和信息视图
         */
        private void initView() {
                // A generated id lets the parent RelativeLayout anchor contentLayout to this card
                // with LEFT_OF or ABOVE rules.
                setId(AdViewUtils.generateViewId());
                setOnClickListener(this);
                // Child order is fixed here: info view first, then the button; the layout methods
                // append their bottom view after both of these.
                container = new LinearLayout(getContext());
                container.setOrientation(VERTICAL);
                LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                containerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                container.setLayoutParams(containerLayoutParams);
                container.setGravity(Gravity.CENTER_HORIZONTAL);
                addView(container);
                infoView = new AppInfoView(getContext());
                RelativeLayout.LayoutParams infoViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(infoView, infoViewLayoutParams);
                // The button is created in the constructor, so setupNarrowLayout and setBtnClick
                // can always reach scrollView.
                addDownloadButton(container);
        }

        /**
         * 将视图应用于宽屏布局
         */
        public void setupWideLayout() {
                // Side layout: the detail bottom view sits 18dp below the button, and the card has
                // side padding and a side background with 16dp radius.
                wideBottomView = new AdDetailBottomView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = DisplayUtils.dpToPx(getContext(), 18);
                container.addView(wideBottomView, lp);
                // Makes onPreDraw use the side title style instead of the bottom one.
                layoutMode = 2;
                container.setGravity(Gravity.BOTTOM);
                setBackground(DrawableUtils.createSideBackground(getContext(),
                                16.0f, Base64DecryptUtils.decrypt(new byte[] {}, 110)));

                int paddingSize = DisplayUtils.dpToPx(getContext(), 23.3f);
                int paddingBottom = DisplayUtils.dpToPx(getContext(), 16f);
                container.setPadding(paddingSize, 0, paddingSize, paddingBottom);
                TextView descView = infoView.getDescView();
                if (descView != null) {
                        // In the narrow side panel the description is limited to one ellipsized
                        // line at most 247dp wide, so it cannot push the button down.
                        descView.setMaxWidth(DisplayUtils.dpToPx(getContext(), 247));
                        descView.setEllipsize(TextUtils.TruncateAt.END);
                        descView.setSingleLine();
                }
                wideBottomView.showWideStyle();
        }

        /**
         * 将视图应用于较高的底部布局
         */
        public void setupCompactLayout() {
                // Tall bottom layout: a compact bottom view is added, and bindAdData binds it
                // because compactBottomView is only non-null after this call.
                compactBottomView = new AdCompactBottomView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(compactBottomView, lp);
                layoutMode = 1;
                container.setGravity(Gravity.BOTTOM);
                setBackground(
                                DrawableUtils.createBottomBackground(getContext(), 16.0f, Base64DecryptUtils.decrypt(
                                                new byte[] {}, 207)));

                int paddingSizeH = DisplayUtils.dpToPx(getContext(), 46.3f);

                int paddingSizeTop = DisplayUtils.dpToPx(getContext(), 29.6f);
                int paddingSizeBottom = DisplayUtils.dpToPx(getContext(), 16f);
                // The wider horizontal padding (46.3dp) and a top padding (29.6dp) are used here;
                // the other two layouts use no top padding.
                container.setPadding(paddingSizeH, paddingSizeTop, paddingSizeH, paddingSizeBottom);

        }

        /**
         * 将视图应用于较矮的底部布局
         */
        public void setupNarrowLayout() {
                // Short bottom layout: it reuses the detail bottom view in its narrow style and
                // tightens the spacing to fit the 288dp card height set by RewardAdView.
                wideBottomView = new AdDetailBottomView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(wideBottomView, lp);
                layoutMode = 1;
                container.setGravity(Gravity.BOTTOM);
                setBackground(DrawableUtils.createBottomBackground(getContext(),
                                16.0f, Base64DecryptUtils.decrypt(new byte[] {}, 16)));

                int paddingH = DisplayUtils.dpToPx(getContext(), 30f);
                int paddingBottom = DisplayUtils.dpToPx(getContext(), 18f);
                container.setPadding(paddingH, 0, paddingH, paddingBottom);
                // The params object created in addDownloadButton is changed in place, so this
                // overrides the default 21.3dp top and 18dp bottom margins with 17dp and 14dp.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                params.topMargin = DisplayUtils.dpToPx(getContext(), 17f);
                params.bottomMargin = DisplayUtils.dpToPx(getContext(), 14f);
                TextView descView = infoView.getDescView();
                if (descView != null) {
                        // The description is kept to a single ellipsized line, without the width
                        // cap used by the wide layout.
                        descView.setMaxLines(1);
                        descView.setEllipsize(TextUtils.TruncateAt.END);
                        descView.setSingleLine();
                }
                wideBottomView.showNarrowStyle();
        }

        /**
         * 添加底部下载按钮视图
         * 
         * @param container 父容器
         */
        private void addDownloadButton(LinearLayout container) {
                // 创建下载按钮
                scrollView = new ClickableAdWidgetView(getContext());
                // The widget builds its own children before it is given layout params; scroll
                // clicks are turned off so that only a direct tap counts as a button click.
                scrollView.initView();
                scrollView.setScrollClcikEnable(false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DisplayUtils.dpToPx(getContext(), 21.3f);
                layoutParams.bottomMargin = DisplayUtils.dpToPx(getContext(), 18);
                // 添加布局
                container.addView(scrollView, layoutParams);
        }

        /**
         * 绑定广告数据
         * 
         * @param adModel 广告数据
         * @param slotId 广告位ID
         */
        public void bindAdData(@NonNull AdData adModel, String slotId) {
                // Stored for the pre-draw title adjustment, which reads both adModel and
                // titleText.
                this.adModel = adModel;
                this.titleText = AdDisplayUtils.getAdBrandName(adModel);
                // The title defaults to the brand name and is replaced by the app name only for
                // app ads that carry a material config.
                if (AdCheckUtil.isAppAd(adModel)) {
                        AppAdInfo appAdInfo = adModel.getMaterialConfig();
                        if (appAdInfo != null) {
                                titleText = appAdInfo.getAppName();
                        }
                }

                // The value from getLandingPageUrl is shown as the description line.
                String desc = AdDisplayUtils.getLandingPageUrl(adModel);
                Bitmap iconBmp = null;
                AppAdInfo appInfo = adModel.getMaterialConfig();
                // The string returned by getAppVersion is used as the icon key, both for the async
                // load and for the ResourceCache lookup.
                final String iconUrl = adModel.getAppVersion();
                // When the key ends with the given suffix, the icon is loaded asynchronously and
                // iconBmp stays null, so setIcon(null) runs first and the file is applied later.
                if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(HexDecryptUtils.decrypt(
                                new byte[] {}, 243))) {
                        ImageLoader.getInstance().load(iconUrl, new ImageLoadCallback() {
                                @Override
                                public void onFile(String url, final byte[] gifData, final File cache) {
                                        super.onFile(url, gifData, cache);
                                        // The loader callback may arrive off the main thread, so
                                        // the file is handed to the info view through post on this
                                        // view.
                                        AppDownloadCardView.this.post(new SafeRunnable() {
                                                @Override
                                                public void safelyRun() {
                                                        infoView.setIconFile(gifData, cache);
                                                }
                                        });

                                }
                        });
                } else {
                        // Any other key, including an empty one, is looked up synchronously in
                        // ResourceCache; the result may be null.
                        iconBmp = ResourceCache.getInstance().getBitmap(iconUrl);
                }
                infoView.setIcon(iconBmp);
                infoView.setTitle(titleText);
                infoView.setDesc(desc);

                // -1 marks a missing score; it stays -1 when the material config is null, which
                // hides the score row for app ads.
                float score = -1;
                String downloadCount = "";
                long appSize = 0;
                if (appInfo != null) {
                        score = appInfo.getScore();
                        downloadCount = appInfo.getDownloadCount();
                        appSize = appInfo.getSize();
                }
                // Non-app ads always lose the score row; for app ads, a real score also shows the
                // download count and size.
                if (AdCheckUtil.isAppAd(adModel)) {
                        if (score != -1) {
                                infoView.setLlScoreState(true);
                                infoView.setScore(score);
                                infoView.setDownloadCount(downloadCount);
                                infoView.setAppSize(appSize);
                        } else {
                                infoView.setLlScoreState(false);
                        }
                } else {
                        infoView.hideScore();
                }
                setDownloadBtn(adModel);

                // Only the bottom view that a layout method created gets bound; with no layout
                // method called, neither is bound.
                if (wideBottomView != null) {
                        wideBottomView.bindData(adModel, true, slotId);
                }
                if (compactBottomView != null) {
                        compactBottomView.bindData(adModel, true, slotId);
                }

        }
        
        /** 按分隔符为素材文字分段着色并显示 */
        public void applyColoredText(AdData adModel) {
                // Any missing link in the chain (strategy, button list, first material, its
                // content) leaves the tip unchanged.
                if (adModel.getStrategy() == null || adModel.getStrategy().getButtons() == null) {
                        return;
                }

                List<AdMaterial> list = adModel.getStrategy().getButtons();
                if (list == null || list.size() <= 0) {
                        return;
                }
                AdMaterial material = list.get(0);
                if (material == null || material.getContent() == null || material.getContent().isEmpty()) {
                        return;
                }
                String text = material.getContent();
                // When the advertised package is already installed, the displayed text is swapped
                // and the shared first material is changed in place to type 10 with a new style,
                // so later readers of adModel see the changed material.
                if (adModel.getMaterialConfig() != null && adModel.getStrategy() != null
                                && AdJumpUtils.isPackageInstalled(getContext(), adModel.getMaterialConfig().getAppPackage())) {
                        text = HexDecryptUtils.decrypt(new byte[] {}, 78);
                        int type = 10;
                        material.setType(type);
                        String style = HexDecryptUtils.decrypt(new byte[] {}, 102);
                        material.setStyle(style);
                }

                // Appending the separator when it is missing makes the search below find it at the
                // end of the text, so the tip is still shown with all text in the first color.
                if (!text.contains(separator)) {
                        text = text + separator;
                }

                SpannableStringBuilder style = new SpannableStringBuilder(text);
                int idx = text.indexOf(separator);
                if (idx != -1) {
                        // textColor
                        ForegroundColorSpan fcs = new ForegroundColorSpan(
                                        ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[] {}, 6)));
                        // Three spans: [0, idx) takes the first color, [idx, idx+2) the separator
                        // color, and [idx+2, end) the third; for example, with the separator at
                        // index 5 in a 12-character text, the ranges are 0–5, 5–7 and 7–12.
                        style.setSpan(fcs, 0, idx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        fcs = new ForegroundColorSpan(
                                        ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[] {}, 72)));
                        style.setSpan(fcs, idx, idx + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        fcs = new ForegroundColorSpan(
                                        ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[] {}, 26)));
                        style.setSpan(fcs, idx + 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // The tip gets the styled text; it is not applied to the button label.
                        infoView.showTip(style);
                }
        }

}
