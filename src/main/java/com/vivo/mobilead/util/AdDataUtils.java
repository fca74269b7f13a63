/*
 * Reads display fields out of an AdData, preferring its landing-page config and falling back to
 * its media info or material config; most string getters return an empty string when the AdData,
 * or each source they check, is null. getCreativeType, getImageUrl and getMainUrl share one rule:
 * a landing config with a non-empty app package marks an app ad, which yields type 4 or the
 * landing download URL before any image data is looked at. getShortName and getRawName read the
 * same source, the first cutting the result to ten characters. All methods are static and keep no
 * state.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.AdPromotionInfo;

/**
 * AdData 工具类
 */

public class AdDataUtils {

    /**
     * An ad counts as valid only with a report config whose version code is non-zero; a null
     * AdData or null config also gives false.
     */
    public static boolean isValidAd(AdData data) {
        return data != null && data.getReportConfig() != null && data.getReportConfig().getVersionCode() != 0;
    }

    public static String getAdTitle(AdData adData) {
        if (adData != null && adData.getMaterialConfig() != null) {
            AppAdInfo info = adData.getMaterialConfig();
            // When useCategoryTitle is set, the material's package name is shown in place of its
            // title.
            if (adData.useCategoryTitle()) {
                return info.getPackageName();
            }
            else return info.getTitle();
        }
        return "";
    }

    public static String getAdLabel(AdData data) {
        return AdDisplayUtils.getAdWebUrl(data);
    }

    public static String getShortName(AdData data) {
        String label = "";
        if (data != null) {
            // A present landing config always wins, even if its value is empty; the media name is
            // read only when there is no landing config.
            if (data.getLandingConfig() != null) {
                label = data.getLandingConfig().getIconUrl();
            } else if (data.getMediaInfo() != null) {
                label = data.getMediaInfo().getName();
            }
            if (!TextUtils.isEmpty(label)) {
                // Labels over ten characters keep their first ten and gain the suffix from
                // HexDecryptUtils.decrypt, so a 14-character label becomes its first 10 plus that
                // suffix, while a 10-character one is kept whole.
                if (label.length() > 10) {
                    label = label.substring(0, 10) + HexDecryptUtils.decrypt(new byte[]{}, 255);
                }
            }
        }
        return label;
    }

    public static int getCreativeType(AdData data) {
        if (data != null) {
            AdPromotionInfo adPromotionInfo = data.getLandingConfig();
            // An app package on the landing config decides type 4 before image data is checked.
            if (adPromotionInfo != null && !TextUtils.isEmpty(adPromotionInfo.getAppPackage())) {
                return 4;
            }
            if (data.getMediaInfo() != null) {
                if (data.getMediaInfo().getImageUrls() != null && data.getMediaInfo().getImageUrls().size() > 0){
                    // Three or more image URLs give type 1; with one or two, the type depends on
                    // the image size string.
                    if (data.getMediaInfo().getImageUrls().size() > 2) {
                        return 1;
                    }
                    // The size string must contain the first decrypted string; it is then split on
                    // the second, and only the first piece is parsed as the width, so a width of
                    // 320 gives type 2 while 240 or less gives type 3.
                    if(!TextUtils.isEmpty(data.getMediaInfo().getImageSize()) && data.getMediaInfo().getImageSize().contains(Base64DecryptUtils.decrypt(new byte[]{}, 232))) {
                        String[] testResult = data.getMediaInfo().getImageSize().split(Base64DecryptUtils.decrypt(new byte[]{}, 41));
                        int width = StringUtils.parseInt(testResult[0]);
                        if (width > 240) {
                            return 2;
                        } else {
                            return 3;
                        }
                    }
                }
            }
        }
        // -1 covers a null AdData, no landing app package and no images, or one or two images
        // without a matching size string.
        return -1;
    }

    public static String getImageUrl(AdData data) {
        if (data == null) {
            return "";
        }
        AdPromotionInfo adPromotionInfo = data.getLandingConfig();
        // Same app-ad test as getCreativeType: app ads return their download URL instead of an
        // image.
        if (adPromotionInfo != null && !TextUtils.isEmpty(adPromotionInfo.getAppPackage())) {
            return adPromotionInfo.getDownloadUrl();
        }
        if (data.getMediaInfo() != null) {
            if (data.getMediaInfo().getImageUrls() != null && data.getMediaInfo().getImageUrls().size() > 0) {
                // Only the first image URL is used, whatever the list length.
                return data.getMediaInfo().getImageUrls().get(0);
            }
        }
        return "";
    }

    /** The package of the ad's app: the landing page's, else the material's. */
    public static String getPackageName(AdData data) {
        if (data == null) {
            return "";
        }
        if (data.getLandingConfig() != null && !TextUtils.isEmpty(data.getLandingConfig().getAppPackage())) {
            return data.getLandingConfig().getAppPackage();
        }
        return data.getMaterialConfig() != null ? data.getMaterialConfig().getPackageName() : "";
    }

    public static String getAdIdentifier(AdData data) {
        if (data != null) {
            // As in getRawName, a present landing config is used even when its summary is empty or
            // null, with no fallback to the media summary.
            if (data.getLandingConfig() != null) {
                return data.getLandingConfig().getSummary();
            } else if (data.getMediaInfo() != null) {
                return data.getMediaInfo().getSummary();
            }
        }
        return "";
    }

    /**
     * Same sources as getShortName but without the ten-character cut.
     */
    public static String getRawName(AdData data) {
        if (data != null) {
            if (data.getLandingConfig() != null) {
                return data.getLandingConfig().getIconUrl();
            } else if (data.getMediaInfo() != null) {
                return data.getMediaInfo().getName();
            }
        }
        return "";
    }

    public static String getMainUrl(AdData data) {
        if (data == null) {
            return "";
        }
        AdPromotionInfo adPromotionInfo = data.getLandingConfig();
        // Only app ads yield a URL here; other ads give an empty string rather than an image URL.
        if (adPromotionInfo != null && !TextUtils.isEmpty(adPromotionInfo.getAppPackage())) {
            return adPromotionInfo.getDownloadUrl();
        }
        return "";
    }

    public static boolean isOtherType(AdData adData) {
        if (adData == null) {
            return false;
        }
        int showInterval = adData.getShowInterval();
        // Any show interval other than 2, 3 or 4 counts as other, so 0 or 5 give true; a null
        // AdData gives false.
        return ((showInterval != 2)
                && (showInterval != 3)
                && (showInterval != 4));
    }

}
