/*
 * Forwards analytics calls from the app's AnalyticsAdapter contract to the Umeng SDK. init starts
 * the SDK through UmengAnalytics, and the pay overloads pass straight to UMGameAgent. The
 * map-taking event overload does the real work: it picks a mapped event id for the key, copies and
 * types the parameters, and appends identifiers from DeviceInfoCollector. It then reshapes the map
 * with UmengAnalytics.buildObjectParams and reports one or two MobclickAgent events. The other
 * event overloads and the activity lifecycle callbacks have empty bodies, so calls to them report
 * nothing.
 */
package com.midavio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.device.DeviceInfoCollector;

import java.util.HashMap;

import app.util.Logger;
import app.analytics.AnalyticsAdapter;
import analytics.bridge.umeng.UmengAnalytics;

public class AnalyticsEventAdapter extends AnalyticsAdapter {

    private static final String unusedKey = null;

    @Override
    public boolean init(Context context) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 55));
        UmengAnalytics.initSdk( context );
        return true;
    }

    @Override
    public void pay(double cash, double coin, int platform) {
        UMGameAgent.pay(cash, coin, platform);
    }

    @Override
    public void pay(double cash, String iap, int amount, double coin, int platform) {
        UMGameAgent.pay(cash, iap, amount, coin, platform);
    }

    @Override
    public void event(Context context, String eventId) {
    }

    @Override
    public void event(Context context, String eventId, String label) {
    }

    @Override
    public void event(Context context, String eventKey, HashMap<String, String> params) {
        final String text = "";
        // eventId starts empty. Each branch replaces it only on an exact, case-sensitive equals
        // match, and the first match wins.
        String eventId = text;
        if (eventKey.equals( HexDecryptUtils.decrypt(new byte[]{}, 139) )) {
            eventId = Base64DecryptUtils.decrypt(new byte[]{}, 205);
        } else if (eventKey.equals( Base64DecryptUtils.decrypt(new byte[]{}, 82) )) {
            eventId = Base64DecryptUtils.decrypt(new byte[]{}, 131);
        } else if (eventKey.equals( HexDecryptUtils.decrypt(new byte[]{}, 3) )) {
            eventId = HexDecryptUtils.decrypt(new byte[]{}, 144);
        } else if (eventKey.equals(HexDecryptUtils.decrypt(new byte[]{}, 6))) {
            eventId = HexDecryptUtils.decrypt(new byte[]{}, 191);
        } else if (eventKey.equals( Base64DecryptUtils.decrypt(new byte[]{}, 247) )) {
            eventId = HexDecryptUtils.decrypt(new byte[]{}, 153);
        } else if (eventKey.equals( HexDecryptUtils.decrypt(new byte[]{}, 197) )) {
            eventId = Base64DecryptUtils.decrypt(new byte[]{}, 200);
        }

        // Values are widened to Object so that numeric fields can be stored as Integer beside
        // plain strings.
        HashMap<String, Object> stringLabel = new HashMap<>();
        for ( String key : params.keySet() ) {
            // One key is left out of the copied map entirely.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 65).equals( key )) continue;
            Object value = params.get( key );
            // For keys containing the marker substring the value is parsed as an int: "42" becomes
            // Integer 42, while "4.2" or "abc" throws and the original String is kept. An empty
            // value is not parsed and stays an empty String.
            if (key.contains(HexDecryptUtils.decrypt(new byte[]{}, 22))) {
                try {
                    if (!TextUtils.isEmpty(params.get(key))) {
                        value = Integer.valueOf(params.get(key));
                    }
                } catch (Exception e) {
                    if (!TextUtils.isEmpty(params.get(key))) {
                        value = params.get(key);
                    }
                }
            }
            stringLabel.put(key, value);
        }

        // The three identifiers below are put without any emptiness check, and a later put under
        // an equal key replaces an earlier one.
        stringLabel.put( Base64DecryptUtils.decrypt(new byte[]{}, 22), DeviceInfoCollector.getSdkId());

        stringLabel.put( Base64DecryptUtils.decrypt(new byte[]{}, 103), DeviceInfoCollector.getLibraryAppIdentity());

        stringLabel.put( Base64DecryptUtils.decrypt(new byte[]{}, 22), DeviceInfoCollector.getOrCreateHashedId());

        // Device key and nonce are added only when non-empty. Each getter is called twice, once to
        // test and once to store.
        if (!TextUtils.isEmpty(DeviceInfoCollector.getOrCreateDeviceKey())) {
            stringLabel.put( HexDecryptUtils.decrypt(new byte[]{}, 205), DeviceInfoCollector.getOrCreateDeviceKey());
        }

        if (!TextUtils.isEmpty(DeviceInfoCollector.readStoredNonce())) {
            stringLabel.put( HexDecryptUtils.decrypt(new byte[]{}, 207), DeviceInfoCollector.readStoredNonce());
        }

        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 75),
                HexDecryptUtils.decrypt(new byte[]{}, 202) + eventKey + Base64DecryptUtils.decrypt(new byte[]{}, 139) + eventId + HexDecryptUtils.decrypt(new byte[]{}, 145) + stringLabel);

        // The map is replaced by the builder's result, so the log line above shows the map before
        // this step.
        stringLabel = UmengAnalytics.buildObjectParams( stringLabel);

        if (eventId.length() > 0) {
            // For three particular keys an extra event is sent first. Its name joins a prefix, the
            // value of one param, a separator and eventId, and a missing param concatenates as the
            // text "null".
            if (eventKey.equals( Base64DecryptUtils.decrypt(new byte[]{}, 88) ) || eventKey.equals( Base64DecryptUtils.decrypt(new byte[]{}, 216) ) ||
                    eventKey.equals( Base64DecryptUtils.decrypt(new byte[]{}, 41)) ) {
                MobclickAgent.onEventObject( context, HexDecryptUtils.decrypt(new byte[]{}, 92) + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 67)) + Base64DecryptUtils.decrypt(new byte[]{}, 207) + eventId, stringLabel );
            }

            // content comes from params and is overridden with a fixed string when eventId
            // contains a marker substring.
            String content = params.get( Base64DecryptUtils.decrypt(new byte[]{}, 54) );
            if (eventId.contains( HexDecryptUtils.decrypt(new byte[]{}, 224) )) {
                content = Base64DecryptUtils.decrypt(new byte[]{}, 214);
            }

            // Every mapped key gets this event, so the three keys above are reported twice, under
            // different names but with the same parameter map.
            MobclickAgent.onEventObject( context,
                    HexDecryptUtils.decrypt(new byte[]{}, 81) + params.get( HexDecryptUtils.decrypt(new byte[]{}, 56) )
                            + HexDecryptUtils.decrypt(new byte[]{}, 100) + content + Base64DecryptUtils.decrypt(new byte[]{}, 108) + eventId, stringLabel );

        } else {
            // Unmapped keys are reported under the raw key with the same enriched map.
            MobclickAgent.onEventObject( context, eventKey, stringLabel );
        }
    }

    /**
     * All five lifecycle callbacks are empty, so this adapter does no per-activity tracking.
     */
    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
