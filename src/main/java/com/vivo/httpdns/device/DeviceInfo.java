/*
 * Builds device identity strings (an id, a display name, a model and a brand) from system
 * properties read through SystemPropertyReader. Each method tries its keys in a fixed order and
 * falls back to Build.MODEL or a decoded constant when a property is unset. Every key, default,
 * sentinel and prefix comes from a decrypt call where it is used, so the methods share no state
 * and can be called in any order.
 */
package com.vivo.httpdns.device;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeviceInfo {

    private static final String TAG = null;

    public static class Constants {
        private static final String keyA = null;
        private static final String keyB = null;
        private static final String keyC = null;
        private static final String keyD = null;
        private static final String keyE = null;
        private static final String keyF = null;
        private static final String keyG = null;
        private static final String keyH = null;
    }


    /**
     * get device id
     */
    public static String getDeviceId() {
        String model;
        // Android 8.0 (API 26) and later read one key with its own default, and older versions
        // read a different key and default. Either way, the result is whatever getStringPropertyOr
        // returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            model = SystemPropertyReader.getStringPropertyOr(HexDecryptUtils.decrypt(new byte[]{}, 203),
                    Base64DecryptUtils.decrypt(new byte[]{}, 2));
        } else {
            model = SystemPropertyReader.getStringPropertyOr(HexDecryptUtils.decrypt(new byte[]{}, 29),
                    Base64DecryptUtils.decrypt(new byte[]{}, 165));
        }
        return model;
    }

    /**
     * get device name
     */
    public static String getDeviceName() {
        // The empty default makes an unset key, or a failed read, come back as "" so the next
        // source can be tried.
        String deviceName = SystemPropertyReader.getStringPropertyOr(Base64DecryptUtils.decrypt(new byte[]{}, 39), "");
        if ("".equals(deviceName)) {
            deviceName = Build.MODEL;
            // Build.MODEL is passed as the default, so the second property replaces it only when
            // that property holds a value.
            deviceName = SystemPropertyReader.getStringPropertyOr(Base64DecryptUtils.decrypt(new byte[]{}, 205), deviceName);
        }

        // The decoded constant is used only when every earlier source came back empty. Any other
        // name has a decoded substring removed from it.
        if ("".equals(deviceName)) {
            deviceName = HexDecryptUtils.decrypt(new byte[]{}, 131);
        } else {
            deviceName = deviceName.replace(HexDecryptUtils.decrypt(new byte[]{}, 210), "");
        }
        return deviceName;
    }

    /**
     * get device model
     */
    public static String getDeviceModel() {
        String deviceModel = SystemPropertyReader.getStringPropertyOr(Base64DecryptUtils.decrypt(new byte[]{}, 231),
                HexDecryptUtils.decrypt(new byte[]{}, 46));
        // A value counts only if it is non-empty and differs from a decoded sentinel. A decoded
        // prefix is then added unless its lower-cased form contains a decoded token. For example,
        // a model "X" without the token comes back as the prefix followed by "X".
        if (!TextUtils.isEmpty(deviceModel) && !Base64DecryptUtils.decrypt(new byte[]{}, 166).equals(deviceModel)) {
            return !deviceModel.toLowerCase().contains(Base64DecryptUtils.decrypt(new byte[]{}, 202))
                    ? Base64DecryptUtils.decrypt(new byte[]{}, 88) + deviceModel : deviceModel;
        }

        // fall back to a second property, then to Build.MODEL
        String fallbackModel = SystemPropertyReader.getStringPropertyOr(HexDecryptUtils.decrypt(new byte[]{}, 135),
                HexDecryptUtils.decrypt(new byte[]{}, 252));
        // The second key goes through the same empty, sentinel and token checks. When it fails
        // them, Build.MODEL is used unchanged.
        if (!Base64DecryptUtils.decrypt(new byte[]{}, 241).equals(fallbackModel) && !TextUtils.isEmpty(fallbackModel)) {
            if (!fallbackModel.toLowerCase().contains(HexDecryptUtils.decrypt(new byte[]{}, 200))) {
                fallbackModel = Base64DecryptUtils.decrypt(new byte[]{}, 218) + fallbackModel;
            }
        } else {
            fallbackModel = Build.MODEL;
        }

        // Build.MODEL can itself be empty, so a decoded constant is the last resort.
        if (TextUtils.isEmpty(fallbackModel)) {
            fallbackModel = Base64DecryptUtils.decrypt(new byte[]{}, 190);
        }

        return fallbackModel;
    }

    /**
     * get device brand
     */
    public static String getDeviceBrand() {
        // Three keys are tried in order, each with an empty default, and the first non-empty value
        // wins. The decoded constant is returned only when all three are empty.
        String brand = SystemPropertyReader.getStringPropertyOr(Base64DecryptUtils.decrypt(new byte[]{}, 158), "");
        if ("".equals(brand)) {
            brand = SystemPropertyReader.getStringPropertyOr(Base64DecryptUtils.decrypt(new byte[]{}, 18), "");
        }
        if ("".equals(brand)) {
            brand = SystemPropertyReader.getStringPropertyOr(HexDecryptUtils.decrypt(new byte[]{}, 60), "");
        }

        if ("".equals(brand)) {
            brand = HexDecryptUtils.decrypt(new byte[]{}, 252);
        }

        return brand;
    }
}
