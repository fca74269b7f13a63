package app.push.manager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.device.DeviceInfoCollector;

import java.util.HashMap;

import app.ads.strategy.MessageCallback;
import app.ads.strategy.StrategyManager;
import app.config.loader.AppStarter;
import app.config.loader.ConfigLoader;
import app.config.loader.ConfigLoader2;
import app.config.loader.ConfigLoader3;
import app.sdk.net.http.module.AdCacheHolder;

public class PushController {
    public static PushController instance;

    public static PushController getInstance() {
        if (instance == null) {
            instance = new PushController();
        }
        return instance;
    }

    public void addCallback(MessageCallback callback) {
        StrategyManager.getInstance().setTrackerListener(callback);
    }

    public final boolean isVendorOneReady() {
        return DeviceInfoCollector.getDeviceId().contains(Base64DecryptUtils.decrypt(new byte[]{}, 225)) && AdCacheHolder.vendorOneCache != null;
    }

    public final boolean isVendorTwoReady() {
        return DeviceInfoCollector.getDeviceId().contains(Base64DecryptUtils.decrypt(new byte[]{}, 217)) && AdCacheHolder.vendorTwoCache != null;
    }

    public void reportEvent(String eventName, HashMap<String, String> extras) {
        StrategyManager.getInstance().onTick(eventName, extras);
    }

    public void initVendorA() {
        try {
            StrategyManager.getInstance().initialize();
            ConfigLoader2.getInstance().prepare();
            ConfigLoader.getInstance().start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void initVendorB() {
        try {
            StrategyManager.getInstance().initialize();
            ConfigLoader2.getInstance().registerEventListener();
            ConfigLoader3.getInstance().start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void initVendorC() {
        try {
            StrategyManager.getInstance().initialize();
            ConfigLoader2.getInstance().startInit();
            AppStarter.getInstance().start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Picks the init path from the device id and the cached vendor data.
    public void dispatchInit() {
        try {
            if (isVendorTwoReady()) {
                initVendorA();
            } else if (isVendorOneReady()) {
                initVendorC();
            } else {
                initVendorB();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
