/*
 * Reports, one boolean per call, whether a given ad SDK family (Gdt, Ks or Tt) can be loaded in
 * the running app and is also selected by the current SDK config. Every public check except
 * isSdkClassPresent first runs its family's gate (isBaseSdkReady, isKsBaseReady or isTtBaseReady),
 * which loads one anchor class and then asks the matching version checker. Only when that gate
 * passes does the check load one or two more classes and read the family flag plus isThird from
 * AdManager's SDK config. Class names come from the decrypt helpers at call time. No state is
 * kept, so each call repeats every lookup.
 */
package com.vivo.mobilead.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.sdkcheck.AdSdkVersionCheck;
import com.vivo.mobilead.util.sdkcheck.KsSdkVersionCheck;
import com.vivo.mobilead.util.sdkcheck.TtSdkVersionCheck;

public class AdSdkDetector {

    /**
     * Returns true only when the Gdt gate passes, the decrypted class resolves, and the config has
     * both isGdt and isThird set. A ClassNotFoundException is swallowed and falls through to
     * false.
     */
    public static boolean isGdtSdkPrimary() {
        if (!isBaseSdkReady()) {
            return false;
        }
        try {
            // The returned Class is discarded. This call matters only because it throws when the
            // class cannot be found, which skips the config check below.
            Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 15));
            // Loading a class is not enough on its own; the config must also pick Gdt in
            // third-party mode, or the result stays false.
            if (AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException ex) {

        }
        return false;
    }

    /**
     * Same shape as isGdtSdkPrimary; only the decrypt arguments for the probed class differ.
     */
    public static boolean isGdtSdkSecondary() {
        if (!isBaseSdkReady()) {
            return false;
        }
        try {
            Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 37));
            if (AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException exception) {

        }
        return false;
    }

    public static boolean isGdtSdkTertiary() {
        if (!isBaseSdkReady()) {
            return false;
        }
        try {
            Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 29));
            if (AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException exception) {

        }
        return false;
    }

    public static boolean isGdtSdkWithExtra() {
        if (!isBaseSdkReady()) {
            return false;
        }
        try {
            // Both lookups must succeed. If the first throws, the second is never tried and the
            // method returns false.
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 247));
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 223));
            if (AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException ex) {

        }
        return false;
    }

    public static boolean isGdtSdkWithBoth() {
        if (!isBaseSdkReady()) {
            return false;
        }
        try {
            // Mixes the two decrypt helpers; each lookup has to resolve before the config is read.
            Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 83));
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 158));
            if (AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException ex) {

        }
        return false;
    }

    public static boolean isGdtSdkAlternate() {
        if (!isBaseSdkReady()) {
            return false;
        }
        try {
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 174));
            if (AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException ex) {

        }
        return false;
    }

    public static boolean isGdtSdkFallback() {
        if (!isBaseSdkReady()) {
            return false;
        }
        try {
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 27));
            if (AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException ex) {

        }
        return false;
    }

    /**
     * Shared gate for every Gdt check. It catches Exception broadly, so a failure in either the
     * class lookup or AdSdkVersionCheck.check() yields false, because sdkReady is still false when
     * the assignment has not run.
     */
    private static boolean isBaseSdkReady() {
        boolean sdkReady = false;
        try {
            Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 240));
            sdkReady = AdSdkVersionCheck.check();
            return sdkReady;
        } catch (Exception ex) {
            return sdkReady;
        }
    }

    /**
     * Gate for the Ks checks. It works like isBaseSdkReady but consults KsSdkVersionCheck, and any
     * exception yields false.
     */
    private static boolean isKsBaseReady() {
        boolean sdkReady = false;
        try {
            Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 210));
            sdkReady = KsSdkVersionCheck.check();
            return sdkReady;
        } catch (Exception ex) {
            return sdkReady;
        }
    }

    /**
     * Gate for the Tt checks. It works like isBaseSdkReady but consults TtSdkVersionCheck, and any
     * exception yields false.
     */
    private static boolean isTtBaseReady() {
        boolean sdkReady = false;
        try {
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 45));
            sdkReady = TtSdkVersionCheck.check();
            return sdkReady;
        } catch (Exception ex) {
            return sdkReady;
        }
    }

    /**
     * Skips every gate and config flag and only answers whether the one decrypted class can be
     * loaded. Any Exception becomes false.
     */
    public static boolean isSdkClassPresent() {
        try {
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 116));
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean isKsSdkPrimary() {
        if (!isKsBaseReady()) {
            return false;
        }
        try {
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 185));
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 210));
            // Returns the config result directly rather than branching. This has the same effect
            // as the Gdt style of returning true inside an if and false afterwards.
            return AdManager.getInstance().getSdkConfig().isKs() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public static boolean isKsSdkSecondary() {
        if (!isKsBaseReady()) {
            return false;
        }
        try {
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 51));
            return AdManager.getInstance().getSdkConfig().isKs() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public static boolean isKsSdkTertiary() {
        if (!isKsBaseReady()) {
            return false;
        }
        try {
            Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 45));
            return AdManager.getInstance().getSdkConfig().isKs() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public static boolean isKsSdkAlternate() {
        if (!isKsBaseReady()) {
            return false;
        }
        try {
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 108));
            return AdManager.getInstance().getSdkConfig().isKs() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public static boolean isKsSdkWithExtra() {
        if (!isKsBaseReady()) {
            return false;
        }
        try {
            // Uses the same decrypt arguments as the first lookup in isKsSdkPrimary but leaves out
            // its second lookup.
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 185));
            return AdManager.getInstance().getSdkConfig().isKs() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public static boolean isKsSdkFallback() {
        if (!isKsBaseReady()) {
            return false;
        }
        try {
            Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 226));
            return AdManager.getInstance().getSdkConfig().isKs() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public static boolean isTtSdkPrimary() {
        if (!isTtBaseReady()) {
            return false;
        }
        try {
            Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 12));
            // Tt checks require isTt and isThird together. Either flag being off gives false even
            // when the class is present.
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public static boolean isTtSdkWithExtra() {
        if (!isTtBaseReady()) {
            return false;
        }
        try {
            // Two lookups, each from a different decrypt helper, and both must resolve before the
            // config is read.
            Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 189));
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 184));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public static boolean isTtSdkWithBoth() {
        if (!isTtBaseReady()) {
            return false;
        }
        try {
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 199));
            Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 8));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public static boolean isTtSdkAlternate() {
        if (!isTtBaseReady()) {
            return false;
        }
        try {
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 224));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public static boolean isTtSdkSecondary() {
        if (!isTtBaseReady()) {
            return false;
        }
        try {
            Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 195));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public static boolean isTtSdkTertiary() {
        if (!isTtBaseReady()) {
            return false;
        }
        try {
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 76));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public static boolean isTtSdkFallback() {
        if (!isTtBaseReady()) {
            return false;
        }
        try {
            Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 109));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }
}
