package app.sdk.net.http.service.api;

import android.content.Context;

import java.util.HashMap;

import app.sdk.net.http.module.SdkModule;

/** The statistics module of the SDK layer: told of the app's life like every module, and takes events and crash reports. */
public interface AnalyticsService extends SdkModule {
    void event(Context context, String eventId, HashMap<String, String> params);

    /**
     * Unlike event, this needs no Context, and its values are not limited to strings.
     */
    void crashUpload(String eventId, HashMap<String, Object> params);
}
