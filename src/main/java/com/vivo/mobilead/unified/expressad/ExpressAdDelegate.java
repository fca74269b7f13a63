/*
 * Adapts a NativeExpressAdLoader to the BaseNativeExpressAd contract. The constructor builds the
 * loader with an inner event listener and routes the loader's result callback into notifyResult.
 * load checks SDK and parameter state before handing off, and the ad-info, timeout and bid calls
 * pass straight to the loader. Click, close, failure and show events are relayed to adListener,
 * while onAdReady only keeps the view in expressView.
 */
package com.vivo.mobilead.unified.expressad;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.callback.AdCallback;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.parse.BaseParser;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.NativeExpressAdLoader;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdResultItem;

public class ExpressAdDelegate extends BaseNativeExpressAd {

    private final NativeExpressAdLoader loader;
    public ExpressAdDelegate(Context context, AdParams adParams) {
        super(context, adParams);

        // The listener field is already set here, because field initializers run after super
        // returns and before the rest of the constructor body, so the loader never receives null.
        loader = new NativeExpressAdLoader(this.context,
                this.params,listener);
        // The loader's results reach callers only through this hook into notifyResult; the
        // delegate itself adds just the early failure built in load.
        loader.setResultCallback(new AdCallback() {
            @Override
            public void onResult(AdResultItem item) {
                notifyResult(item);
            }
        });
    }


    /**
     * Whenever adListener is non-null it must be a UnifiedVivoNativeExpressAdListener, or these
     * casts throw ClassCastException.
     */
    private UnifiedVivoNativeExpressAdListener listener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
            if (adListener != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClick(vivoNativeExpressView);
            }
        }

        @Override
        public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
            if (adListener != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(vivoNativeExpressView);
            }

        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            if (adListener != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdFailed(vivoAdError);
            }

        }

        @Override
        public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
            // The view is kept for the base class and is not forwarded to adListener.
            expressView = vivoNativeExpressView;
        }

        @Override
        public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
            if (adListener != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdShow(vivoNativeExpressView);
            }
        }
    };


    @Override
    public void load() {
        // If any check fails, error code 40218 is reported through notifyResult and the method
        // returns before the loader is touched; an empty position ID is treated the same as a null
        // one.
        if (!AdManager.getInstance().isInitialized() || context == null || params == null || TextUtils.isEmpty(params.getPositionId())) {
            notifyResult(new AdResultItem()
                    .setAdType(BaseParser.ReportConstants.VIVO)
                    .setErrorMsg(Base64DecryptUtils.decrypt(new byte[]{}, 123))
                    .setErrorCode(40218)
                    .setSuccess(false)
            );
            return;
        }
        loader.load();

    }

    @Override
    public void onAdInfoLoaded(@NonNull AdData adModel,long startLoadTime) {

        loader.onAdInfoLoaded(adModel , startLoadTime);
    }

    @Override
    public void setTimeout(long time){

        loader.setTimeout(time);
    }

    @Override
    public void setBid(String bid){

        loader.setBid(bid);

    }

}
