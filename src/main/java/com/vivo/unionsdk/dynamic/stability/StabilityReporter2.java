package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.report.ReportSender;

/**
 * Reports how the SDK's client was loaded: which kind, from which plug-in, and how long it took.
 */
public class StabilityReporter2 {

    /** the times of one client load, in milliseconds */
    public static class ActivityInfo2 {
        public long totalTime;
        public long clientLoadTime;
        public long initFinishTime;

        @Override
        public String toString() {
            return "{total=" + totalTime + ", clientLoad=" + clientLoadTime + ", initFinish=" + initFinishTime + "}";
        }
    }

    /** type: 0 plug-in client, 1 built-in, 2 plug-in failed, 3 timed out */
    public static void report(Context context, int type, ActivityInfo2 stats) {
        // stats must not be null. initFinishTime is not sent; only total and client load times
        // are.
        ReportSender.reportEvent(context, "clientLoad", String.valueOf(type), String.valueOf(stats.totalTime),
                String.valueOf(stats.clientLoadTime));
    }

    public static void report(Context context, int type, String pluginPkg, int source) {
        // pluginPkg is sent as given, and source as its decimal string.
        ReportSender.reportEvent(context, "pluginLoad", String.valueOf(type), pluginPkg, String.valueOf(source));
    }
}
