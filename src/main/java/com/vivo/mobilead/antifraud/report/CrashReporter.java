/*
 * Turns a Throwable into a JSON report string. buildErrorJson fills a ReportInfo with fixed SDK
 * strings, the OS release, the device model, the channel and app id from VivoAntiFraud.option, the
 * three ids from DeviceIdManager2 and a shortened stack trace from stackTraceToString. It then
 * hashes that ReportInfo's JSON with FileHasher and puts the hash, the report id and the app id
 * into a separate outer JSON object. Callers get the one shared instance through the nested Holder
 * class.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.ReportInfo;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager2;
import com.vivo.mobilead.antifraud.log.FileHasher;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

/**
 * 获取Throwable，构建上报body
 */
public final class CrashReporter {

    /**
     * Read from VivoAntiFraud.option once, when the single instance is built, so a later
     * reassignment of that static is not seen here; a null value only leaves the channel and app
     * id unset.
     */
    private VivoAntiFraud.VivoOption option = VivoAntiFraud.option;


    /**
     * Private so that the only instance is the one Holder creates.
     */
    private CrashReporter() {

    }

    /**
     * Holder.INSTANCE is created when Holder is first initialized, which is the first call here,
     * and class initialization runs it once.
     */
    public static CrashReporter getInstance() {
        return CrashReporter.Holder.getInstance();
    }

    private ReportInfo buildReport() {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setReportType(Base64DecryptUtils.decrypt(new byte[]{}, 248));
        reportInfo.setSdkVersion(HexDecryptUtils.decrypt(new byte[]{}, 181));
        reportInfo.setSdkBuild(HexDecryptUtils.decrypt(new byte[]{}, 137));
        reportInfo.setOsVersion(Build.VERSION.RELEASE);
        reportInfo.setModel(Build.MODEL);
        if (option != null) {
            reportInfo.setChannel(option.getChannel());
            reportInfo.setAppId(option.getAppId());
        }
        reportInfo.setPrimaryId(DeviceIdManager2.getInstance().getPrimaryId());
        reportInfo.setPrefsId(DeviceIdManager2.getInstance().getPrefsId());
        reportInfo.setFallbackId(DeviceIdManager2.getInstance().getFallbackId());

        return reportInfo;
    }

    public static final class Holder {

        private static final CrashReporter INSTANCE = new CrashReporter();

        private Holder() {
        }

        public static CrashReporter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Prints each throwable of the cause chain into one StringWriter, following getCause until it
     * returns null. A null input, or any exception thrown while printing, yields an empty string.
     */
    private static String stackTraceToString(Throwable e) {
        if (e == null) {
            return "";
        }
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            do {
                e.printStackTrace(pw);
                e = e.getCause();
            } while (e != null);

            pw.close();
            String res = sw.toString();
            // Caps the text at 4096 chars; for example, a 6000-char trace keeps only chars 0 to
            // 4095.
            if (res.length() > 4096) {
                res = res.substring(0, 4096);
            }
            return res;
        } catch (Exception e2) {
            return "";
        }
    }

    /**
     * Returns the outer JSON text, or ex.toString() if any step throws, so the result is always a
     * string but not always JSON.
     */
    public final String buildErrorJson(Throwable e) {

        try {
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setReportType(HexDecryptUtils.decrypt(new byte[]{}, 40));
            reportInfo.setSdkVersion(HexDecryptUtils.decrypt(new byte[]{}, 161));
            reportInfo.setSdkBuild(HexDecryptUtils.decrypt(new byte[]{}, 105));
            reportInfo.setOsVersion(Build.VERSION.RELEASE);
            reportInfo.setModel(Build.MODEL);
            if (option != null) {
                reportInfo.setChannel(option.getChannel());
                reportInfo.setAppId(option.getAppId());
            }
            reportInfo.setPrimaryId(DeviceIdManager2.getInstance().getPrimaryId());
            reportInfo.setPrefsId(DeviceIdManager2.getInstance().getPrefsId());
            reportInfo.setFallbackId(DeviceIdManager2.getInstance().getFallbackId());
            // The stack trace goes only into the hashed ReportInfo; the outer object never carries
            // it directly.
            reportInfo.setStackTrace(stackTraceToString(e));

            // The hash covers the whole ReportInfo JSON, including the ids and the stack trace.
            String dataHash = FileHasher.hash(FileHasher.toJson(reportInfo).toString().getBytes());

            JSONObject jo = new JSONObject();
            jo.put(HexDecryptUtils.decrypt(new byte[]{}, 6), reportInfo.getReportId());
            jo.put(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 135));
            // The app id entry is added only when an option was present at construction.
            if (option != null) {
                jo.put(Base64DecryptUtils.decrypt(new byte[]{}, 47), option.getAppId());
            }
            jo.put(Base64DecryptUtils.decrypt(new byte[]{}, 201), 1);
            jo.put(Base64DecryptUtils.decrypt(new byte[]{}, 13), dataHash);
            jo.put(HexDecryptUtils.decrypt(new byte[]{}, 231), "");
            jo.put(HexDecryptUtils.decrypt(new byte[]{}, 219), "");

            return jo.toString();
        } catch (Throwable ex) {
            return ex.toString();
        }


    }
}
