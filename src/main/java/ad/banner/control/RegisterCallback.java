/*
 * Connects a NativeAdItem's registration hook to the manager: when the layout calls onRegister,
 * its view, ad children and params are passed, together with the listener's slot and this item, to
 * NativeAdManager.registerView.
 */
package ad.banner.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import ad.sdk.nativead.view.AdActionIds;
import ad.sdk.nativead.view.AdLayout;
import ad.sdk.nativead.view.NativeAdItem;

public class RegisterCallback implements AdActionIds.AdStyle  {
    public final NativeAdLoadListener loadListener;
    public final NativeAdItem adViewBean;

    public RegisterCallback(NativeAdLoadListener loadListener, NativeAdItem adViewBean) {
        this.loadListener = loadListener;
        this.adViewBean = adViewBean;
    }

    @Override
    public void onRegister(AdLayout adLayout, List<View> adChildren, FrameLayout.LayoutParams layoutParams) {
        loadListener.manager.registerView((ViewGroup) adLayout.getView(),adChildren,loadListener.slot,layoutParams, adViewBean);
    }
}
