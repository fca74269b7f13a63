/*
 * Routes an ad click to a handler and returns an int code that tells the caller what happened,
 * such as a launch, a fallback jump, a download step or nothing handled. dispatchClick is the
 * entry point. It may open the app straight away, it sends ads whose strategy allows download to
 * handleClickWithDelay, and otherwise it switches on the template type. Most handlers first try a
 * deep link when the report config's version code is 1 and report the outcome through AdReporter.
 * On failure they fall back to launching an installed package, firing a scheme intent, enqueueing
 * a download in AdTaskManager, or calling AdJumpUtils.jumpByType. AdClickInfo carries the
 * position, status and fallback URL data through the handlers, and its action field is reset and
 * set along the way.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAttachment;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdVersionInfo;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.download.AdTaskManager;
import com.vivo.mobilead.download.PackageChecker;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.InstallChecker;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.util.task.ThreadUtils2;

/**
 * 廣告点击处理器
 */
public class AdClickHandler {


    //==== 常量定義 ====
    private static final int DEFAULT_RES = -1;
    /**
     * Returned by dispatchClick after a direct app open and by handleDownloadAction after its
     * fallback jump.
     */
    private static final int INTERCEPT_RES = 0;
    /**
     * JUMP_RES and DOWNLOAD_RES share the value 5, so a caller cannot tell the jump path from the
     * download path by the returned code alone.
     */
    private static final int JUMP_RES = 5;
    private static final int DOWNLOAD_RES = 5;

    //下载类型
    private static final int DOWNLOAD_TYPE_SILENT = 2;
    private static final int DOWNLOAD_TYPE_PERMISSION = 4;
    private static final int DOWNLOAD_TYPE_WIFI_LOCK = 9;
    private static final int DOWNLOAD_TYPE_AUTO = 14;

    /**
     * Handles template 9. An installed package is launched and the result stays 1. Otherwise, when
     * the report version code is 1, a deep link is tried without a fallback URL: success reports
     * (2, 1) and returns 3, while failure reports (2, 2) and moves on with -1. For example, an ad
     * with no report config that is not installed but has a click URL goes -1, then jumpByType,
     * then 0.
     */
    public static int handleClick(Context context, AdData adData, AdClickInfo info) {
        AppAdInfo app = adData.getMaterialConfig();
        AdVersionInfo reportConfig = adData.getReportConfig();
        int res = 1;
        if (app != null && AdJumpUtils.isPackageInstalled(context, app.getPackageName())) {
            // 已安装该包，启动应用
            AdJumpUtils.launchAppWithReport(context, app.getPackageName(), adData, info.posId, String.valueOf(info.loadType), String.valueOf(info.slotPos));
        } else if (reportConfig != null && 1 == reportConfig.getVersionCode()) {
            // 未安装：尝试深度链接
            JumpResult entry = AdJumpUtils.jumpAndGetResult(context, adData, null, info.slotPos);
            if (entry != null && entry.success) {
                // 跳转成功上报
                AdReporter.reportAdResult(adData, 2, 1, "", info.posId);
                // 3 is the only code in this method that marks a deep link success, as distinct
                // from the 1 of an installed launch.
                res = 3;
            } else {
                // 跳转失败上报
                AdReporter.reportAdResult(adData, 2, 2, entry.message, info.posId);
                res = DEFAULT_RES;
            }
        } else {
            res = DEFAULT_RES;
        }
        // 未处理：按类型打开链接
        if (DEFAULT_RES == res && !TextUtils.isEmpty(adData.getClickUrl())) {
            // Only a -1 from the branches above reaches this fallback. An empty click URL leaves
            // the result at -1.
            res = 0;
            AdJumpUtils.jumpByType(context, adData, false, null, info.posId, mapStatus(info.status), info.slotPos, info.loadType);
        }
        // 返回最终结果
        return res;
    }

    public static int dispatchAction(Context context, AdData adData, AdClickInfo info) {
        // Same as dispatchClick with no callback, so paths that would ask the callback go straight
        // to jumpByType and nothing can intercept the click.
        return dispatchClick(context, adData, info, null);
    }

