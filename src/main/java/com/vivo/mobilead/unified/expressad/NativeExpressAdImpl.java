/*
 * Adapts a partner express-ad SDK to the base native express ad. loadAd builds a ConfigReader from
 * a layout size, the position id and an optional bid token. The anonymous ConfigReader.Listener
 * turns the SDK's callbacks into notifyResult outcomes, reporter events and
 * UnifiedVivoNativeExpressAdListener calls. State is shared through the inherited loaded flag,
 * trackInfo and adData, plus the player kept in loadedAd. onAdInfoLoaded marks the ad loaded
 * before loadAd runs with the bid token, so getPrice defers to the base class only after that, and
 * createView builds a view only once onADLoaded has stored a player.
 */
package com.vivo.mobilead.unified.expressad;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.scene.AdScene;
import com.vivo.mobilead.report.constants.ReportConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.error.ErrorCodeMapper;
import com.vivo.mobilead.unified.base.view.express.NativeTemplateView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdResultItem;

import java.util.List;

import ad.splash.error.AdConfig;
import partner.sdk.core.ads.express.AdLayoutParams;
import partner.sdk.core.ads.express.ConfigReader;
import partner.sdk.core.ads.express.VideoPlayer;
import partner.sdk.core.common.error.VideoError;

public class NativeExpressAdImpl extends BaseNativeExpressAd {

    /**
     * Holds the first non-null player from onADLoaded and stays null until then, which makes
     * createView do nothing.
     */
    private VideoPlayer loadedAd;

    public NativeExpressAdImpl(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public int getPrice() {
        // Until onAdInfoLoaded sets loaded, the price is always the fixed -3002 rather than the
        // base class value.
        if(!loaded){
            return -3002;
        }
        return super.getPrice();
    }

    @Override
    public void createView() {
        // Without a loaded player, expressView is left as it was, so a view can only be built
        // after onADLoaded.
        if (loadedAd != null) {
            expressView = new NativeTemplateView(context, loadedAd,
                    trackInfo.adId, trackInfo.sourceId, trackInfo.positionId,
                    this);
        }
    }

    /**
     * Every failure path in this listener uses error code 402116 except onNoAD, which maps the
     * SDK's own code.
     */
    private ConfigReader.Listener adListener = new ConfigReader.Listener() {
        @Override
        public void onADLoaded(List<VideoPlayer> list) {
            // Only the first element is used; a null list, an empty list or a null first entry is
            // treated as a load failure.
            if (list != null && list.size() > 0 && list.get(0) != null) {
                loadedAd = list.get(0);
                // No success result is sent here; the successful notifyResult happens only in
                // onRenderSuccess.
                loadedAd.play();
            } else {
                notifyResult(new AdResultItem().setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 130))
                        .setErrorCode(402116)
                        .setSuccess(false)
                        .setResultCode(ReportConstants.SOURCE_TYPE));

                AdReporter.reportDetailedStats(trackInfo.positionId, trackInfo.sourceId,
                        Base64DecryptUtils.decrypt(new byte[]{}, 151),
                        trackInfo.adId, 0,
                        1,
                        2,
                        402116,
                        Base64DecryptUtils.decrypt(new byte[]{}, 89),
                        ReportConstants.SOURCE_TYPE,loaded);
            }
        }

        @Override
        public void onRenderSuccess(VideoPlayer view) {
            // Render success, not load, is what counts as the successful result; its report passes
            // -10000 and an empty message as code and text.
            notifyResult(new AdResultItem().setResultCode(ReportConstants.SOURCE_TYPE)
                    .setSuccess(true));
            AdReporter.reportDetailedStats(trackInfo.positionId, trackInfo.sourceId,
                    Base64DecryptUtils.decrypt(new byte[]{}, 215),
                    trackInfo.adId, 0,
                    1,
                    1,
                    -10000,
                    "",
                    ReportConstants.SOURCE_TYPE,loaded);

        }

        @Override
        public void onRenderFail(VideoPlayer view) {
            notifyResult(new AdResultItem().setMessage(HexDecryptUtils.decrypt(new byte[]{}, 171))
                    .setErrorCode(402116)
                    .setSuccess(false)
                    .setResultCode(ReportConstants.SOURCE_TYPE));
            // The failed player is destroyed after the failure result is sent, although loadedAd
            // may still reference it.
            if (view != null) {
                view.destroy();
            }
            AdReporter.reportDetailedStats(trackInfo.positionId, trackInfo.sourceId,
                    HexDecryptUtils.decrypt(new byte[]{}, 224),
                    trackInfo.adId, 0,
                    1,
                    2,
                    402116,
                    HexDecryptUtils.decrypt(new byte[]{}, 186),
                    ReportConstants.SOURCE_TYPE,loaded);
        }

