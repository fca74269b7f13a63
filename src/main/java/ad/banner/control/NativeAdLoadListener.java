/*
 * Receives the SDK's native-ad callbacks for one slot and turns the first returned response into a
 * NativeAdItem. onADLoaded copies text, image URLs and an ad-mark bitmap into the item, and
 * installs a CloseCallback on the slot and a RegisterCallback on the item. It then branches on
 * material mode: image (1), video (4), or anything else. Each branch that succeeds hands the item
 * to slot.onAdReady, and the item is then cached in the manager's mNativeBeans under the slot id;
 * empty or unusable responses call notifyEmpty or notifyFailure instead. Show, click and no-ad
 * callbacks are forwarded to the slot.
 */
package ad.banner.control;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import ads.adapter.AdController;
import ads.adapter.AdSlot2;
import ad.sdk.nativead.view.NativeAdItem;
import app.report.AdSdkManager;
import app.util.Logger;
import app.imagecache.ImageLoader;

/**
 * NativeAdManager.loadNativeAD creates one instance per load request, so manager and slot stay
 * fixed for that request; CloseCallback and RegisterCallback read both fields through it.
 */
public class NativeAdLoadListener implements NativeAdListener {
    public final NativeAdManager manager;
    public final AdSlot2 slot;

    public NativeAdLoadListener(NativeAdManager manager, AdSlot2 slot) {
        this.manager = manager;
        this.slot = slot;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // The slot is marked loaded before the list is inspected, so this also happens for a null
        // or empty response.
        slot.markLoaded();
        if (list != null && list.size() > 0) {
            // Only the first response is used; any further entries in the list are ignored.
            final NativeResponse adItem = list.get(0);
            final NativeAdItem adViewBean = new NativeAdItem(AdController.obtain().getApplication(), slot);
            //加载广告标识
            if (!TextUtils.isEmpty(adItem.getAdMarkUrl())) {

                // The ad-mark image loads asynchronously, so the bitmap may reach the item after
                // it has already been passed to onAdReady below; on error only a log line is
                // written.
                ImageLoader.getShared().load2(AdController.obtain().getApplication(), adItem.getAdMarkUrl(), new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        adViewBean.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String url, String msg) {
                        Log.e(HexDecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 238));
                    }
                });
            }
            // Unlike the ad-mark URL, this only checks for null, so an empty string is still
            // passed to setActionText.
            if (adItem.getIconUrl() != null) {
                adViewBean.setActionText(adItem.getIconUrl());
            }
            // The response is stored on the item; registerView later reads a response back from
            // the item and reports an error on the slot when it finds none.
            adViewBean.setTag(adItem);
            adViewBean.setButtonText(adItem.getTitle());
            adViewBean.setDescription(adItem.getDesc());

            //应用状态
            int appStatus = adItem.getAPPStatus();
            // The title is picked from three fixed strings: status 0, status 1, or any other
            // value.
            if (appStatus == 0) {
                adViewBean.setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 195));
            } else if (appStatus == 1) {
                adViewBean.setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 108));
            } else {
                adViewBean.setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 59));
            }

            // The close callback is installed before any onAdReady call, so a close that arrives
            // right after delivery already finds it.
            slot.setCloseCallback(new CloseCallback(this));

            // Registration is deferred: the manager wraps the layout and registers it with the
            // response only when the item's layout calls onRegister on this style.
            adViewBean.setStyle(new RegisterCallback(this, adViewBean));

            switch (adItem.getMaterialMode()){
                case 1://图片
                    // An image ad without image URLs is reported as empty and returns before the
                    // item is cached in mNativeBeans.
                    if (adItem.getImgUrl() == null || adItem.getImgUrl().size() <= 0) {
                        slot.notifyEmpty(HexDecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 248));
                        return;
                    }
                    // The link value depends on the image count: two or more URLs give one value,
                    // exactly one gives another.
                    if(adItem.getImgUrl().size()>1){
                        adViewBean.setLink(HexDecryptUtils.decrypt(new byte[]{}, 2));
                    }else if(adItem.getImgUrl().size()==1){
                        adViewBean.setLink(Base64DecryptUtils.decrypt(new byte[]{}, 38));
                    }
                    adViewBean.addKeywords(adItem.getImgUrl());
                    Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 130) + slot.getSlotId());
                    slot.onAdReady(adViewBean);
                    break;
                case 4://视频
                    // For video the image list is optional; URLs are added only when the list is
                    // non-empty and its first entry is non-null.
                    if (adItem.getImgUrl() != null && adItem.getImgUrl().size() > 0) {
                        if (adItem.getImgUrl().get(0) != null) {
                            adViewBean.addKeywords(adItem.getImgUrl());
                        }
                    }
                    adViewBean.setLink(HexDecryptUtils.decrypt(new byte[]{}, 38));
                    // A new video view is created for each response and stored on the item as its
                    // main view.
                    NativeVideoView tVideoView = new NativeVideoView(AdSdkManager.getSharedInstance().getApplication());
                    adViewBean.setMainView(tVideoView);
                    // Each media event reaches the item's container only once one is attached;
                    // before that, events are only logged.
                    tVideoView.setMediaListener(new MediaListener() {


                        @Override
                        public void onVideoStart() {
                            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 20));
                            if (adViewBean.getContainer() != null) {
                                adViewBean.getContainer().onVideoLoad();
                                adViewBean.getContainer().onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoPlay() {
                            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 36));
                            if (adViewBean.getContainer() != null) {
                                adViewBean.getContainer().onVideoAdContinuePlay();
                            }
                        }


                        @Override
                        public void onVideoPause() {
                            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 76));
                            if (adViewBean.getContainer() != null) {
                                adViewBean.getContainer().onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoError(VivoAdError error) {
                            Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 67) + error.getCode() + HexDecryptUtils.decrypt(new byte[]{}, 167) + error.getMsg());
                            if (adViewBean.getContainer() != null) {
                                adViewBean.getContainer().onVideoAdError(error.getCode(), error.getMsg());
                            }
                        }


                        @Override
                        public void onVideoCompletion() {
                            Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 9), Base64DecryptUtils.decrypt(new byte[]{}, 81));
                            if (adViewBean.getContainer() != null) {
                                adViewBean.getContainer().onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onVideoCached() {
                            Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 211));
                        }
                    });
                    Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 53), Base64DecryptUtils.decrypt(new byte[]{}, 207) + slot.getSlotId());
                    slot.onAdReady(adViewBean);
                    break;
                // For other modes, a slot of one fixed type first gets a preset link; if image
                // URLs exist, the link is always overwritten below.
                default://图组及其他
                    if (TextUtils.equals(slot.getSlotType(), HexDecryptUtils.decrypt(new byte[]{}, 157))){
                        adViewBean.setLink(Base64DecryptUtils.decrypt(new byte[]{}, 97));
                    }
                    if (adItem.getImgUrl() != null && adItem.getImgUrl().size() > 0 && adItem.getImgUrl().get(0) != null) {
                        if(adItem.getImgUrl().size()>1){
                            adViewBean.setLink(HexDecryptUtils.decrypt(new byte[]{}, 124));
                        }else if(adItem.getImgUrl().size()==1){
                            adViewBean.setLink(Base64DecryptUtils.decrypt(new byte[]{}, 46));
                        }
                        adViewBean.addKeywords(adItem.getImgUrl());
                    } else if(!TextUtils.equals(slot.getSlotType(), Base64DecryptUtils.decrypt(new byte[]{}, 60))){
                        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 46));
                        slot.notifyFailure(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 67), "","");
                        return;
                    }
                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 141) + slot.getSlotId());
                    slot.onAdReady(adViewBean);
                    break;
            }

            // Reached only by branches that did not return, and after onAdReady; CloseCallback and
            // clearTimeOutAd remove this entry by slot id.
            manager.mNativeBeans.put(slot.getSlotId(), adViewBean);
        } else {
            // A null or empty response list is treated as a load failure, not as an empty result.
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 170));
            slot.notifyFailure(Base64DecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 93),"","");
        }
    }

    @Override
    public void onAdShow(NativeResponse adItem) {
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 208));
        slot.notifyShow();
    }

    @Override
    public void onClick(NativeResponse adItem) {
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 10));
        slot.notifyClick();
    }

    @Override
    public void onNoAD(AdError error) {
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 246) + error.getErrorCode() + HexDecryptUtils.decrypt(new byte[]{}, 80) + error.getErrorMsg());
        // The SDK's numeric error code is turned into a string and passed with its message; the
        // second argument is left empty.
        slot.notifyFailure(HexDecryptUtils.decrypt(new byte[]{}, 154), "", error.getErrorCode() + "", error.getErrorMsg());
    }
}