    /**
     * 兜底跳转
     */
    private static int handleFallbackPrompt(Context context, AdData adData, AdClickInfo info) {
        // 尝试跳转到提供的备用URL
        JumpResult entry = AdJumpUtils.jumpWithEncodedUrl(context, adData, info.backUrlInfo, info.slotPos);
        // 基于结果进行上报/降级处理
        if (entry.success) {
            // 跳转成功 → 上报“兜底成功”
            AdReporter.reportAdResult(adData, 3, 1, "", info.posId);
            // Used for template 10. The report's second argument 3 tags this fallback URL step,
            // and the third is 1 for success or 2 for failure.
            return 1;
        }
        // 跳转失败 → 上报“兜底失败”并按默认策略跳转
        AdReporter.reportAdResult(adData, 3, 2, entry.message, info.posId);
        // The failed fallback jump passes info.fromFallback instead of false, unlike the other
        // handlers, and the method then returns 0.
        AdJumpUtils.jumpByType(context, adData, info.fromFallback, info.backUrlInfo, info.posId, mapStatus(info.status), info.slotPos, info.loadType);
        // 返回最终结果
        return 0;
    }

    /**
     * Handles template 8. With report version code 1 a deep link using info.backUrlInfo is tried;
     * success reports detail (0, 0) and keeps 1. Failure reports the entry's code and message,
     * then hands off to openDeepLink, which uses the video config. Without that version code,
     * openDeepLink runs directly, so the result is 1 or info.defaultResult.
     */
    private static int handleCardClick(Context context, AdData adData, AdClickInfo info) {
        // 检查当前广告是否使用深度链接
        AdVersionInfo reportConfig = adData.getReportConfig();
        int res = 1;
        if (reportConfig != null && 1 == reportConfig.getVersionCode()) {
            // 尝试使用回退URL跳转
            JumpResult entry = AdJumpUtils.jumpAndGetResult(context, adData, info.backUrlInfo, info.slotPos);
            // 根据跳转结果进行上报
            if (entry.success) {
                AdReporter.reportAdDetailResult(adData, 0, 0, "", info.posId, info.status, info.errorCode, info.reportType);
            } else {
                AdReporter.reportAdDetailResult(adData, 1, entry.code, entry.message, info.posId, info.status, info.errorCode, info.reportType);
                res = openDeepLink(context, adData, info.status, info.errorCode, info.posId, info.reportType, info.defaultResult, info.slotPos);
            }
        } else {
            res = openDeepLink(context, adData, info.status, info.errorCode, info.posId, info.reportType, info.defaultResult, info.slotPos);
        }
        // 返回点击处理结果
        return res;
    }

    /**
     * 处理点击尝试打开/下载指定意图链接
     */
    public static int handleIntentClick(Context context, AdData adData, AdClickInfo info, ClickCallback cb) {
        // 验证广告数据有效性
        if (adData != null && adData.getMaterialConfig() != null) {
            // 获取应用信息
            AppAdInfo app = adData.getMaterialConfig();
            // Reached from handleClickWithDelay and handleDefaultClick. An installed package is
            // launched and the result is 1. If the app is not enabled and the device runs Android
            // 7.0 (API 24) or later, handleDownloadClick decides the code. Otherwise a scheme
            // intent is tried, and only when it fails does jumpByType run with info.jumpFlags,
            // giving 0; a successful scheme open keeps 1.
            String pkg = app.getPackageName();
            // 检查是否已安装，若安装则启动并返回结果状态码
            if (AdJumpUtils.isPackageInstalled(context, pkg)) {
                AdJumpUtils.launchAppWithReport(context, pkg, adData, info.posId, String.valueOf(info.loadType), String.valueOf(info.slotPos));
                return 1;
            }
            // 未安装，尝试回退操作（如打开链接）
            int res = 1;
            if (!app.isEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 处理下载点击
                res = handleDownloadClick(context, adData, info, cb);
            } else if (!AdJumpUtils.openSchemeIntent(context, adData, pkg, info.posId)) {
                // 处理可能失败后根据位置和类型进行 跳转
                AdJumpUtils.jumpByType(context, adData, false, info.backUrlInfo, info.posId, info.jumpFlags, info.slotPos, info.loadType);
                res = 0;
            }
            // Null ad data or material config skips every step and returns info.defaultResult.
            return res;
        }
        // 无效数据，预设返回值
        return info.defaultResult;
    }


