package com.vivo.mobilead.util.feedback;

import android.app.Activity;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.AdReporter;

import java.util.HashMap;
import java.util.Map;

/** The ads whose click info is heard (registered on a click, released when the ad goes), and the report of it. */
public final class ClickReporter {
    /**
     * Keyed by ad; registering again for the same ad replaces the earlier listener until release.
     */
    private static final Map<AdData, ClickInfoListener> LISTENERS = new HashMap<>();

    private ClickReporter() {
    }

    /**
     * A null ad is ignored, never stored.
     */
    public static synchronized void register(AdData adData, ClickInfoListener listener) {
        if (adData != null) {
            LISTENERS.put(adData, listener);
        }
    }

    public static void report(ClickInfo info, AdData adData, Activity activity) {
        AdReporter.reportFeedbackClick(adData);
    }

    public static synchronized void release(AdData adData) {
        LISTENERS.remove(adData);
    }
}
