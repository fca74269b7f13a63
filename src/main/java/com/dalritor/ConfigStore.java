package com.dalritor;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.peljff.NativeBridge;

import app.util.Logger;
import app.report.AdSdkManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigStore {
    public static void init() {
        NativeBridge.initialize();
    }

    public static String wPhjlNFvdYCcHze(String key) {
        return NativeBridge.wPhjlNFvdYCcHze(key);
    }

    public interface Callback2 {
        void onCallback();
    }

    public static String resolveWithNative(String key) {
        String message = HexDecryptUtils.decrypt(new byte[]{}, 208) + key;
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 173), message);
        String value = "";
        if (AdSdkManager.getSharedInstance().isReady()) {
            String nativeConfig = wPhjlNFvdYCcHze(key);
            String result = Base64DecryptUtils.decrypt(new byte[]{}, 163) + key
                    + HexDecryptUtils.decrypt(new byte[]{}, 130) + nativeConfig;
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 240), result);
            if (nativeConfig != null) {
                value = nativeConfig;
            }
        }
        return value;
    }

    public static String getValue(String key) {
        return getConfigValue(key);
    }

    public static String getDefaultConfig() {
        return resolveWithNative(Base64DecryptUtils.decrypt(new byte[]{}, 91));
    }

    public static String getConfigValue(String key) {
        String jsonString = resolveWithNative(HexDecryptUtils.decrypt(new byte[]{}, 228));
        String value = "";
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.has(key)) {
                    value = String.valueOf(jsonObject.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 63) + key
                + HexDecryptUtils.decrypt(new byte[]{}, 77) + value;
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 48), message);
        return value;
    }

    private static Callback2 callback = null;
    private ConfigStore() {}
    public static void setCallback(Callback2 cb) {
        callback = cb;
    }
    public static void notifyCallback() {
        Callback2 cb = callback;
        if (cb != null) {
            cb.onCallback();
        }
    }
}