    /**
     * Handles template 1. Only a deep link success returns 1. Every other case, including a
     * missing report config, ends in jumpByType with the mapped status and returns 0.
     */
    private static int handleDownloadAction(Context context, AdData adData, AdClickInfo info) {
        //1.检查当前广告是否使用深度链接
        AdVersionInfo reportConfig = adData.getReportConfig();
        if (reportConfig != null && 1 == reportConfig.getVersionCode()) {
            JumpResult entry = AdJumpUtils.jumpAndGetResult(context, adData, info.backUrlInfo, info.slotPos);
            if (entry.success) {
                AdReporter.reportAdDetailResult(adData, 0, 0, "", info.posId, info.status, info.errorCode, info.reportType);
                return 1;
            }
            AdReporter.reportAdDetailResult(adData, 1, entry.code, entry.message, info.posId, info.status, info.errorCode, info.reportType);
        }
        // 2.回退至普通跳转
        AdJumpUtils.jumpByType(context, adData, false, info.backUrlInfo, info.posId, mapStatus(info.status), info.slotPos, info.loadType);
        return INTERCEPT_RES;
    }


    /**
     * 处理用户点击事件，决策是否拦截或执行其他操作。
     */
    public static int handleDownloadClick(Context context, AdData adData, AdClickInfo info, ClickCallback cb) {
        // 1.默认返回值
        int res = info.defaultResult;
        // 2.前置检查：数据有效性，避免非法访问
        if (adData != null && adData.getMaterialConfig() != null) {
            // 3.获取核心依赖项
            AppAdInfo app = adData.getMaterialConfig();
            // An empty title2 means no URL or download: the callback's onClick replaces the jump
            // when given, and the result is 0. An exclusive app opens title2 as a URL through
            // openUrl, giving 4 or -1. Any other app takes the download decision below, which
            // always returns 5.
            String title2 = app.getTitle2();
            String pkg = app.getPackageName();
            // 4.主流程开始：根据类别执行不同逻辑块
            if (TextUtils.isEmpty(title2)) {
                if (cb != null) {
                    cb.onClick(adData);
                } else {
                    AdJumpUtils.jumpByType(context, adData, false, info.backUrlInfo, info.posId, info.jumpFlags, info.slotPos, info.loadType);
                }
                res = 0;
            } else if (app.isExclusive()) {
                // 打开指定URL并处理结果
                res = openUrl(context, adData, title2);
            } else {
                // 模式参数解析和检查
                boolean isInst = PackageChecker.isValidPackage(AdManager.getInstance().getContext(), pkg, app.getTimeStamp());
                // isDown is true only for adType 2, 4, 9 or 14; for example an adType of 3 gives
                // false.
                int type = info.adType;
                boolean isDown = type == DOWNLOAD_TYPE_WIFI_LOCK || type == DOWNLOAD_TYPE_SILENT || type == DOWNLOAD_TYPE_PERMISSION || type == DOWNLOAD_TYPE_AUTO;
                // A download step happens if the adType is a download type, if a task for the
                // package is already pending, or if PackageChecker accepts the package with this
                // timestamp. If none hold, nothing is enqueued but 5 is still returned.
                boolean canDown = isDown || AdTaskManager.getInstance().hasPending(pkg) || isInst;
                if (canDown) {
                    // A valid package is enqueued without the type. A package with no pending task
                    // is enqueued with the adType. When a task is pending, the template and show
                    // mode choose between a jump and a re-enqueue.
                    if (isInst) {
                        AdTaskManager.getInstance().enqueue(adData);
                    } else if (!AdTaskManager.getInstance().isPending(pkg)) {
                        AdTaskManager.getInstance().enqueue(adData,type,0);
                    } else {
                        // With a pending task, a non-download adType and a non-zero show mode lead
                        // to a jump instead of a re-enqueue. Template 2 always jumps
                        // asynchronously. Templates 5, 6 and 12 jump asynchronously only when the
                        // click URL is empty, otherwise they use the callback or jumpByType. Other
                        // templates do nothing here.
                        if (!isDown && adData.getShowMode() != 0) {
                            int templateType = adData.getTemplateType();
                            // 统一下载或跳转URL取值
                            String url = adData.getClickUrl();
                            if (templateType == 2) {
                                jumpAsync(context, adData, app, true, type);
                            } else if (templateType == 5 || templateType == 6 || templateType == 12) {
                                if (TextUtils.isEmpty(url)) {
                                    jumpAsync(context, adData, app, true, type);
                                } else if (cb != null) {
                                    cb.onClick(adData);
                                } else {
                                    // 其他情况按普通方式跳转
                                    AdJumpUtils.jumpByType(context, adData, false, info.backUrlInfo, info.posId, info.jumpFlags, info.slotPos, info.loadType);
                                }
                            }
                        } else {
                            // A download adType, or a show mode of 0, re-enqueues the pending
                            // package with its type and reports the event.
                            AdTaskManager.getInstance().enqueue(adData,type,0);
                            AdReporter.reportAdEventWithExtra(adData, 0, "");
                        }
                    }
                }
                // Set for every branch of the download decision, including the case where canDown
                // was false.
                res = JUMP_RES;
            }
        }
        return res;
    }


