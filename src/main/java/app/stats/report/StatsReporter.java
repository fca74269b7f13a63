/*
 * Sends analytics about SDK initialisation, custom events and delivered ads. report always posts
 * on a background thread to AdCacheHolder.analyticsService, when that service is set. reportEvent
 * and reportAdInfo first ask isReportingEnabled, which reads a JSON config string through
 * ConfigStore.resolveWithNative. reportAdInfo waits one second, gathers fields from the ad object,
 * and adds the shared pendingCount, which it resets after a successful report.
 */
package app.stats.report;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dalritor.ConfigStore;
import com.oo.ads.vivo.VivoAdapter;
import com.vivo.ad.model.b;
import com.vivo.ad.model.w;

import java.util.HashMap;

import app.sdk.net.http.module.AdCacheHolder;
import app.util.Logger;
import app.util.MainHandler;
import app.util.ReportUtils;
import app.report.AdSdkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter {

    public static HashMap<String, String> cachedParams = new HashMap<>();
    /**
     * Added to the next ad report only when non-zero, then reset to 0 once ReportUtils.reportData
     * returns without throwing.
     */
    public static int pendingCount;

    /**
     * Report SDK init status
     */
    public static void report(final boolean initSuccess, final boolean initResult) {
        // Start report thread
        new Thread(new Runnable() {
            public void run() {
                if (AdCacheHolder.analyticsService != null) {
                    HashMap<String, String> params = new HashMap<>();
                    // Each boolean is sent as one of two decoded strings rather than as true or
                    // false.
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 140),
                            (initSuccess ? Base64DecryptUtils.decrypt(new byte[]{}, 180) : Base64DecryptUtils.decrypt(new byte[]{}, 99)));
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 181), (initResult ? Base64DecryptUtils.decrypt(new byte[]{}, 203) : HexDecryptUtils.decrypt(new byte[]{}, 152)));
                    // The two rates from VivoAdapter are sent as strings through string
                    // concatenation.
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 249), VivoAdapter.x5_rate + "");
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 199), VivoAdapter.x6_rate + "");
                    AdCacheHolder.analyticsService.event(AdSdkManager.getSharedInstance().getApplication(), Base64DecryptUtils.decrypt(new byte[]{}, 103), params);
                }
            }
        }).start();
        // Logging happens on the calling thread right after the thread starts, so it can appear
        // before the event is sent.
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 23), (Base64DecryptUtils.decrypt(new byte[]{}, 89) + initSuccess
                + Base64DecryptUtils.decrypt(new byte[]{}, 98) + initResult));
    }

    /**
     * Returns true only when the config is non-empty, parses as a JSON object, has the checked
     * key, and reads an int value of exactly 1. An empty config, a missing key, or a JSONException
     * (including a non-int value) all fall through to false.
     */
    private static boolean isReportingEnabled() {
        String enableReport = ConfigStore.resolveWithNative(HexDecryptUtils.decrypt(new byte[]{}, 117));
        if (!TextUtils.isEmpty(enableReport)) {
            try {
                JSONObject jsonObject = new JSONObject(enableReport);
                if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 169))) {
                    int enable = jsonObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 42));
                    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 210) + enable);
                    return enable == 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 37), HexDecryptUtils.decrypt(new byte[]{}, 116));
        }
        return false;
    }

    /**
     * Report custom event parameters
     */
    public static void reportEvent(final HashMap params) {
        if (!isReportingEnabled()) {
            return;
        }
        // Start report thread
        new Thread(new Runnable() {
            public void run() {
                if (AdCacheHolder.analyticsService != null) {
                    AdCacheHolder.analyticsService.event(AdSdkManager.getSharedInstance().getApplication(), HexDecryptUtils.decrypt(new byte[]{}, 234), params);
                }
            }
        }).start();
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 223) + params.toString());
    }

    public static void reportAdInfo(final b adData) {
        if (!isReportingEnabled()) {
            return;
        }
        // The one-second delay applies to the whole gathering of fields, so the ad object is read
        // after that wait, not at call time.
        MainHandler.postDelayed3(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap params = new HashMap<>();
                    // The first four fields are read outside the inner try, so any failure there
                    // skips the whole report, and pendingCount stays unreset.
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 166), adData.L());
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 212), adData.n() + "");
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 56), adData.l() + "");
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 186), adData.e0() ? HexDecryptUtils.decrypt(new byte[]{}, 174) : Base64DecryptUtils.decrypt(new byte[]{}, 97));
                    try {
                        if (null != adData.J()) {
                            w jsonData = adData.J();
                            String iconUrl2 = jsonData.u();
                            // Throws JSONException if the string is not a JSON object. The inner
                            // catch discards that, and the remaining optional fields are skipped.
                            JSONObject jsonObject = new JSONObject(iconUrl2);
                            // optString returns an empty string when the key is absent, so an
                            // empty value is still sent.
                            String adTextIds = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 32));
                            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 155), adTextIds);
                        }
                        if (null != adData.g()) {
                            params.put(HexDecryptUtils.decrypt(new byte[]{}, 243), adData.g().e());
                        }
                        if (null != adData.f()) {
                            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 110), adData.f().toString());
                        }
                    } catch (Exception e) {
                    }
                    if (pendingCount != 0) {
                        params.put(HexDecryptUtils.decrypt(new byte[]{}, 104), pendingCount + "");
                    }
                    ReportUtils.reportData(AdSdkManager.getSharedInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 141), params);
                    // Skipped if reportData throws, so the count carries over to the next attempt.
                    pendingCount = 0;
                } catch (Exception e) {
                    // Any other failure is only logged, and nothing is retried.
                    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 181));
                }
            }
        }, 1000L);
    }
}
