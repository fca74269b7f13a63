package com.vivo.mobilead.unified.interstitial.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.player.VideoPlayer;
import com.vivo.mobilead.unified.base.callback.LightComponentsCallback;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.appinfo.AppInfoView;
import com.vivo.mobilead.unified.base.view.clickable.TouchTrackingClickView;
import com.vivo.mobilead.util.DisplayUtils;

/**
 * The interstitial's view: the ad's creative in the interstitial's touch-tracking container, the close
 * button, the feedback entry, and the line that opens the app's store page (the feedback dialog; the listener hears it shown and closed).
 */
public class InterstitialAdView extends FrameLayout {
    /** Hears the clicks on the ad (screen click or feedback) and the close. */
    public interface AdViewListener {
        void onClick(View view, AdClickInfo clickInfo, boolean isScreenClick, boolean isFeedBackClick);

        void onAdClose();

        void onVideoCompletion();

        void onVideoPause();

        void onVideoResume();

        void onVideoStart();

        void onVideoReady();

        void onPlaySeconds(int seconds);

        void onVideoLoading();

        void onLoadProgress(int progress);

        void onVideoError(int code, int extra, String msg);

        void onPositionChanged(long position, long duration);
    }

    /** Hears the view about to be drawn the first time. */
    public interface OnPreDrawCallback {
        void onPreDraw();
    }

    private final String requestId;
    private final TouchTrackingClickView mediaContainer;
    private final TextView closeView;
    private final TextView feedbackView;
    private final AppInfoView appInfoView;
    private AdViewListener callback;
    private AdDialog.AdDialogListener dialogListener;
    private AdData adData;
    private VideoPlayer player;
    private View lightComponents;
    private LightComponentsCallback lightComponentsListener;
    private DialogInterface.OnShowListener feedbackShowListener;
    private DialogInterface.OnDismissListener feedbackDismissListener;
    private AdDialog feedbackDialog;

