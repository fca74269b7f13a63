package app.ads.interstitial;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dalritor.ConfigStore;
import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.sdk.common.api.event.AdEventListener;
import app.ads.sdk.common.api.host.RewardAdCallbackHost;
import app.report.AdSdkManager;
import app.ads.sdk.module.report.SdkEvent;
import app.ads.sdk.module.report.SdkStage;
import app.util.Logger;

import org.json.JSONObject;

@ServiceImpl
public class ServiceBridge implements AdEventListener {


    public AdScheduler state;

    public static AdScheduler getState(ServiceBridge serviceBridge) {
        return serviceBridge.state;
    }

    @Override
    public boolean isEnabled() {
        return AppLaunchHelper.enabled;
    }

    @Override
    public void logEvent(int i, String p) {
        AppLaunchHelper.trackEvent(i, p);
    }

    @Override
    public JSONObject loadConfig(String s, boolean b) {
        return AppLaunchHelper.buildReportJson(s, b);
    }

    @Override
    public void logMessage(int i, String s, String p) {
        AppLaunchHelper.scheduleFinish(null, i, s, p);
    }

    @Override
    public void reportFailure(RewardAdCallbackHost listener, int i, String s, String p) {
        AppLaunchHelper.setListener(listener);
        AppLaunchHelper.registerListener(listener, i);
        AppLaunchHelper.scheduleFinish(null, i, s, p);
    }

    @Override
    public boolean isBlocked(String s) {
        return AppLaunchHelper.isSpecialKey(s);
    }

    @Override
    public int compareVersion(String s, String p) {
        return AppLaunchHelper.resolveSlot(s, p);
    }

    @Override
    public boolean checkFlag(boolean enabled, String pkgP, String msgP) {
        return AppLaunchHelper.shouldTrigger(enabled, pkgP, msgP);
    }

    @Override
    public void initialize() {
        AppLaunchHelper.initEnabledState();
        AppLaunchHelper.resetDailyCounter();
        this.state = new AdScheduler();
        // Once the SDK config stage completes, start the scheduler if the stored flag matches
        AdSdkManager.getSharedInstance().addListener(new AdSdkManager.StateListener() {
            @Override
            public void onStateUpdate(SdkStage sdkStage, SdkEvent event) {
                if (sdkStage == SdkStage.CONFIG && event == SdkEvent.COMPLETE) {
                    String str = ConfigStore.resolveWithNative(HexDecryptUtils.decrypt(new byte[]{}, 101));
                    if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 199))) {
                        ServiceBridge.getState(ServiceBridge.this).loadConfig();
                    }

                    String message = AppLaunchHelper.enabled ?
                            HexDecryptUtils.decrypt(new byte[]{}, 29) :
                            HexDecryptUtils.decrypt(new byte[]{}, 49);
                    Logger.logDebugTraced(AdScheduler.logTag, message);
                }
            }
        });
        if (AppLaunchHelper.enabled) {
            state.loadConfig();
        }
    }
}
