/*
 * Builds ad-event and error statistics reports and hands each one to ReportManager. Each public
 * method first reads the report switch from ConfigManager and returns early unless its bit is set.
 * It then fills a string map, passes that map and a template string to AdRequestInfo.fillTemplate,
 * and wraps the result in a new AdRequestInfo. It sets the session id (and, in most methods, the
 * channel) and calls report. Most values go through valueOrDefault so that blanks arrive as
 * -10000. The methods share no state and read config, device info and singletons fresh on every
 * call.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdVersionInfo;
import com.vivo.mobilead.data.AdRequestInfo;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static. The six ad-data methods follow one pattern and differ only in their
 * switch bit, their map keys and whether they include the validity flag. The remaining methods
 * take caller strings instead of an AdData.
 */
public class AdStatReporter {

    // 空值以 -10000 代替
    private static String valueOrDefault(String value) {
        // TextUtils.isEmpty is true for both null and "", so both become "-10000". For example, a
        // null deeplink is sent as "-10000", while "abc" is returned unchanged. A string of spaces
        // is not empty and passes through as it is.
        return TextUtils.isEmpty(value) ? String.valueOf(-10000) : value;
    }

    /**
     * Reports an exposure for one ad. It returns silently when the switch bit is off or adData is
     * null. The map carries the validity flag, deeplink, host package name, template type, URL,
     * task name, request sign and backup flag. Slot id and ad title go on the request itself
     * rather than in the map.
     */
    public static void reportExposure(AdData adData, String taskName, String isBackUp) {
        // 上报开关对应位未打开时不上报
        int errReportSwitch = ConfigManager.getInstance().getReportSwitch();
        // Bit 5 gates this method and also the click, install, download-finish, deep-link and
        // ad-event reports, so clearing that one bit silences all six together. The switch is read
        // before adData is checked, and either check ends the call with nothing sent.
        if (!AdJumpUtils.isBitSet(errReportSwitch, 5)) {
            return;
        }
        if (adData == null) {
            return;
        }

        // The validity check is collapsed to "1" or "0", so this value is never empty and
        // valueOrDefault never replaces it.
        String isValidAd = String.valueOf(AdDataUtils.isValidAd(adData) ? 1 : 0);
        // The package name comes from DeviceInfo built on AdManager's context. An empty or null
        // result is sent as "-10000".
        String packageName = DeviceInfo.getInstance(AdManager.getInstance().getContext()).getPackageName();

        // With no request info, sign starts as "" and valueOrDefault later turns it into "-10000".
        // Otherwise the sign is converted to text with String.valueOf.
        String sign = adData.getRequestInfo() == null ? "" : String.valueOf(adData.getRequestInfo().getSign());
        // Map keys are produced at run time by the decrypt helpers. A HashMap keeps only the last
        // value put under an equal key, so any two puts whose keys come out equal leave only the
        // later value.
        Map<String, String> templates = new HashMap();

        // This first entry pairs two fixed decoded strings and carries no ad data. It is added on
        // every call that gets past the checks.
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 252),
                HexDecryptUtils.decrypt(new byte[]{}, 33));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 112), valueOrDefault(adData.getDeeplink()));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 233), valueOrDefault(packageName));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 106), valueOrDefault(String.valueOf(adData.getTemplateType())));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 143), valueOrDefault(isValidAd));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 40), valueOrDefault(adData.getUrl()));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 106), valueOrDefault(taskName));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 37), valueOrDefault(sign));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 196), valueOrDefault(isBackUp));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 197), valueOrDefault(String.valueOf(adData.getTemplateType())));
        // The map must be fully populated before this point, because it is read here.
        // fillTemplate's result and a second decoded string construct the request.
        AdRequestInfo requestInfo = new AdRequestInfo(
                AdRequestInfo.fillTemplate(Base64DecryptUtils.decrypt(new byte[]{}, 106), templates),
                HexDecryptUtils.decrypt(new byte[]{}, 155));
        // Channel gets the slot id and session id gets the ad title. Both are defaulted, so a
        // missing slot id is sent as "-10000" rather than left blank.
        requestInfo.setChannel(valueOrDefault(adData.getSlotId()));
        requestInfo.setSessionId(valueOrDefault(adData.getAdTitle()));
        // Nothing is returned to the caller, so the caller cannot tell a sent report from one
        // skipped by the switch or the null check.
        ReportManager.getInstance().report(requestInfo);
    }

    /**
     * Reports a click with the same fields as reportExposure except the validity flag. It uses the
     * same bit-5 gate and the same channel and session id mapping.
     */
    public static void reportClick(AdData adData, String taskName, String isBackUp) {
        // 上报开关对应位未打开时不上报
        int errReportSwitch = ConfigManager.getInstance().getReportSwitch();
        if (!AdJumpUtils.isBitSet(errReportSwitch, 5)) {
            return;
        }
        if (adData == null) {
            return;
        }

        String packageName = DeviceInfo.getInstance(AdManager.getInstance().getContext()).getPackageName();

        // Same rule as in the other ad methods: missing request info yields "", which is later
        // sent as "-10000".
        String sign = adData.getRequestInfo() == null ? "" : String.valueOf(adData.getRequestInfo().getSign());

        Map<String, String> templates = new HashMap();
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 49),
                Base64DecryptUtils.decrypt(new byte[]{}, 62));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 112), valueOrDefault(adData.getDeeplink()));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 130), valueOrDefault(packageName));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 70), valueOrDefault(String.valueOf(adData.getTemplateType())));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 177), valueOrDefault(adData.getUrl()));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 20), valueOrDefault(taskName));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 101), valueOrDefault(sign));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 10), valueOrDefault(isBackUp));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 51), valueOrDefault(String.valueOf(adData.getTemplateType())));
        // Each method uses its own decoded template and second argument, so changing one event's
        // format does not touch the others.
        AdRequestInfo requestInfo = new AdRequestInfo(
                AdRequestInfo.fillTemplate(HexDecryptUtils.decrypt(new byte[]{}, 111), templates),
                Base64DecryptUtils.decrypt(new byte[]{}, 180));
        requestInfo.setChannel(valueOrDefault(adData.getSlotId()));
        requestInfo.setSessionId(valueOrDefault(adData.getAdTitle()));
        ReportManager.getInstance().report(requestInfo);
    }

    /**
     * Reports a download start. Unlike its siblings it checks bit 4 instead of bit 5, so it can be
     * switched on or off independently of the other ad-data reports.
     */
    public static void reportDownloadStart(AdData adData, String taskName, String isBackUp) {
        // 上报开关对应位未打开时不上报
        int errReportSwitch = ConfigManager.getInstance().getReportSwitch();
        // With bit 4 clear this returns even when bit 5 is set, and the reverse also holds.
        if (!AdJumpUtils.isBitSet(errReportSwitch, 4)) {
            return;
        }
        if (adData == null) {
            return;
        }

        // As in exposure, the flag is "1" or "0" and is never defaulted.
        String isValidAd = String.valueOf(AdDataUtils.isValidAd(adData) ? 1 : 0);
        String packageName = DeviceInfo.getInstance(AdManager.getInstance().getContext()).getPackageName();

        String sign = adData.getRequestInfo() == null ? "" : String.valueOf(adData.getRequestInfo().getSign());

        Map<String, String> templates = new HashMap();
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 203),
                Base64DecryptUtils.decrypt(new byte[]{}, 14));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 108), valueOrDefault(adData.getDeeplink()));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 218), valueOrDefault(packageName));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 130), valueOrDefault(String.valueOf(adData.getTemplateType())));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 135), valueOrDefault(isValidAd));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 245), valueOrDefault(adData.getUrl()));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 182), valueOrDefault(taskName));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 105), valueOrDefault(sign));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 130), valueOrDefault(isBackUp));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 134), valueOrDefault(String.valueOf(adData.getTemplateType())));
        // Channel and session id below follow the same slot-id and ad-title mapping as the other
        // ad-data methods.
        AdRequestInfo requestInfo = new AdRequestInfo(
                AdRequestInfo.fillTemplate(HexDecryptUtils.decrypt(new byte[]{}, 84), templates),
                Base64DecryptUtils.decrypt(new byte[]{}, 85));
        requestInfo.setChannel(valueOrDefault(adData.getSlotId()));
        requestInfo.setSessionId(valueOrDefault(adData.getAdTitle()));
        ReportManager.getInstance().report(requestInfo);
    }

    /**
     * Reports an install with the same field set as reportExposure, including the validity flag,
     * gated on bit 5.
     */
    public static void reportInstall(AdData adData, String taskName, String isBackUp) {
        // 上报开关对应位未打开时不上报
        int errReportSwitch = ConfigManager.getInstance().getReportSwitch();
        if (!AdJumpUtils.isBitSet(errReportSwitch, 5)) {
            return;
        }
        if (adData == null) {
            return;
        }

        String isValidAd = String.valueOf(AdDataUtils.isValidAd(adData) ? 1 : 0);
        String packageName = DeviceInfo.getInstance(AdManager.getInstance().getContext()).getPackageName();

        // Missing request info gives "", which becomes "-10000" after valueOrDefault.
        String sign = adData.getRequestInfo() == null ? "" : String.valueOf(adData.getRequestInfo().getSign());

        Map<String, String> templates = new HashMap();
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 213),
                HexDecryptUtils.decrypt(new byte[]{}, 228));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 50), valueOrDefault(adData.getDeeplink()));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 70), valueOrDefault(packageName));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 251), valueOrDefault(String.valueOf(adData.getTemplateType())));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 21), valueOrDefault(isValidAd));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 238), valueOrDefault(adData.getUrl()));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 67), valueOrDefault(taskName));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 64), valueOrDefault(sign));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 111), valueOrDefault(isBackUp));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 178), valueOrDefault(String.valueOf(adData.getTemplateType())));
        AdRequestInfo requestInfo = new AdRequestInfo(
                AdRequestInfo.fillTemplate(HexDecryptUtils.decrypt(new byte[]{}, 36), templates),
                Base64DecryptUtils.decrypt(new byte[]{}, 193));
        requestInfo.setChannel(valueOrDefault(adData.getSlotId()));
        requestInfo.setSessionId(valueOrDefault(adData.getAdTitle()));
        ReportManager.getInstance().report(requestInfo);
    }

    /**
     * Reports a download finish, gated on bit 5. Unlike download start it omits the validity flag.
     */
    public static void reportDownloadFinish(AdData adData, String taskName, String isBackUp) {
        // 上报开关对应位未打开时不上报
        int errReportSwitch = ConfigManager.getInstance().getReportSwitch();
        if (!AdJumpUtils.isBitSet(errReportSwitch, 5)) {
            return;
        }
        if (adData == null) {
            return;
        }

        String packageName = DeviceInfo.getInstance(AdManager.getInstance().getContext()).getPackageName();

        // Same sign rule as the other ad methods.
        String sign = adData.getRequestInfo() == null ? "" : String.valueOf(adData.getRequestInfo().getSign());

        Map<String, String> templates = new HashMap();
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 120),
                Base64DecryptUtils.decrypt(new byte[]{}, 227));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 152), valueOrDefault(adData.getDeeplink()));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 139), valueOrDefault(packageName));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), valueOrDefault(String.valueOf(adData.getTemplateType())));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 250), valueOrDefault(adData.getUrl()));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 252), valueOrDefault(taskName));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 138), valueOrDefault(sign));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 49), valueOrDefault(isBackUp));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 126), valueOrDefault(String.valueOf(adData.getTemplateType())));
        AdRequestInfo requestInfo = new AdRequestInfo(
                AdRequestInfo.fillTemplate(HexDecryptUtils.decrypt(new byte[]{}, 167), templates),
                Base64DecryptUtils.decrypt(new byte[]{}, 253));
        requestInfo.setChannel(valueOrDefault(adData.getSlotId()));
        requestInfo.setSessionId(valueOrDefault(adData.getAdTitle()));
        ReportManager.getInstance().report(requestInfo);
    }

    /**
     * Reports a deeplink event with the same fields as reportClick, without the validity flag,
     * gated on bit 5.
     */
    public static void reportDeepLink(AdData adData, String taskName, String isBackUp) {
        // 上报开关对应位未打开时不上报
        int errReportSwitch = ConfigManager.getInstance().getReportSwitch();
        if (!AdJumpUtils.isBitSet(errReportSwitch, 5)) {
            return;
        }
        if (adData == null) {
            return;
        }

        String packageName = DeviceInfo.getInstance(AdManager.getInstance().getContext()).getPackageName();

        // Same sign rule: no request info means "", which is sent as "-10000".
        String sign = adData.getRequestInfo() == null ? "" : String.valueOf(adData.getRequestInfo().getSign());

        Map<String, String> templates = new HashMap();
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 101),
                HexDecryptUtils.decrypt(new byte[]{}, 235));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 82), valueOrDefault(adData.getDeeplink()));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 128), valueOrDefault(packageName));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 191), valueOrDefault(String.valueOf(adData.getTemplateType())));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 200), valueOrDefault(adData.getUrl()));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 39), valueOrDefault(taskName));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 83), valueOrDefault(sign));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 19), valueOrDefault(isBackUp));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 13), valueOrDefault(String.valueOf(adData.getTemplateType())));
        AdRequestInfo requestInfo = new AdRequestInfo(
                AdRequestInfo.fillTemplate(Base64DecryptUtils.decrypt(new byte[]{}, 120), templates),
                Base64DecryptUtils.decrypt(new byte[]{}, 97));
        requestInfo.setChannel(valueOrDefault(adData.getSlotId()));
        requestInfo.setSessionId(valueOrDefault(adData.getAdTitle()));
        ReportManager.getInstance().report(requestInfo);
    }

    /**
     * Convenience form that passes "" as the extra field. Because that field bypasses
     * valueOrDefault in the callee, it is sent as an empty string, not as "-10000".
     */
    public static void reportSimpleEvent(String adTitle, String requestId, String reqLevel, String reqType,
                                         String reqCode, String requestErrResult) {
        reportSimpleEventWithExtra(adTitle, requestId, reqLevel, reqType, reqCode, requestErrResult, "");
    }

    /**
     * Reports a request-level event built only from caller strings, gated on bit 1. adTitle is not
     * put in the map and only becomes the session id. No channel is set on this request.
     */
    public static void reportSimpleEventWithExtra(String adTitle, String requestId, String reqLevel, String reqType,
                                         String reqCode, String requestErrResult, String ext) {
        // 上报开关对应位未打开时不上报
        int errReportSwitch = ConfigManager.getInstance().getReportSwitch();
        // Bit 1 is used only by this method, so it controls these reports alone.
        if (!AdJumpUtils.isBitSet(errReportSwitch, 1)) {
            return;
        }

        Map<String, String> templates = new HashMap();
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 221),
                HexDecryptUtils.decrypt(new byte[]{}, 90));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 233), valueOrDefault(requestId));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 147), valueOrDefault(reqLevel));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 212), valueOrDefault(reqType));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 253), valueOrDefault(reqCode));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 170), valueOrDefault(requestErrResult));
        // The extra field goes in through String.valueOf instead of valueOrDefault. "" therefore
        // stays "", and a null argument becomes the text "null".
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 238), String.valueOf(ext));

        // The filled template and the second decoded string build the request in the same way as
        // the ad-data methods.
        AdRequestInfo requestInfo = new AdRequestInfo(
                AdRequestInfo.fillTemplate(Base64DecryptUtils.decrypt(new byte[]{}, 205), templates),
                HexDecryptUtils.decrypt(new byte[]{}, 178));
        requestInfo.setSessionId(valueOrDefault(adTitle));
        ReportManager.getInstance().report(requestInfo);
    }

    /**
     * Convenience form that passes "" as the extra field. Here the callee defaults it, so it is
     * sent as "-10000", unlike reportSimpleEvent.
     */
    public static void reportDetailEvent(String adTitle, String from, String posId,
                                         String requestId, String positionId, String adDetail, String level,
                                         String platform, String eCode, String eMsg) {
        reportDetailEventWithExtra(adTitle, from, posId,
                requestId, positionId, adDetail, level,
                platform, eCode, eMsg, "");
    }

    /**
     * Reports a detailed event gated on bit 2. adTitle and positionId stay out of the map and only
     * become the session id and channel.
     */
    public static void reportDetailEventWithExtra(String adTitle, String from, String posId,
                                         String requestId, String positionId, String adDetail, String level,
                                         String platform, String eCode, String eMsg, String ext) {
        // 上报开关对应位未打开时不上报
        int errReportSwitch = ConfigManager.getInstance().getReportSwitch();
        if (!AdJumpUtils.isBitSet(errReportSwitch, 2)) {
            return;
        }

        Map<String, String> templates = new HashMap();
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 40),
                Base64DecryptUtils.decrypt(new byte[]{}, 57));
        // Every field, including ext, passes through valueOrDefault. Any caller argument that is
        // null or "" is therefore sent as "-10000".
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 189), valueOrDefault(from));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 26), valueOrDefault(posId));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 118), valueOrDefault(requestId));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 244), valueOrDefault(adDetail));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 134), valueOrDefault(level));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 220), valueOrDefault(platform));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 56), valueOrDefault(eCode));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 165), valueOrDefault(eMsg));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), valueOrDefault(ext));

        // The request is built only after all nine map entries are in place.
        AdRequestInfo requestInfo = new AdRequestInfo(
                AdRequestInfo.fillTemplate(HexDecryptUtils.decrypt(new byte[]{}, 165), templates),
                Base64DecryptUtils.decrypt(new byte[]{}, 25));
        // Channel comes from positionId here, not from a slot id as in the ad-data methods.
        requestInfo.setChannel(valueOrDefault(positionId));
        requestInfo.setSessionId(valueOrDefault(adTitle));
        ReportManager.getInstance().report(requestInfo);
    }

    /**
     * Reports the fullest event form, gated on bit 3. Unlike reportDetailEventWithExtra, adTitle
     * and a time value go into the map, while channel comes from adDetail and session id from
     * from.
     */
    public static void reportFullEvent(String adTitle, String from, String posId,
                                       String requestId, String positionId, String adDetail, String level,
                                       String platform, String eCode, String eMsg, String time, String ext) {
        // 上报开关对应位未打开时不上报
        int errReportSwitch = ConfigManager.getInstance().getReportSwitch();
        // Bit 3 is shared with reportExitFloatEvents, so clearing it stops both.
        if (!AdJumpUtils.isBitSet(errReportSwitch, 3)) {
            return;
        }

        Map<String, String> templates = new HashMap();
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 245),
                HexDecryptUtils.decrypt(new byte[]{}, 98));
        // Every value below is defaulted. For example, a null time is sent as "-10000".
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 203), valueOrDefault(adTitle));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 79), valueOrDefault(posId));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 84), valueOrDefault(requestId));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 244), valueOrDefault(positionId));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 42), valueOrDefault(level));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 76), valueOrDefault(platform));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 37), valueOrDefault(eCode));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), valueOrDefault(eMsg));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 199), valueOrDefault(time));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), valueOrDefault(ext));

        AdRequestInfo requestInfo = new AdRequestInfo(
                AdRequestInfo.fillTemplate(Base64DecryptUtils.decrypt(new byte[]{}, 138), templates),
                Base64DecryptUtils.decrypt(new byte[]{}, 220));
        // This mapping differs from the detail event, so callers switching between the two get
        // different channel and session values.
        requestInfo.setChannel(valueOrDefault(adDetail));
        requestInfo.setSessionId(valueOrDefault(from));
        ReportManager.getInstance().report(requestInfo);
    }

    /**
     * Reports one event for a batch of exit-float items, gated on bit 3. Each usable ad becomes a
     * JSON object in an array, and the serialized array is sent as one map value next to the
     * caller's strings.
     */
    public static void reportExitFloatEvents(List<ExitFloatItem> insertList,
                                            String adTitle,
                                            String from,
                                            String posId,
                                            String requestId,
                                            String positionId,
                                            String level,
                                            String platform,
                                            String ext) {
        // 上报开关对应位未打开时不上报
        int errReportSwitch = ConfigManager.getInstance().getReportSwitch();
        // The check happens before the list is walked, so with the bit clear no per-item work is
        // done.
        if (!AdJumpUtils.isBitSet(errReportSwitch, 3)) {
            return;
        }

        Map<String, String> formatMap = new HashMap<>();
        // 每个广告的信息收集成 JSON 数组一并上报
        JSONArray accessList = new JSONArray();
        // A null or empty list skips the loop, so accessList stays empty and serializes as "[]".
        if (insertList != null && insertList.size() > 0) {
            for (ExitFloatItem item : insertList) {
                // A null item is skipped rather than recorded, so the array can be shorter than
                // the list.
                if (item == null) {
                    continue;
                }
                AdData adData = item.getAdData();
                // An item with no AdData is skipped the same way.
                if (adData == null) {
                    continue;
                }
                JSONObject adRejectInfo = new JSONObject();
                // Deeplink, slot id and URL are added only when non-empty. A missing value
                // therefore leaves its key absent from that ad's object instead of writing
                // "-10000".
                if (!TextUtils.isEmpty(adData.getDeeplink())) {
                    JsonUtils.putJsonValue(adRejectInfo, Base64DecryptUtils.decrypt(new byte[]{}, 146),
                            adData.getDeeplink());
                }
                if (!TextUtils.isEmpty(adData.getSlotId())) {
                    JsonUtils.putJsonValue(adRejectInfo, Base64DecryptUtils.decrypt(new byte[]{}, 233),
                            adData.getSlotId());
                }
                // Template type is added unconditionally, unlike the three optional fields.
                JsonUtils.putJsonValue(adRejectInfo, Base64DecryptUtils.decrypt(new byte[]{}, 236),
                        String.valueOf(adData.getTemplateType()));
                if (!TextUtils.isEmpty(adData.getUrl())) {
                    JsonUtils.putJsonValue(adRejectInfo, Base64DecryptUtils.decrypt(new byte[]{}, 0),
                            adData.getUrl());
                }
                // The report config decides the version flag for this ad.
                AdVersionInfo adVersionInfo = adData.getReportConfig();
                int isV2 = 0;
                // isV2 is 1 only when a config exists and its version code equals 1. A null config
                // or version code 2 both give 0.
                if (adVersionInfo != null && 1 == adVersionInfo.getVersionCode()) {
                    isV2 = 1;
                }
                // The flag is always written as "0" or "1".
                JsonUtils.putJsonValue(adRejectInfo, Base64DecryptUtils.decrypt(new byte[]{}, 181),
                        String.valueOf(isV2));
                // Only objects holding at least one entry are appended, so a failed set of puts
                // adds nothing.
                if (adRejectInfo.length() > 0) {
                    accessList.put(adRejectInfo);
                }
            }
        }
        // The shared fields are put after the loop, and all of them except accessList go through
        // valueOrDefault.
        formatMap.put(HexDecryptUtils.decrypt(new byte[]{}, 204),
                Base64DecryptUtils.decrypt(new byte[]{}, 137));
        formatMap.put(HexDecryptUtils.decrypt(new byte[]{}, 247), valueOrDefault(from));
        formatMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 245), valueOrDefault(posId));
        formatMap.put(HexDecryptUtils.decrypt(new byte[]{}, 56), valueOrDefault(requestId));
        formatMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 133), valueOrDefault(positionId));
        formatMap.put(HexDecryptUtils.decrypt(new byte[]{}, 7), valueOrDefault(level));
        formatMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 218), valueOrDefault(platform));
        formatMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 171), valueOrDefault(ext));
        // JSONArray.toString yields at least "[]", which is not empty, so the default never
        // replaces this value.
        formatMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 26), valueOrDefault(accessList.toString()));

        // As in reportSimpleEventWithExtra, no channel is set here and only the session id comes
        // from adTitle.
        AdRequestInfo requestInfo = new AdRequestInfo(
                AdRequestInfo.fillTemplate(Base64DecryptUtils.decrypt(new byte[]{}, 43), formatMap),
                HexDecryptUtils.decrypt(new byte[]{}, 225));
        requestInfo.setSessionId(valueOrDefault(adTitle));
        ReportManager.getInstance().report(requestInfo);
    }

    /**
     * Reports a generic ad event with the same field set as reportExposure, including the validity
     * flag, gated on bit 5.
     */
    public static void reportAdEvent(AdData adData, String taskName, String isBackUp) {
        // 上报开关对应位未打开时不上报
        int errReportSwitch = ConfigManager.getInstance().getReportSwitch();
        if (!AdJumpUtils.isBitSet(errReportSwitch, 5)) {
            return;
        }
        // A null adData ends the call after the switch check, so nothing is sent.
        if (adData == null) {
            return;
        }

        // "1" or "0", so this value is never defaulted.
        String isValidAd = String.valueOf(AdDataUtils.isValidAd(adData) ? 1 : 0);
        String packageName = DeviceInfo.getInstance(AdManager.getInstance().getContext()).getPackageName();
        // No request info gives "", which is sent as "-10000".
        String sign = adData.getRequestInfo() == null ? "" : String.valueOf(adData.getRequestInfo().getSign());

        Map<String, String> templates = new HashMap();
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 7));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 84), valueOrDefault(adData.getDeeplink()));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 35), valueOrDefault(packageName));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 163), valueOrDefault(String.valueOf(adData.getTemplateType())));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 248), valueOrDefault(isValidAd));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 122), valueOrDefault(adData.getUrl()));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 148), valueOrDefault(taskName));
        templates.put(Base64DecryptUtils.decrypt(new byte[]{}, 92), valueOrDefault(sign));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 234), valueOrDefault(isBackUp));
        templates.put(HexDecryptUtils.decrypt(new byte[]{}, 62), valueOrDefault(String.valueOf(adData.getTemplateType())));

        // The filled template and the second decoded string build the request, as in the other
        // ad-data methods.
        AdRequestInfo requestInfo = new AdRequestInfo(
                AdRequestInfo.fillTemplate(HexDecryptUtils.decrypt(new byte[]{}, 172), templates),
                Base64DecryptUtils.decrypt(new byte[]{}, 239));
        // Channel is the slot id and session id is the ad title, both defaulted.
        requestInfo.setChannel(valueOrDefault(adData.getSlotId()));
        requestInfo.setSessionId(valueOrDefault(adData.getAdTitle()));
        // Hands the request to ReportManager and returns nothing to the caller.
        ReportManager.getInstance().report(requestInfo);
    }
}
