/*
 * Requests one native express ad through the TTAdNative API and bridges its callbacks into the
 * BaseNativeExpressAd result and listener model. There are two entry points: load requests without
 * a bid, and onAdInfoLoaded marks the ad as loaded and requests with the bid token from the
 * model's extra config. loadAd validates state, builds the AdSlot and issues the request. The
 * first returned ad gets the shared interactionListener and a dislike callback, and is then
 * rendered. Render success or failure produces the final notifyResult, and createView wraps the
 * stored expressAd once it exists.
 */
package com.vivo.mobilead.unified.expressad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.parse.BaseParser;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.table.AdStringTable;
import com.vivo.mobilead.unified.base.view.nativetemplate.AdCheckUtils;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdResultItem;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.PangleHelper;

import java.util.List;

public class PangleExpressAd extends BaseNativeExpressAd {

    /**
     * Set only in onNativeExpressAdLoad from the first list element; createView and the
     * render-failure cleanup read it.
     */
    private TTNativeExpressAd expressAd;

    public PangleExpressAd(Context context , AdParams params) {
        super(context , params);
    }
    @Override
    public void load() {
        loadAd(null);
    }

    @Override
    public void onAdInfoLoaded(AdData model, long requestTimestamp) {

        // A null model or a model without extra config fails with 402114 without starting any
        // request.
        if(model != null && model.getExtraConfig() != null){
            try {
                // loaded is set before the request is made, so getPrice and every report issued
                // during this load already see true.
                loaded = true;
                this.adModel = model;
                loadAd(model.getExtraConfig().getBidToken());
            }catch (Exception e){
                // Exceptions thrown while reading the bid token or while loadAd runs synchronously
                // are turned into a 402114 failure result.
                notifyResult(new AdResultItem()
                        .setAdType(BaseParser.ReportConstants.TT)
                        .setErrorMsg(HexDecryptUtils.decrypt(new byte[]{}, 111))
                        .setErrorCode(402114)
                        .setSuccess(false)
                );
            }
        }else{
            notifyResult(new AdResultItem()
                    .setAdType(BaseParser.ReportConstants.TT)
                    .setErrorMsg(HexDecryptUtils.decrypt(new byte[]{}, 12))
                    .setErrorCode(402114)
                    .setSuccess(false)
            );
        }
    }

    @Override
    public void createView() {
        // Depends on expressAd having been stored by a successful load; before that, a null ad is
        // passed in.
        this.expressView = new AdCheckUtils(this.context, this.expressAd,
                this.info.positionId , this.info.token ,this.info.requestId , this);
    }

    @Override
    public int getPrice() {
        // Until onAdInfoLoaded has accepted a model, the price is the fixed -3001 and the base
        // price is not consulted.
        if(loaded == false){
            return -3001;
        }
        return super.getPrice();
    }



