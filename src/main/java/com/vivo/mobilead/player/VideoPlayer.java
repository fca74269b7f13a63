/*
 * Presents an ad's cover image as a fake video. setVideoData loads one picture, and once it
 * arrives a single-thread scheduled executor ticks every second, each tick posting to the
 * main-thread Handler to report progress and move currentPosition forward 1000 ms until it equals
 * durationMs. The int state field tracks the lifecycle, and pause, resume and focus changes stop
 * or restart the timer. initViews must run before setVideoData, because the image callback writes
 * into coverImage and complete reads reporter. On completion a report goes out through AdReporter
 * and the player resets.
 */
package com.vivo.mobilead.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.view.AdIconView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoPlayer extends BaseVideoPlayer {
    private static final String TAG = PlayerTag.class.getSimpleName();
    
    private MediaCallback mediaCallback;
    
    private AdData adModel;
    
    /**
     * Load timeout from the strategy, raised to at least durationMs in setVideoData.
     */
    private int maxDuration;


    /**
     * State codes used here: 1 before start, 4 playing after start, 5 paused, 6 playing after
     * resume, 10 completed, 11 reset. isPlaying counts 4 and 6, and resume acts only from 5.
     */
    private int state = 1;
    
    /**
     * Total length in ms, the strategy's banner style times 1000; it stays 0 when no strategy was
     * set.
     */
    private int durationMs;
    
    /**
     * A null value means no timer is running. startProgressTimer relies on that and
     * stopProgressTimer restores it.
     */
    private ScheduledExecutorService progressTimer;
    
    /**
     * Simulated position in ms, moved forward by 1000 on the main thread after each progress
     * report.
     */
    private int currentPosition;
    
    private PlayerReporter reporter;
    
    private long lastPosition;
    
    private AdIconView coverImage;
    
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    
    /**
     * Y of the last ACTION_DOWN, compared with the ACTION_UP position to detect a vertical drag.
     */
    private float touchDownY;
    
    /**
     * Whether playback was running when window focus was lost; it starts true, so the first focus
     * gain requests a resume.
     */
    private boolean resumeOnFocus = true;
    
    /**
     * getDuration overwrites this with the strategy's banner style when one exists, and otherwise
     * returns it as is.
     */
    private int durationSeconds = 15;

    public VideoPlayer(Context context) {
        super(context);
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.EXO;
    }

    
    @Override
    public void initViews() {
        // The cover fills the parent and passes its ad-widget clicks to performClick, so tapping
        // the image reaches the view's own click listener.
        coverImage = new AdIconView(getContext());
        coverImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        coverImage.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                performClick();
            }
        });
        addView(coverImage);
        setBackgroundColor(Color.BLACK);
        // complete reads this object's fields, so it has to exist before any playback finishes.
        reporter = new PlayerReporter();
        initPlayer();
    }

    
    @Override
    public void setNeedLooper(boolean needLooper) {

    }

    @Override
    public void setVideoData(AdData adModel) {
        this.adModel = adModel;
        String str = "";
        // The first permission name of the resource config is used as the image URL. A null config
        // or an empty list loads nothing, and then no prepare or start callback ever fires.
        AdAppInfo resourceInfo = adModel.getResourceConfig();
        if (resourceInfo != null && resourceInfo.getPermissionNames() != null && resourceInfo.getPermissionNames().size() > 0) {
            str = resourceInfo.getPermissionNames().get(0);
        }
        if (!TextUtils.isEmpty(str)) {
            ImageLoader.getInstance().load(str, new ImageLoadCallback() {
                @Override
                public void onBitmap(String url, Bitmap bitmap) {
                    // A decoded image counts as the video being prepared and started. notifyStart
                    // also calls startProgressTimer, and whichever call comes second finds
                    // progressTimer set and returns.
                    coverImage.setImageBitmap(bitmap);
                    if (mediaCallback != null) {
                        mediaCallback.onVideoPrepared();
                    }
                    notifyStart();
                    startProgressTimer();
                }

                @Override
                public void onError(VivoAdError adError) {
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 243) + adError.getMsg());
                    if(mediaCallback!=null){
                        // An image failure is reported as a video error with code 40214 and extra
                        // 0.
                        mediaCallback.onVideoError(40214, 0, adError.getMsg());
                    }
                }
            });
        }
        AdConfig strategy = adModel.getStrategy();
        if (strategy != null) {
            // Example: a banner style of 15 gives durationMs 15000, and a load timeout of 10000 is
            // then raised to 15000.
            durationMs = strategy.getBannerStyle() * 1000;
            maxDuration = strategy.getLoadTimeout();
            if (maxDuration < durationMs) {
                maxDuration = durationMs;
            }
        }
    }

    /**
     * Sets state 10, reports completion, sends the report with status 1, then calls reset, which
     * sets state 11, so state 10 is only transient.
     */
    public void complete() {
        state = 10;
        if (mediaCallback != null) {
            mediaCallback.onVideoCompletion();
        }
        reporter.status = 1;
        AdReporter.reportRequest(reporter.sourceType, reporter.adId, reporter.positionId, reporter.token, reporter.status, reporter.materialId, reporter.requestId, reporter.extra, null);
        reset();
    }

    public void notifyStart() {
        // Posting to the main looper puts the callback, state 4, the hidden controls and
        // keep-screen-on on the UI thread whatever thread calls this. Exceptions are logged and
        // not rethrown.
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (getMediaCallback() != null) {
                        getMediaCallback().onVideoStart();
                    }
                    state = 4;
                    controlView.setVisibility(View.GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 161), "" + e.getMessage());
                }
            }
        });
    }

    /**
     * Returns at once while a timer exists, so repeated calls never stack tickers. Otherwise the
     * first tick runs immediately and later ones follow every 1000 ms.
     */
    public void startProgressTimer() {
        if (progressTimer != null) {

        } else {
            progressTimer = Executors.newSingleThreadScheduledExecutor();
            progressTimer.scheduleAtFixedRate(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (progressTimer == null || progressTimer.isShutdown()) {
                        reset();

                    }
                    // Equality is exact. With durationMs 15000, progress is reported at 0, 1000
                    // and so on up to 14000, and the tick that reads 15000 completes. With
                    // durationMs 0 the very first tick completes.
                    if (currentPosition == getDurationMs()) {
                        mainHandler.post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                complete();
                                mainHandler.removeCallbacks(this);
                            }
                        });
                    } else {
                        mainHandler.post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (getMediaCallback() != null) {
                                    getMediaCallback().onProgress(currentPosition, getDuration());
                                    // The position moves only while a callback is registered, so
                                    // without one it never reaches durationMs and completion never
                                    // fires.
                                    setPlaybackPosition(currentPosition + 1000);
                                }
                            }
                        });
                    }
                }
            }, 0, 1000, TimeUnit.MILLISECONDS);
        }
    }

    public void stopProgressTimer() {
        try {
            if (progressTimer != null) {
                // shutdownNow drops pending ticks, but runnables already posted to mainHandler
                // still run. Any exception here is swallowed.
                progressTimer.shutdownNow();
                progressTimer = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnFocus) {
                resume();
            }
        } else {
            // Captures whether playback was running before pause changes the state, so regaining
            // focus resumes only what focus loss interrupted.
            resumeOnFocus = isPlaying();
            pause();
        }
    }

    @Override
    public void setMediaCallback(MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getDuration() {
        // A strategy's banner style is in seconds and is converted here, so 15 gives 15000.
        // Without a strategy the stored value comes back unconverted, 15 on a fresh player.
        if(adModel!=null && adModel.getStrategy()!=null){
            durationSeconds = adModel.getStrategy().getBannerStyle();
            return durationSeconds * 1000;
        }else {
            return durationSeconds;
        }
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    @Override
    public void setOnTouchListenerIntercept(final boolean isIntercept) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down events are never consumed. On up, when interception is off and the finger
                // moved more than 5 dp vertically, the event is consumed, so it never reaches the
                // view's own touch handling and is not taken as a tap.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        return false;
                    case MotionEvent.ACTION_UP:
                        float upY = event.getY();
                        if (!isIntercept && (Math.abs(upY - touchDownY) > DisplayUtils.dpToPx(getContext(), 5.0F))) {
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
            }
        });
    }

    public boolean isPlaying() {
        return state == 4 || state == 6;
    }

    @Override
    public void pause() {

       // Acts only from state 4 or 6. It hides the controls, sets state 5, drops keep-screen-on
       // and stops the timer, leaving currentPosition as it was for resume.
       mainHandler.post(new SafeRunnable() {
           @Override
           public void safelyRun() {
               try {
                   if (state == 4 || state == 6) {
                       if (getMediaCallback() != null) {
                           getMediaCallback().onVideoPause();
                       }
                       controlView.setVisibility(View.GONE);
                       state = 5;
                       setKeepScreenOn(false);
                       stopProgressTimer();
                   }

               } catch (Exception e) {
                   LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 70), "" + e.getMessage());
               }
           }

       });
    }

    @Override
    public void resume() {
        // Acts only from the paused state 5, so calling it before start or after reset does
        // nothing. The restarted timer ticks at once and continues from the kept currentPosition.
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (state == 5) {
                        if (getMediaCallback() != null) {
                            getMediaCallback().onVideoResume();
                        }
                        controlView.setVisibility(View.GONE);
                        state = 6;
                        setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 66), "" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void reset() {
        // currentPosition is left unchanged, so a later timer start continues from the old
        // position.
        lastPosition = 0;
        stopProgressTimer();
        hideCover();
    }

    private void hideCover() {
       try {
           // state becomes 11 at once, so isPlaying turns false immediately, while the view
           // changes are posted to the main thread.
           state = 11;
           mainHandler.post(new SafeRunnable() {
               @Override
               public void safelyRun() {
                   controlView.setVisibility(View.GONE);
                   setKeepScreenOn(false);
               }
           });
       }catch (Exception e){
           LogUtils.debug(TAG, "" + e.getMessage());
       }
    }


    private int getDurationMs() {
        return durationMs;
    }

    private void setPlaybackPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    
    private MediaCallback getMediaCallback() {
        return mediaCallback;
    }
}
