/*
 * Hosts an AdLottieView inside the virtual-view framework: the attribute setters collect the
 * interaction type, text, timing and size values, onParseValueFinished packs them into an
 * InteractionModel and AnimationConfig, and bindAdView then loads the animation and wires touch,
 * slide and shake handling for one AdData. The text value doubles as the animation's resource key.
 * After parsing, it is fetched into ResourceCache on a background thread, and bindAdView reads it
 * back from that cache. onParseValueFinished must run before bindAdView, because bindAdView reads
 * the adModel and shakeManager built there. Click and slide outcomes go to the InteractionListener
 * given through setClickListener, either from this view's own touch listener or from a TouchHelper
 * attached to the parent's native view.
 */
package com.vivo.mobilead.unified.base.interaction;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AnimationConfig;
import com.vivo.ad.model.BoundsModel;
import com.vivo.ad.model.InteractionModel;
import com.vivo.ad.view.AdLottieView;
import com.vivo.ad.view.ShakeManager;
import com.vivo.ad.view.ShakeTriggerListener;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.http.DownloadRequest;
import com.vivo.mobilead.http.NetworkRequest2;
import com.vivo.mobilead.http.RequestException;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.unified.base.interaction.InteractionListener;
import com.vivo.mobilead.unified.base.interaction.TouchHelper;
import com.vivo.mobilead.unified.base.interaction.util.InteractionUtils;
import com.vivo.mobilead.util.ThreadUtils;
import com.vivo.mobilead.util.task.SafeRunnable;

/**
 * A single int, type, drives behaviour here: isShakeType, isAutoPlay and isTouchType all classify
 * that one number through InteractionModel, and the touch listener also tests it directly against
 * 1, 2, 3 and 5.
 */
public class LottieNativeView extends NativeViewBase {
    /**
     * Stays -1 until the int setter receives the type key, so the predicates and touch checks
     * below see -1 when a template gives no type.
     */
    private int type = -1;
    private AdLottieView lottieView;
    private int offsetAttrId;
    private int shakeAttrId;
    private int materialAttrId;
    private int marginAttrId;
    private int clickAttrId;
    private int scaleAttrId;
    private int repeatAttrId;
    private int durationAttrId;
    private int textAttrId;
    private int typeAttrId;
    /**
     * Defaults used when the template supplies nothing: durationValue becomes the config's show
     * delay and repeatValue its show duration.
     */
    private long durationValue = 500L;
    private long repeatValue = 500L;
    /**
     * Becomes the config's translateX, which the shake manager reads back in scaled form.
     */
    private float scaleValue = 10;

    /**
     * Written by the float setter under clickAttrId rather than any margin key, and passed on as
     * the config's start scale.
     */
    private float marginTop = 15;

    /**
     * Holds pixels from whichever margin setter ran (dp, px or rp), becomes the config's
     * translateY, and is later scaled into the TouchHelper's slide threshold.
     */
    private float marginLeft = 10;

    /**
     * Passed on as the config's marginLeft and from there to the shake manager.
     */
    private float shakeThreshold = 5;

    /**
     * Passed on as the config's marginTop and from there to the shake manager.
     */
    private float offsetValue = 5;
    private String text;
    private BoundsModel material;

    /**
     * Guards the resource download so it is queued at most once per instance, even if parsing
     * finishes more than once.
     */
    private boolean hasReported;

    /**
     * Created only for shake types during parsing; when it stays null, shake and stopShake do
     * nothing.
     */
    private ShakeManager shakeManager;

    private InteractionModel adModel;// 广告model

    private InteractionListener clickListener;
    private TouchHelper touchHelper;

    public LottieNativeView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        // The Lottie view is registered as the native view, so the framework renders this widget
        // through it.
        this.lottieView = new AdLottieView(context.forViewConstruction());
        this.__mNative = lottieView;

