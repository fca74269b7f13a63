/*
 * Forwards the app's analytics calls (lifecycle, page views, custom events, user profile and
 * game-economy reports) from the AnalyticsProvider contract to the static Umeng MobclickAgent and
 * UMGameAgent APIs. At application creation the SDK is pre-initialised with a channel read from
 * manifest meta-data and a collected device id, and init(Context) later starts it once and sets
 * the inited flag. That flag gates only the activity pause, resume and destroy forwarding, while
 * page, event, profile and game calls go straight through. Custom events first gain common
 * parameters from UmengAnalytics.buildCommonParams, and pay sources are remapped by
 * convertPayType.
 */
package com.talmetec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.device.DeviceInfoCollector;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.util.Logger;
import app.util.DeviceUtils;
import analytics.bridge.AnalyticsProvider;
import analytics.bridge.umeng.UmengAnalytics;

public class AnalyticsAdapter extends AnalyticsProvider {
    // ========================================================================================
    // : the definition of variables
    // ========================================================================================
    public static final String TAG = null;

    // ========================================================================================
    // : the implementations of variables
    // ========================================================================================
    // ----------------------------------------------------------------------------------------
    // : the definition of variables
    // ----------------------------------------------------------------------------------------
    private boolean inited = false;

    // ----------------------------------------------------------------------------------------
    // : the implementations of static methods
    // ----------------------------------------------------------------------------------------
    public static String[] getTestDeviceInfo(Context context) {
        // Slot 0 holds the general device id and slot 1 the MAC; both stay null when context is
        // null or when either lookup throws, since the exception is swallowed, so callers must
        // handle null entries.
        String[] result = new String[2];
        if(context != null){
            try {
                result[0] = DeviceConfig.getDeviceIdForGeneral(context);
                result[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return result;
    }

    // ========================================================================================
    // : the implementations of methods
    // ========================================================================================
    @Override
    public void applicationAttachBaseContext(Application application) {
        // Nothing to do
    }

    @Override
    public void applicationOnCreate(Application application) {
        // This string is the meta-data key under which the channel is looked up in the
        // application's manifest.
        String umengEmPage = HexDecryptUtils.decrypt(new byte[]{},157);
        String channel = DeviceUtils.getMetaData(application,umengEmPage);
        String deviceId = DeviceInfoCollector.getDeviceId();
        // Runs at application creation, ahead of init(Context), so the SDK already has the channel
        // and device id when initSdk is called.
        UMConfigure.preInit(application,channel,deviceId);
    }

    @Override
    public void onCreate(Activity activity) {
        // Nothing to do
    }

    @Override
    public boolean init(Context context) {
        // initSdk runs only on the first call; later calls skip it, and the method returns true in
        // every case.
        if (!inited) {
            UmengAnalytics.initSdk(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void onPause(Activity activity) {
        // Until init has run, lifecycle callbacks are dropped rather than passed to the SDK.
        if (!inited){
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited){
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited){
            return;
        }
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onPageStart(String page) {
        // Unlike the activity callbacks, page tracking is not gated by the inited flag.
        MobclickAgent.onPageStart(page);
    }

    @Override
    public void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    @Override
    public void event(Context context, String event) {
        event(context, event, (HashMap<String, String>)null);
    }

    @Override
    public void event(Context context, String event, String label) {
        // The label is stored under the event name itself, so event(ctx, "e", "x") sends a map of
        // {"e": "x"} plus the common parameters.
        final HashMap<String, String> valueMap = new HashMap<String, String>();
        valueMap.put(event, label);
        event(context, event, valueMap);
    }

    @Override
    public void event(Context context, String event, HashMap<String, String> valueMap) {
        // The merged map has Object values so that one entry can later be stored as an Integer
        // instead of a String.
        final HashMap<String, Object> hsNewMap = UmengAnalytics.buildCommonParams(valueMap);
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{},199),
            HexDecryptUtils.decrypt(new byte[]{},205)
                + event
                + HexDecryptUtils.decrypt(new byte[]{},12)
                + hsNewMap);
        // for this event, the value of one key is replaced by its integer form
        if (TextUtils.equals(event, Base64DecryptUtils.decrypt(new byte[]{},255))) {
            // For that one event, the value is read as a String, removed and put back as an
            // Integer; a cast or parse failure is caught and printed, so the event is still sent.
            if (hsNewMap.containsKey(HexDecryptUtils.decrypt(new byte[]{},29))) {
                try {
                    String age = (String) hsNewMap.get(HexDecryptUtils.decrypt(new byte[]{},20));
                    hsNewMap.remove(Base64DecryptUtils.decrypt(new byte[]{},36));
                    hsNewMap.put(HexDecryptUtils.decrypt(new byte[]{},41), Integer.parseInt(age));
                } catch(Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // With no attributes at all, the plain onEvent call is used; otherwise every key and value
        // goes through onEventObject.
        if (hsNewMap.size() == 0) {
            MobclickAgent.onEvent(context, event);
        } else {
            MobclickAgent.onEventObject(context, event, hsNewMap);
        }
    }

    @Override
    public void eventValue(Context context, String event, HashMap<String, String> valueMap, int du) {
        // The map is passed as given, without the common parameters that event() adds, and du is
        // sent as the event's numeric value.
        MobclickAgent.onEventValue(context, event, valueMap, du);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Nothing to do
    }

    @Override
    public void setDebugMode(boolean enabled) {
        // Nothing to do
    }

    @Override
    public void profileSignIn(String userID) {
        MobclickAgent.onProfileSignIn(userID);
    }

    @Override
    public void profileSignIn(String provider, String userID) {
        MobclickAgent.onProfileSignIn(provider, userID);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String currency) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String currency) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void pay(double cash, double coin, int source) {
        // The caller's source number is remapped to the SDK's pay type before being forwarded.
        UMGameAgent.pay(cash, coin, convertPayType(source));
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
        UMGameAgent.pay(cash, item, amount, price, convertPayType(source));
    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void bonus(double coin, int source) {
        // Bonus sources are forwarded unmapped, unlike the pay methods.
        UMGameAgent.bonus(coin, source);
    }

    @Override
    public void bonus(String item, int amount, double price, int source) {
        UMGameAgent.bonus(item, amount, price, source);
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
        // Nothing to do
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    /**
     * 根据统计的类型编号转换到SDK使用的类型
     * @param source 支付来源
     * @return 支付类型
     */
    private static int convertPayType(int source) {
        // Sources 1..29 map to 21..49 and sources 100..149 map to 50..99; for example 5 gives 25,
        // 120 gives 70, and 0 or 150 stay at -1.
        int result = -1;
        if (source >= 1 && source <= 29) {
            result = source + 20;
        } else if (source >= 100 && source < 150) {
            result = source + 50 - 100;
        }

        // Any result outside 1..99, including the -1 of an unmapped source, falls back to type 1.
        return result > 0 && result < 100 ? result : 1;
    }
}