    public static int dispatchClick(Context context, AdData adData, AdClickInfo info, ClickCallback cb) {
        // Verbose log line built from a decrypted string followed by the request id.
        String log = HexDecryptUtils.decrypt(new byte[]{}, 131) + info.requestId;
        LogUtils.verbose(Base64DecryptUtils.decrypt(new byte[]{}, 56), log);
        //初始化返回值
        int res = -1;
        // Clears the action before any handler runs. handleClickWithDelay sets it to 1 only when
        // it reaches its intent fallback.
        info.setAction(-1);
        // 检查广告数据有效性
        if (adData != null) {
            // A null strategy is treated the same as a strategy that disallows download.
            if (adData.getStrategy() == null || !adData.getStrategy().isDownloadAllowed()) {
                // A direct open returns 0 right away, before the template switch is consulted.
                if (isDirectDownloadable(context, adData, info.fromFallback)) {
                    AdJumpUtils.openAppWithQuery(context, adData, info.posId);
                    res = INTERCEPT_RES;
                    return res;
                }// 检查广告类型：根据模板类型分发处理逻辑
                // Templates not listed here, such as 3, 4 or 7, leave the result at -1.
                switch (adData.getTemplateType()) {
                    case 1:
                        res = handleDownloadAction(context, adData, info);
                        break;
                    case 2:
                    case 5:
                    case 6:
                    case 12:
                        res = handleVivoClick(context, adData, info, cb);
                        break;
                    case 8:
                        res = handleCardClick(context, adData, info);
                        break;
                    case 9:
                        res = handleClick(context, adData, info);
                        break;
                    case 10:
                        res = handleFallbackPrompt(context, adData, info);
                        break;
                    case 11:
                        res = handleAppLaunch(context, adData, info);
                        break;
                }
            } else {
                // Ads whose strategy allows download skip the template switch entirely.
                res = handleClickWithDelay(context, adData, info, cb);
                return res;
            }
        }
        return res;
    }

    /**
     * Tries a deep link with info.backUrlInfo when the report version code is 1; success reports
     * detail (0, 0) and returns 1. A failed deep link, or a missing version code, sets the action
     * to 1 and returns whatever handleIntentClick gives.
     */
    private static int handleClickWithDelay(Context context, AdData adData, AdClickInfo info, ClickCallback cb) {
        //1.检查当前广告是否使用深度链接（通过版本码标识） 1:使用
        //否则 继续走下一步
        AdVersionInfo reportConfig = adData.getReportConfig();
        int res = 1;
        if (reportConfig != null && 1 == reportConfig.getVersionCode()) {
            JumpResult entry = AdJumpUtils.jumpAndGetResult(context, adData, info.backUrlInfo, info.slotPos);
            if (entry.success) {
                AdReporter.reportAdDetailResult(adData, 0, 0, "", info.posId, info.status, info.errorCode, info.reportType);
            } else {
                AdReporter.reportAdDetailResult(adData, 1, entry.code, entry.message, info.posId, info.status, info.errorCode, info.reportType);
                //设置动作标记为1
                info.setAction(1);
                res = handleIntentClick(context, adData, info, cb);
            }
        } else {
            info.setAction(1);
            res = handleIntentClick(context, adData, info, cb);
        }
        //返回点击操作的返回结果
        return res;
    }

