/*
 * Shows interactive float layers taken from the ad data's per-scene queues. The host polls
 * obtainView with an elapsed time. When the head entry's start time is reached, obtainView builds
 * a FloatLayerMotion, hides the anchor view and returns the layer. When the entry's end time
 * passes, the entry is dropped. startScheduler polls scene 2 once a second on the main thread. The
 * displaying, active, configInfo and pendingShow fields carry state between calls. init must run
 * first, because with no itemMap every lookup returns null.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.appinfo.AdContainer;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInteractiveInfo;
import com.vivo.ad.view.AdVideoView;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.listener.AdViewClickListener;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FloatLayerView extends FrameLayout {
    /**
     * Scene 2 is the ending scene; onWindowFocusChanged and obtainView compare against it, and
     * startScheduler uses the literal 2.
     */
    public static int getFloatlayerEndingScene() {
        return 2;
    }

    //展示次数
    private int showCount;
    //viewClickListener viewClickListener 点击回调
    private AdViewClickListener viewClickListener;
    private FloatLayerListener listener;

    //widget点击回调
    private AdWidgetClickListener widgetClickListener;

    private AdInteractiveInfo configInfo;

    //当前的交互浮层
    private RelativeLayout currentFloatLayer;
    //广告数据
    private AdData adData;
    //按场景分组的交互浮层配置
    private LinkedHashMap<Integer, LinkedList<AdInteractiveInfo>> itemMap;
    //锚定用的View
    private View anchorView;

    public FloatLayerView(Context context) {
        super(context);
    }

    private FloatLayerMotion motion;
    private Handler handler;
    private ScheduledExecutorService scheduler;

    /**
     * 是否正在展示
     */
    private boolean displaying;

    //锚定的View已被隐藏,结束后需要恢复显示
    private boolean pendingShow;

    //定时器的计数,作为时间传给obtainView
    private int counter;

    /**
     * 为true时不再获取交互浮层
     */
    private boolean active;
    private int sceneType;

    /**
     * 获取交互浮层展示的角度
     *
     * @return 交互浮层展示的角度
     */
    public double getAngel() {
        // Angle, distance and speed read 0 whenever no layer is displaying, because reset drops
        // motion.
        if (motion != null) {
            return motion.getAngle();
        }
        return 0;
    }

    public RelativeLayout getCurrentFloatLayer() {
        return currentFloatLayer;
    }

    /**
     * 获取交互浮层展示的距离
     *
     * @return 交互浮层展示的距离
     */
    public double getDistance() {
        if (motion != null) {
            return motion.getDistance();
        }
        return 0;
    }

    /**
     * 获取交互浮层的配置信息
     *
     * @return 交互浮层的配置信息
     */
    public AdInteractiveInfo getFloatLayerConfigInfo() {
        return configInfo;
    }

    /**
     * 获取交互浮层展示的速度
     *
     * @return 交互浮层展示的速度
     */
    public double getSpeed() {
        if (motion != null) {
            return motion.getSpeed();
        }
        return 0;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        //结束场景下失去焦点时结束展示
        if (sceneType == getFloatlayerEndingScene() && !hasWindowFocus) {
            finishDisplay();
        }
    }

    /**
     * Destroys the motion, reports the scene through onSceneChanged, and clears displaying and
     * configInfo so the next obtainView re-reads the queue head. It neither stops the scheduler
     * nor restores the anchor.
     */
    private void reset() {
        if (motion != null) {
            motion.destroy();
            motion = null;
        }
        if (listener != null) {
            listener.onSceneChanged(sceneType);
        }
        displaying = false;
        configInfo = null;
    }

    private void pauseVideo() {
        if (anchorView instanceof AdVideoView) {
            AdVideoView videoView = (AdVideoView) anchorView;
            videoView.pause();
        }
    }

    private void stopScheduler() {
        if (scheduler != null) {
            // shutdownNow interrupts the polling thread. Setting the field to null lets a later
            // startScheduler create a fresh one.
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /**
     * @param adData        adData
     * @param clickListener 默认点击监听
     * @param listener      回调
     */
    public void init(AdData adData, AdViewClickListener clickListener, AdWidgetClickListener widgetClickListener, FloatLayerListener listener) {
        this.adData = adData;
        // The map is replaced only when it is non-empty, so an empty group map keeps the previous
        // one (null on the first init).
        LinkedHashMap<Integer, LinkedList<AdInteractiveInfo>> itemMap = adData.getGroupItems();
        if (itemMap != null && itemMap.size() > 0) {
            this.itemMap = itemMap;
        }
        this.viewClickListener = clickListener;
        this.widgetClickListener = widgetClickListener;
        this.listener = listener;
    }

    public void release() {
        reset();
        stopScheduler();
    }

    /**
     * 结束当前场景的交互浮层展示
     */
    public void finishDisplay() {
        // Clearing active lets obtainView run again. Only when a layer is on screen is the whole
        // queue for the current scene emptied, the listener notified and the view released, which
        // also stops the scheduler. The anchor's visibility is not restored here.
        active = false;
        if (itemMap == null) {
            return;
        }
        LinkedList<AdInteractiveInfo> infos = itemMap.get(sceneType);
        if (infos == null || infos.size() <= 0) {
            return;
        }
        if (displaying) {
            infos.clear();
            notifyListener(HexDecryptUtils.decrypt(new byte[]{123}, 73), configInfo != null ? configInfo.getGroupItemId() : "");
            release();
        }
    }

    /**
     * 恢复上次的隐藏的View的显示
     */
    public void show() {
        showCount = 0;
        // Setting active makes later obtainView calls stop the scheduler and return null. The
        // anchor is restored only if it was hidden for a single-entry queue. The notification and
        // release happen even when nothing was displaying.
        active = true;
        if (displaying && pendingShow && anchorView != null) {
            anchorView.setVisibility(VISIBLE);
            pendingShow = false;
        }
        notifyListener(Base64DecryptUtils.decrypt(new byte[]{}, 202), configInfo != null ? configInfo.getGroupItemId() : "");
        release();
    }

    private void notifyListener(String status, String title) {
        if (listener != null) {
            listener.onTextChanged(status, title);
        }
    }


    /**
     * 根据时间和场景获取view
     *
     * @param millis      millis
     * @param sceneType   sceneType
     * @param anchorView  锚定的View,可null
     * @return 交互浮层,没有时为null
     */
    public View obtainView(long millis, int sceneType, View anchorView) {
        // The anchor is stored before any early return, so later restores act on the latest one
        // passed in.
        this.anchorView = anchorView;
        if (active) {
            stopScheduler();
            return null;
        }
        this.sceneType = sceneType;
        LinkedList<AdInteractiveInfo> infos = itemMap != null ? itemMap.get(sceneType) : null;
        if (infos == null) {
            return null;
        }
        int infoSize = infos.size();
        if (displaying) {
            // While a layer is shown, a call only checks expiry. For example, with endTime 5 and
            // millis 6, the listener is notified, state is reset and the head is removed. The next
            // call then finds displaying false and takes the following entry.
            if (configInfo != null && configInfo.getEndTime() < millis) {
                String title = configInfo.getGroupItemId();
                notifyListener(Base64DecryptUtils.decrypt(new byte[]{}, 248), title);
                reset();
                infos.remove(0);
                active = false;
            }
            // Once the queue is exhausted, a hidden anchor is shown again and polling stops.
            if (infos.size() == 0) {
                if (pendingShow && anchorView != null) {
                    anchorView.setVisibility(VISIBLE);
                }
                stopScheduler();
                showCount = 0;
            }
            return null;
        }
        if (infoSize <= 0) {
            // An empty queue stops the scheduler only in the ending scene.
            if (this.sceneType == getFloatlayerEndingScene()) {
                stopScheduler();
            }
            return null;
        }
        // configInfo keeps the same head across calls until it is shown, so a future entry is
        // waited on rather than re-fetched.
        if (configInfo == null) {
            configInfo = infos.get(0);
        }
        if (configInfo == null) {
            return null;
        }
        // An invalid head is discarded and null returned, so only one entry is skipped per call.
        if (!configInfo.isValid()) {
            infos.remove(0);
            configInfo = null;
            return null;
        }
        // For example, with startTime 3 the calls at millis 0 to 2 return null, and the call at 3
        // shows the layer.
        if (configInfo.getStartTime() > millis) {
            return null;
        }
        displaying = true;
        // infoSize was read before any removal. With several queued entries the video anchor is
        // paused; with a single entry pendingShow is set so the anchor is made visible again when
        // the queue ends.
        if (infoSize > 1) {
            pauseVideo();
        } else {
            pendingShow = true;
        }
        if (anchorView != null) {
            anchorView.setVisibility(GONE);
        }
        motion = new FloatLayerMotion(getContext(), adData, DisplayUtils.getScreenOrientation(getContext()), widgetClickListener, configInfo, viewClickListener);
        // showCount counts layers built since the last reset of the count in show, startScheduler
        // or queue exhaustion; it is sent with each report.
        showCount++;
        if (motion.getFloatLayer() != null) {
            currentFloatLayer = motion.getFloatLayer();
            currentFloatLayer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener on its first call makes onReport fire once per layer,
                    // when the layer is first drawn.
                    currentFloatLayer.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (listener != null) {
                        listener.onReport(showCount, configInfo.getMaterialMode(), configInfo.getGroupItemId());
                    }
                    return true;
                }
            });
            return currentFloatLayer;
        }
        return null;
    }


    /**
     * onTextChanged receives a status string and the group item id, onReport fires on a layer's
     * first draw, and onSceneChanged fires from each reset.
     */
    public interface FloatLayerListener {
        /**
         * text变化
         */
        void onTextChanged(String display, String msg);

        /**
         * 广告位展示次数上报
         */
        void onReport(int showCount, int materialMode, String groupItemId);

        void onSceneChanged(int sceneType);
    }

    /**
     * 启动定时器,每秒获取结束场景的交互浮层并添加到container中
     *
     * @param container 承载交互浮层的容器,可null
     */
    public void startScheduler(final AdContainer container) {
        if (itemMap == null) {
            return;
        }
        LinkedList<AdInteractiveInfo> infos = itemMap.get(2);
        if (infos == null || infos.size() <= 0) {
            return;
        }
        // finishDisplay clears active and releases any layer on screen for the previous scene
        // before the count restarts at 0.
        finishDisplay();
        counter = 0;
        showCount = 0;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The single background thread only posts to the main handler, so obtainView and every
        // view change run on the main thread.
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                handler.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // The tick counter is passed as the time, so start and end times here are
                        // read as seconds since polling began: the first tick passes 0, the next
                        // 1.
                        View floatLayerView = obtainView(counter++, 2, null);
                        // A returned layer is attached only when the container exists and its view
                        // is a ViewGroup; onFloatLayerAdded is called after the addView.
                        if (floatLayerView != null && container != null) {
                            View parent = container.getView();
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup) parent).addView(floatLayerView);
                                container.onFloatLayerAdded();
                            }
                        }
                    }
                });
            }
        }, 0, 1, TimeUnit.SECONDS);
    }
}
