/*
 * Turns a clicked ad into a launch of another app, a deep link, a URL scheme or the SDK's own web
 * page, and reports how each attempt ended. The public entry points are openAdTarget, jumpByType,
 * jumpToUrl, handleIntentUrl, openWebView and the launch helpers. They choose a path from the ad's
 * config, build an Intent and start it. When a start fails they move to a fallback:
 * openUrlWithMacros falls back to openWithAdJumpInfo, which falls back to jumpByType. Each failure
 * reason goes to AdStatReporter or AdReporter. No state is kept between calls apart from the
 * constant urlMarker.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.callback.AdJumpCallback;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdVersionInfo;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.mobilead.appwatch.ActivityMonitor;
import com.vivo.mobilead.http.AdStatsUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.preload.AdPreloadManager;
import com.vivo.mobilead.web.AdWebViewClient;
import com.vivo.mobilead.web.VivoADSDKWebView;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds static helpers only. Each method works from its arguments, except launchPackage, which
 * takes its Context from AdManager.
 */
public class AdJumpUtils {

    /**
     * Built once when the class loads, from three fixed strings: the first, with every occurrence
     * of the second replaced by the third. openWebViewWithType adds an extra boolean to the web
     * view intent when the ad's click URL contains this marker.
     */
    public static final String urlMarker = Base64DecryptUtils.decrypt(new byte[]{}, 254).replace(Base64DecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 152));

    /**
     * Returns the installed package's versionCode, or -1 when the package is not installed, since
     * NameNotFoundException is swallowed and the initial value is kept.
     */
    public static int getPackageVersionCode(Context context, String packageName) {
        int versionCode = -1;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info != null) {
                versionCode = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Nests the JSON object parsed from str under one fixed key and returns the outer object as
     * text. If str does not parse as a JSON object, the error is logged and the outer object stays
     * empty, so the result is "{}". openWithAdJumpInfo uses this for the third-party parameters.
     */
    private static String wrapInJsonObject(String str) {
        JSONObject result = new JSONObject();
        try {
            JSONObject data = new JSONObject(str);
            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 5), data);
        } catch (Exception e) {
            LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 84), e);
        }
        // The result is logged before it is returned, whether or not parsing succeeded.
        String json = result.toString();
        LogUtils.d(Base64DecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 10) + json);
        return json;
    }

    /**
     * Starts a VIEW-style intent for the URI, aimed first at one fixed package and, on
     * ActivityNotFoundException, at a second fixed package. Other exceptions, and a failure of the
     * second start, propagate to the caller, which is how openUrlOrFallback learns that it must
     * try a plain intent.
     */
    private static void openIntentUri(Context context, String str) throws Exception {
        Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 136));
        // A Context that is not an Activity has no task to launch into, so NEW_TASK is required
        // there.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            intent.setData(Uri.parse(str));
            intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 132));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 210));
            context.startActivity(intent);
        }
    }

    /**
     * Maps the URL's scheme to a package name through AdWebViewClient.schemePackageMap. It returns
     * null when the scheme has no entry or when anything throws, so callers leave the intent's
     * package unset in those cases.
     */
    private static String getPackageForScheme(String str) {
        try {
            String scheme = Uri.parse(str).getScheme();
            if (AdWebViewClient.schemePackageMap.containsKey(scheme)) {
                return AdWebViewClient.schemePackageMap.get(scheme);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens a fixed target package with a URI built from the ad's click URL and a fixed marker
     * value. The icon URL is appended only when it is non-empty. The jump is reported with type 4:
     * the third argument is 1 after the start and 2 if anything in the block threw.
     */
    public static void openAppWithQuery(Context context, AdData adData, String requestId) {
        try {
            Intent intent = new Intent();
            String clickUrl = adData.getClickUrl();
            Uri.Builder appendQueryParameter = new Uri.Builder().scheme(HexDecryptUtils.decrypt(new byte[]{}, 53)).authority(HexDecryptUtils.decrypt(new byte[]{}, 60)).appendQueryParameter(HexDecryptUtils.decrypt(new byte[]{}, 128), clickUrl).appendQueryParameter(Base64DecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 76));
            // The null checks here cover only the icon lookup. The click URL read above already
            // needs a non-null adData.
            String iconUrl2 = (adData == null || adData.getMaterialConfig() == null) ? "" : adData.getMaterialConfig().getIconUrl2();
            if (!TextUtils.isEmpty(iconUrl2)) {
                appendQueryParameter.appendQueryParameter(HexDecryptUtils.decrypt(new byte[]{}, 156), iconUrl2);
            }
            Uri build = appendQueryParameter.build();
            intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 179));
            intent.setData(build);
            context.startActivity(intent);
            AdReporter.reportJump(adData, 4, 1, "", requestId);
        } catch (Exception e) {
            AdReporter.reportJump(adData, 4, 2, "", requestId);
        }
    }

    /**
     * Returns false for a null context, an empty package name, or a package the PackageManager
     * cannot find. In that last case the name is logged.
     */
    public static boolean isPackageInstalled(Context context, String str) {
        PackageInfo packageInfo = null;
        if (context != null && !TextUtils.isEmpty(str)) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(str, 0);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 95) + str + Base64DecryptUtils.decrypt(new byte[]{}, 138));
            }
        }
        return packageInfo != null;
    }

    /**
     * Caps failure messages passed to reportJump. Any message longer than 128 characters is cut to
     * its first 127, so a 200-character message becomes 127 characters and a 128-character one is
     * returned unchanged. Null and empty messages pass through as they are.
     */
    private static String truncateMessage(String msg) {
        if (!TextUtils.isEmpty(msg) && msg.length() > 128) {
            return msg.substring(0, 127);
        }
        return msg;
    }

    /**
     * Sends the style config's jump URL, with a click macro filled in, to a fixed package. If the
     * start fails, it reports the failure and falls back to openWithAdJumpInfo with the ad's
     * material config. Nothing happens when adData or its style config is null.
     */
    private static void openUrlWithMacros(Context context, AdData adData, AdClickInfo adClickInfo) {
        if (adData != null && adData.getStyleConfig() != null) {
            String templateUrl = adData.getStyleConfig().getJumpUrl();
            String replacedUrl;
            // A missing style config counts as macro type 0. Any type other than 1 replaces the
            // macro with "1" or "0" from clickFlag. Type 1 uses a different pattern and a pair of
            // fixed strings.
            if ((adData.getStyleConfig() == null ? 0 : adData.getStyleConfig().getMacroType()) != 1) {
                String value = adClickInfo.clickFlag ? String.valueOf(1) : String.valueOf(0);
                // replaceAll reads its first argument as a regular expression, so every match in
                // the template is substituted, not just the first one.
                replacedUrl = templateUrl.replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 231), value);
            } else {
                String value = adClickInfo.clickFlag ? Base64DecryptUtils.decrypt(new byte[]{}, 23) : Base64DecryptUtils.decrypt(new byte[]{}, 202);
                replacedUrl = templateUrl.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 163), value);
            }
            // Three fixed fragments and the current time in milliseconds are appended, so each
            // click produces a different URL.
            String finalUrl = replacedUrl + Base64DecryptUtils.decrypt(new byte[]{}, 199) + Base64DecryptUtils.decrypt(new byte[]{}, 141) + HexDecryptUtils.decrypt(new byte[]{}, 213) + System.currentTimeMillis();
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(finalUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 158));
                context.startActivity(intent);
                // Jump type 2 reported as a success. The failure branch reports type 2 with the
                // truncated exception message.
                AdReporter.reportJump(adData, 2, 1, "", adClickInfo.requestId);
            } catch (Exception e) {
                LogUtils.e(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 123), e);
                AdReporter.reportJump(adData, 2, 2, truncateMessage(e.getMessage()), adClickInfo.requestId);
                openWithAdJumpInfo(context, adData, adClickInfo, adData.getMaterialConfig());
            }
        }
    }

    /**
     * Tries openIntentUri first. Only when that throws does it try a plain intent with no target
     * package. A failure reason is sent to reportAdEvent, along with the ad type, only when that
     * second start also fails. If the first start succeeds, nothing is reported.
     */
    public static void openUrlOrFallback(Context context, String url, AdData adData, int adType) {
        String failReason;
        LogUtils.d(HexDecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 13));
        try {
            openIntentUri(context, url);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 150));
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                // An empty reason marks success, so the report below is skipped.
                failReason = "";
            } catch (ActivityNotFoundException notFound) {
                LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 160));
                failReason = HexDecryptUtils.decrypt(new byte[]{}, 101);
            } catch (Exception ex) {
                LogUtils.e(HexDecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 166) + ex);
                failReason = HexDecryptUtils.decrypt(new byte[]{}, 0);
            }
            if (!TextUtils.isEmpty(failReason)) {
                AdStatReporter.reportAdEvent(adData, failReason, String.valueOf(adType));
            }
        }
    }

    /**
     * Passes a null URL to jumpToUrl. A target therefore exists only when the ad's report config
     * carries a non-empty version name, which jumpToUrl prefers over its url argument.
     */
    public static JumpResult jumpAndGetResult(Context context, AdData adData, BackUrlInfo backUrlInfo, int deeplinkHeadType) {
        return jumpToUrl(context, null, adData, backUrlInfo, deeplinkHeadType);
    }

    /**
     * position is 1-based, as in getBit. For example, isBitSet(6, 2) is true and isBitSet(6, 1) is
     * false.
     */
    public static boolean isBitSet(int value, int position) {
        return getBit(value, position) != 0;
    }

    /**
     * 打开网页
     */
    public static void openWebView(Context context, AdData adData, boolean needJumpIntent, boolean mIsFromLocationClick, BackUrlInfo backUrlInfo, String requestId, int adPosType, int adType, int who, boolean isFromClickBtn, String mActionType, int slotIndex, boolean videoInstl) {
        // Same as openWebViewWithType with webViewType 1.
        openWebViewWithType(context, adData, needJumpIntent, mIsFromLocationClick, backUrlInfo, requestId, adPosType, adType, who, isFromClickBtn, mActionType, slotIndex, videoInstl, 1);
    }

    /**
     * Starts VivoADSDKWebView with the ad and every click detail carried as intent extras. The
     * ad-position extra is added only for ads whose source is 9. If building or starting the
     * intent throws, the error is logged and reported as a click failure with the ad type. No
     * result is returned to the caller.
     */
    public static void openWebViewWithType(Context context, AdData adData, boolean needJumpIntent, boolean mIsFromLocationClick, BackUrlInfo backUrlInfo, String requestId, int adPosType, int adType, int who, boolean isFromClickBtn, String mActionType, int slotIndex, boolean videoInstl, int webViewType) {
        LogUtils.d(Base64DecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 7));
        try {
            Intent intent = new Intent(context, VivoADSDKWebView.class);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 60), adData);
            // The flag is written only for a non-null click URL that contains urlMarker. Otherwise
            // the extra is absent rather than false.
            if (!(adData == null || adData.getClickUrl() == null || !adData.getClickUrl().contains(urlMarker))) {
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 109), true);
            }
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 204), adType);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 126), needJumpIntent);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 136), mIsFromLocationClick);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 26), backUrlInfo);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 186), who);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 187), requestId);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{69, 32, 69, 33, 126, 12, 105, 25, 118, 4, 112, 47, 76, 32, 79, 60, 89}, 43), isFromClickBtn);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 197), mActionType);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 185), slotIndex);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 166), videoInstl);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 184), webViewType);
            LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 134) + adPosType);
            // adPosType is always logged, but it is passed to the web view as a string only for
            // source 9.
            if (adData != null && adData.getAdSource() == 9) {
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 73), String.valueOf(adPosType));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(HexDecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 22), e);
            AdStatReporter.reportClick(adData, Base64DecryptUtils.decrypt(new byte[]{}, 55), String.valueOf(adType));
        }
    }

    /**
     * True only when the screen is on and the view is non-null and currently shown. If no
     * PowerManager is returned, the screen check is skipped. Any exception gives false.
     */
    public static boolean isScreenOnAndShown(Context context, View view) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 138));
            if (powerManager != null) {
                LogUtils.d(HexDecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 140) + powerManager.isScreenOn());
                if (!powerManager.isScreenOn()) {
                    return false;
                }
            }
            if (view == null || !view.isShown()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Launches the package's launcher activity and reports the outcome through
     * AdReporter.reportLaunch with the given scene, source and type. When the start throws, or the
     * package has no launch intent, it also records a failure reason and sends it to reportInstall
     * with launchType.
     */
    public static void launchAppWithReport(Context context, String packageName, AdData adData, String launchScene, String launchSource, String launchType) {
        String failReason = "";
        // getLaunchIntentForPackage returns null for a package that is not installed or has no
        // launcher activity, which leads to the else branch below.
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntentForPackage != null) {
            try {
                context.startActivity(launchIntentForPackage);
                AdReporter.reportLaunch(adData, launchScene, launchSource, Base64DecryptUtils.decrypt(new byte[]{}, 251), launchType);
            } catch (Exception e) {
                LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 142), "" + e.getMessage());
                AdReporter.reportLaunch(adData, launchScene, launchSource, Base64DecryptUtils.decrypt(new byte[]{}, 133), launchType);
                failReason = HexDecryptUtils.decrypt(new byte[]{}, 217);
            }
        } else {
            AdReporter.reportLaunch(adData, launchScene, launchSource, Base64DecryptUtils.decrypt(new byte[]{}, 251), launchType);
            LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 14) + packageName);
            failReason = Base64DecryptUtils.decrypt(new byte[]{}, 82);
        }
        if (!TextUtils.isEmpty(failReason)) {
            AdStatReporter.reportInstall(adData, failReason, String.valueOf(launchType));
        }
    }

    /**
     * 启动应用
     */
    public static void launchPackage(String packageName) {
        // Does nothing when AdManager has no Context yet or the package name is empty. A missing
        // launch intent and any start failure are both silent.
        if (AdManager.getInstance().getContext() != null && !TextUtils.isEmpty(packageName)) {
            try {
                Context context = AdManager.getInstance().getContext();
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent == null) {
                    return;
                }
                context.startActivity(launchIntent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Chooses between the two direct jump paths. A non-empty style jump URL goes through
     * openUrlWithMacros, and anything else goes through openWithAdJumpInfo. Without a material
     * config nothing is opened.
     */
    public static void openAdTarget(Context context, AdData adData, AdClickInfo adClickInfo) {
        if (adData != null && adData.getMaterialConfig() != null) {
            AppAdInfo materialConfig = adData.getMaterialConfig();
            if (adData.getStyleConfig() == null || TextUtils.isEmpty(adData.getStyleConfig().getJumpUrl())) {
                openWithAdJumpInfo(context, adData, adClickInfo, materialConfig);
            } else {
                openUrlWithMacros(context, adData, adClickInfo);
            }
        }
    }

    /**
     * Opens a fixed package through a URI that names the ad's app package, after checking that a
     * fixed handler package is installed. It adds a map of parameters as an extra. Every failure
     * route ends in jumpByType with adPosType -1 and who 1. Failures after the install check are
     * also reported through reportDownloadStart.
     */
    private static void openWithAdJumpInfo(Context context, AdData adData, AdClickInfo adClickInfo, AppAdInfo appAdInfo) {
        String failReason = "";
        if (appAdInfo != null && adData != null) {
            if (!isPackageInstalled(context, Base64DecryptUtils.decrypt(new byte[]{}, 165))) {
                // 回退到普通跳转
                jumpByType(context, adData, false, null, adClickInfo.requestId, -1, adClickInfo.adType, 1);
                // Returning here skips the reportDownloadStart call at the end, so a missing
                // handler is not reported as a failure reason.
                return;
            }
            String appPackage = appAdInfo.getAppPackage();
            try {
                Intent intent = new Intent();
                Uri.Builder builder = new Uri.Builder();
                Uri build = builder
                        .scheme(HexDecryptUtils.decrypt(new byte[]{}, 99))
                        .authority(Base64DecryptUtils.decrypt(new byte[]{}, 164))
                        .appendQueryParameter(Base64DecryptUtils.decrypt(new byte[]{}, 95), appPackage)
                        .build();
                intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 183));
                intent.setData(build);
                // The map goes into one extra, carrying the app id, a true flag, a fixed value,
                // the constant 6151, the source param, the channel info when present, the wrapped
                // third-party JSON, the icon URL, and the same timestamp under two keys.
                HashMap hashMap = new HashMap();
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 211), String.valueOf(appAdInfo.getAppId()));
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 89), Boolean.toString(true));
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 189));
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 145), String.valueOf(6151));
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 65), adClickInfo.sourceParam);
                if (!TextUtils.isEmpty(appAdInfo.getChannelInfo())) {
                    hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 25), appAdInfo.getChannelInfo());
                }
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 91), wrapInJsonObject(appAdInfo.getThirdPartyParams()));
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 143), appAdInfo.getIconUrl2());
                long currentTimeMillis = System.currentTimeMillis();
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), String.valueOf(currentTimeMillis));
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 152), String.valueOf(currentTimeMillis));
                String extraInfo = adData.getExtraInfo();
                if (!TextUtils.isEmpty(extraInfo)) {
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 233), extraInfo);
                }
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 200), hashMap);
                // The intent is resolved first, so an unhandled URI is caught before startActivity
                // and sent to jumpByType without throwing.
                if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                    context.startActivity(intent);
                    // After a start, ActivityMonitor is told to watch package events and to track
                    // the opened app package. Then the jump is reported as type 1 success.
                    ActivityMonitor.getInstance().registerPackageReceiver();
                    ActivityMonitor.getInstance().addPage(appPackage);
                    AdReporter.reportJump(adData, 1, 1, "", adClickInfo.requestId);
                    if (!TextUtils.isEmpty(extraInfo)) {
                        // Non-empty extra info is recorded with AdPreloadManager only after a
                        // start has succeeded.
                        AdPreloadManager.getInstance().record(extraInfo);
                        return;
                    }
                    return;
                }
                failReason = Base64DecryptUtils.decrypt(new byte[]{}, 6);
                jumpByType(context, adData, false, null, adClickInfo.requestId, -1, adClickInfo.adType, 1);
            } catch (Exception e) {
                LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 22), Base64DecryptUtils.decrypt(new byte[]{}, 181), e);
                failReason = HexDecryptUtils.decrypt(new byte[]{}, 239);
                jumpByType(context, adData, false, null, adClickInfo.requestId, -1, adClickInfo.adType, 1);
            }
            if (!TextUtils.isEmpty(failReason)) {
                AdStatReporter.reportDownloadStart(adData, failReason, String.valueOf(adClickInfo.adType));
            }
        }
    }

    /**
     * Opens a fixed prefix followed by url, with a fixed action, in a new task. It returns true
     * once startActivity returns. If anything throws, it reports jump type 1 as a failure with the
     * truncated message and returns false.
     */
    public static boolean openSchemeIntent(Context context, AdData adData, String url, String requestId) {
        Intent intent;
        try {
            intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 12), Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 29) + url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AdReporter.reportJump(adData, 1, 2, truncateMessage(e.getMessage()), requestId);
            return false;
        }
    }

    /**
     * Sends the ad to one of two fallbacks according to getAdDelay. A value of 1 opens the SDK web
     * view with isDeepLink as needJumpIntent. A value of 2 opens the click URL through
     * openUrlOrFallback. Any other value is only reported as a click failure with the ad type.
     * adData must be non-null, since it is read before any check.
     */
    public static void jumpByType(Context context, AdData adData, boolean isDeepLink, BackUrlInfo backUrlInfo, String requestId, int adPosType, int adType, int who) {
        LogUtils.d(Base64DecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 233) + adData.getAdDelay());
        int adDelay = adData.getAdDelay();
        if (adDelay == 1) {
            //跳转webView
            openWebView(context, adData, isDeepLink, false, backUrlInfo, requestId, adPosType, adType, who, false, "", -1, false);
        } else if (adDelay != 2) {
            AdStatReporter.reportClick(adData, HexDecryptUtils.decrypt(new byte[]{}, 180), String.valueOf(adType));
        } else {
            // urlscheme
            openUrlOrFallback(context, adData.getClickUrl(), adData, adType);
        }
    }

    /**
     * intent uri 协议
     */
    public static void handleIntentUrl(Context context, AdData adData, BackUrlInfo backUrlInfo, AdJumpCallback openAppCallback, int deeplinkHeadType) {
        // Works like jumpToUrl but sends each result to openAppCallback instead of returning it.
        // Failure codes are 1 for an unparsable URI, 6 for a missing scheme or host, 2 when no
        // activity resolves but the ad's package is installed, 3 when it is not installed, 5 when
        // startActivityIfNeeded returns false, and 4 when the start throws.
        String scheme = "";
        // The intent URI always comes from the ad's report config version name. Unlike jumpToUrl,
        // there is no url argument to fall back on.
        String intentUrl = adData.getReportConfig().getVersionName();
        String failReason = "";
        Intent intent = null;
        String replaceBackUrl = replaceBackUrl(intentUrl, backUrlInfo);
        try {
            // Flag 1 is Intent.URI_INTENT_SCHEME, so "intent:" URIs are parsed into a full Intent
            // with their action, extras and package.
            intent = Intent.parseUri(replaceBackUrl, 1);
        } catch (URISyntaxException e) {
            LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 104), e);
            openAppCallback.onFailed(1, HexDecryptUtils.decrypt(new byte[]{}, 218));
            failReason = HexDecryptUtils.decrypt(new byte[]{}, 53);
        }
        if (intent != null) {
            // This must come before resolveActivity, so the check and the start both use the
            // restricted intent.
            restrictToBrowsable(intent);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                //检测应用是否存在，检测URL Schema 是否合法
                Uri data = intent.getData();
                String host = "";
                if (data != null) {
                    scheme = data.getScheme();
                    host = data.getHost();
                }
                // An unresolvable intent with no scheme or host is treated as a malformed link.
                // With both present, the cause is split by whether the ad's package is installed.
                if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
                    openAppCallback.onFailed(6, HexDecryptUtils.decrypt(new byte[]{}, 153));
                    failReason = HexDecryptUtils.decrypt(new byte[]{}, 210);
                } else if (isPackageInstalled(context, AdDataUtils.getPackageName(adData))) {
                    openAppCallback.onFailed(2, HexDecryptUtils.decrypt(new byte[]{}, 252));
                    failReason = HexDecryptUtils.decrypt(new byte[]{}, 108);
                } else {
                    openAppCallback.onFailed(3, Base64DecryptUtils.decrypt(new byte[]{}, 11));
                    failReason = HexDecryptUtils.decrypt(new byte[]{}, 85);
                }
                LogUtils.d(Base64DecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 10));
            } else {
                // The scheme is read from the URL after back-URL substitution. A known scheme pins
                // the intent to its package, while an unknown one leaves resolution open.
                String packageForScheme = getPackageForScheme(replaceBackUrl);
                if (!(intent == null || TextUtils.isEmpty(packageForScheme))) {
                    intent.setPackage(packageForScheme);
                }
                putTrackingExtra(intent, adData);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LogUtils.d(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 26));
                try {
                    // startActivityIfNeeded with request code -1 returns false when the target is
                    // the calling activity itself. That case is reported as code 5 rather than as
                    // a success.
                    if (((Activity) context).startActivityIfNeeded(intent, -1)) {
                        openAppCallback.onSuccess();
                    } else {
                        openAppCallback.onFailed(5, Base64DecryptUtils.decrypt(new byte[]{}, 120));
                        failReason = HexDecryptUtils.decrypt(new byte[]{}, 183);
                        LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 10));
                    }
                } catch (Exception e) {
                    openAppCallback.onFailed(4, Base64DecryptUtils.decrypt(new byte[]{}, 1));
                    failReason = HexDecryptUtils.decrypt(new byte[]{}, 97);
                    LogUtils.e(HexDecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 133), e);
                }
            }
        }
        // Only failures are reported to reportDeepLink, tagged with deeplinkHeadType. A success
        // leaves the reason empty.
        if (!TextUtils.isEmpty(failReason)) {
            AdStatReporter.reportDeepLink(adData, failReason, String.valueOf(deeplinkHeadType));
        }
    }

    /**
     * URL-encodes the ad's click URL with a named charset, puts a fixed prefix before it, and
     * hands the result to jumpToUrl as its url argument. jumpToUrl still prefers a non-empty
     * report-config version name. A missing ad or an empty click URL returns code 6 without trying
     * a jump.
     */
    public static JumpResult jumpWithEncodedUrl(Context context, AdData adData, BackUrlInfo backUrlInfo, int deeplinkHeadType) {
        JumpResult jumpResult = new JumpResult();
        try {
            if (adData == null || TextUtils.isEmpty(adData.getClickUrl())) {
                jumpResult.success = false;
                jumpResult.code = 6;
                jumpResult.message = Base64DecryptUtils.decrypt(new byte[]{}, 205);
            } else {
                String encode = URLEncoder.encode(adData.getClickUrl(), Base64DecryptUtils.decrypt(new byte[]{}, 153));
                jumpResult = jumpToUrl(context, HexDecryptUtils.decrypt(new byte[]{}, 91) + encode, adData, backUrlInfo, deeplinkHeadType);
            }
        } catch (Exception e) {
            LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 209), e);
        }
        return jumpResult;
    }

    /**
     * Parses a deep link into an Intent, restricts it to browsable handlers, and starts it from
     * the Activity. The outcome is returned as a JumpResult. Fields are written only on failure:
     * code 6 for a bad URI or a missing scheme or host, 2 or 3 for no handler with the package
     * installed or not installed, 5 when startActivityIfNeeded returns false, and 4 when the start
     * throws.
     */
    public static JumpResult jumpToUrl(Context context, String url, AdData adData, BackUrlInfo backUrlInfo, int deeplinkHeadType) {
        String scheme = "";
        String targetUrl;
        AdVersionInfo reportConfig = adData.getReportConfig();
        // The report config's version name wins when non-empty. Otherwise the url argument is
        // used.
        if (reportConfig == null || TextUtils.isEmpty(reportConfig.getVersionName())) {
            targetUrl = url;
        } else {
            targetUrl = reportConfig.getVersionName();
        }
        Intent intent = null;
        JumpResult jumpResult = new JumpResult();
        String failReason = "";
        String replaceBackUrl = replaceBackUrl(targetUrl, backUrlInfo);
        try {
            intent = Intent.parseUri(replaceBackUrl, 1);
        } catch (URISyntaxException e) {
            LogUtils.e(HexDecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 190), e);
            failReason = Base64DecryptUtils.decrypt(new byte[]{}, 236);
            jumpResult.success = false;
            jumpResult.code = 6;
            jumpResult.message = HexDecryptUtils.decrypt(new byte[]{}, 64);
        } catch (Exception e) {
        }
        if (intent != null) {
            restrictToBrowsable(intent);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                LogUtils.d(HexDecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 122));
                jumpResult.success = false;
                Uri data = intent.getData();
                String host = "";
                if (data != null) {
                    scheme = data.getScheme();
                    host = data.getHost();
                }
                if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
                    jumpResult.code = 6;
                    jumpResult.message = HexDecryptUtils.decrypt(new byte[]{}, 111);
                    failReason = Base64DecryptUtils.decrypt(new byte[]{}, 119);
                } else if (isPackageInstalled(context, AdDataUtils.getPackageName(adData))) {
                    jumpResult.code = 2;
                    jumpResult.message = HexDecryptUtils.decrypt(new byte[]{}, 245);
                    failReason = HexDecryptUtils.decrypt(new byte[]{}, 152);
                } else {
                    jumpResult.code = 3;
                    jumpResult.message = HexDecryptUtils.decrypt(new byte[]{}, 86);
                    failReason = HexDecryptUtils.decrypt(new byte[]{}, 86);
                }
            } else {
                // A scheme listed in schemePackageMap pins the intent to its package before the
                // start.
                String packageForScheme = getPackageForScheme(replaceBackUrl);
                if (!TextUtils.isEmpty(packageForScheme)) {
                    intent.setPackage(packageForScheme);
                }
                putTrackingExtra(intent, adData);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LogUtils.d(HexDecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 147));
                try {
                    // The cast requires an Activity Context on this path. startActivityIfNeeded
                    // returns false when the current activity would handle the intent itself, and
                    // that is recorded as code 5.
                    if (!((Activity) context).startActivityIfNeeded(intent, -1)) {
                        jumpResult.success = false;
                        jumpResult.code = 5;
                        jumpResult.message = HexDecryptUtils.decrypt(new byte[]{}, 126);
                        failReason = Base64DecryptUtils.decrypt(new byte[]{}, 13);
                        LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 138));
                    }
                } catch (Exception e) {
                    jumpResult.success = false;
                    jumpResult.code = 4;
                    jumpResult.message = Base64DecryptUtils.decrypt(new byte[]{}, 251);
                    failReason = Base64DecryptUtils.decrypt(new byte[]{}, 144);
                    LogUtils.e(HexDecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 140), e);
                }
            }
        }
        // Any failure reason set above, whether from parsing, resolving or starting, is sent once
        // to reportDeepLink with deeplinkHeadType.
        if (!TextUtils.isEmpty(failReason)) {
            AdStatReporter.reportDeepLink(adData, failReason, String.valueOf(deeplinkHeadType));
        }
        return jumpResult;
    }

    /**
     * Fills placeholders in a deep link from backUrlInfo. Substitution happens only when str
     * contains a marker and the back URL is non-empty. Otherwise str is returned unchanged,
     * including null.
     */
    private static String replaceBackUrl(String str, BackUrlInfo backUrlInfo) {
        String result = str;
        if (str != null && str.contains(Base64DecryptUtils.decrypt(new byte[]{}, 135))) {
            if (!(backUrlInfo == null || TextUtils.isEmpty(backUrlInfo.getBackUrl()))) {
                try {
                    String encodedBackUrl;
                    // A back URL that already contains a given substring is encoded as it is. Any
                    // other back URL has a fixed suffix appended before encoding.
                    if (backUrlInfo.getBackUrl().contains(Base64DecryptUtils.decrypt(new byte[]{}, 28))) {
                        encodedBackUrl = URLEncoder.encode(backUrlInfo.getBackUrl(), Base64DecryptUtils.decrypt(new byte[]{}, 218));
                    } else {
                        encodedBackUrl = URLEncoder.encode(backUrlInfo.getBackUrl() + Base64DecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 81));
                    }
                    // If the encoding throws, result keeps the unmodified str. The button-name
                    // step below still runs on it.
                    result = str.replace(HexDecryptUtils.decrypt(new byte[]{}, 78), encodedBackUrl);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 120), e);
                }
                // The button name is inserted only when its marker is present and the name is
                // non-empty. It is cut by TextWidthUtils.truncateToWidth with width 10 before URL
                // encoding. A failure here is logged and keeps the URL from the back-URL step.
                if (result.contains(HexDecryptUtils.decrypt(new byte[]{}, 6)) && !TextUtils.isEmpty(backUrlInfo.getBtnName())) {
                    try {
                        result = result.replace(Base64DecryptUtils.decrypt(new byte[]{121, 74, 102, 86, 103, 99, 43, 81, 51, 112, 47, 83, 108, 56, 105, 88, 10}, 151), URLEncoder.encode(TextWidthUtils.truncateToWidth(backUrlInfo.getBtnName(), 10), Base64DecryptUtils.decrypt(new byte[]{}, 176)));
                    } catch (Exception e) {
                        LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 2), e);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Adds one tracking extra: the ad title and deeplink joined by a fixed separator,
     * Base64-encoded and then URL-encoded. Nothing is added for a null adData.
     */
    public static void putTrackingExtra(Intent intent, AdData adData) {
        if (adData != null) {
            String adTitle = adData.getAdTitle();
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 25), AdStatsUtils.urlEncode(AdStatsUtils.base64Encode(adTitle + Base64DecryptUtils.decrypt(new byte[]{}, 146) + adData.getDeeplink())));
        }
    }

    /**
     * Returns bit number position, counting from 1 at the least significant bit. For example,
     * getBit(6, 2) shifts 6 right by 1 to get 3, and 3 & 1 is 1. getBit(6, 3) shifts by 2 to get
     * 1, which also gives 1.
     */
    public static int getBit(int value, int position) {
        return (value >> (position - 1)) & 1;
    }

    /**
     * Adds CATEGORY_BROWSABLE and clears any explicit component and selector taken from the parsed
     * URI. Resolution then depends on the intent's action, data, category and package, so only
     * activities declaring the browsable category can match.
     */
    private static void restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
    }
}
