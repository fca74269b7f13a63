package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Plays a native ad's video (given by the ad when the view is registered) and tells the media.
 */
public class NativeVideoView extends FrameLayout {
    private final VideoView videoView;
    private MediaListener mediaListener;
    private boolean started;

    public NativeVideoView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mediaListener != null) {
                    // A prepared video is reported as cached.
                    mediaListener.onVideoCached();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mediaListener != null) {
                    // what becomes the error code, and extra goes into the message.
                    mediaListener.onVideoError(new VivoAdError(what, "video error " + extra));
                }
                // Returning true marks the error handled: VideoView shows no dialog and does not
                // call the completion listener.
                return true;
            }
        });
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** The video to play: the ad's, set when the ad registers this view. */
    public void setVideoUrl(String url) {
        // Uri.parse throws on null, so url must be non-null.
        videoView.setVideoURI(Uri.parse(url));
    }

    public void start() {
        videoView.start();
        if (mediaListener != null) {
            // The first start after creation or release is reported as a start, and later ones as
            // play.
            if (started) {
                mediaListener.onVideoPlay();
            } else {
                mediaListener.onVideoStart();
            }
        }
        started = true;
    }

    public void pause() {
        videoView.pause();
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public void release() {
        videoView.stopPlayback();
        // The next start() is reported as a first start again.
        started = false;
    }
}
