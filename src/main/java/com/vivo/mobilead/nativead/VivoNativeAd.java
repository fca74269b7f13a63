package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.BaseAd;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * The native ad the media draws itself: hands it the ads as {@link NativeResponse}s.
 */
public class VivoNativeAd extends BaseAd {
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, params, TYPE_NATIVE);
        this.listener = listener;
    }

    /**
     * One response per ad, in order. An empty list still reaches onADLoaded.
     */
    @Override
    protected void onAdsLoaded(List<AdData> ads) {
        List<NativeResponse> responses = new ArrayList<>();
        for (AdData ad : ads) {
            responses.add(new NativeResponseImpl(this, ad));
        }
        listener.onADLoaded(responses);
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        // Only the code and the message are carried over; the other two arguments are null.
        listener.onNoAD(new AdError(error.getCode(), error.getMsg(), null, null));
    }

    /**
     * The show is reported before the listener hears of it.
     */
    void onShown(NativeResponseImpl response) {
        reportShow(response.getAdData());
        listener.onAdShow(response);
    }

    /**
     * The SDK handles the click before the listener's onClick runs.
     */
    void onClicked(NativeResponseImpl response, android.view.View view) {
        handleClick(view, response.getAdData());
        listener.onClick(response);
    }
}
