/*
 * Reads numbered bits of the strategy's play-duration value to decide whether a view or click
 * carrying a flag should be blocked. Bits are counted from 1, the lowest bit. With no ad or no
 * strategy most checks default to true, meaning not blocked. The default is false for flag 8 on ad
 * source 2, and for flag 7 on source 4 with a landing config or on source 9. isViewBlocked and
 * isAdBlocked map flags 1, 3, 7 and 8 to these checks and report blocked when the bit is clear;
 * any other flag is never blocked.
 */
package com.vivo.mobilead.util;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdClickInfo;

import app.util.Logger;

public class AdTypeChecker {

    public static boolean isFlag8Set(AdData ad) {
        if (ad != null && ad.getAdSource() == 2) {
            return checkFlag(ad, 8, false);
        }else {
            return hasFlag(ad, 8);
        }
    }

    public static boolean isFlag1Set(AdData ad) {
        return hasFlag(ad, 1);
    }

    public static boolean isFlag3Set(AdData ad) {
        return hasFlag(ad, 3);
    }

    public static boolean isFlag7Set(AdData ad) {
        if(ad != null) {
            boolean adSourceCheck = ad.getAdSource() == 4 &&
                    ad.getLandingConfig() != null;
            boolean ttSourceCheck = ad.getAdSource() == 9;
            if(adSourceCheck || ttSourceCheck) {
                return checkFlag(ad, 7, false);
            }
        }
        return hasFlag(ad, 7);
    }

    /**
     * bit is 1-based, so bit 1 tests the lowest bit of flag.
     */
    public static boolean isBitSet(int flag, int bit) {
        return getBitValue(flag, bit) != 0;
    }

    private static boolean hasFlag(AdData ad, int bit) {
        return checkFlag(ad, bit, true);
    }

    /**
     * isSkip is the value returned when there is no ad or no strategy.
     */
    private static boolean checkFlag(AdData ad, int bit, boolean isSkip) {
        if (ad != null) {
            AdConfig strategy = ad.getStrategy();
            if (strategy != null) {
                return isBitSet(strategy.getPlayDuration(), bit);
            }
        }
        return isSkip;
    }

    private static int getBitValue(int flag, int bit) {
        // The debug message holds flag in binary plus the bit number; it is logged before the bit
        // is extracted.
        String msg = Integer.toBinaryString(flag) + HexDecryptUtils.decrypt(new byte[]{}, 140) + bit;
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 163), msg);
        // The shift binds tighter than the mask, so this is (flag >> (bit - 1)) & 1. For example,
        // flag 128 with bit 8 gives 128 >> 7 = 1, and 1 & 1 = 1.
        return flag >> (bit - 1) & 1;
    }

    /**
     * The flag comes from the view's tag, and a missing or non-Integer tag means not blocked. The
     * view is blocked only when the matching check returns false.
     */
    public static boolean isViewBlocked(View view, AdData ad) {
        if (view != null && view.getTag() instanceof Integer) {
            int flg = (int)view.getTag();
            boolean isBlank = false;
            if (flg == 8) {
                isBlank = AdTypeChecker.isFlag8Set(ad);
            } else if (flg == 7) {
                isBlank = AdTypeChecker.isFlag7Set(ad);
            } else if (flg == 1) {
                isBlank = AdTypeChecker.isFlag1Set(ad);
            } else if (flg == 3) {
                isBlank = AdTypeChecker.isFlag3Set(ad);
            } else {
                return false;
            }
            if (!isBlank) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same mapping as isViewBlocked, using the click info's flag; null click info is never
     * blocked.
     */
    public static boolean isAdBlocked(AdClickInfo clickInfo, AdData ad) {
        if (clickInfo != null) {
            boolean isBlank = false;
            int p = clickInfo.flag;
            if (p == 8) {
                isBlank = AdTypeChecker.isFlag8Set(ad);
            } else if (p == 7) {
                isBlank = AdTypeChecker.isFlag7Set(ad);
            } else if (p == 1) {
                isBlank = AdTypeChecker.isFlag1Set(ad);
            } else if (p == 3) {
                isBlank = AdTypeChecker.isFlag3Set(ad);
            } else {
                return false;
            }
            return !isBlank;
        }
        return false;
    }
}
