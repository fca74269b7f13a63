package com.vivo.unionsdk;

import android.content.Context;

import java.net.URLEncoder;

/**
 * Server addresses and text lookup. The servers' base address is the setting "union.server"
 * (a system property), which points at this machine unless set.
 */
public class Constants {
    /**
     * Read once at class load; setting the property later does not change the URLs below.
     */
    public static final String SERVER = System.getProperty("union.server", "http://127.0.0.1:18090");

    public static final String CONFIG_URL = SERVER + "/config";
    public static final String REPORT_URL = SERVER + "/report";
    public static final String URL_FETCH_MISS_ORDERS = SERVER + "/order/miss";
    public static final String URL_UPLOAD_COMPLETE_ORDERS = SERVER + "/order/complete";
    /** the account pages' address, whose cookies hold the signed-in account */
    public static final String pluginInfoUrl = SERVER + "/account";
    /**
     * The same string as pluginInfoUrl.
     */
    public static final String PLUGIN_INFO_KEY = pluginInfoUrl;

    /**
     * Null encodes as an empty string; spaces become "+", as form encoding does.
     */
    public static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** the app's string resource of that name, else the name itself (the SDK ships no resources) */
    public static String getString(String name) {
        // The name comes back unchanged when there is no context yet, the name is null or empty,
        // or no such resource exists.
        Context context = AppContext.getContext();
        if (context != null && name != null && !name.isEmpty()) {
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return name;
    }
}
