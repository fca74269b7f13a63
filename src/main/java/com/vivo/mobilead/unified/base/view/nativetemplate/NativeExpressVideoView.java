/*
 * Embeds a video player in a native express ad view and relays the player's lifecycle to the
 * inherited mediaListener. The constructor adds the player, registers the listener and may start
 * preloading. Start, completion, pause and error events are forwarded. A start also sends a report
 * built from the position id, source tag, token and bidding flag captured at construction. destroy
 * releases the player.
 */
package com.vivo.mobilead.unified.base.view.nativetemplate;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.report.constants.ReportConstants;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.NetworkUtil;

import mediaplayer.engine.core.player.widget.VideoPlayer;
import mediaplayer.engine.core.player.widget.VideoPlayerListener;
import mediaplayer.engine.core.error.model.VideoError;

public class NativeExpressVideoView extends VivoNativeExpressView {

    private VideoPlayer videoPlayer;
    private String posId;
    private String sourceTag;
    private String extraInfo;
    /**
     * True whenever a bidding callback was supplied; it is passed along with every start report.
     */
    private boolean isBidding;

    public NativeExpressVideoView(Context context, VideoPlayer videoPlayer, String posId, String sourceTag, String tokenId,
                                  IBidding iBidding) {
        super(context, null, iBidding);
        this.videoPlayer = videoPlayer;
        this.posId = posId;
        this.sourceTag = sourceTag;
        // The token id is kept as the extra info attached to the start report.
        this.extraInfo = tokenId;
        this.isBidding = iBidding != null;
        // Without a player the view stays empty and no listener is registered, so no callbacks or
        // reports ever fire.
        if (videoPlayer != null) {
            setBackgroundColor(Color.WHITE);
            addView(videoPlayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            // listener is set by a field initializer, which Java runs before the constructor body,
            // so it is already non-null here.
            videoPlayer.setVideoListener(listener);

            // Preloading starts up front only when the reported network type is exactly 100;
            // otherwise loading is left to the player.
            if (NetworkUtil.getNetworkType(context) == 100) {
                videoPlayer.preload();
            }
        }
    }

    /**
     * 视频播放相关回调回调
     */
    private VideoPlayerListener listener = new VideoPlayerListener() {
        @Override
        public void onVideoInit(VideoPlayer videoPlayer) {
        }

        @Override
        public void onVideoLoading(VideoPlayer videoPlayer) {
        }

        @Override
        public void onVideoReady(VideoPlayer videoPlayer, long l) {
        }

        @Override
        public void onVideoStart(VideoPlayer videoPlayer) {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            // Each start sends one report with status 1, whether or not a media listener is set.
            AdReporter.reportWithStatus(HexDecryptUtils.decrypt(new byte[]{17}, 37),
                    String.valueOf(ReportConstants.REPORT_TYPE), posId, sourceTag, extraInfo, 1, isBidding);
        }

        @Override
        public void onVideoComplete(VideoPlayer videoPlayer) {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoPause(VideoPlayer videoPlayer) {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoCached(VideoPlayer videoPlayer) {

        }

        @Override
        public void onVideoPageOpen(VideoPlayer videoPlayer) {

        }

        @Override
        public void onVideoPageClose(VideoPlayer videoPlayer) {

        }

        @Override
        public void onVideoError(VideoPlayer videoPlayer, VideoError videoError) {
            if (mediaListener != null) {
                // Errors are forwarded only when a listener exists; a null player error becomes
                // code -1 with an empty message.
                VivoAdError adError = new VivoAdError(-1, "");
                if (videoError != null) {
                    adError = new VivoAdError(videoError.getCode(), videoError.getMessage());
                }
                mediaListener.onVideoError(adError);
            }
        }
    };

    @Override
    public void destroy() {
        // A view built without a player has nothing to release here.
        if (videoPlayer != null) {
            videoPlayer.destroy();
        }
    }
}
