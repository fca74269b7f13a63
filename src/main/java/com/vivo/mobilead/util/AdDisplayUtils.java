/*
 * Works out the texts, codes, URLs and icons an ad shows from an AdData and its nested configs,
 * and fills report parameters for it. Most methods branch first on the template (the is...Template
 * checks or getTemplateType numbers) and then on whether the material config's package is
 * installed, via AdJumpUtils.isPackageInstalled. isVivoAdAllowed is the shared gate that decides
 * when the strategy's description may replace the default button or title text. The methods keep
 * no state, so each may be called alone in any order. Most return "" or -1 on null input, but
 * getActionText, getAdName, getAdPackageName and isAdInfoIncomplete dereference adData at once.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.appinfo.DrawableUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDeepLinkInfo;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.ad.model.AdPromotionInfo;
import com.vivo.ad.model.AdVersionInfo;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.download.PackageChecker;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.ClickConfig.AdClickConfig;
import com.vivo.mobilead.model.ClickConfig.AdScene;
import com.vivo.mobilead.parse.BaseParser.ReportConstants;

import java.util.HashMap;
import java.util.Map;

public class AdDisplayUtils {
    /**
     * Returns "" if any argument is null. Banner, web and splash templates use the material's
     * source tag. A native ad whose package is installed uses the app name. Otherwise it uses the
     * strategy description when isVivoAdAllowed passes and that text is non-empty, else the action
     * text. Any other template keeps the source tag read first.
     */
    public static String getAdTitle(Context context, AdData adData, AdMaterialInfo adMaterialInfo) {
        if (context != null && adData != null && adMaterialInfo != null) {
            String adTitle = adMaterialInfo.getSourceTag();
            if (!adData.isBannerTemplate() && !adData.isWebTemplate() && !adData.isSplashTemplate()) {
                if (adData.isNativeTemplate()) {
                    AppAdInfo landingPage = adData.getMaterialConfig();
                    boolean isInstalled = false;
                    if (landingPage != null) {
                        isInstalled = AdJumpUtils.isPackageInstalled(context, landingPage.getPackageName());
                    }

                    if (isInstalled || adData.isWebTemplate()) {
                        if (isInstalled) {
                            adTitle = adMaterialInfo.getAppName();
                        } else {
                            adTitle = adMaterialInfo.getActionText();
                        }
                    } else {
                        AdConfig adConfig = adData.getStrategy();
                        // isVivoAdAllowed(null) can still return true on a vivo phone, so the
                        // separate null check is what keeps getDesc from being called on null.
                        if (isVivoAdAllowed(adConfig) && adConfig != null) {
                            adTitle = adConfig.getDesc();
                            if (TextUtils.isEmpty(adTitle)) {
                                adTitle = adMaterialInfo.getActionText();
                            }
                        } else {
                            adTitle = adMaterialInfo.getActionText();
                        }
                    }
                }
            } else {
                adTitle = adMaterialInfo.getSourceTag();
            }

            return adTitle;
        } else {
            return "";
        }
    }

    /**
     * Banner, splash and feed templates, and an ad with no material config, all get the same fixed
     * text (key 28). Web templates pick one of two texts by install state. An installed non-web
     * app picks by whether the report config's version code is 1.
     */
    public static String getButtonText(Context context, AdData adData) {
        if (context != null && adData != null) {
            String buttonText;
            if (!adData.isBannerTemplate() && !adData.isSplashTemplate() && !adData.isFeedTemplate()) {
                AppAdInfo materialConfig = adData.getMaterialConfig();
                if (materialConfig != null) {
                    if (adData.isWebTemplate()) {
                        if (AdJumpUtils.isPackageInstalled(context, materialConfig.getPackageName())) {
                            buttonText = HexDecryptUtils.decrypt(new byte[]{}, 73);
                        } else {
                            buttonText = Base64DecryptUtils.decrypt(new byte[]{}, 117);
                        }
                    } else if (!AdJumpUtils.isPackageInstalled(context, materialConfig.getPackageName())) {
                        buttonText = Base64DecryptUtils.decrypt(new byte[]{}, 151);
                        AdConfig strategy = adData.getStrategy();
                        if (isVivoAdAllowed(strategy)) {
                            if (strategy != null) {
                                String text = strategy.getDesc();
                                if (!TextUtils.isEmpty(text)) {
                                    buttonText = text;
                                }
                            }
                        } else {
                            String title2 = materialConfig.getTitle2();
                            String packageName = materialConfig.getPackageName();
                            if (!materialConfig.isEnabled() && !TextUtils.isEmpty(title2) && PackageChecker.checkPackage(AdManager.getInstance().getContext(), packageName, materialConfig.getTimeStamp())) {
                                buttonText = Base64DecryptUtils.decrypt(new byte[]{}, 239);
                            }
                        }
                    } else {
                        AdVersionInfo reportAdInfo = adData.getReportConfig();
                        if (reportAdInfo != null && 1 == reportAdInfo.getVersionCode()) {
                            buttonText = Base64DecryptUtils.decrypt(new byte[]{}, 179);
                        } else {
                            buttonText = HexDecryptUtils.decrypt(new byte[]{}, 226);
                        }
                    }
                } else {
                    buttonText = Base64DecryptUtils.decrypt(new byte[]{}, 28);
                }
            } else {
                buttonText = Base64DecryptUtils.decrypt(new byte[]{}, 28);
            }

            return buttonText;
        } else {
            return "";
        }
    }

    /**
     * Numeric counterpart of the button choice. Banner or splash gives 3 and a missing material
     * config gives -1. Web templates give 2 when installed and 4 when not. Other templates give 1
     * when not installed, and 3 or 2 when installed, depending on whether the report version code
     * equals 1. Unlike getButtonText, feed templates are not handled separately here.
     */
    public static int getButtonType(Context context, AdData adData) {
        if (context != null && adData != null) {
            int buttonType;
            if (adData.isBannerTemplate() || adData.isSplashTemplate()) {
                buttonType = 3;
            } else {
                AppAdInfo materialConfig = adData.getMaterialConfig();
                if (materialConfig == null) {
                    return -1;
                }

                if (adData.isWebTemplate()) {
                    if (AdJumpUtils.isPackageInstalled(context, materialConfig.getPackageName())) {
                        buttonType = 2;
                    } else {
                        buttonType = 4;
                    }
                } else if (!AdJumpUtils.isPackageInstalled(context, materialConfig.getPackageName())) {
                    buttonType = 1;
                } else {
                    AdVersionInfo reportAdInfo = adData.getReportConfig();
                    if (reportAdInfo != null && 1 == reportAdInfo.getVersionCode()) {
                        buttonType = 3;
                    } else {
                        buttonType = 2;
                    }
                }
            }

            return buttonType;
        } else {
            return -1;
        }
    }

    /**
     * adData must not be null. Context is only passed on to the install check, which runs only
     * when a material config exists.
     */
    public static String getActionText(Context context, AdData adData) {
        AppAdInfo landingPage = adData.getMaterialConfig();
        boolean isInstalled = false;
        if (landingPage != null) {
            isInstalled = AdJumpUtils.isPackageInstalled(context, landingPage.getPackageName());
        }

        String title;
        // Template types 2, 5 and 6 go to the install-dependent branches below. Type 9 picks one
        // of two texts by install state, type 8 has its own text, and every other type falls back
        // to the text with key 149.
        if (adData.getTemplateType() != 2 && adData.getTemplateType() != 5 && adData.getTemplateType() != 6) {
            if (adData.getTemplateType() == 9) {
                if (isInstalled) {
                    title = HexDecryptUtils.decrypt(new byte[]{}, 99);
                } else {
                    title = Base64DecryptUtils.decrypt(new byte[]{}, 223);
                }
            } else if (adData.getTemplateType() != 1 && adData.getTemplateType() == 8) {
                title = Base64DecryptUtils.decrypt(new byte[]{}, 75);
            } else {
                title = Base64DecryptUtils.decrypt(new byte[]{}, 149);
            }
        } else if (!isInstalled) {
            title = Base64DecryptUtils.decrypt(new byte[]{}, 57);
            AdConfig adConfig = adData.getStrategy();
            if (isVivoAdAllowed(adConfig) && adConfig != null) {
                String text = adConfig.getDesc();
                if (!TextUtils.isEmpty(text)) {
                    title = text;
                }
            }
        } else if (adData.getTemplateType() != 5 && adData.getTemplateType() != 6) {
            if (adData.getReportConfig() == null) {
                title = HexDecryptUtils.decrypt(new byte[]{}, 224);
            } else {
                title = HexDecryptUtils.decrypt(new byte[]{}, 2);
            }
        } else {
            title = Base64DecryptUtils.decrypt(new byte[]{}, 149);
        }

        return title;
    }

    /**
     * Returns the strategy end card's getDeeplink value, or "" when adData, the strategy or the
     * end card is missing.
     */
    public static String getAppDeveloper(AdData adData) {
        if (adData == null) {
            return "";
        } else {
            String text = "";
            AdConfig adConfig = adData.getStrategy();
            if (adConfig != null) {
                AdDeepLinkInfo endCard = adConfig.getEndCard();
                if (endCard != null) {
                    text = endCard.getDeeplink();
                }
            }

            return text;
        }
    }

    /**
     * Returns the end card's getNameText value, with the same "" fallback chain as the other
     * end-card readers.
     */
    public static String getAppPermissionUrl(AdData adData) {
        if (adData == null) {
            return "";
        } else {
            String text = "";
            AdConfig adConfig = adData.getStrategy();
            if (adConfig != null) {
                AdDeepLinkInfo endCard = adConfig.getEndCard();
                if (endCard != null) {
                    text = endCard.getNameText();
                }
            }

            return text;
        }
    }

    /**
     * Returns -1 for null. Otherwise the slot type is ReportConstants.defaultValue unless skipping
     * is enabled and an extra config exists, in which case that config's slot type is used.
     */
    public static int getAdSlotType(AdData adData) {
        if (adData == null) {
            return -1;
        } else {
            int slotType = ReportConstants.defaultValue.intValue();
            if (adData.isSkipEnabled() && adData.getExtraConfig() != null) {
                slotType = adData.getExtraConfig().getSlotType();
            }

            return slotType;
        }
    }

    /**
     * Returns -1 unless the strategy and its video info both exist.
     */
    public static int getCreativeType(AdData adData) {
        return adData != null && adData.getStrategy() != null && adData.getStrategy().getVideoInfo() != null ? adData.getStrategy().getVideoInfo().getTagType() : -1;
    }

    /**
     * Returns null rather than "" when the chain is missing. Callers such as loadAdIcon rely on
     * TextUtils.isEmpty treating null as empty.
     */
    public static String getCreativeValue(AdData adData) {
        return adData != null && adData.getStrategy() != null && adData.getStrategy().getVideoInfo() != null ? adData.getStrategy().getVideoInfo().getTagText() : null;
    }

    /**
     * The resource config wins over the landing config. Its version name is used even when the
     * landing config is also present.
     */
    public static String getLandingPageUrl(AdData adData) {
        if (adData == null) {
            return "";
        } else {
            String url = "";
            if (adData.getResourceConfig() != null) {
                url = adData.getResourceConfig().getVersionName();
            } else if (adData.getLandingConfig() != null) {
                url = adData.getLandingConfig().getSummary();
            }

            return url;
        }
    }

    /**
     * adData must not be null. Types 2, 5, 6, web templates and all unlisted types read the
     * material title. Type 8 reads the interact config title and type 1 reads the resource config
     * developer. A missing sub-config leaves "".
     */
    public static String getAdName(AdData adData) {
        String adName = "";
        if (adData.getTemplateType() == 2 || adData.getTemplateType() == 5 || adData.getTemplateType() == 6 || adData.isWebTemplate()) {
            AppAdInfo materialConfig = adData.getMaterialConfig();
            if (materialConfig != null) {
                adName = materialConfig.getTitle();
            }
        } else if (adData.getTemplateType() == 8) {
            AdDetailInfo interactConfig = adData.getInteractConfig();
            if (interactConfig != null) {
                adName = interactConfig.getTitle();
            }
        } else if (adData.getTemplateType() == 1) {
            AdAppInfo resourceConfig = adData.getResourceConfig();
            if (resourceConfig != null) {
                adName = resourceConfig.getDeveloper();
            }
        } else {
            AppAdInfo materialConfig = adData.getMaterialConfig();
            if (materialConfig != null) {
                adName = materialConfig.getTitle();
            }
        }

        return adName;
    }

    public static String getAdWebUrl(AdData adData) {
        if (adData == null) {
            return "";
        } else {
            String url = "";
            // Types 2, 5, 6, 12 and web templates take the material action URL. Type 8 takes the
            // interact action URL. Every other type uses the page title. An empty action URL
            // leaves "".
            if (adData.getTemplateType() != 2 && adData.getTemplateType() != 5 && adData.getTemplateType() != 6 && adData.getTemplateType() != 12 && !adData.isWebTemplate()) {
                if (adData.getTemplateType() == 8) {
                    AdDetailInfo interactConfig = adData.getInteractConfig();
                    if (interactConfig != null && !TextUtils.isEmpty(interactConfig.getActionUrl())) {
                        url = interactConfig.getActionUrl();
                    }
                } else {
                    url = adData.getPageTitle();
                }
            } else {
                AppAdInfo materialConfig = adData.getMaterialConfig();
                if (materialConfig != null && !TextUtils.isEmpty(materialConfig.getActionUrl())) {
                    url = materialConfig.getActionUrl();
                }
            }

            return url;
        }
    }

    /**
     * adData must not be null. Returns "" only when the material config is missing.
     */
    public static String getAdPackageName(AdData adData) {
        String packageName = "";
        AppAdInfo materialConfig = adData.getMaterialConfig();
        if (materialConfig != null) {
            packageName = materialConfig.getPackageName();
        }

        return packageName;
    }

    public static String getAdImageUrl(AdData adData) {
        if (adData == null) {
            return "";
        } else {
            String url = "";
            // The first entry of the resource config's permission names is used only when that
            // list is non-empty. Otherwise the landing config's download URL is used, and "" if
            // neither exists.
            if (adData.getResourceConfig() != null && adData.getResourceConfig().getPermissionNames() != null && adData.getResourceConfig().getPermissionNames().size() > 0) {
                url = adData.getResourceConfig().getPermissionNames().get(0);
            } else if (adData.getLandingConfig() != null) {
                url = adData.getLandingConfig().getDownloadUrl();
            }

            return url;
        }
    }

    /**
     * App ads (per AdCheckUtil.isAppAd) use the material title, then the resource developer, then
     * the landing icon URL. The material config is dereferenced without a null check, so isAppAd
     * must imply it exists.
     */
    public static String getAdBrandName(AdData adData) {
        if (adData == null) {
            return "";
        } else {
            String brandName = "";
            if (AdCheckUtil.isAppAd(adData)) {
                brandName = adData.getMaterialConfig().getTitle();
            } else if (adData.getResourceConfig() != null) {
                brandName = adData.getResourceConfig().getDeveloper();
            } else if (adData.getLandingConfig() != null) {
                brandName = adData.getLandingConfig().getIconUrl();
            }

            return brandName;
        }
    }

    /**
     * Prefers the resource config's app name over the landing config's, and returns "" when both
     * are missing.
     */
    public static String getAdDetailUrl(AdData adData) {
        if (adData == null) {
            return "";
        } else {
            String detailUrl = "";
            if (adData.getResourceConfig() != null) {
                detailUrl = adData.getResourceConfig().getAppName();
            } else if (adData.getLandingConfig() != null) {
                detailUrl = adData.getLandingConfig().getAppName();
            }

            return detailUrl;
        }
    }

    /**
     * adData must not be null, and a missing landing config counts as incomplete. The landing URL
     * is chosen from the material, interact or page-title source by template. The template set
     * here adds isImageTemplate and omits types 5 and 6 compared with getAdWebUrl. The result is
     * true if any of icon, summary, download URL or landing URL is empty.
     */
    public static boolean isAdInfoIncomplete(AdData adData) {
        int templateType = adData.getTemplateType();
        AdPromotionInfo adInfo = adData.getLandingConfig();
        if (adInfo == null) {
            return true;
        } else {
            String iconUrl = adInfo.getIconUrl();
            String adTitle = adInfo.getSummary();
            String appPackName = adInfo.getDownloadUrl();
            AdDetailInfo interactInfo = adData.getMaterialConfig();
            AdDetailInfo adDetailInfo = adData.getInteractConfig();
            String landingPageUrl;
            if (templateType != 2 && !adData.isWebTemplate() && !adData.isImageTemplate() && templateType != 12) {
                if (templateType == 8) {
                    landingPageUrl = adDetailInfo != null ? adDetailInfo.getActionUrl() : "";
                } else {
                    landingPageUrl = adData.getPageTitle();
                }
            } else {
                landingPageUrl = interactInfo != null ? interactInfo.getActionUrl() : "";
            }

            return TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(adTitle) || TextUtils.isEmpty(landingPageUrl) || TextUtils.isEmpty(appPackName);
        }
    }

    /**
     * True only for template type 12 with a non-empty click URL.
     */
    public static boolean hasCustomAppLink(AdData adData) {
        return adData != null && adData.getTemplateType() == 12 && !TextUtils.isEmpty(adData.getClickUrl());
    }

    /**
     * Reads the end card's getSubtitle value, falling back to "" like the other end-card getters.
     */
    public static String getAppPrivacyUrl(AdData adData) {
        if (adData == null) {
            return "";
        } else {
            String privacyUrl = "";
            AdConfig adConfig = adData.getStrategy();
            if (adConfig != null) {
                AdDeepLinkInfo endCard = adConfig.getEndCard();
                if (endCard != null) {
                    privacyUrl = endCard.getSubtitle();
                }
            }

            return privacyUrl;
        }
    }

    /**
     * Returns an int flag rather than a boolean. It is 1 only when the landing icon URL, summary
     * and getAdWebUrl result are all non-empty, and 0 otherwise, including for null adData. A
     * missing landing config leaves both strings null, which counts as empty.
     */
    public static int hasValidAdInfo(AdData adData) {
        if (adData == null) {
            return 0;
        } else {
            String iconUrl = null;
            String adTitle = null;
            AdPromotionInfo landingConfig = adData.getLandingConfig();
            if (landingConfig != null) {
                iconUrl = adData.getLandingConfig().getIconUrl();
                adTitle = adData.getLandingConfig().getSummary();
            }

            return TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(adTitle) || TextUtils.isEmpty(getAdWebUrl(adData)) ? 0 : 1;
        }
    }

    /**
     * A non-empty creative value becomes the drawable content directly. Otherwise a fallback
     * drawable is built with one of two fixed string pairs, chosen by matching packageName against
     * two fixed strings. The comparison calls equals on the fixed strings, so a null packageName
     * just takes the last branch.
     */
    public static Drawable loadAdIcon(Context context, AdData adData, String packageName, int defaultColor) {
        if (!TextUtils.isEmpty(getCreativeValue(adData))) {
            return DrawableUtils.createDrawable(context, defaultColor, getCreativeValue(adData));
        } else if (HexDecryptUtils.decrypt(new byte[]{}, 225)
                .equals(packageName)
                || Base64DecryptUtils.decrypt(new byte[]{}, 222)
                .equals(packageName)) {
            return DrawableUtils.createFallbackDrawable(context, defaultColor, HexDecryptUtils.decrypt(new byte[]{}, 139),
                    Base64DecryptUtils.decrypt(new byte[]{}, 36));
        } else {
            return DrawableUtils.createFallbackDrawable(context, defaultColor, HexDecryptUtils.decrypt(new byte[]{}, 219),
                    HexDecryptUtils.decrypt(new byte[]{}, 74)
            );
        }
    }

    public static String getAppVersion(AdData adData) {
        if (adData == null) {
            return "";
        } else {
            String version = "";
            AdConfig adConfig = adData.getStrategy();
            if (adConfig != null) {
                AdDeepLinkInfo endCard = adConfig.getEndCard();
                if (endCard != null) {
                    version = endCard.getActionUrl();
                }
            }

            return version;
        }
    }

    public static String getAppDetailText(AdData adData) {
        if (adData == null) {
            return "";
        } else {
            String detailText = "";
            AdConfig adConfig = adData.getStrategy();
            if (adConfig != null) {
                AdDeepLinkInfo endCard = adConfig.getEndCard();
                if (endCard != null) {
                    detailText = endCard.getIconUrl();
                }
            }

            return detailText;
        }
    }

    /**
     * Like getButtonType but with its own codes. Banner or splash gives 1 and a missing material
     * gives -1. Web gives 2 when installed and 4 when not. Not installed gives 3, or 8 as noted
     * below. Installed gives 1 when the report version code is 1 and 2 otherwise.
     */
    public static int getAdDisplayType(Context context, AdData adData) {
        if (context != null && adData != null) {
            int displayType;
            if (!adData.isBannerTemplate() && !adData.isSplashTemplate()) {
                AppAdInfo materialConfig = adData.getMaterialConfig();
                if (materialConfig != null) {
                    if (adData.isWebTemplate()) {
                        if (AdJumpUtils.isPackageInstalled(context, materialConfig.getPackageName())) {
                            displayType = 2;
                        } else {
                            displayType = 4;
                        }
                    } else if (!AdJumpUtils.isPackageInstalled(context, materialConfig.getPackageName())) {
                        displayType = 3;
                        // Outside vivo phones a package that passes the check gets its own display type
                        if (!SystemUtils.isVivoPhone()) {
                            String adTitle = materialConfig.getTitle2();
                            String packageName = materialConfig.getPackageName();
                            if (!materialConfig.isEnabled() && !TextUtils.isEmpty(adTitle) && PackageChecker.checkPackage(AdManager.getInstance().getContext(), packageName, materialConfig.getTimeStamp())) {
                                displayType = 8;
                            }
                        }
                    } else {
                        AdVersionInfo reportAdInfo = adData.getReportConfig();
                        if (reportAdInfo != null && 1 == reportAdInfo.getVersionCode()) {
                            displayType = 1;
                        } else {
                            displayType = 2;
                        }
                    }
                } else {
                    displayType = -1;
                }
            } else {
                displayType = 1;
            }

            return displayType;
        } else {
            return -1;
        }
    }

    /**
     * Only the EXTRA scene reads anything. The lookup key is the click config id turned into a
     * string, for example id 7 reads key "7". Values that are missing or not Strings yield "".
     */
    public static String getAdExtraValue(AdData adData, AdScene scene, AdClickConfig id) {
        if (scene != AdScene.EXTRA) {
            return "";
        } else if (adData == null) {
            return "";
        } else {
            AdConfig adConfig = adData.getStrategy();
            if (adConfig != null) {
                Map<String, Object> extraMap = adConfig.getExtras();
                if (extraMap != null && id != null) {
                    Object extraObj = extraMap.get(String.valueOf(id.getId()));
                    if (extraObj instanceof String) {
                        return "" + extraObj;
                    }
                }
            }

            return "";
        }
    }

    /**
     * Picks from a map keyed 1 to 5. Banner uses 3 when reporting is enabled and 2 otherwise. Web
     * uses 4 and splash uses 5. Native uses 3 when reporting is enabled and 1 otherwise. Every
     * other template uses 1. A missing key returns null, the same as a null argument.
     */
    public static AdMaterialInfo getAdTextByPosition(AdData adData, HashMap<Integer, AdMaterialInfo> adTexts) {
        if (adData != null && adTexts != null) {
            if (adData.isBannerTemplate()) {
                if (adData.isReportEnabled()) {
                    return adTexts.get(3);
                }

                return adTexts.get(2);
            } else if (adData.isWebTemplate()) {
                return adTexts.get(4);
            } else if (adData.isSplashTemplate()) {
                return adTexts.get(5);
            } else if (adData.isNativeTemplate()) {
                if (adData.isReportEnabled()) {
                    return adTexts.get(3);
                }

                return adTexts.get(1);
            } else {
                return adTexts.get(1);
            }
        } else {
            return null;
        }
    }

    /**
     * Mutates the caller's map. At most one pair is added, and full screen takes precedence over
     * interactive when both are set. Nothing happens on null arguments or a null strategy.
     */
    public static void fillAdExtraParams(AdData adData, Map<String, String> params) {
        if (adData != null && params != null) {
            AdConfig adConfig = adData.getStrategy();
            if (adConfig != null) {
                if (adConfig.isFullScreen()) {
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 226)
                            , HexDecryptUtils.decrypt(new byte[]{}, 208));
                } else if (adConfig.isInteractive()) {
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 191
                    ), Base64DecryptUtils.decrypt(new byte[]{}, 15));
                }
            }

        }
    }

    /**
     * Requires a vivo phone in every case. A non-null config must also not be video-only, while a
     * null config depends on the phone check alone.
     */
    public static boolean isVivoAdAllowed(AdConfig adConfig) {
        if (adConfig == null) {
            return SystemUtils.isVivoPhone();
        } else {
            return !adConfig.isVideoOnly() && SystemUtils.isVivoPhone();
        }
    }
}
