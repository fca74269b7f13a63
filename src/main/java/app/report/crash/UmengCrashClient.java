/*
 * Receives crash SDK callbacks, and most of them are only logged through Logger. onGetCallbackInfo
 * supplies extra text for a crash report. It reads three private static fields of one class by
 * reflection, then picks one of three payloads by the requested type. onLogGenerated also forwards
 * the process name to UmengAnalytics. The class keeps no state of its own, so everything it
 * reports is read at call time.
 */
package app.report.crash;

import android.content.Context;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.util.Logger;
import analytics.bridge.umeng.UmengAnalytics;

import org.json.JSONArray;
import org.json.JSONObject;

public class UmengCrashClient implements ICrashClient {
    @Override
    public void onAddCrashStats(String key, int state, int amount) {
        // Only logs the key, state and amount; nothing is counted or stored here.
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[0], 40), HexDecryptUtils.decrypt(new byte[0], 3) + key + Base64DecryptUtils.decrypt(new byte[0], 160) + state + Base64DecryptUtils.decrypt(new byte[0], 18) + amount);
    }

    @Override
    public void onCrashRestarting(boolean isDuringCrashing) {
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[0], 156), HexDecryptUtils.decrypt(new byte[0], 99) + isDuringCrashing);
    }

    @Override
    public String onGetCallbackInfo(String type, boolean isDuringCrashing) {
        ArrayList mActivities;
        try {
            // Read private static fields by reflection.
            Class crashClass = Class.forName(Base64DecryptUtils.decrypt(new byte[0], 148));
            Field activitiesField = crashClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[0], 201));
            activitiesField.setAccessible(true);
            mActivities = (ArrayList) activitiesField.get(null);
            Field callbackField = crashClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[0], 115));
            callbackField.setAccessible(true);
            UMCrashCallback umCrashCallback = (UMCrashCallback) callbackField.get(null);
            Field contextField = crashClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[0], 51));
            contextField.setAccessible(true);
            Context context = (Context) contextField.get(null);
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[0], 94), HexDecryptUtils.decrypt(new byte[0], 43) + mActivities.size() + HexDecryptUtils.decrypt(new byte[0], 123) + umCrashCallback + HexDecryptUtils.decrypt(new byte[0], 147) + context);


            // Calling equals on the constant lets a null type fall through to the final branch,
            // which returns null.
            if (HexDecryptUtils.decrypt(new byte[0], 6).equals(type)) {
                try {
                    // An empty list yields null rather than a JSON object with an empty array.
                    if (mActivities != null && mActivities.size() > 0) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 235), 0);
                        jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 104), Base64DecryptUtils.decrypt(new byte[0], 174));
                        JSONArray jsonArray = new JSONArray();
                        // Null entries are skipped, so a list of three with one null gives a
                        // two-element array. A non-String element fails the cast, and the inner
                        // catch then returns null.
                        for (int i = 0; i < mActivities.size(); i++) {
                            String crashType = (String) mActivities.get(i);
                            if (crashType != null) {
                                JSONObject jsObj = new JSONObject();
                                jsObj.put(Base64DecryptUtils.decrypt(new byte[0], 14), crashType);
                                jsonArray.put(jsObj);
                            }
                        }
                        jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 16), jsonArray);
                        String callbackInfo = jsonObject.toString();
                        // Log.i sits in its own try, so a logging failure still returns the built
                        // JSON.
                        try {
                            Log.i(Base64DecryptUtils.decrypt(new byte[0], 253), HexDecryptUtils.decrypt(new byte[0], 208) + callbackInfo);
                            return callbackInfo;
                        } catch (Throwable logError) {
                            return callbackInfo;
                        }
                    }
                    return null;
                } catch (Throwable jsonError) {
                    return null;
                }
            } else if (HexDecryptUtils.decrypt(new byte[0], 233).equals(type)) {
                // Looks up a private static method that takes a Context and invokes it with the
                // context read above. Its String result, null included, is returned as is.
                Method varJsonMethod = crashClass.getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[0], 84), Context.class);
                varJsonMethod.setAccessible(true);
                String varJson = (String) varJsonMethod.invoke(null, context);
                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[0], 154), HexDecryptUtils.decrypt(new byte[0], 155) + varJson);
                return varJson;
            } else if (Base64DecryptUtils.decrypt(new byte[0], 145).equals(type)) {
                // Without a registered callback there is no extra info to add.
                if (umCrashCallback == null) {
                    return null;
                }
                String callbackResult = umCrashCallback.onCallback();
                // The length is measured in bytes of the trimmed text, but the untrimmed text is
                // what gets returned or passed to splitByByte with a 256 limit. For example, 200
                // ASCII characters are returned unchanged, while 200 two-byte characters (400
                // bytes) go through splitByByte.
                return callbackResult == null ? null : callbackResult.trim().getBytes().length > 256 ? UMCrashUtils.splitByByte(callbackResult, 256) : callbackResult;
            } else {
                return null;
            }
        } catch (Throwable error) {
            // Any failure, including reflection errors or a callback that throws, is printed,
            // logged and turned into null instead of propagating to the crash SDK.
            error.printStackTrace();
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[0], 223), HexDecryptUtils.decrypt(new byte[0], 206) + error);
            return null;
        }
    }

    /**
     * Does nothing for client process logs.
     */
    @Override
    public void onClientProcessLogGenerated(String processName, File landPage1, String type) {
    }

    @Override
    public void onLogGenerated(File file, String processName) {
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[0], 187), HexDecryptUtils.decrypt(new byte[0], 159) + processName + Base64DecryptUtils.decrypt(new byte[0], 56) + file.toString());
        // Each generated log is reported to analytics by its process name only; the file itself is
        // not passed on.
        UmengAnalytics.trackError(processName);
    }

    @Override
    public File onBeforeUploadLog(File logFile) {
        // Returning the same file means the upload uses the log unchanged.
        return logFile;
    }
}
