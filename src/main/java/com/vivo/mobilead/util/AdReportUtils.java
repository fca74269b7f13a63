/*
 * Builds and queues tracking reports for an ad event. The public entry points fill any numeric
 * argument they lack with -999 and all end in reportAdFull. reportAdFull stops early for a null
 * ad, for an interactive strategy with ad source 9, or when the click or show was already
 * recorded. Otherwise, for each AdRank whose order matches the scene type, it expands macros in
 * the rank's label into a URL, wraps the URL in an AdRequestInfo, stores it in CacheDatabase and
 * passes it to ReportManager. Click and show deduplication uses flags kept on the ad's request
 * info, so every call for the same AdData shares that state.
 */
package com.vivo.mobilead.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdRank;
import com.vivo.ad.model.AdVersionInfo;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.TouchArea;
import com.vivo.mobilead.data.AdRequestInfo;
import com.vivo.mobilead.data.CacheDatabase;
import com.vivo.mobilead.http.AdStatsUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.ClickConfig.AdClickConfig;
import com.vivo.mobilead.model.ClickConfig.AdScene;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告上报工具类
 */
public class AdReportUtils {

    /**
     * 上报
     *
     * @param adData     广告数据
     * @param adScene    广告的请求类型
     * @param retryCount 重试次数
     * @param isSuccess  是否成功
     * @param resultCode 结果code
     * @param loadStart  开始加载时间
     * @param loadEnd    加载结束时间
     * @param showStart  展示开始时间
     * @param showEnd    展示结束时间
     * @param message    描述
     */
    public static void reportAdWithTypes(AdData adData, AdScene adScene,
                                         int retryCount, int isSuccess, int resultCode,
                                         int netStatus,
                                         int loadStart, int loadEnd,
                                         int showStart, int showEnd,
                                         String message, AdClickConfig adClickConfig) {
        // The touch area is passed as null; reportAdWithLocation then fixes materialVersion at 1
        // and all four extras at empty strings.
        reportAdWithLocation(adData, adScene,
                retryCount, isSuccess,
                resultCode, netStatus,
                loadStart, loadEnd,
                showStart, showEnd,
                null, message, adClickConfig);
    }

    public static void reportAdWithoutTypes(AdData adData, AdScene adScene, String message) {
        // -999 stands for every numeric field the caller does not supply, including the load and
        // show times.
        reportAdWithTypes(adData, adScene,
                -999, -999, -999, -999,
                -999, -999, -999, -999, message, null);
    }

    public static void reportAdWithCodes(AdData adData, AdScene adScene, int loadStart, int loadEnd,
                                  int showStart, int showEnd, String errorMsg) {
        // Only the four timing values are real here; retry count, success, result code and network
        // status are all sent as -999.
        reportAdWithTypes(adData, adScene, -999, -999, -999, -999,
                loadStart, loadEnd, showStart, showEnd, errorMsg, null);
    }

    public static void reportAdWithLocation(AdData adData, AdScene adScene,
                                         int retryCount, int isSuccess, int resultCode,
                                         int netStatus,
                                         int loadStart, int loadEnd,
                                         int showStart, int showEnd,
                                         TouchArea touchArea, String message, AdClickConfig adClickConfig) {
        // A materialVersion of 1 means a CLICK report will set the click flag in shouldSkipReport,
        // because only version 2 bypasses that step.
        reportAdFull(adData, adScene,
                retryCount, isSuccess, resultCode,
                netStatus, touchArea,
                loadStart, loadEnd,
                showStart, showEnd, message, 1, "", "", "", "", adClickConfig);
    }

    /**
     * 全部
     *
     * @param adData          广告数据
     * @param adScene         广告的请求类型
     * @param retryCount      重试次数
     * @param isSuccess       是否成功
     * @param resultCode      结果code
     * @param netStatus       网络状态
     * @param touchArea       触摸点坐标
     * @param loadStart       开始加载时间
     * @param loadEnd         加载结束时间
     * @param showStart       展示开始时间
     * @param showEnd         展示结束时间
     * @param message         描述
     * @param materialVersion 物料版本
     * @param extra1          额外参数1
     * @param extra2          额外参数2
     * @param extra3          额外参数3
     */
    public static void reportAdFull(AdData adData, AdScene adScene,
                                    int retryCount, int isSuccess, int resultCode,
                                    int netStatus,
                                    TouchArea touchArea,
                                    int loadStart, int loadEnd,
                                    int showStart, int showEnd,
                                    String message, int materialVersion, String extra1,
                                    String extra2, String extra3, String extra4, AdClickConfig clickConfig) {
        if (adData == null) {
            return;
        }
        // Interactive strategies from ad source 9 are never reported by this method.
        AdConfig adConfig = adData.getStrategy();
        if (adConfig != null && adConfig.isInteractive() && adData.getAdSource() == 9) {
            return;
        }
        // A null or empty rank list sends nothing and leaves the dedup flags untouched, because
        // shouldSkipReport only runs inside this branch.
        if (adData.getAdList() != null && adData.getAdList().size() > 0) {
            // This must run before any URL is built: it both checks and sets the flags, so a
            // second SHOW call for the same ad returns here.
            if (shouldSkipReport(adData, adScene, materialVersion)) return;
            // For any scene other than CLICK this is always 0.
            int materialType = getReportType(adData, adScene);
            List<AdRank> rankList = new ArrayList<AdRank>();
            for (AdRank rp : adData.getAdList()) {
                // Only ranks whose order equals the scene type are reported. For example, ranks
                // with orders 1, 2 and 1 under a scene of type 1 give two reports.
                if (rp.getOrder() == adScene.getType()) {
                    rankList.add(rp);
                }
            }
            // Computed once, so every rank's URL carries the same extra value.
            String adExtraValue = AdDisplayUtils.getAdExtraValue(adData, adScene, clickConfig);
            for (AdRank rank : rankList) {
                // The current time is read once per rank, so URLs for different ranks may carry
                // slightly different timestamps.
                String url = AdStatsUtils.replaceMacros(rank.getLabel(), System.currentTimeMillis(), materialType,
                        retryCount, isSuccess, resultCode, netStatus, loadStart, loadEnd, showStart, showEnd,
                        touchArea, materialVersion, extra1, extra2, extra3, extra4, adExtraValue);
                AdRequestInfo info = new AdRequestInfo(url, HexDecryptUtils.decrypt(new byte[]{}, 101));
                info.setSourceTag(String.valueOf(rank.getWeight()));
                info.setErrorCode(1);
                info.setAdModel(adScene);
                info.setMessage(message);
                // The position field holds the ad's result code, not a rank index.
                info.setPosition(adData.getResultCode());
                // The same AdRequestInfo object is first inserted into the cache database and then
                // handed to ReportManager.
                CacheDatabase.getInstance().insert(info);
                ReportManager.getInstance().report(info);
            }
        }
    }

