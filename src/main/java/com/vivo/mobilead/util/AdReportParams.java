/*
 * Builds the string-to-string maps sent with ad reports. buildReportParams copies fields of an
 * AdData, elapsed times and an optional Base64-encoded download id, then merges in the two-entry
 * map from buildSimpleParams. addLocationParams separately adds location fields to a given or new
 * map. Each call returns the map it filled.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.parse.BaseParser.ReportConstants;

import java.util.HashMap;
import java.util.Map;

public class AdReportParams {
    /**
     * Returns a new two-entry map. The int is stored as its decimal string, so 0 becomes "0".
     */
    public static Map<String, String> buildSimpleParams(String thirdPartyParams, int returnCode) {
        Map<String, String> simpleParams = new HashMap();
        simpleParams.put(HexDecryptUtils.decrypt(new byte[]{}, 132), thirdPartyParams);
        String success = String.valueOf(returnCode);
        simpleParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 232), success);
        return simpleParams;
    }

    /**
     * When params is null a new map is created and filled, so callers must use the returned map.
     * Doubles are turned into text by string concatenation, so 1.5 becomes "1.5".
     */
    public static Map<String, String> addLocationParams(double longitude, double latitude, double accuracy, String address, Map<String, String> params) {
        if (params == null) {
            params = new HashMap();
        }

        String value = accuracy + "";
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 255), value);
        value = longitude + "";
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 71), value);
        value = latitude + "";
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 118), value);
        if (!TextUtils.isEmpty(address)) {
            // Flag 2 is Base64.NO_WRAP, so the encoded address has no line breaks. getBytes uses
            // the platform default charset.
            value = Base64.encodeToString(address.getBytes(), 2);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 237), value);
        }

        return params;
    }

    /**
     * adData must not be null, as it is dereferenced at once.
     */
    public static Map<String, String> buildReportParams(AdData adData, int actionType, int returnCode, String thirdPartyParams, int moveEvent, String downloadId) {
        Map<String, String> reportParams = new HashMap();
        String value = adData.getSourceTag();
        reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 19), value);
        value = adData.getUrl();
        reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 175), value);
        value = String.valueOf(returnCode);
        reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 211), value);
        value = adData.getDeeplink();
        reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 189), value);
        value = String.valueOf(adData.getMaxShowCount());
        reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 114)
                , value);
        // Only one app-name entry is written, each under its own key. The landing config is
        // preferred over the resource config, and neither key is written when both are missing.
        if (adData.getLandingConfig() != null) {
            value = adData.getLandingConfig().getAppName();
            reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 236), value);
        } else if (adData.getResourceConfig() != null) {
            value = adData.getResourceConfig().getAppName();
            reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 248), value);
        }

        value = String.valueOf(adData.getRequestInfo() == null ? -1 : adData.getRequestInfo().getType());
        reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 213), value);
        value = String.valueOf(ReportConstants.defaultValue);
        reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), value);
        value = String.valueOf(1);
        reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 251), value);
        value = String.valueOf(actionType);
        reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 42)
                , value);
        value = String.valueOf(adData.getSceneType());
        reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 231), value);
        // The time is read once so both elapsed values share the same instant. For example, now
        // 10000 and last request 9400 give "600".
        long currentTime = System.currentTimeMillis();
        value = String.valueOf(currentTime - adData.getLastRequestTime());
        reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 157), value);
        value = String.valueOf(currentTime - adData.getUpdateTime());
        reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 201), value);
        if (!TextUtils.isEmpty(downloadId)) {
            value = Base64.encodeToString(downloadId.getBytes(), 2);
            reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 47), value);
        }

        // moveEvent is passed as buildSimpleParams' returnCode, and putAll runs late, so its two
        // entries overwrite any earlier entry with the same key.
        reportParams.putAll(buildSimpleParams(thirdPartyParams, moveEvent));
        reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(
                new byte[]{}, 128));
        return reportParams;
    }
}
