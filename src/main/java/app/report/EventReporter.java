/*
 * Reports analytics events to EventTracker and runs background POST requests. reportEvent,
 * reportKeyValue and reportEventWithParams all end in sendEvent, which copies the params, logs,
 * and hands off to EventTracker. setLogLevel keeps a static level that only rises; the first
 * accepted call stamps startTimeMillis, and a rise to level 1, 2 or 3 reports an event carrying
 * the CPU ABI and elapsed time. fetchWithCallback posts its request to TaskExecutor and passes the
 * body, or an empty string on a non-200 code, to a ResultCallback.
 */
package app.report;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import app.analytics.events.EventTracker;

import java.util.HashMap;
import java.util.Map;

import app.http.HttpApi;
import app.http.HttpResponse;
import app.task.executor.TaskExecutor;
import app.util.Logger;
import app.util.MmkvStorage;
import app.util.UsageTimer;

public final class EventReporter {

    /**
     * Called from inside the posted Runnable, with the response body or "" when the request does
     * not return 200.
     */
    public interface ResultCallback {
        void onResult(String body);
    }

    /**
     * Starts at -1 so the first call with any level of 0 or above is accepted; level 0 is stored
     * but maps to no event.
     */
    public static int logLevel = -1;
    public static long startTimeMillis = 0;

    public static void setLogLevel(int level) {
        // Equal or lower levels are ignored, so each level's event is sent at most once per
        // process, and a jump from 1 straight to 3 reports only the level-3 event.
        if (level <= logLevel) {
            return;
        }
        logLevel = level;
        // Set only on the first accepted call, so every later duration is measured from that
        // moment.
        if (startTimeMillis == 0) {
            startTimeMillis = System.currentTimeMillis();
        }

        String eventName;
        switch (logLevel) {
            case 1:
                eventName = HexDecryptUtils.decrypt(new byte[]{}, 205);
                break;
            case 2:
                eventName = HexDecryptUtils.decrypt(new byte[]{}, 17);
                break;
            case 3:
                eventName = HexDecryptUtils.decrypt(new byte[]{}, 62);
                break;
            default:
                eventName = "";
                break;
        }

        if (eventName.length() > 0) {
            Map<String, String> params = new ArrayMap<>(1);
            String abi = Build.CPU_ABI;
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 212), abi);

            // elapsed time, rounded down to 100 ms and capped at ten minutes
            long currentTime = System.currentTimeMillis() - startTimeMillis;
            // For example 12,345 ms becomes "12300", 700,000 ms becomes "600000", and a negative
            // difference from the clock moving back becomes "-1".
            String duration = String.valueOf(currentTime > 10 * 60 * 1000 ? 10 * 60 * 1000 : (currentTime < 0 ? -1 : currentTime / 100 * 100));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 138), duration);

            String firstLog = Base64DecryptUtils.decrypt(new byte[]{}, 128);
            // When the event matches this fixed name, an extra event is reported first with the
            // same params map.
            if (eventName.equals(firstLog)) {
                String firstDurationEvent = HexDecryptUtils.decrypt(new byte[]{}, 131);
                reportEventWithParams(firstDurationEvent, params);
            }

            reportEventWithParams(eventName, params);

            if (TextUtils.equals(eventName, HexDecryptUtils.decrypt(new byte[]{}, 143))) {
                String key = HexDecryptUtils.decrypt(new byte[]{}, 125);
                // The install-time event is sent only while the stored int read here is 0; putInt
                // stores 1 before the send.
                if (MmkvStorage.getInt(key, 0) == 0) {
                    Map<String, String> eventObj = new HashMap<>();
                    String installTime = String.valueOf(UsageTimer.getShared().getMillisSinceInstall());
                    eventObj.put(HexDecryptUtils.decrypt(new byte[]{}, 164), installTime);
                    MmkvStorage.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 240), 1);
                    String eventName2 = HexDecryptUtils.decrypt(new byte[]{}, 100);
                    reportEventWithParams(eventName2, eventObj);
                }
            }
        }
    }

    /**
     * The key doubles as the event name and as the only param key.
     */
    public static void reportKeyValue(String key, String value) {
        Map<String, String> params = new ArrayMap<>(1);
        params.put(key, value);
        reportEventWithParams(key, params);
    }

    public static void fetchWithCallback(final String url, final ResultCallback resultCallback) {
        Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 129) + url);
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The request carries an empty body and runs inside the posted Runnable, so the
                // caller does not wait on it.
                HttpResponse response = new HttpApi().postString(url, "");
                // Only 200 counts as success; any other code, including other 2xx codes, takes the
                // else branch.
                if (response.getCode() == 200 /* SUCCESS */) {
                    Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 54) + response.getBody());
                    if (resultCallback != null) {
                        resultCallback.onResult(response.getBody());
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onResult("");
                    }
                    Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 93));
                }
            }
        });
    }

    public static void reportEvent(String eventName) {
        // For example reportEvent("x") sends event "x" with params {x=x}.
        reportKeyValue(eventName, eventName);
    }

    public static void reportEventWithParams(String eventName, Map<String, String> params) {
        sendEvent(eventName, params, false);
    }

    public static long getStartTimeMillis() {
        return startTimeMillis;
    }

    /**
     * Entries are copied into a fresh map, so null params become an empty map and the tracker gets
     * a map separate from the caller's.
     */
    public static void sendEvent(String eventName, Map<String, String> params, boolean isDebug) {
        Map<String, Object> safeParams = new HashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                safeParams.put(key, params.get(key));
            }
        }

        Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 127) + eventName);
        EventTracker.getInstance().trackEvent(eventName, safeParams);
    }
}