    /**
     * Returns true when this event was already recorded for the ad, and otherwise records it. A
     * CLICK for ad type 0 or 1 (a missing strategy counts as 0) is skipped when getCode() is
     * already true, and setEnabled(true) is then called unless materialVersion is 2. A SHOW for
     * type 0 or 2 is skipped when getStatus() is true, and the status is then set to true. Any
     * other scene never skips. getRequestInfo() must be non-null for CLICK and SHOW.
     */
    private static boolean shouldSkipReport(AdData adData, AdScene adScene, int materialVersion) {
        if (adScene == AdScene.CLICK) {
            AdConfig adConfig = adData.getStrategy();
            int adType = 0;
            if (adConfig != null) {
                adType = adConfig.getAdType();
            }
            // Ad type 2 is never skipped for a click, just as type 1 is never skipped for a show
            // below.
            if (adType == 0 || adType == 1) {
                if (adData.getRequestInfo().getCode()) {
                    return true;
                }
            }
            if (materialVersion != 2) {
                adData.getRequestInfo().setEnabled(true);
            }
        } else if (adScene == AdScene.SHOW) {
            AdConfig adConfig = adData.getStrategy();
            int adType = 0;
            if (adConfig != null) {
                adType = adConfig.getAdType();
            }
            if (adType == 0 || adType == 2) {
                if (adData.getRequestInfo().getStatus()) {
                    return true;
                }
            }
            // The status is set for every ad type, including types this branch does not
            // deduplicate, so later checks see it.
            adData.getRequestInfo().setStatus(true);
        }
        return false;
    }

    /**
     * Chooses the material type value used in the URL macros, and only CLICK gives non-zero
     * values. A native template gives 0 with no material config, 1 when its package is not
     * installed, 3 when installed and the report config has version code 1, and 2 otherwise. A web
     * template gives 2 when installed, 4 when not installed, and 0 with no config. Other ads give
     * 0 when skip is enabled, else 3.
     */
    private static int getReportType(AdData adData, AdScene adScene) {
        if (AdScene.CLICK == adScene) {
            if (adData.isNativeTemplate()) {
                AppAdInfo boxConfig = adData.getMaterialConfig();
                if (boxConfig == null) {
                    return 0;
                } else {
                    // Installation is checked with the context held by AdManager.
                    boolean appExist = AdJumpUtils.isPackageInstalled(AdManager.getInstance().getContext(), boxConfig.getPackageName());
                    if (!appExist) {
                        return 1; // 盒子下载
                    } else  {
                        AdVersionInfo adVersionInfo = adData.getReportConfig();
                        // A missing report config is treated the same as any version code other
                        // than 1.
                        if (adVersionInfo == null || 1 != adVersionInfo.getVersionCode()) {
                            return 2;
                        } else {
                            return 3;
                        }
                    }
                }
            } else {
                if (adData.isWebTemplate()) {
                    AppAdInfo appAdInfo = (AppAdInfo) adData.getMaterialConfig();
                    if (appAdInfo != null) {
                        boolean packageInstll = AdJumpUtils.isPackageInstalled(AdManager.getInstance().getContext(), appAdInfo.getPackageName());
                        if (packageInstll) {
                            return 2;
                        } else {
                            return 4;
                        }
                    }
                    return 0;
                } else if (adData.isSkipEnabled()) {
                    return 0;
                }
                return 3;
            }
        }
        return 0;
    }


    /**
     * 带描述
     *
     * @param adData  广告数据
     * @param adScene 广告的请求类型
     * @param message 描述
     */
    public static void reportAdWithMessage(AdData adData, AdScene adScene, String message,
                                           int newVersion, String extra1,
                                           String extra2, String extra3, String extra4, AdClickConfig clickConfig) {
        reportAdFull(adData, adScene, -999, -999, -999, -999, null, -999, -999, -999, -999, message, newVersion, extra1, extra2, extra3, extra4, clickConfig);
    }

}