        // Each attribute key is resolved to the id the string loader uses, and the setters below
        // compare incoming keys against these ids.
        StringLoader loader = context.getStringLoader();
        typeAttrId = loader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 213), false);
        textAttrId = loader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 99), false);
        durationAttrId = loader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 120), false);
        repeatAttrId = loader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 52), false);
        scaleAttrId = loader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 44), false);
        clickAttrId = loader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 123), false);
        marginAttrId = loader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 35), false);
        materialAttrId = loader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 245), false);
        shakeAttrId = loader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 39), false);
        offsetAttrId = loader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 70), false);
    }


    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        InteractionModel model = new InteractionModel();
        model.setAdType(type);
        model.setTitle(text);
        // The material is given the scale factor so that its scaled bounds, used in the click hit
        // test, match the rendered size.
        BoundsModel material = this.material;
        if (material != null) {
            material.setScale(mScaleFactor);
            model.setSecondaryMaterial(material);
        }
        // Field-to-config mapping: marginTop to startScale, durationValue to showDelay, scaleValue
        // to translateX, repeatValue to showDuration, marginLeft to translateY, shakeThreshold to
        // marginLeft and offsetValue to marginTop.
        AnimationConfig sizeConfig = new AnimationConfig();
        sizeConfig.setRatio(mScaleFactor);
        sizeConfig.setStartScale(marginTop);
        sizeConfig.setShowDelay(durationValue);
        sizeConfig.setTranslateX(scaleValue);
        sizeConfig.setShowDuration(repeatValue);
        sizeConfig.setTranslateY(marginLeft);
        sizeConfig.setMarginLeft(shakeThreshold);
        sizeConfig.setMarginTop(offsetValue);
        model.setSizeConfig(sizeConfig);
        adModel = model;
        // lottie拉取素材资源
        if (!hasReported) {
            // Set before the task is queued, so a second call to this method never schedules
            // another download.
            hasReported = true;
            ThreadUtils.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Reads adModel through the static accessor when the task runs, so it sees
                    // whatever model the view holds at that moment.
                    InteractionModel model = getAdModel(LottieNativeView.this);
                    if (model == null) {
                        return;
                    }
                    // The title is the text attribute and serves as the download URL. An empty
                    // title leaves isExist true, so no request is made.
                    String url = model.getTitle();
                    boolean isExist = true;
                    if (model != null && !TextUtils.isEmpty(url)) {
                        isExist = ResourceCache.getInstance().containsImage(url);
                    }
                    // A download runs only on a cache miss. A RequestException ends the task with
                    // no further action.
                    if (!isExist) {
                        DownloadRequest downloadRequest =
                                new DownloadRequest(url, null);
                        NetworkRequest2 mDownLoadRequest =
                                new NetworkRequest2(downloadRequest);
                        try {
                            mDownLoadRequest.execute();
                        } catch (RequestException e) {

                        }
                    }
                }
            });
        }

        lottieView.setType(model.getAdType());
        // The shake manager is built only for shake types. It takes the scaled translateX because
        // the config was given mScaleFactor as its ratio.
        if (isShakeType()) {
            shakeManager = new ShakeManager(mContext.forViewConstruction());
            shakeManager.setShowDelay(sizeConfig.getShowDelay());
            shakeManager.setShowDuration(sizeConfig.getShowDuration());
            shakeManager.setTranslateX(sizeConfig.getScaledTranslateX());
            shakeManager.setStartScale(sizeConfig.getStartScale());
            shakeManager.setMarginLeft(sizeConfig.getMarginLeft());
            shakeManager.setMarginTop(sizeConfig.getMarginTop());
            lottieView.setShakeManager(shakeManager);
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Super gets the first chance at every key; only keys it does not claim reach the branches
        // below.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            // EL values are deferred to the view cache. The trailing code lines up with the
            // overloads: 0 for keys the int setter handles, 1 for float keys and 2 for the text
            // string. For type, duration, repeat, scale, click, shake and offset keys, a plain
            // value is dropped but still reported as handled.
            if (key == typeAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, typeAttrId, value, 0);
                }
            } else if (key == textAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, textAttrId, value, 2);
                } else {
                    this.text = value;
                }
            } else if (key == durationAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, durationAttrId, value, 0);
                }
            } else if (key == repeatAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, repeatAttrId, value, 0);
                }
            } else if (key == scaleAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, scaleAttrId, value, 1);
                }

            } else if (key == clickAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, clickAttrId, value, 1);
                }
            } else if (key == materialAttrId) {
                // The material is parsed whether or not the value is EL. Returning ret here
                // returns false, so the caller sees the key as unhandled even though the material
                // is stored.
                material = parseMaterial(value);
                return ret;
            } else if (key == shakeAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, shakeAttrId, value, 1);
                }

            } else if (key == offsetAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, offsetAttrId, value, 1);
                }
            } else {
                // Unknown keys keep the super result, false, so other handlers can try them.
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Receives the concrete int values for the keys that the string setter cached with code 0.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == typeAttrId) {
                type = value;
            } else if (key == durationAttrId) {
                durationValue = value;
            } else if (key == repeatAttrId) {
                repeatValue = value;
            } else {
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        // Receives the concrete float values for the keys cached with code 1, plus the margin in
        // dp, which is converted to pixels before storing.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == scaleAttrId) {
                scaleValue = value;
            } else if (key == clickAttrId) {
                marginTop = value;
            } else if (key == marginAttrId) {
                // 像素
                marginLeft = Utils.dp2px(value);
            } else if (key == offsetAttrId) {
                offsetValue = value;
            } else if (key == shakeAttrId) {
                shakeThreshold = value;
            } else {
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setPXAttribute(int key, int value) {
        // A margin already given in pixels is stored as is.
        boolean ret = super.setPXAttribute(key, value);
        if (!ret) {
            if (key == marginAttrId) {
                // 像素
                marginLeft = value;
            } else {
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        // A margin in rp units is converted with rp2px; the float overload below does the same for
        // fractional values.
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if (key == marginAttrId) {
                // 像素
                marginLeft = rp2px(value);
            } else {
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if (key == marginAttrId) {
                // 像素
                marginLeft = rp2px(value);
            } else {
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Delegates to InteractionUtils with this view's context; the result may be null, which skips
     * the material setup during parsing and the click hit test.
     */
    private BoundsModel parseMaterial(String materialStr) {
        return InteractionUtils.parseBoundsModel(mContext, materialStr);
    }

    /**
     * Returns without any setup when adData is null. Otherwise, failures inside the body hide the
     * view rather than propagate.
     */
    public void bindAdView(final AdData adData, ViewBase parent) {
        if (adData == null) {
            return;
        }
        try {
            // 从缓存目录取资源
            String path = ResourceCache.getInstance().getImagePath(mContext.forViewConstruction(), text);
            // The text value is both the cache key for the file path and the name handed to
            // loadAnimation, matching the URL downloaded after parsing.
            lottieView.loadAnimation(path, text);
            InteractionModel adModel = this.adModel;
            // Ad type 7 plays once. Every other type loops, including the case where adModel is
            // still null.
            if (adModel != null && adModel.getAdType() == 7) {
                lottieView.loop(false);
            } else {
                lottieView.loop(true);
            }
            // A trigger listener is attached only when parsing created a shake manager, that is,
            // for shake types.
            if (shakeManager != null) {
                ShakeTriggerListener l = new ShakeTriggerListener(mContext.forViewConstruction(),
                        shakeManager, lottieView, null, this, clickListener, false);
                shakeManager.setShakeListener(l);
            }

            // Text layers of the animation are rendered through a caching TextDelegate bound to
            // the Lottie view.
            TextDelegate textDelegate = new TextDelegate(lottieView);
            lottieView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);
            lottieView.setOnTouchListener(new View.OnTouchListener() {

                public float downX, downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Type 5, and type 3 unless the ad source is 2, return false so this listener
                    // does not consume the event.
                    if (getTypeOf(LottieNativeView.this) == 5
                            || (getTypeOf(LottieNativeView.this) == 3 && adData.getAdSource() != 2)) {
                        return false;
                    }
                    // A down event records the start point and restarts the helper's recorded path
                    // at that point.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        if (getTouchHelper(LottieNativeView.this) != null) {
                            getTouchHelper(LottieNativeView.this).reset();
                            getTouchHelper(LottieNativeView.this).addPoint(new Pair<>(downX, downY));
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        if (getTouchHelper(LottieNativeView.this) != null) {
                            getTouchHelper(LottieNativeView.this).addPoint(new Pair<>(upX, upY));
                        }
                        // Straight-line distance in raw screen pixels. For example, down (100,100)
                        // and up (120,115) give 25, which counts as a slide; up (110,110) gives
                        // about 14.1, which counts as a click.
                        double distance = Math.sqrt(Math.pow((upX - downX), 2) + Math.pow((upY - downY), 2));
                        if (distance > 24.0) {
                            // 滑动事件
                            if (isTouchType()) {
                                // A slide is reported only for touch types whose helper ratio
                                // passes isSlideValid. Types 1 and 2 send slide type 1, and others
                                // send -1. A failed check falls through to the final return true.
                                if (getTouchHelper(LottieNativeView.this) != null) {
                                    double ratio = getTouchHelper(LottieNativeView.this).getRatio();
                                    if (getTouchHelper(LottieNativeView.this).isSlideValid(ratio)) {
                                        int type;
                                        if (getTypeOf(LottieNativeView.this) == 1
                                                || getTypeOf(LottieNativeView.this) == 2) {
                                            type = 1;
                                        } else {
                                            type = -1;
                                        }
                                        if (getClickListener(LottieNativeView.this) != null) {
                                            getClickListener(LottieNativeView.this).onSlide(
                                                    LottieNativeView.this,
                                                    isAutoDL(),
                                                    InteractionUtils.getActionParamValue(LottieNativeView.this), type, ratio,
                                                    (int) event.getRawX(), (int) event.getRawY(),
                                                    (int) event.getX(), (int) event.getY());
                                        }
                                        return true;
                                    }
                                }
                            } else {
                                // Non-touch types consume slides without reporting anything.
                                return true;
                            }

                        } else {
                            // 点击事件
                            if (isAutoPlay()) {
                                // With a material present, a click counts only inside the box from
                                // scaledWidth to scaledWidth+scaledLimitWidth and from
                                // scaledHeight to scaledHeight+scaledLimitHeight, also bounded by
                                // the measured size. For example, with scaledWidth 20 and
                                // limitWidth 100, x=50 passes and x=10 is consumed silently.
                                if (getMaterialOf(LottieNativeView.this) != null) {
                                    float x = event.getX();
                                    float y = event.getY();
                                    if (y < getMaterialOf(LottieNativeView.this).getScaledHeight()
                                            || y > (getComMeasuredHeight())) {
                                        return true;
                                    }
                                    if (y > getMaterialOf(LottieNativeView.this).getScaledHeight() + getMaterialOf(LottieNativeView.this).getScaledLimitHeight()) {
                                        return true;
                                    }
                                    if (x < getMaterialOf(LottieNativeView.this).getScaledWidth()
                                            || x > (getComMeasuredWidth())) {
                                        return true;
                                    }
                                    if (x > getMaterialOf(LottieNativeView.this).getScaledWidth() + getMaterialOf(LottieNativeView.this).getScaledLimitWidth()) {
                                        return true;
                                    }
                                }
                                // The click is forwarded only after the hit test passes, or when
                                // there is no material to test against.
                                if (getClickListener(LottieNativeView.this) != null) {
                                    getClickListener(LottieNativeView.this).onClick(
                                            LottieNativeView.this,
                                            isAutoDL(),
                                            InteractionUtils.getActionParamValue(LottieNativeView.this),
                                            (int) event.getRawX(),
                                            (int) event.getRawY(),
                                            (int) event.getX(), (int) event.getY());
                                }
                            } else {
                                // Taps on types that are not auto-play are consumed without a
                                // click.
                                return true;
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Move points extend the helper's path, from which getRatio later computes
                        // the slide ratio.
                        float moveX = event.getRawX();
                        float moveY = event.getRawY();
                        if (getTouchHelper(LottieNativeView.this) != null) {
                            getTouchHelper(LottieNativeView.this).addPoint(new Pair<>(moveX, moveY));
                        }

                    }
                    // Every remaining action, including slides rejected by isSlideValid, is
                    // consumed.
                    return true;
                }
            });
            // For touch types, a TouchHelper takes over touches on the parent's native view. Its
            // slide threshold is translateY times the scale factor; for example, a margin of 10 px
            // at scale 2 gives 20.
            if (isTouchType()) {
                if (parent != null) {
                    View targetView = parent.getNativeView();
                    TouchHelper helper = new TouchHelper(this, targetView, adData);
                    helper.setAutoDL(isAutoDL());
                    helper.setActionParam(InteractionUtils.getActionParamValue(this));
                    helper.setAdType(type);
                    if (adModel != null) {
                        AnimationConfig config = adModel.getSizeConfig();
                        if (config != null) {
                            helper.setSlideThreshold(config.getTranslateY() * mScaleFactor);
                        }
                    }
                    if (targetView != null) {
                        targetView.setOnTouchListener(helper);
                    }
                    helper.setClickListener(clickListener);
                    touchHelper = helper;
                } else {
                    // A touch type without a parent hides itself, passing 2 to setVisibility, the
                    // same value the failure path uses.
                    setVisibility(2);
                }
            }

            // Non-touch types hide the parent container with that same value.
            if (!isTouchType()) {
                if (parent != null) {
                    parent.setVisibility(2);
                }
            }
            // The ad is marked reported only when every step above completed without throwing.
            adData.setReported(true);
        } catch (Exception e) {
            // Any exception during binding hides both the parent and this view.
            if (parent != null) {
                parent.setVisibility(2);
            }
            setVisibility(2);
        }
    }

    /**
     * Returns 0.0 whenever no TouchHelper exists, which covers non-touch types and calls made
     * before bindAdView.
     */
    public double getTouchRatio() {
        if (touchHelper != null) {
            return touchHelper.getRatio();
        }
        return 0.0;
    }

    /**
     * Returns 0 in every case. The call starts shaking only when a shake manager was created.
     */
    public int shake() {
        if (shakeManager != null) {
            shakeManager.startShake();
        }
        return 0;
    }

    /**
     * Like shake, it returns 0 in every case and stops shaking only if a manager exists.
     */
    public int stopShake() {
        if (shakeManager != null) {
            shakeManager.stopShake();
        }
        return 0;
    }

    public String getText() {
        return text;
    }

    private int getType() {
        return type;
    }

    /**
     * All three predicates reclassify the same type field through InteractionModel, so a type set
     * after parsing changes their answers but not the already-built shake manager.
     */
    public boolean isShakeType() {
        return InteractionModel.isEndCardType(type);
    }

    public boolean isAutoPlay() {
        return InteractionModel.isInteractiveType(type);
    }

    public boolean isTouchType() {
        return InteractionModel.isImageType(type);
    }

    /**
     * The animation controls delegate directly to the Lottie view and work before binding too,
     * although no animation is loaded until bindAdView.
     */
    public void pauseAnimation() {
        lottieView.pauseAnimation();
    }

    public void stopAnimation() {
        lottieView.stopAnimation();
    }

    public void resumeAnimation() {
        lottieView.resumeAnimation();
    }

    /**
     * Set this before bindAdView: the shake and TouchHelper listeners receive the value held at
     * bind time, while this view's own touch listener reads the field on each event.
     */
    public void setClickListener(InteractionListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The framework uses this builder to create a fresh LottieNativeView for each template node of
     * this kind.
     */
    public static class LottieViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new LottieNativeView(context, viewCache);
        }
    }

    /**
     * Static accessors let the anonymous runnable and touch listener read the current fields of a
     * given instance each time they run.
     */
    public static int getTypeOf(LottieNativeView view) {
        return view.getType();
    }

    public static TouchHelper getTouchHelper(LottieNativeView view) {
        return view.touchHelper;
    }

    public static InteractionListener getClickListener(LottieNativeView view) {
        return view.clickListener;
    }

    public static InteractionModel getAdModel(LottieNativeView view) {
        return view.adModel;
    }

    public static BoundsModel getMaterialOf(LottieNativeView view) {
        return view.material;
    }
}
