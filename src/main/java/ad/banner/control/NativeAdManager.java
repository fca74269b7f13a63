/*
 * Drives native ad loading and keeps per-slot state in SparseArrays keyed by slot id. loadAD
 * delays only the very first request until three seconds after ad initialisation, and loadNativeAD
 * then creates an SDK ad with a fresh NativeAdLoadListener. When an item's layout is registered,
 * registerView wraps it in the SDK's container and registers the container with the stored
 * response. A single video view is held in tVideoView, where closeMsg, onPause, onResume and
 * onDestroy pause, restart or release it. onResume also runs by itself when the activity captured
 * at the last registration resumes.
 */
package ad.banner.control;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.yysg.dddzz.vivo.R;

import java.util.ArrayList;
import java.util.List;

import ads.adapter.AdController;
import ads.adapter.AdSlot2;
import ad.sdk.nativead.view.NativeAdItem;
import app.report.AdSdkManager;
import app.util.Logger;
import app.util.MainHandler;
import ad.core.common.util.device.DeviceChecker;
import ad.init.AdInitManager;

public class NativeAdManager {

    private static final String TAG = null;

    /**
     * Loaded items by slot id. NativeAdLoadListener fills this map, and CloseCallback and
     * clearTimeOutAd clear it; it is package-private so those classes can reach it.
     */
    SparseArray<NativeAdItem> mNativeBeans = new SparseArray<>();

    /**
     * Views by slot id; this class only reads and removes entries here, releasing the view in
     * clearTimeOutAd.
     */
    SparseArray<View> mNativeViews = new SparseArray<>();
    /**
     * Slots whose video ads were registered with a video view, keyed by slot id; clearTimeOutAd
     * removes entries.
     */
    private SparseArray<AdSlot2> msgParams = new SparseArray<>();
    /**
     * Cleared on the first loadAD call before the delay check, so only that call can be postponed.
     */
    private boolean isFirstTime = true;

    /**
     * One video view shared by all slots: each video registration replaces it, and closeMsg clears
     * it.
     */
    private NativeVideoView tVideoView;
    /**
     * Set on every registerView call; the lifecycle callback compares the resumed activity to this
     * reference.
     */
    private Activity currentActivity;

    private int plaqueWidth = -1;

    /**
     * Set during the first layout of a registered video from the wrapper's first child's class
     * name; when true, onResume skips the pause before start.
     */
    public boolean isQQVideo;



