package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

/**
 * Reports the SDK's crashes and the plug-in installs to the report server.
 */
public class StabilityReporter {
    private static final String TAG = "StabilityReporter";
    private static final StabilityReporter INSTANCE = new StabilityReporter();
    private Context context;

    public static StabilityReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept so that no activity is held.
        this.context = context.getApplicationContext();
    }

    /** fatal is true for a crash of the SDK's client, false for one it recovered from */
    public void report(Throwable e, boolean fatal) {
        LOG.e(TAG, "sdk error, fatal=" + fatal, e);
        // Before init, only the log is written and nothing is sent.
        if (context != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("event", "crash");
            params.put("fatal", String.valueOf(fatal));
            // String.valueOf gives the throwable's class and message, without its stack, and gives
            // "null" for null.
            params.put("error", String.valueOf(e));
            ReportSender.sendReportWithPackage(params, context);
        }
    }

    /**
     * Static and independent of init; the caller supplies the context on each call.
     */
    public static void reportInstallStart(Context context, String versionCode) {
        ReportSender.reportEvent(context, "pluginInstallStart", versionCode);
    }

    /** state 0 installed, 1 failed; code is the installer's result */
    public static void reportInstallResult(Context context, int state, int code, String versionCode) {
        // state and code are sent as decimal strings, for example state 1, code -3 → "1", "-3".
        ReportSender.reportEvent(context, "pluginInstallResult", String.valueOf(state), String.valueOf(code), versionCode);
    }
}
