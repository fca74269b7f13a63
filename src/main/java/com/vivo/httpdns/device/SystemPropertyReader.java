/*
 * Reads platform system properties through reflection. The properties class is looked up by name
 * once, when this class loads, and each typed getter resolves its own static method on first use
 * and caches it in a field. Every getter catches any Throwable and returns its default ("" for
 * getStringProperty), so callers never see an exception from a missing class, a missing method or
 * a failed call.
 */
package com.vivo.httpdns.device;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    private static Class<?> systemPropertyClass;

    /**
     * Each field caches one reflected getter signature. The null checks are unsynchronized, so
     * concurrent first calls may each resolve the same method before one assignment remains.
     */
    private static Method stringGetter;
    private static Method stringWithDefaultGetter;
    private static Method intGetter;
    private static Method longGetter;
    private static Method booleanGetter;

    private static final String keyA;
    private static final String keyB;

    static {
        // If the lookup fails, systemPropertyClass stays null. Each later getMethod call then
        // throws a NullPointerException, which the getters catch, so every read returns its
        // default.
        Class<?> clazz = null;
        try {
            clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 41));
        } catch (Throwable e) {
            // ignored
        }
        systemPropertyClass = clazz;
        keyA = Base64DecryptUtils.decrypt(new byte[]{}, 37);
        keyB = HexDecryptUtils.decrypt(new byte[]{}, 106);
    }

    public static String getStringProperty(String key) {
        String result = "";
        try {
            if (stringGetter == null) {
                stringGetter = systemPropertyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 121), String.class);
            }

            // The receiver is null because the reflected getters are static.
            result = (String) stringGetter.invoke(null, key);
        } catch (Throwable throwable) {
            // ignored
        }

        return result;
    }

    public static String getStringPropertyOr(String key, String defaultValue) {
        String result = defaultValue;
        try {
            if (stringWithDefaultGetter == null) {
                stringWithDefaultGetter = systemPropertyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 249), String.class, String.class);
            }

            // result is preset to defaultValue, so a failure anywhere in the try block still
            // yields the caller's default. The platform also receives the same default to return
            // for an unset key.
            result = (String) stringWithDefaultGetter.invoke(null, key, defaultValue);
        } catch (Throwable throwable) {
            // ignored
        }

        return result;
    }

    public static int getIntProperty(String key, int defaultValue) {
        int result = defaultValue;
        try {
            if (intGetter == null) {
                intGetter = systemPropertyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 150), String.class, Integer.TYPE);
            }

            // The cast unboxes the returned Integer. A null return would throw here and be caught,
            // which leaves the default in place.
            result = (Integer) intGetter.invoke(null, key, defaultValue);
        } catch (Throwable throwable) {
            // ignored
        }

        return result;
    }

    public static long getLongProperty(String key, long defaultValue) {
        long result = defaultValue;
        try {
            if (longGetter == null) {
                longGetter = systemPropertyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 194), String.class, Long.TYPE);
            }

            result = (Long) longGetter.invoke(null, key, defaultValue);
        } catch (Throwable e) {
            // ignored
        }

        return result;
    }

    public static boolean getBooleanProperty(String key, boolean defaultValue) {
        boolean result = defaultValue;

        try {
            if (booleanGetter == null) {
                booleanGetter = systemPropertyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 123), String.class, Boolean.TYPE);
            }

            result = (Boolean) booleanGetter.invoke(null, key, defaultValue);
        } catch (Throwable throwable) {
            // ignored
        }

        return result;
    }
}
