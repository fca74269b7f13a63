package app.util;

import android.content.Context;

import java.util.HashMap;

import app.sdk.net.http.module.AdCacheHolder;

/** Hands an event and its parameters to the app's analytics service, when there is one. */
public class ReportUtils {

    public static void reportData(Context context, String eventId, HashMap<String, String> params) {
        if (AdCacheHolder.analyticsService != null) {
            AdCacheHolder.analyticsService.event(context, eventId, params);
        }
    }
}