    /**
     * vivo 手机点击处理
     */
    private static int handleVivoClick(Context context, AdData adData, AdClickInfo info, ClickCallback cb) {
        // Handles templates 2, 5, 6 and 12. On a vivo phone it tries the deep link first and falls
        // back to handleAppClick; on other phones the whole click goes to handleClickWithDelay.
        int res = 1;
        AdVersionInfo reportConfig = adData.getReportConfig();
        if (SystemUtils.isVivoPhone()) {
            if (reportConfig != null && 1 == reportConfig.getVersionCode()) {
                //1.深度链接&跳转
                JumpResult entry = AdJumpUtils.jumpAndGetResult(context, adData, info.backUrlInfo, info.slotPos);
                //2.处理结果
                if (entry.success) {
                    AdReporter.reportAdDetailResult(adData, 0, 0, "", info.posId, info.status, info.errorCode, info.reportType);
                } else {
                    AdReporter.reportAdDetailResult(adData, 1, entry.code, entry.message, info.posId, info.status, info.errorCode, info.reportType);
                    res = handleAppClick(context, adData, info, cb);
                }
            } else {
                //1.跳转
                res = handleAppClick(context, adData, info, cb);
            }
        } else {
            //非vivo手机
            res = handleClickWithDelay(context, adData, info, cb);
        }

        //3.返回结果
        return res;
    }

