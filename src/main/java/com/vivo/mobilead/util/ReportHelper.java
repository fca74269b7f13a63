/*
 * Sends report JSON through AppPlaceholder and builds the query map for a report request. It also
 * switches reporting on or off through ModuleConfig.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.AdParserFactory;

import java.util.HashMap;
import java.util.Map;

import thirdparty.sdk.core.module.api.AppPlaceholder;
import thirdparty.sdk.core.module.api.config.ModuleConfig;

public class ReportHelper {

    public static void sendReport(Context context, String reportJson) {
        // A null context or an empty report is dropped without notice.
        if (context != null && !TextUtils.isEmpty(reportJson)) {
            AppPlaceholder.report(context, reportJson);
        }
    }

    /**
     * Four keys are always present with "" values. The remaining four keys are added only for a
     * non-empty requestId.
     */
    public static Map<String, String> buildReportParams(String requestId) {
        HashMap<String, String> query = new HashMap<>();
        query.put(Base64DecryptUtils.decrypt(new byte[]{}, 102), "");
        query.put(HexDecryptUtils.decrypt(new byte[]{}, 189), "");
        query.put(HexDecryptUtils.decrypt(new byte[]{}, 63), "");
        query.put(HexDecryptUtils.decrypt(new byte[]{}, 153), "");
        if (TextUtils.isEmpty(requestId)) {
            return query;
        }

        try {
            query.put(Base64DecryptUtils.decrypt(new byte[]{}, 94),
                    AppPlaceholder.getInstance().getToken(null));
            query.put(HexDecryptUtils.decrypt(new byte[]{}, 229),
                    AppPlaceholder.getInstance().getTokenFor(requestId));
            query.put(Base64DecryptUtils.decrypt(new byte[]{}, 197),
                    requestId);
            query.put(HexDecryptUtils.decrypt(new byte[]{}, 239),
                    AdParserFactory.getInstance().getConfigValue());
        } catch (Exception e) {
            // Entries put before the failure stay in the map, so a partly filled map can be
            // returned.
            return query;
        }

        return query;
    }

    public static void setReportEnabled(final boolean enabled) {
        // Only forwards the flag; the map built by buildReportParams does not depend on it.
        ModuleConfig.setEnabled(enabled);
    }
}