    /**
     * The callbacks are registered on the application for this manager's lifetime; only resume is
     * acted on, and only for the activity from the last registerView.
     */
    public NativeAdManager(){
        AdSdkManager.getSharedInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if(currentActivity !=null && currentActivity == activity){
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    /**
     * Called from RegisterCallback.onRegister. Without a stored response, the slot reports an
     * error and nothing is wrapped or registered.
     */
    final void registerView(final ViewGroup mainView, final List<View> adChildren, final AdSlot2 adParam, final ViewGroup.LayoutParams layoutParams, final NativeAdItem adViewBean){
        //获取ad
        NativeResponse adItem = (NativeResponse) adViewBean.getTag2();
        if (adItem == null){
            adParam.reportError(HexDecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 210),"","");
            return;
        }

        //容器处理
        Activity mActivity = AdController.obtain().getCurrentActivity();
        currentActivity = mActivity;
        VivoNativeAdContainer wrapperView = new VivoNativeAdContainer(AdSdkManager.getSharedInstance().getApplication());
        // If mainView has a parent, the wrapper takes mainView's place in that parent (with the
        // given params, else mainView's own) and mainView moves inside it. Otherwise mainView's
        // children move into the wrapper, and the wrapper becomes mainView's only child.
        ViewGroup parent = (ViewGroup) mainView.getParent();
        if (parent != null) {
            ViewGroup.LayoutParams params = layoutParams;
            if (params == null) {
                params = mainView.getLayoutParams();
            }
            parent.removeView(mainView);
            parent.addView(wrapperView, params);
            wrapperView.addView(mainView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            List<View> views = new ArrayList<>();
            List<ViewGroup.LayoutParams> params = new ArrayList<>();

            // Children and their params are collected first, because removing children while
            // indexing would shift positions and skip every other child.
            for (int i = 0; i < mainView.getChildCount(); i++) {
                views.add(mainView.getChildAt(i));
                params.add(mainView.getChildAt(i).getLayoutParams());
            }
            for (int i = 0; i < views.size(); i++) {
                // A failure while moving one child is logged, and the remaining children are still
                // moved.
                try {
                    View v = views.get(i);
                    mainView.removeView(v);
                    wrapperView.addView(v, params.get(i));
                } catch (Exception e) {
                    Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 62)+e.getMessage());
                }
            }
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.gravity = Gravity.CENTER;
            mainView.addView(wrapperView, params1);
        }
        //视频注册
        if (adViewBean.getMediaType() == HexDecryptUtils.decrypt(new byte[]{}, 0)) {
            NativeVideoView videoView = (NativeVideoView) adViewBean.isShowing();
            if (videoView != null) {
                tVideoView = videoView;
                // One-shot listener: it removes itself on the first layout pass and sets isQQVideo
                // only when the wrapper has children and contains the zwv view; otherwise the flag
                // keeps its earlier value.
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View zwv = wrapperView.findViewById(R.id.zwv);
                        if (wrapperView.getChildCount() > 0 && zwv != null) {
                            if (((ViewGroup) wrapperView.getChildAt(0)).getClass().getName().contains(Base64DecryptUtils.decrypt(new byte[]{}, 113))) {
                                isQQVideo = true;
                            } else {
                                isQQVideo = false;
                            }
                        }
                    }
                });
                // The slot is remembered, and the video view is passed as the third registration
                // argument; without a video view, the two-argument registration is used.
                msgParams.put(adParam.getSlotId(), adParam);
                adItem.registerView(wrapperView, wrapperView, videoView);
            } else {
                adItem.registerView(wrapperView, wrapperView);
            }
        } else {
            adItem.registerView(wrapperView, wrapperView);
        }
    }

    /**
     * Drops all state for the slot id. The view is released before its map entry is removed,
     * because the release reads the view from the map.
     */
    public void clearTimeOutAd(AdSlot2 param){
        int posId = param.getSlotId();
        mNativeBeans.remove(posId);
        msgParams.remove(posId);
        DeviceChecker.releaseView(mNativeViews.get(posId));
        mNativeViews.remove(param.getSlotId());
    }

    /**
     * The param is ignored: this stops whichever video is current, releases it and clears the
     * field, so onPause and onResume do nothing until another video is registered. isQQVideo is
     * reset even when there is no video.
     */
    public void closeMsg(final AdSlot2 param) {

        if(tVideoView!=null){
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 70));
        }
        isQQVideo = false;

    }

    public void loadAD(final AdSlot2 param){

        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 126),
                Base64DecryptUtils.decrypt(new byte[]{}, 248) + param.getSlotId() + Base64DecryptUtils.decrypt(new byte[]{}, 193) + param.getSlotType()
        );

        if (isFirstTime) {

            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 128));

            isFirstTime = false;
            // 首次加载距初始化不足3秒时，延迟到3秒后再加载
            long checkTime = System.currentTimeMillis() - AdInitManager.getInstance().getInitTime();
            if (checkTime < 3000 && checkTime > 0) {
                MainHandler.postDelayed3(new Runnable() {
                    @Override
                    public void run() {
                        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 211));
                        loadNativeAD(param);
                    }
                },3000- checkTime);
                return;
            }

        }

        loadNativeAD(param);
    }

    public void loadNativeAD(final AdSlot2 param){

        // Returns without any request, and so without any callback to the slot, when a fixed slot
        // parameter holds a fixed value.
        if (TextUtils.equals(param.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 21)), Base64DecryptUtils.decrypt(new byte[]{}, 13))) return;

        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 179),
                Base64DecryptUtils.decrypt(new byte[]{}, 141) + param.getSlotId() + Base64DecryptUtils.decrypt(new byte[]{}, 208) + param.getSlotType());

        //创建Builder
        NativeAdParams params = new NativeAdParams.Builder(param.getPosId()).build();

        // The ad is built on the top activity, and a new listener carries this manager and the
        // slot into the load callbacks.
        VivoNativeAd nativeAd = new VivoNativeAd(AdSdkManager.getSharedInstance().getTopActivity(), params, new NativeAdLoadListener(this,param));
        //发送请求，成功则会回调onADLoaded()(广告响应)
        nativeAd.loadAd();
    }

    /**
     * 退出，暂停播放
     */
    public void onPause() {
        // Only pauses; the view is kept so onResume can start it again.
        if(tVideoView!=null){
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 224));
            tVideoView.pause();
        }
    }

    /**
     * 进入页面
     */
    public void onResume() {
        // When isQQVideo is false the video is paused and then started; errors from either call
        // are printed and swallowed.
        if(tVideoView!=null){
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 251)+isQQVideo);
            try {
                if(!isQQVideo){
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        // Releases the view and resets isQQVideo; unlike closeMsg, the tVideoView field is not
        // cleared here.
        if(tVideoView!=null){
            tVideoView.release();
            isQQVideo = false;
        }
    }

}