    public InterstitialAdView(Activity activity, String requestId) {
        super(activity);
        this.requestId = requestId;
        // Dims whatever lies behind the ad with a partly transparent black.
        setBackgroundColor(0x99000000);
        mediaContainer = new TouchTrackingClickView(activity);
        mediaContainer.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                if (callback != null) {
                    // A click on the creative counts as a screen click, not a feedback click.
                    callback.onClick(view, clickInfo, true, false);
                }
            }
        });
        // 24 dp around the creative; half of it pads the close and feedback buttons.
        int margin = DisplayUtils.dipToPx(activity, 24);
        LayoutParams mediaParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mediaParams.setMargins(margin, margin, margin, margin);
        addView(mediaContainer, mediaParams);

        closeView = new TextView(activity);
        closeView.setText("X");
        closeView.setTextColor(Color.WHITE);
        closeView.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAdClose();
                }
            }
        });
        // Added after the creative, so it draws above it in the top-end corner.
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        feedbackView = new TextView(activity);
        feedbackView.setText("...");
        feedbackView.setTextColor(Color.WHITE);
        feedbackView.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
        feedbackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeedback();
            }
        });
        addView(feedbackView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        appInfoView = new AppInfoView(getContext());
        appInfoView.setDownloadListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                if (callback != null) {
                    // A click on the app line is neither a screen click nor a feedback click.
                    callback.onClick(view, clickInfo, false, false);
                }
            }
        });
        addView(appInfoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public void setOnPreDrawCallback(final OnPreDrawCallback preDrawCallback) {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed before the callback runs, so the callback fires only on the first draw;
                // returning true lets that draw go on.
                getViewTreeObserver().removeOnPreDrawListener(this);
                if (preDrawCallback != null) {
                    preDrawCallback.onPreDraw();
                }
                return true;
            }
        });
    }

    public void setCallback(AdViewListener callback) {
        this.callback = callback;
    }

    /** The listener of the feedback dialog (the page pauses while it shows). */
    public void bindActionInfo(String landingUrl, AdDialog.AdDialogListener dialogListener, String requestId) {
        this.dialogListener = dialogListener;
    }

    public void setAdData(AdData adData, boolean autoPlay) {
        this.adData = adData;
        // Clears the previous ad's views, so binding again does not stack creatives.
        mediaContainer.removeAllViews();
        ImageView creative = new ImageView(getContext());
        creative.setAdjustViewBounds(true);
        // Without a cached bitmap, the creative stays empty but still takes its place in the
        // container.
        Bitmap bitmap = ResourceCache.getInstance().getBitmap(adData.getAppVersion());
        if (bitmap != null) {
            creative.setImageBitmap(bitmap);
        }
        mediaContainer.addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A player is made only when the ad has a video config. Without one, the play, pause and
        // position methods do nothing or return 0.
        if (adData.getVideoConfig() != null) {
            player = new VideoPlayer(getContext());
            player.setMediaCallback(mediaCallback);
            mediaContainer.addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        appInfoView.bind(adData, getContext());
    }

    /** Hands the player's events to the listener, with the whole seconds played. */
    private final MediaCallback mediaCallback = new MediaCallback() {
        @Override
        public void onVideoPrepared() {
            if (callback != null) {
                callback.onVideoReady();
            }
        }

        @Override
        public void onVideoStart() {
            if (callback != null) {
                callback.onVideoStart();
            }
        }

        @Override
        public void onVideoPause() {
            if (callback != null) {
                callback.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (callback != null) {
                callback.onVideoResume();
            }
        }

        @Override
        public void onProgress(long position, long duration) {
            if (callback != null) {
                callback.onPositionChanged(position, duration);
                // Seconds round down: a position of 2999 ms reports 2.
                callback.onPlaySeconds((int) (position / 1000));
            }
        }

        @Override
        public void onVideoCompletion() {
            if (callback != null) {
                callback.onVideoCompletion();
            }
        }

        @Override
        public void onVideoError(int code, int extra, String msg) {
            if (callback != null) {
                callback.onVideoError(code, extra, msg);
            }
        }
    };

    /** Starts the video (the timed player starts once its cover is loaded). */
    public void prepareAndPlay() {
        if (player != null) {
            // Setting the data is what starts playback here.
            player.setVideoData(adData);
        }
    }

    /** Loads the video but leaves it paused (no wifi and the strategy asks so). */
    public void preparePaused() {
        if (player != null) {
            player.setVideoData(adData);
            // Paused right after the data is set, so the video does not run until resume.
            player.pause();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    /**
     * Resets the player and closes the feedback dialog if it is showing. The view itself stays
     * attached.
     */
    public void destroy() {
        if (player != null) {
            player.reset();
        }
        if (feedbackDialog != null && feedbackDialog.isShowing()) {
            feedbackDialog.dismiss();
        }
    }

    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    /** The material style the reports carry: the type of the ad's report block, -1 without one. */
    public int getMaterialStyle() {
        // -1 when there is no ad or the ad has no material style.
        return adData == null || adData.getMaterialStyle() == null ? -1 : adData.getMaterialStyle().getType();
    }

    /** Back acts as the close button. */
    public void handleBackPressed() {
        // Takes the same path as the close button; nothing happens without a callback.
        if (callback != null) {
            callback.onAdClose();
        }
    }

    /** The end view once the video is over or closed: the ad's icon and brand name; a click on it is a click on the ad. */
    public void showEndView(Bitmap icon, Bitmap closeBitmap, String brandName, String landingUrl, float ratio,
                            String description, AdData ad, String creativeUrl, String deviceTag, String slotId,
                            boolean exempted, boolean showAdSign, boolean showPrivacy, String webUrl) {
        if (player != null) {
            // The video is stopped and hidden before the end view covers the container.
            player.reset();
            player.setVisibility(GONE);
        }
        LinearLayout endView = new LinearLayout(getContext());
        endView.setOrientation(LinearLayout.VERTICAL);
        endView.setGravity(Gravity.CENTER);
        endView.setBackgroundColor(Color.WHITE);
        ImageView iconView = new ImageView(getContext());
        if (icon != null) {
            iconView.setImageBitmap(icon);
        }
        endView.addView(iconView);
        TextView nameView = new TextView(getContext());
        nameView.setText(brandName);
        nameView.setTextColor(Color.BLACK);
        endView.addView(nameView);
        TextView descView = new TextView(getContext());
        descView.setText(description);
        descView.setTextColor(Color.DKGRAY);
        endView.addView(descView);
        endView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The click info carries only the view, with no touch position. It counts as
                    // neither a screen click nor a feedback click.
                    callback.onClick(v, new AdClickInfo().withView(v), false, false);
                }
            }
        });
        // Added last, so it lies above the creative in the container.
        mediaContainer.addView(endView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLightComponentsListener(LightComponentsCallback lightComponentsListener) {
        this.lightComponentsListener = lightComponentsListener;
    }

    /** The light interactive components over the video; none are built for this view yet. */
    public View getLightInteractiveComponents() {
        return lightComponents;
    }

    public void showLightComponents() {
        // This and the next two methods do nothing while there are no components.
        if (lightComponents != null) {
            lightComponents.setVisibility(VISIBLE);
        }
    }

    public void dismissLightComponents() {
        if (lightComponents != null) {
            lightComponents.setVisibility(GONE);
        }
    }

    public void setLightComponentsShown(boolean shown) {
        if (lightComponents != null) {
            lightComponents.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    public void setFeedBackShowListener(DialogInterface.OnShowListener listener) {
        this.feedbackShowListener = listener;
    }

    public void setFeedBackDismissListener(DialogInterface.OnDismissListener listener) {
        this.feedbackDismissListener = listener;
    }

    /** Builds the feedback dialog: its showing pauses the page (the action listener and the feedback listeners hear it). */
    public void initFeedback() {
        if (adData == null) {
            return;
        }
        // Replaces any dialog made before. Its listener reads dialogListener when the dialog calls
        // back, so a later bindActionInfo still reaches it.
        feedbackDialog = new AdDialog(getContext(), adData, requestId);
        feedbackDialog.setDialogListener(new AdDialog.AdDialogListener() {
            @Override
            public void dismiss() {
                if (dialogListener != null) {
                    dialogListener.dismiss();
                }
                if (feedbackDismissListener != null) {
                    // The feedback listeners get the dialog itself as the DialogInterface they
                    // expect.
                    feedbackDismissListener.onDismiss(feedbackDialog);
                }
            }

            @Override
            public void onShow() {
                if (dialogListener != null) {
                    dialogListener.onShow();
                }
                if (feedbackShowListener != null) {
                    feedbackShowListener.onShow(feedbackDialog);
                }
            }
        });
    }

    private void showFeedback() {
        // Without an ad no dialog can be built, so the click does nothing.
        if (adData == null) {
            return;
        }
        // Built here only if initFeedback has not run. This dialog reports only to the action
        // listener, not to the feedback show and dismiss listeners.
        if (feedbackDialog == null) {
            feedbackDialog = new AdDialog(getContext(), adData, requestId);
            feedbackDialog.setDialogListener(dialogListener);
        }
        feedbackDialog.show(0);
    }
}
