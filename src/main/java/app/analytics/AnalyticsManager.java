/*
 * Holds a map of UsageTimer objects and applies start, stop, pause and resume to every timer in
 * it. Event reporting, setup and callback registration pass straight to the PushController
 * singleton. The shared instance comes from BaseSingleton's per-class lookup. Timers resume
 * together only when the resumed Activity's local class name equals the header text from
 * SplashConfig; other Activities leave them unchanged.
 */
package app.analytics;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Iterator;

import app.push.manager.PushController;
import app.ads.strategy.MessageCallback;
import app.config.xml.SplashConfig;
import app.sdk.net.http.base.BaseSingleton;
import app.util.Logger;
import app.util.MmkvStorage;

public class AnalyticsManager extends BaseSingleton {
    /**
     * Keyed by integer. No method here adds entries, so callers must put timers in this map before
     * the bulk methods have any effect.
     */
    public final HashMap<Integer, UsageTimer> timers = new HashMap<>();
    {
        new HashMap<>();
        new HashMap<>();

    }

    /**
     * Casts the instance that BaseSingleton keeps for this class.
     */
    public static AnalyticsManager shared() {
        return (AnalyticsManager) getInstance(AnalyticsManager.class);
    }

    public void setConfig(MessageCallback callback){
        PushController.getInstance().addCallback(callback);
    }

    /**
     * Stopping adds each timer's elapsed time to its stored totals; see UsageTimer.accumulate.
     */
    public void stopAll() {
        if (timers.size() > 0) {
            Iterator<UsageTimer> iterator = timers.values().iterator();
            while (iterator.hasNext()) {
                iterator.next().stop();
            }
        }

    }

    public void event(String  type, HashMap<String, String> params) {
        PushController.getInstance().reportEvent(type, params);
    }

    public void init() {
        PushController.getInstance().dispatchInit();
    }

    public void pauseAll() {
        if (timers.size() > 0) {
            Iterator<UsageTimer> iterator = timers.values().iterator();
            while (iterator.hasNext()) {
                iterator.next().onPause();
            }
        }
    }


    /**
     * A null Activity, a non-matching class name or an empty map leads to no action.
     */
    public void onPageResumed(Activity activity) {
        //activity 可能为空
        if (null != activity) {
            if (TextUtils.equals(activity.getLocalClassName(), SplashConfig.getInstance().getHeaderText())){
                if (timers.size() > 0) {
                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 115));
                    Iterator<UsageTimer> iterator = timers.values().iterator();
                    while (iterator.hasNext()) {
                        iterator.next().onResume();
                    }
                }
            }

        }
    }

    public void startAll() {
        if (timers.size() > 0) {
            Iterator<UsageTimer> iterator = timers.values().iterator();
            while (iterator.hasNext()) {
                iterator.next().start();
            }
        }
    }

    /**
     * Stores the value under one fixed decrypted key, overwriting any earlier value.
     */
    public void saveValue(int value) {
        MmkvStorage.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 37), value);
    }
}