        @Override
        public void onNoAD(VideoError error) {
            // These defaults cover a null error: code -1 and an empty message go to both the
            // mapper and the report.
            String msg = "";
            int code = -1;
            if (error != null) {
                code = error.getCode();
                msg = error.getMessage();
            }

            notifyResult(new AdResultItem().setMessage(msg)
                    .setErrorCode(ErrorCodeMapper.toVivoErrorCode(code))
                    .setSuccess(false)
                    .setResultCode(ReportConstants.SOURCE_TYPE));
            // The report gets the raw SDK code while the result above gets the mapped one; for
            // example, a null error reports -1 but notifies toVivoErrorCode(-1).
            AdReporter.reportDetailedStats(trackInfo.positionId, trackInfo.sourceId, HexDecryptUtils.decrypt(new byte[]{}, 3),
                    trackInfo.adId, 0,
                    1,
                    2,
                    code,
                    msg,
                    ReportConstants.SOURCE_TYPE,loaded);
        }

        @Override
        public void onADLeftApplication(VideoPlayer view) {

        }

        @Override
        public void onADExposure(VideoPlayer view) {
            // Listener callbacks need both a listener and a built view; otherwise only the reports
            // below are sent.
            if (expressListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) expressListener).onAdShow(expressView);
            }
            // Duration is the current time minus the inherited exposureStartTime, for example 1500
            // ms if exposure began 1.5 seconds earlier.
            AdReporter.reportWithDuration(Base64DecryptUtils.decrypt(new byte[]{}, 223), String.valueOf(ReportConstants.SOURCE_TYPE), trackInfo.adId,
                    trackInfo.sourceId, trackInfo.positionId,(System.currentTimeMillis()-exposureStartTime),0,loaded);
            AdReporter.reportAdWithParam(adData, AdScene.EXPOSURE,null);
        }

        @Override
        public void onADClicked(VideoPlayer view) {
            if (expressListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) expressListener).onAdClick(expressView);
            }
            AdReporter.reportWithAdType(HexDecryptUtils.decrypt(new byte[]{}, 21), String.valueOf(ReportConstants.SOURCE_TYPE), trackInfo.adId,
                    trackInfo.sourceId, trackInfo.positionId,0,false,loaded);

            AdReporter.reportAdWithParam(adData, AdScene.CLICK,null);
        }

        @Override
        public void onADClosed(VideoPlayer view) {
            if (expressListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) expressListener).onAdClose(expressView);
            }
        }
    };

    @Override
    public void load() {
        // A plain load passes no token, so loadAd picks the four-argument ConfigReader
        // constructor.
        loadAd(null);
    }

    public void loadAd(String token) {
        // A missing context, missing params or empty position id ends here with a 402116 failure,
        // before any reader is built.
        if (context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyResult(new AdResultItem().setResultCode(ReportConstants.SOURCE_TYPE)
                    .setErrorCode(402116)
                    .setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 222))
                    .setSuccess(false));
            return;
        }
        int width = calculateWidth(context, adParams.getNativeExpressWidth());
        // -1 fills the width, -2 wraps the height
        AdLayoutParams params = new AdLayoutParams(-1, -2);
        // Only a positive computed width replaces the fill width; for example, 0 keeps
        // AdLayoutParams(-1, -2), while 360 gives (360, -2).
        if (width > 0) {
            params = new AdLayoutParams(width, -2);
        }

        ConfigReader adReader;
        // An empty token is handled the same way as null and uses the constructor without a token.
        if (!TextUtils.isEmpty(token)) {
            adReader = new ConfigReader(context, params, adParams.getPositionId(), adListener, token);
        } else {
            adReader = new ConfigReader(context, params, adParams.getPositionId(), adListener);
        }
        // The config turns on debug mode and the skip button and takes its autoplay policy from
        // adParams.
        AdConfig.AdConfigBuilder builder = new AdConfig.AdConfigBuilder();
        builder.setDebugMode(true);
        builder.setAutoPlayPolicy(adParams.getVideoPolicy());
        builder.setSkipButton(true);
        adReader.setAdConfig(builder.build());
        adReader.setAdType(1);
        AdReporter.reportTimedEvent(trackInfo.positionId, trackInfo.sourceId, Base64DecryptUtils.decrypt(new byte[]{}, 136),
                1, 0,
                1, ReportConstants.SOURCE_TYPE, 1,loaded);
    }

    @Override
    public void onAdInfoLoaded(AdData ad, long finishTime) {
        // Without ad data or bid info, the method returns before setting loaded, so loaded keeps
        // its previous value.
        if (ad == null || ad.getBidInfo() == null) {
            notifyResult(new AdResultItem().setMessage(HexDecryptUtils.decrypt(new byte[]{}, 72))
                    .setErrorCode(402116)
                    .setSuccess(false)
                    .setResultCode(ReportConstants.SOURCE_TYPE));
            return;
        }
        try {
            // loaded and adData are set before loadAd, so they stay set even when the catch below
            // reports failure, and the timed event inside loadAd already sees loaded as true.
            loaded = true;
            this.adData = ad;
            loadAd(ad.getBidInfo().getToken());
        } catch (Exception e) {
            // Any exception from reading the token or building the reader becomes a 402116 failure
            // instead of propagating to the caller.
            notifyResult(new AdResultItem().setMessage(HexDecryptUtils.decrypt(new byte[]{}, 11))
                    .setErrorCode(402116)
                    .setSuccess(false)
                    .setResultCode(ReportConstants.SOURCE_TYPE));
        }
    }
}