    /**
     * A null or empty bid means a plain request; load passes null. Each guard below reports 402114
     * and returns before any SDK object is created.
     */
    public void loadAd(String bid) {
        if(!PangleHelper.isInitialized()){
            notifyResult(new AdResultItem()
                    .setAdType(BaseParser.ReportConstants.TT)
                    .setErrorMsg(Base64DecryptUtils.decrypt(new byte[]{}, 13))
                    .setErrorCode(402114)
                    .setSuccess(false)
            );
            return ;
        }
        if(this.context == null){
            notifyResult(new AdResultItem()
                    .setAdType(BaseParser.ReportConstants.TT)
                    .setErrorMsg(Base64DecryptUtils.decrypt(new byte[]{}, 13))
                    .setErrorCode(402114)
                    .setSuccess(false)
            );
            return ;
        }
        if(this.params == null || TextUtils.isEmpty(this.params.getPositionId())){
            notifyResult(new AdResultItem()
                    .setAdType(BaseParser.ReportConstants.TT)
                    .setErrorMsg(Base64DecryptUtils.decrypt(new byte[]{}, 13))
                    .setErrorCode(402114)
                    .setSuccess(false)
            );

            return ;
        }

        int videoPolicy = this.params.getVideoPolicy();

        //策略0按网络类型决定是否自动播放，策略1总是自动播放
        boolean isAutoPlay = false;
        // Policy 0 autoplays only when NetworkUtil reports type 100, policy 1 always does, and any
        // other value leaves autoplay off; for example policy 2 gives false.
        if(videoPolicy == 0) {
            if(NetworkUtil.getNetworkType(context) == 100) {
                isAutoPlay = true;
            }
        }else if(videoPolicy == 1) {
            isAutoPlay = true;
        }
        TTAdManager ttAdManager = PangleHelper.getAdManager();

        TTAdNative ttAdNative = ttAdManager.createAdNative(context);
        AdSlot.Builder builder =
                new AdSlot.Builder()
                        .setCodeId(this.params.getPositionId())
                        .setIsAutoPlay(isAutoPlay)
                        .setAdCount(1);

        if(!TextUtils.isEmpty(bid)) {
            builder.withBid(bid);
        }
        // A width of zero or less leaves the accepted size unset; otherwise height 0 is passed
        // with the width.
        int width = getExpressWidth(context , this.params.getNativeExpressWidth());
        if (width > 0) {
            builder.setExpressViewAcceptedSize(width , 0);
        }
        AdSlot adSlot = builder.build();
        // Results arrive in one of the two callbacks below, and only onNativeExpressAdLoad can
        // lead to a success result, after rendering.
        ttAdNative.loadNativeExpressAd(adSlot,new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // The SDK code is mapped through decodeHexInt191 for the result, while the report
                // below keeps the raw code.
                notifyResult(new AdResultItem()
                        .setAdType(BaseParser.ReportConstants.TT)
                        .setErrorCode(AdStringTable.decodeHexInt191(code))
                        .setErrorMsg(message)
                        .setSuccess(false));

                AdReporter.reportDetailedStats(
                        info.requestId,
                        info.token,
                        HexDecryptUtils.decrypt(new byte[]{}, 100),
                        info.positionId,
                        0,
                        1,
                        2,
                        code,
                        message,
                        BaseParser.ReportConstants.TT,
                        loaded);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

                // A null list, an empty list or a null first element all count as an empty fill
                // and end the attempt with 402114.
                if(list == null || list.size() <= 0 || list.get(0) == null){
                    notifyResult(new AdResultItem()
                            .setAdType(BaseParser.ReportConstants.TT)
                            .setErrorCode(402114)
                            .setErrorMsg(Base64DecryptUtils.decrypt(new byte[]{}, 25))
                            .setSuccess(false)
                    );

                    AdReporter.reportDetailedStats(
                            info.requestId,
                            info.token,
                            Base64DecryptUtils.decrypt(new byte[]{}, 155),
                            info.positionId,
                            0,
                            1,
                            2,
                            402114,
                            Base64DecryptUtils.decrypt(new byte[]{}, 59),
                            BaseParser.ReportConstants.TT,
                            loaded);

                    return ;
                }

                expressAd = list.get(0);
                // The interaction listener is attached before render so that the render outcome
                // reaches onRenderSuccess or onRenderFail.
                expressAd.setExpressInteractionListener(interactionListener);
                //绑定dislike点击事件
                bindDislike(expressAd);
                // Rendering decides the final outcome: notifyResult for success is sent only from
                // onRenderSuccess.
                expressAd.render();
            }
        });
        // Recorded right after loadAd issues the request, without waiting for either callback.
        AdReporter.reportTimedEvent(this.info.requestId , this.info.token ,
                Base64DecryptUtils.decrypt(new byte[]{}, 88) ,
                1 , 0 , 1 , BaseParser.ReportConstants.TT ,
                1 , loaded);
    }

    /**
     * The dislike callback needs an Activity, so ads loaded with any other Context get no dislike
     * handling.
     */
    private void bindDislike(TTNativeExpressAd ad) {
        if(ad != null && context != null) {
            if(context instanceof Activity) {
                ad.setDislikeCallback((Activity) context , new TTAdDislike.DislikeInteractionCallback() {

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        //拒绝广告，这个函数可以直接关闭广告

                        if(adListener != null) {
                            //广告被拒绝掉了
                            ((UnifiedVivoNativeExpressAdListener)adListener).onAdClose(expressView);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {

                    }
                });
            }
        }
    }
    /**
     * One shared instance serves every ad; it reads adModel, info and loaded at call time, so
     * reports carry the current state.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int i) {

            // Click, dismiss and show are forwarded only after createView has set expressView, but
            // the reports below are sent either way.
            if(adListener != null && expressView != null) {
                //广告被点击了
                ((UnifiedVivoNativeExpressAdListener)adListener).onAdClick(expressView);
            }

            AdReporter.reportWithAdType(  Base64DecryptUtils.decrypt(new byte[]{}, 10), String.valueOf(BaseParser.ReportConstants.TT) , info.positionId , info.token, info.requestId, 0,  false  , loaded);

            AdReporter.reportAdWithParam(adModel , ClickConfig.AdScene.CLICK, null);
        }

        @Override
        public void onAdDismiss() {

            if(adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener)adListener).onAdClose(expressView);
            }
        }

        @Override
        public void onAdShow(View view, int i) {

            if(adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener)adListener).onAdShow(expressView);
            }
            // Exposure time is measured from loadStartTime in the base class; for example, a start
            // at 1000 ms and a show at 3500 ms give 2500.
            long exposureSpentTime = (System.currentTimeMillis() - loadStartTime);
            AdReporter.reportWithDuration(Base64DecryptUtils.decrypt(new byte[]{}, 100) ,String.valueOf(BaseParser.ReportConstants.TT) ,  info.positionId , info.token ,info.requestId ,exposureSpentTime , 0 , loaded );

            AdReporter.reportAdWithParam(adModel , ClickConfig.AdScene.SHOW, null);
        }

        @Override
        public void onRenderFail(View view, String message, int code) {

            notifyResult(new AdResultItem()
                    .setAdType(BaseParser.ReportConstants.TT)
                    .setErrorCode(AdStringTable.decodeHexInt191(code))
                    .setErrorMsg(message)
                    .setSuccess(false));

            // The failed ad is destroyed, but the reference is kept, so createView would still
            // wrap the destroyed instance.
            if(expressAd != null) {
                expressAd.destroy();
            }

            AdReporter.reportDetailedStats(
                    info.requestId,
                    info.token,
                    Base64DecryptUtils.decrypt(new byte[]{}, 161),
                    info.positionId,
                    0,
                    1,
                    2,
                    code,
                    message,
                    BaseParser.ReportConstants.TT,
                    loaded);
        }

        @Override
        public void onRenderSuccess(View view, float v, float v1) {

            // This is the single place where a success result is produced for this ad source.
            notifyResult(new AdResultItem()
                    .setAdType(BaseParser.ReportConstants.TT)
                    .setSuccess(true));

            AdReporter.reportDetailedStats(
                    info.requestId,
                    info.token,
                    HexDecryptUtils.decrypt(new byte[]{}, 71),
                    info.positionId,
                    0,
                    1,
                    1,
                    -10000,
                    "",
                    BaseParser.ReportConstants.TT,
                    loaded);
        }
    };
}
