/*
 * Wraps a Ks SDK feed ad so it can be served as a native express ad. Either load() or
 * onAdInfoLoaded(), which passes a bid response, leads to loadFeedAd(). That method builds a
 * KsScene from the numeric position id and requests a feed ad asynchronously. The callback keeps
 * the first ad that has a view and reports the outcome. createView() works only after a successful
 * load: it configures video playback, attaches the shared interaction listener and wraps the feed
 * view in an ExpressFeedView. The listener then forwards show, click and close events to the
 * external listener and reports them.
 */
package com.vivo.mobilead.unified.expressad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.parse.BaseParser.ReportConstants;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.unified.base.AdParams;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.table.AdStringTable;
import com.vivo.mobilead.unified.base.view.nativetemplate.ExpressFeedView;
import com.vivo.mobilead.unified.nativead.NativeAdBase;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdResultItem;
import com.vivo.mobilead.util.CheckUtils;
import com.vivo.mobilead.util.NetworkUtil;

import java.util.List;

public class FeedNativeAd extends NativeAdBase {

    /**
     * Set only in onFeedAdLoad when the first ad has a view; it stays null after a failed or
     * pending load, which makes createView() a no-op.
     */
    private KsFeedAd feedAd;

    /**
     * A single instance is attached in createView(). Listener callbacks require expressView to be
     * non-null, so events arriving before createView() finishes are reported but not forwarded.
     */
    private KsFeedAd.AdInteractionListener interactionListener = new KsFeedAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(expressView);
            }
            // The click report is sent even when no listener or view exists, so reporting does not
            // depend on the caller's setup.
            String source = String.valueOf(ReportConstants.KS);
            String positionId0 = positionInfo.positionId;
            String dcToken0 = positionInfo.dcToken;
            String traceId0 = positionInfo.traceId;
            AdReporter.reportClick(Base64DecryptUtils.decrypt(new byte[]{}, 143), source, positionId0, dcToken0, traceId0, 0, false, adLoaded);

            AdReporter.reportAdEvent(adModel, ClickConfig.AdScene.CLICK, null);
        }

        @Override
        public void onAdShow() {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(expressView);
            }
            // Elapsed milliseconds since the inherited showStartTime. For example, a start at 1000
            // and a show at 1750 give 750.
            long timeSpan = System.currentTimeMillis() - showStartTime;
            String source = String.valueOf(ReportConstants.KS);
            String positionId0 = positionInfo.positionId;
            String dcToken0 = positionInfo.dcToken;
            String traceId0 = positionInfo.traceId;
            AdReporter.reportShow(HexDecryptUtils.decrypt(new byte[]{}, 50), source, positionId0, dcToken0, traceId0, timeSpan, 0, adLoaded);
            AdReporter.reportAdEvent(adModel, ClickConfig.AdScene.SHOW, null);
        }

        @Override
        public void onDislikeClicked() {
            // Unlike show and click, close checks only the listener, so onAdClose may receive a
            // null view.
            if (listener != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
            }
        }

        @Override
        public void onDownloadTipsDialogShow() {
        }

        @Override
        public void onDownloadTipsDialogDismiss() {
        }
    };

    public FeedNativeAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public int getPrice() {
        // Until a bid result has been accepted in onAdInfoLoaded, the price is -3003 instead of
        // the base class value.
        if (!this.adLoaded) {
            return -3003;
        }
        return super.getPrice();
    }

    @Override
    public void load() {
        loadFeedAd(null);
    }

    @Override
    public void onAdInfoLoaded(AdData adData, long time) {
        // A bid result without extra config is treated as a failure with code 402130 and no load
        // is attempted.
        if (adData != null && adData.getExtraConfig() != null) {
            try {
                // Both fields are set before loading. As a result, every later report carries
                // adLoaded = true, and getPrice() uses the base price even if the SDK load then
                // fails.
                this.adLoaded = true;
                this.adModel = adData;
                loadFeedAd(adData.getExtraConfig().getBidResponse());
            } catch (Exception ignored) {
                reportFailure(new AdResultItem().setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 167))
                        .setCode(402130).setSuccess(false).setSource(ReportConstants.KS));
            }
            return;
        }
        reportFailure(new AdResultItem().setMessage(HexDecryptUtils.decrypt(new byte[]{}, 43))
                .setCode(402130).setSuccess(false).setSource(ReportConstants.KS));
    }

    public void loadFeedAd(String bid) {
        // Every precondition must hold before a request is made: SDK ready, context and params
        // present, and a non-empty position id. A single failure report covers any missing one.
        if (!CheckUtils.isKsSdkReady() || this.context == null || this.adParams == null || TextUtils.isEmpty(this.adParams.getPositionId())) {
            reportFailure(new AdResultItem().setSource(ReportConstants.KS).setCode(402130)
                    .setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 110)).setSuccess(false));
            return;
        }
        try {
            // The position id must be numeric. A value such as "123" becomes 123L, while a
            // non-numeric value throws and is reported by the catch at the end.
            long posId = Long.parseLong(this.adParams.getPositionId());
            KsScene.Builder builder0 = new KsScene.Builder(posId);
            // A null or empty bid gives a plain load. A non-empty one, passed from onAdInfoLoaded,
            // binds the request to that bid response.
            if (!TextUtils.isEmpty(bid)) {
                builder0.setBidResponseV2(bid);
            }
            // The call only starts the request. The result arrives later in one of the two
            // callbacks below.
            KsAdSDK.getLoadManager().loadConfigFeedAd(builder0.build(), new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // The SDK error code is passed through AdStringTable for the failure item,
                    // while the load report below receives the raw code and message.
                    reportFailure(new AdResultItem().setSource(ReportConstants.KS)
                            .setCode(AdStringTable.decodeBase64Int(code)).setMessage(msg).setSuccess(false));
                    String traceId0 = positionInfo.traceId;
                    String dcToken0 = positionInfo.dcToken;
                    String positionId0 = positionInfo.positionId;
                    int source = ReportConstants.KS;
                    AdReporter.reportLoadResult(traceId0, dcToken0,
                            Base64DecryptUtils.decrypt(new byte[]{}, 76),
                            positionId0, 0, 1, 2, code, msg, source, adLoaded);
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                    // Only the first entry is used, and it must produce a view for the current
                    // context. An empty list, a null first entry or a null view all take the
                    // 402130 failure branch.
                    if (list != null && list.size() > 0 && list.get(0) != null && list.get(0).getFeedView(context) != null) {
                        feedAd = list.get(0);
                        reportFailure(new AdResultItem().setSource(ReportConstants.KS).setSuccess(true));

                        String traceId0 = positionInfo.traceId;
                        String dcToken0 = positionInfo.dcToken;
                        String positionId0 = positionInfo.positionId;
                        int source = ReportConstants.KS;
                        AdReporter.reportLoadResult(traceId0, dcToken0, Base64DecryptUtils.decrypt(new byte[]{}, 108),
                                positionId0, 0, 1, 1, -10000, "", source, adLoaded);
                    } else {
                        reportFailure(new AdResultItem().setSource(ReportConstants.KS).setCode(402130)
                                .setMessage(HexDecryptUtils.decrypt(new byte[]{}, 9)).setSuccess(false));
                        String traceId0 = positionInfo.traceId;
                        String dcToken0 = positionInfo.dcToken;
                        String positionId0 = positionInfo.positionId;
                        int source = ReportConstants.KS;
                        AdReporter.reportLoadResult(traceId0, dcToken0, HexDecryptUtils.decrypt(new byte[]{}, 12),
                                positionId0, 0, 1, 2, 402130,
                                Base64DecryptUtils.decrypt(new byte[]{}, 144), source, adLoaded);
                    }
                }
            });
            // The request report runs right after the request is issued, independent of the
            // callbacks.
            String traceId0 = positionInfo.traceId;
            String dcToken0 = positionInfo.dcToken;
            String requestKey = Base64DecryptUtils.decrypt(new byte[]{}, 51);
            AdReporter.reportRequest(traceId0, dcToken0, requestKey, 1, 0, 1, ReportConstants.KS.intValue(), 1, adLoaded);
        } catch (Exception exc) {
            reportFailure(new AdResultItem().setSource(ReportConstants.KS).setCode(402130)
                    .setMessage(HexDecryptUtils.decrypt(new byte[]{}, 243)).setSuccess(false));
        }
    }

    @Override
    public void createView() {
        // Without a loaded ad, nothing is created and expressView keeps its previous value.
        if (this.feedAd != null) {
            View feedView = this.feedAd.getFeedView(this.context);
            if (feedView == null) {
                return;
            }
            // Policy 0 auto-starts only on network type 100, policy 1 always, others never
            boolean videoPolicy = true;
            int adVideoPlayVideoPolicy = this.adParams.getVideoPolicy();
            if (adVideoPlayVideoPolicy == 0) {
                if (NetworkUtil.getNetworkType(this.context) != 100) {
                    videoPolicy = false;
                }
            } else if (adVideoPlayVideoPolicy != 1) {
                videoPolicy = false;
            }

            // Sound is always disabled, and the policy result only controls automatic start.
            KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(videoPolicy).build();
            this.feedAd.setVideoPlayConfig(playConfig);
            // The listener is attached before expressView exists, and its null checks cover that
            // gap.
            this.feedAd.setAdInteractionListener(this.interactionListener);
            this.expressView = new ExpressFeedView(this.context, feedView, this);
        }
    }
}
