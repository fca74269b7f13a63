/*
 * Sends analytics events and payment reports through shared request helpers. reportEvent packs an
 * event name and numbered tags into a map, and sendReportWithPackage looks up the caller's plugin
 * info and app type. The sendReport variants then hand the map to DeviceIdProvider.reportEvent.
 * reportPayment builds its own map of device ids and payment fields and posts it to
 * Constants.REPORT_URL through RequestSender. It feeds the outcome to reportResult, which sends a
 * further event through reportEvent.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.sdkplugin.info.PluginManager;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.control.UnionSdkManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.ParsedData;
import com.vivo.unionsdk.request.RequestError;
import com.vivo.unionsdk.request.RequestSender;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportSender {

    /**
     * Report SDK call result.
     *
     * @param success Whether the call succeeded.
     * @param message Detail sent with the result.
     */
    public static void reportResult(Context context, boolean success, String message) {
        reportVersionInfo(context, success, message);
    }

    /**
     * Sends a fixed event name with four tags: the app version, a success or failure marker, the
     * message and the connection type. Any exception, for example from the version lookup, is
     * caught here, so reporting does not throw to the caller.
     */
    private static void reportVersionInfo(Context context, boolean success, String message) {
        String eventName = HexDecryptUtils.decrypt(new byte[]{}, 12);
        try {
            String versionName = Helpers.getAppVersionName(context, context.getPackageName());
            String event = null;
            if (success) {
                event = HexDecryptUtils.decrypt(new byte[]{}, 184);
            } else {
                event = Base64DecryptUtils.decrypt(new byte[]{}, 204);
            }
            reportEvent(context, eventName, versionName, event, message, NetworkUnit.getConnectionType(context));
        } catch (Exception unused) {
        }

    }

    public static void clearCookies(Context context) {
        CookieHelper.clearAllCookies();
    }

    /**
     * Does nothing for an empty event or a null context. Tags are numbered from 1: with tags ("a",
     * "b"), the tag prefix plus "1" maps to "a" and the prefix plus "2" maps to "b". With no tags,
     * only the event entry is sent.
     */
    public static void reportEvent(Context context, String event, String... tags) {
        if (TextUtils.isEmpty(event) || context == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 77), event);

        for (int i = 1; i <= tags.length; i++) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 148) + i, tags[i - 1]);
        }

        sendReportWithPackage(params, context);
    }

    /**
     * Looks the plugin up by the calling package's own name. When no plugin is registered for it,
     * appId and tag are passed on as null.
     */
    public static void sendReportWithPackage(HashMap<String, String> params, Context context) {
        String name = context.getPackageName();
        PluginInfo pluginInfo = PluginManager.getInstance().getPluginByPkg(name);
        String appId = null;
        String tag = null;
        if (null != pluginInfo) {
            appId = pluginInfo.getIdentifier();
            tag = pluginInfo.getAppKey();
        }
        int qtype = UnionSdkManager.getAppType(context, name);
        sendReportEx(params, context, qtype, name, appId, tag, true);
    }


    public static void sendReport(HashMap<String, String> params, Context context, int type, String pkg, String appId) {
        sendReportWithFlag(params, context, type, pkg, appId, true);
    }


    public static void sendReportWithTag(HashMap<String, String> params, Context context, int type, String pkg, String appId, String pkgTag) {
        sendReportEx(params, context, type, pkg, appId, pkgTag, true);
    }


    /**
     * Passes null as the package tag, unlike sendReportWithTag. sendReport reaches
     * DeviceIdProvider through this method with reportBdId set to true.
     */
    public static void sendReportWithFlag(HashMap<String, String> params, Context context, int type, String pkg, String appId, boolean reportBdId) {
        DeviceIdProvider.reportEvent(params, context, type, pkg, appId, null, reportBdId);
    }

    public static void sendReportEx(HashMap<String, String> params, Context context, int type, String pkg, String appId, String pkgTag, boolean reportBdId) {
        DeviceIdProvider.reportEvent(params, context, type, pkg, appId, pkgTag, reportBdId);
    }

    /**
     * Device ids and model go in first, then the app id, then the order numbers (only when
     * non-empty), channel parameters and a fixed type value. vivoPayInfo is dereferenced directly,
     * so it must not be null.
     */
    public static void reportPayment(Context context, VivoPayInfo vivoPayInfo) {
        HashMap<String, String> params = new HashMap<String, String>();
        DeviceIdProvider.fillDeviceIds(params, context);
        String strModel = Device.getProductName();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 247), strModel);
        String strEv = Base64DecryptUtils.decrypt(new byte[]{}, 218);
        params.put(strEv, HexDecryptUtils.decrypt(new byte[]{}, 207));
        //Other parameters
        String appId = vivoPayInfo.getAppId();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 205), appId);
        if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            String strOrderNo = vivoPayInfo.getTransNo();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 31), strOrderNo);
        }

        if (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            String strCpOrderNo = vivoPayInfo.getCpOrderNo();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), strCpOrderNo);
        }

        String strChnl = ChannelInfoManager.getInstance().getChannelParams();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), strChnl);
        String strTp = Base64DecryptUtils.decrypt(new byte[]{}, 224);
        String str = HexDecryptUtils.decrypt(new byte[]{}, 61);
        params.put(strTp, str);

        // In the listener, code 200 counts as success and reports the channel parameters. Any
        // other code reports the data field as the failure message, a null result reports an empty
        // message, and a request failure reports its error message.
        RequestSender.send(Constants.REPORT_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ParsedData parsedData) {
                if (parsedData != null) {
                    if (parsedData.getCode() == 200) {
                        ReportSender.reportResult(context, true, ChannelInfoManager.getInstance().getChannelParams());
                    } else {
                        ReportSender.reportResult(context, false, (String) parsedData.getData());
                    }
                } else {
                    ReportSender.reportResult(context, false, "");
                }
            }

            @Override
            public void onDataLoadFailed(final RequestError requestError) {
                ReportSender.reportResult(context, false, requestError.getErrorMessage());
            }
        }, new DataParser() {
            @Override
            public ParsedData parseData(JSONObject jsonObject) throws JSONException {
                // A JSON object lacking a checked key leaves that field at its ParsedData default.
                // A null object yields null, which the listener reports as a failure.
                if (jsonObject != null) {
                    final ParsedData parsedData = new ParsedData();
                    if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 108))) {
                        parsedData.setMessage(jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 98)));
                    }
                    if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 235))) {
                        parsedData.setCode(jsonObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 180)));
                    }
                    return parsedData;
                }
                return null;
            }
        });
    }

    // Does nothing.
    public static void reportMessage(Context context, String message) {
    }
}
