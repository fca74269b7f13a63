/*
 * Identifies the device vendor from android.os.Build fields and from system properties.
 * getSystemProperty finds a class by name through reflection and invokes a static two-String
 * method on it, logging any failure through DebugLogger and returning the empty string. The isOem
 * checks compare Build.MANUFACTURER or Build.BRAND, ignoring case, against fixed names, and some
 * of them also accept a non-empty system property or a marker inside Build.DISPLAY. The class
 * holds no state, so its methods can be called in any order.
 */
package com.vivo.mobilead.device;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class DeviceUtils {
    /**
     * Returns the looked-up value, or the empty string when the reflective call yields null or
     * throws for any reason (class or method not found, invocation failure), so callers never get
     * null and can test the result with TextUtils.isEmpty.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 53));
            // invoke gets the Class object as its receiver, which reflection ignores for a static
            // method, so the key and the default are the only arguments that matter.
            String value = (String) cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 195), new Class[]{String.class, String.class}).invoke(cls, key, defaultValue);
            return value == null ? "" : value;
        } catch (Exception e) {
            // String concatenation logs the exception's toString, that is its class name and
            // message, after a fixed prefix.
            DebugLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 209) + e);
            return "";
        }
    }

    /**
     * The || short-circuits, so BRAND is compared only when MANUFACTURER does not match;
     * equalsIgnoreCase accepts any upper or lower case spelling.
     */
    public static boolean isOemBrandA() {
        if (Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 94)) || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 157))) {
            return true;
        }
        return false;
    }

    public static boolean isOemBrandB() {
        if (Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 182)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 195))) {
            return true;
        }
        return false;
    }

    /**
     * Matches one manufacturer name or either of two brand names; isOemBrandE and isOemBrandN
     * follow the same three-way pattern.
     */
    public static boolean isOemBrandD() {
        if (Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 232)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 132)) || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 116))) {
            return true;
        }
        return false;
    }

    public static boolean isOemBrandE() {
        if (Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 143)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 108)) || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 14))) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the pure name checks, this also matches when the upper-cased Build.DISPLAY string
     * contains a fixed marker, even if manufacturer and brand both differ.
     */
    public static boolean isOemDisplayMatch() {
        if (Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 102)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 73)) || Build.DISPLAY.toUpperCase().contains(HexDecryptUtils.decrypt(new byte[]{}, 218))) {
            return true;
        }
        return false;
    }

    public static boolean isOemBrandH() {
        if (Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 33)) || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 209))) {
            return true;
        }
        return false;
    }

    public static boolean isOemBrandI() {
        if (Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 250)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 112))) {
            return true;
        }
        return false;
    }

    public static boolean isOemBrandJ() {
        if (Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 243)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 77))) {
            return true;
        }
        return false;
    }

    public static boolean isOemBrandK() {
        // A non-empty value for a fixed property key also counts. Because of short-circuiting, the
        // reflective lookup runs only after all three name comparisons have failed.
        if (Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 20)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 245)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 49)) || !TextUtils.isEmpty(getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 236), ""))) {
            return true;
        }
        return false;
    }

    public static boolean isOemBrandL() {
        if (Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 195)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 95))) {
            return true;
        }
        return false;
    }

    public static boolean isOemBrandN() {
        if (Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 249)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 134)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 217))) {
            return true;
        }
        return false;
    }

    public static boolean hasSystemProperty() {
        // A failed lookup comes back as the empty string, so errors read as false here.
        return !TextUtils.isEmpty(getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 115), ""));
    }

    public static boolean isManufacturerKnownPrefix() {
        String str = Build.MANUFACTURER;
        // A null or empty manufacturer returns false before toLowerCase is reached.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Looser than the equality checks: it matches when the lower-cased manufacturer contains
        // one fixed fragment anywhere or begins with another.
        if (str.toLowerCase().contains(Base64DecryptUtils.decrypt(new byte[]{}, 207)) || str.toLowerCase().startsWith(HexDecryptUtils.decrypt(new byte[]{}, 201))) {
            return true;
        }
        return false;
    }

    public static boolean hasOtherSystemProperty() {
        return !TextUtils.isEmpty(getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 163), ""));
    }
}