    /**
     * Handles template 11. A null attachment returns 0 without a report or jump. Otherwise checks
     * run in order and the first failure sets a code: session not installed gives 1, checker not
     * ready gives 3, empty attachment name gives 2, and canInstall refusing gives 4. Passing every
     * check reports success and returns 1. Any non-zero code is reported, followed by jumpByType
     * and a return of 0.
     */
    private static int handleAppLaunch(Context context, AdData adData, AdClickInfo info) {
        AdAttachment attachment = adData.getConfigInfo();
        int res = 0;
        //错误码
        int code = 0;
        //错误信息
        String message = "";
        if (attachment != null) {
            InstallChecker installChecker = InstallChecker.getInstance(context);
            String sessionId = adData.getSessionId();
            if (!installChecker.isInstalled(sessionId)) {
                code = 1;
                message = Base64DecryptUtils.decrypt(new byte[]{}, 190);
            } else if (!installChecker.isReady()) {
                //未准备好
                code = 3;
                message = Base64DecryptUtils.decrypt(new byte[]{}, 0);
            } else {
                //准备好
                String name = attachment.name;
                if (TextUtils.isEmpty(name)) {
                    //名称为空
                    code = 2;
                    message = Base64DecryptUtils.decrypt(new byte[]{}, 17);
                } else {
                    try {
                        // Runs only on Android 10 (API 29): starts the launch component of a
                        // package with a custom action and category in a new task before the
                        // install attempt.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            //Android 10 上先启动指定应用
                            PackageManager pm = context.getPackageManager();
                            String pkg = HexDecryptUtils.decrypt(new byte[]{}, 188);
                            Intent packageLaunchIntent = pm.getLaunchIntentForPackage(pkg);
                            Intent launchIntent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 196));
                            launchIntent.addCategory(Base64DecryptUtils.decrypt(new byte[]{}, 126));
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // If the package has no launch intent, getComponent throws here; the
                            // catch below only logs it, so the install check still runs.
                            launchIntent.setComponent(packageLaunchIntent.getComponent());
                            context.startActivity(launchIntent);
                        }
                    } catch (Exception e) {
                        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 66), e.getMessage());
                    }
                    // Reached even when the Android 10 launch failed, since the exception is only
                    // logged.
                    if (installChecker.canInstall(attachment)) {
                        AdReporter.reportAdDetailStatus(adData, 0, 0, "", info.posId, info.status, info.errorCode, info.reportType);
                        return 1;
                    } else {
                        code = 4;
                        message = Base64DecryptUtils.decrypt(new byte[]{}, 134);
                    }
                }
            }
        }
        //检测失败，跳转落地页
        if (code != 0) {
            //错误上报
            AdReporter.reportAdDetailStatus(adData, 1, code, message, info.posId, info.status, info.errorCode, info.reportType);
            // Every failure code above leads here, so a failed check always ends in the landing
            // jump with the mapped status.
            AdJumpUtils.jumpByType(context, adData, false, info.backUrlInfo, info.posId, mapStatus(info.status), info.slotPos, info.loadType);
        }
        return res;
    }

    public static int handleDefaultClick(Context context, AdData adData, AdClickInfo info) {
        // Same as handleIntentClick with no callback, so the download branch cannot hand the click
        // to onClick.
        return handleIntentClick(context, adData, info, null);
    }

    /**
     * An installed package is launched, a download-finish stat is reported, and the result is 1. A
     * null material config checks the empty package name and, if that reports installed, keeps
     * info.defaultResult.
     */
    private static int handleAppClick(Context context, AdData adData, AdClickInfo info, ClickCallback cb) {
        int type = adData.getTemplateType();
        //默认返回值
        int res = info.defaultResult;
        AppAdInfo app = adData.getMaterialConfig();
        if (AdJumpUtils.isPackageInstalled(context, app == null ? "" : app.getPackageName())) {
            if (app != null) {
                //已安装：启动应用并上报
                AdJumpUtils.launchAppWithReport(context, app.getPackageName(), adData, info.posId, String.valueOf(info.loadType), String.valueOf(info.slotPos));
                String slot = String.valueOf(info.slotPos);
                AdStatReporter.reportDownloadFinish(adData, Base64DecryptUtils.decrypt(new byte[]{},
                        160), slot);
                res = 1;
            }
        } else {
            // altTemplate is 1 only for templates 5 and 6.
            int altTemplate = type != 5 && type != 6 ? 0 : 1;
            //回调拦截
            if (cb != null && cb.shouldInterceptClick(adData)) {
                return 0;
            }
            // Template 2 goes to openAdTarget and returns 2 whenever this condition holds. Every
            // other template jumps by type with info.jumpFlags, and the result becomes 0.
            if (type == 2) {
                if (adData.getMaterialConfig() == null || adData.getMaterialConfig().getOpenMode() != 1 || altTemplate == 0) {
                    AdJumpUtils.openAdTarget(context, adData, info);
                    return 2;
                }
                AdJumpUtils.jumpByType(context, adData, false, info.backUrlInfo, info.posId, info.jumpFlags, info.slotPos, info.loadType);
            } else {
                AdJumpUtils.jumpByType(context, adData, false, info.backUrlInfo, info.posId, info.jumpFlags, info.slotPos, info.loadType);
            }
            res = 0;
        }
        return res;
    }

    //URL打开实现
    private static int openUrl(Context context, AdData adData, String url) {
        //1.结果码：成功=4，失败=-1
        int res = 4;
        try {
            //2.URL解析与处理
            Uri uri = Uri.parse(url);
            //3.创建意图
            Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 32), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            //3.1失败 立即返回-1
            return -1;
        }
        //4.上报，忽略异常
        try {
            // A reporting failure is swallowed so it cannot turn a started activity into a failed
            // result.
            AdReporter.reportAdEventWithExtra(adData, 0, "");
        } catch (Exception e) {
        }
        //5.返回结果
        return res;
    }

    /**
     * Same as jumpAsync with fromDownload false.
     */
    public static void jump(Context context, AdData adData, AppAdInfo app, int type) {
        //异步跳转
        jumpAsync(context, adData, app, false, type);
    }

    /**
     * URL跳转流程核心
     */
    public static void jumpAsync(Context context, AdData adData, AppAdInfo app, boolean fromDownload, int type) {
        // Posts a JumpTask to the main thread and returns at once, so callers do not wait for the
        // jump to finish.
        ThreadUtils2.runOnMainThread(new JumpTask(fromDownload, context, app, adData, type));
    }



    /**
     * 判断广告是否支持直接下载
     */
    public static boolean isDirectDownloadable(Context context, AdData adData, boolean fromFallback) {
        // Requires a vivo phone, a strategy with slot index 1, and a non-empty package that is not
        // installed. The last clause parses as openType == 2 or (openType == 1) == fromFallback:
        // openType 1 matches only when fromFallback is true, while openType 3 matches only when it
        // is false.
        return SystemUtils.isVivoPhone() && adData != null && adData.getStrategy() != null && adData.getStrategy().getSlotIndex() == 1 && adData.getMaterialConfig() != null && !TextUtils.isEmpty(adData.getMaterialConfig().getPackageName()) && !AdJumpUtils.isPackageInstalled(context, adData.getMaterialConfig().getPackageName()) && (adData.getStrategy().getOpenType() == 2 || adData.getStrategy().getOpenType() == 1 == fromFallback);
    }

    /**
     * 基础资格校验
     */
    public static boolean canHandleDirectly(AdData adData) {
        // True on any non-vivo device, even for null adData. On a vivo phone it needs a strategy
        // that allows download.
        return !SystemUtils.isVivoPhone() || adData != null && adData.getStrategy() != null && adData.getStrategy().isDownloadAllowed();
    }


    /**
     * Translates info.status into the status code passed to jumpByType: 1 becomes 1, 3 becomes 2
     * and 4 becomes 3. Every other value, including 0 and 2, becomes -1.
     */
    private static int mapStatus(int status) {
        if (status == 1) {
            return 1;
        } else if (status == 3) {
            return 2;
        } else if (status == 4) {
            return 3;
        } else {
            return -1;
        }
    }

    /**
     * Reads the video config, not the report config. With version code 1 it starts an intent whose
     * data is the version name and reports event 0, giving 1. A start failure reports event 1 and
     * returns defaultRes. A missing config or another version code returns defaultRes without
     * reporting an event. Both failure cases record a decrypted error string.
     */
    private static int openDeepLink(Context context, AdData adData, int status, int code, String id, String rt, int defaultRes, int slotPos) {
        AdVersionInfo videoConfig = adData.getVideoConfig();
        // 默认返回结果码
        int res = 1;
        // 错误码，默认为成功（空字符串）
        String errorCode = "";
        // 检查是否使用深度链接：如果版本码为1，尝试启动深度链接意图
        if (videoConfig != null && 1 == videoConfig.getVersionCode()) {
            try {
                Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 19));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(videoConfig.getVersionName()));
                AdJumpUtils.putTrackingExtra(intent, adData);
                context.startActivity(intent);
                AdReporter.reportAdEvent(adData, 0, id, status, code, rt);
            } catch (Exception e) {
                errorCode = Base64DecryptUtils.decrypt(new byte[]{}, 65);
                AdReporter.reportAdEvent(adData, 1, id, status, code, rt);
                res = defaultRes;
            }
        } else {
            errorCode = Base64DecryptUtils.decrypt(new byte[]{}, 164);
            res = defaultRes;
        }
        // An empty errorCode means the intent started, so a download-finish stat is reported only
        // on failure.
        if (!TextUtils.isEmpty(errorCode)) {
            AdStatReporter.reportDownloadFinish(adData, errorCode, String.valueOf(slotPos));
        }
        // 返回最终结果码
        return res;
    }


    /**
     * Null ad data or material config gives -1. With action 1, an installed package is launched
     * for 1, and a pending download task triggers an asynchronous jump for 5; otherwise the result
     * stays -1. Any other action clears info's action and delegates to handleDeepLinkFirst.
     */
    public static int handleClickResult(Context context, AdData adData, int action, AdClickInfo info) {
        int res = -1;
        if (adData != null && adData.getMaterialConfig() != null) {
            AppAdInfo app = adData.getMaterialConfig();
            String pkg = app.getPackageName();
            if (action == 1) {
                if (AdJumpUtils.isPackageInstalled(context, pkg)) {
                    AdJumpUtils.launchAppWithReport(context, pkg, adData, info.posId, String.valueOf(info.loadType), String.valueOf(info.slotPos));
                    res = 1;
                } else if (AdTaskManager.getInstance().hasPending(pkg)) {
                    AdClickHandler.jump(context, adData, app, info.adType);
                    res = JUMP_RES;
                }
            } else {
                info.setAction(-1);
                res = handleDeepLinkFirst(context, adData, info);
            }
        }
        return res;
    }
    /**
     * shouldInterceptClick is consulted only by handleAppClick. onClick replaces jumpByType in
     * handleDownloadClick.
     */
    public static interface ClickCallback {
        boolean shouldInterceptClick(AdData adData);

        void onClick(AdData adData);
    }
    /**
     * Follows the download decision of handleDownloadClick with two differences. An empty title2
     * returns info.defaultResult without any jump. A pending task with a non-download adType and a
     * non-zero show mode always jumps asynchronously with fromDownload false, whatever the
     * template. The non-exclusive path always returns 5.
     */
    public static int handleDownloadOrOpen(Context context, AdData adData, AdClickInfo info) {
        int res= info.defaultResult;
        if(adData!=null&&adData.getMaterialConfig()!=null){
            // 准备数据
            AppAdInfo app = adData.getMaterialConfig();
            String title2 = app.getTitle2();
            String packageName = app.getPackageName();
            if(TextUtils.isEmpty(title2)){
                return res;
            }else if(app.isExclusive()){
                res=openUrl(context,adData,title2);
            }else{
                boolean installed=PackageChecker.isValidPackage(AdManager.getInstance().getContext(),packageName,app.getTimeStamp());
                int type = info.adType;
                boolean isDown=type==DOWNLOAD_TYPE_WIFI_LOCK||type==DOWNLOAD_TYPE_SILENT||type==DOWNLOAD_TYPE_PERMISSION||type== DOWNLOAD_TYPE_AUTO;
                boolean canDown=isDown|| AdTaskManager.getInstance().hasPending(packageName)||installed;
                if(canDown){
                    if(installed){
                        AdTaskManager.getInstance().enqueue(adData);
                    }else if(!AdTaskManager.getInstance().isPending(packageName)){
                        AdTaskManager.getInstance().enqueue(adData,type,0);
                    }else{
                        if(!isDown&&adData.getShowMode()!=0){
                            jumpAsync(context,adData,app,false,type);
                        }else{
                            AdTaskManager.getInstance().enqueue(adData,type,0);
                            AdReporter.reportAdEventWithExtra(adData,0,"");
                        }
                    }
                }
                res=DOWNLOAD_RES;
            }
        }
        return res;
    }

    /**
     * Null ad data or material config gives info.defaultResult. An installed package is launched
     * for 1. An enabled app tries a scheme intent, returning 1 on success and falling back to
     * handleDownloadOrOpen on failure. A disabled app goes straight to handleDownloadOrOpen.
     */
    public static int handleDeepLinkFirst(Context context, AdData adData, AdClickInfo info) {
        if (adData == null || adData.getMaterialConfig() == null) return info.defaultResult;
        
        // 准备数据
        AppAdInfo app = adData.getMaterialConfig();
        String pkg = app.getPackageName();
        
        // 主逻辑
        if (AdJumpUtils.isPackageInstalled(context, pkg)) {
            AdJumpUtils.launchAppWithReport(context, pkg, adData, info.posId, String.valueOf(info.loadType), String.valueOf(info.slotPos));
            return 1;
        } else if (app.isEnabled()) {
            if (!AdJumpUtils.openSchemeIntent(context, adData, pkg, info.posId)) {
                return handleDownloadOrOpen(context, adData, info);
            }
            return 1;
        } else {
            return handleDownloadOrOpen(context, adData, info);
        }
    }

}
