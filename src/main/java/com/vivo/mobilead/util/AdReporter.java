package com.vivo.mobilead.util;

import android.net.Uri;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.data.AdRequestInfo;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConfig;

/**
 * The SDK's event statistics: each event goes to the ad server's statistics address as a GET with the
 * event's name and values, through {@link ReportManager}.
 */
public final class AdReporter {
    private AdReporter() {
    }

    /** Builds the event's URL (name, then the values as p0, p1, ...) and hands it to the sender. */
    static void send(String event, String requestId, Object... values) {
        // The URL is built fresh from the base each time, and the builder encodes every value.
        Uri.Builder builder = Uri.parse(ClickConfig.STAT_URL).buildUpon().appendQueryParameter("event", event);
        // Values are numbered by position, so an argument's place in each report is what the
        // server reads as p0, p1 and so on. Moving an argument changes its meaning, and a null
        // value is sent as the text "null". Example: send("close", id, "s1") adds
        // event=close&p0=s1.
        for (int i = 0; i < values.length; i++) {
            builder.appendQueryParameter("p" + i, String.valueOf(values[i]));
        }
        String url = builder.build().toString();
        // The request id travels with the request, not in the URL; null goes as empty.
        ReportManager.getInstance().report(new AdRequestInfo(url, requestId == null ? "" : requestId));
    }

    private static String posOf(AdData ad) {
        // A null ad gives an empty position.
        return ad == null ? "" : ad.getSlotId();
    }

    private static String reqOf(AdData ad) {
        // The request sign comes from the ad's request info and is empty when the ad or its info
        // is missing.
        return ad == null || ad.getRequestInfo() == null ? "" : ad.getRequestInfo().getSign();
    }

    public static void postTimedReport(String sessionId, String requestId, String positionId, String appKey, int orientation,
                                       int loadType, int splashMode, int status, int count, int code, int sortKind,
                                       int source, boolean hasExtra) {
        // requestId is not among the values; hasExtra goes as 1 or 0.
        send("request", requestId, sessionId, positionId, appKey, orientation, loadType, splashMode, status, count, code,
                sortKind, source, hasExtra ? 1 : 0);
    }

    public static void reportWithExtras(String type, String id, String extra, String message) {
        // This shares the event name with reportHttpDnsFailed, so only the values tell the two
        // apart.
        send("httpdns", id, type, extra, message);
    }

    public static void reportHttpDnsFailed(String requestId, String token, String slot, String extra) {
        send("httpdns", requestId, token, slot, extra);
    }

    public static void reportAdResult(AdData ad, int scene, int result, String message, String posId) {
        // This shares "jump" with reportJump, but it takes the request id from the ad, while
        // reportJump takes it from the caller.
        send("jump", reqOf(ad), posId, scene, result, message);
    }

    public static void reportAdDetailResult(AdData ad, int result, int code, String message, String posId, int status,
                                            int errorCode, String reportType) {
        send("deeplink", reqOf(ad), posId, result, code, message, status, errorCode, reportType);
    }

    public static void reportAdDetailStatus(AdData ad, int result, int code, String message, String posId, int status,
                                            int errorCode, String reportType) {
        send("intent", reqOf(ad), posId, result, code, message, status, errorCode, reportType);
    }

    public static void reportAdEventWithExtra(AdData ad, int result, String extra) {
        send("download", reqOf(ad), posOf(ad), result, extra);
    }

    public static void reportAdEvent(AdData ad, int result, String posId, int status, int code, String reportType) {
        send("open", reqOf(ad), posId, result, status, code, reportType);
    }

    public static void reportJump(AdData ad, int scene, int result, String message, String requestId) {
        send("jump", requestId, posOf(ad), scene, result, message);
    }

    public static void reportAdStatus(AdData ad, String requestId) {
        // The status defaults to 0.
        reportAdStatus(ad, requestId, 0);
    }

    public static void reportAdStatus(AdData ad, String requestId, int status) {
        send("status", requestId, posOf(ad), status);
    }

    public static void reportLaunch(AdData ad, String scene, String source, String result, String type) {
        send("launch", reqOf(ad), posOf(ad), scene, source, result, type);
    }
    public static void reportRequest(int sourceType, String adId, String positionId, String token, int status,
                                     String materialId, String requestId, String extra, String message) {
        send("play", requestId, sourceType, adId, positionId, token, status, materialId, extra, message);
    }

    public static void reportAdEvent(AdData ad, int position, int duration, int complete, String requestId, String traceId) {
        send("progress", requestId, posOf(ad), position, duration, complete, traceId);
    }

    public static void reportAdDetailWithTimes(AdData ad, String requestId, String traceId, int source, int position,
                                               int action, String extra, int style, String message) {
        send("detail", requestId, posOf(ad), traceId, source, position, action, extra, style, message);
    }

    public static void reportAdVideo(AdData ad, String requestId) {
        send("close", requestId, posOf(ad));
    }

    public static void reportAdSimple(AdData ad, String requestId, String traceId, String source) {
        send("videostart", requestId, posOf(ad), traceId, source);
    }

    public static void reportEvent(AdData ad, int result, String requestId, String traceId) {
        send("videoerror", requestId, posOf(ad), result, traceId);
    }

    public static void reportAdPosition(AdData ad, int mode, String requestId, String traceId, String source, int type,
                                        int style) {
        send("exposure", requestId, posOf(ad), mode, traceId, source, type, style);
    }

    public static void reportAdFull(AdData ad, int mode, String requestId, String traceId, String source, int type,
                                    int style, int limit, int playStyle) {
        send("exposurefull", requestId, posOf(ad), mode, traceId, source, type, style, limit, playStyle);
    }

    public static void reportAdShow(AdData ad, int mode, String requestId, String traceId, String source, int type,
                                    int style, int limit, int playStyle) {
        send("show", requestId, posOf(ad), mode, traceId, source, type, style, limit, playStyle);
    }

    public static void reportWithFlags(AdData ad, int reportType, AdClickInfo info, String source, boolean screenClick,
                                       String extra, int style) {
        // info must not be null. The request id comes from the click info, not the ad, and the
        // click is placed by its screen coordinates.
        send("click", info.requestId, posOf(ad), reportType, info.rawX, info.rawY, source, screenClick ? 1 : 0, extra, style);
    }

    public static void reportFeedbackClick(AdData ad) {
        send("feedback", reqOf(ad), posOf(ad));
    }

    /** A feedback reason chosen that opens no further page. */
    public static void reportAdAsync(AdData ad, String reason, String posId) {
        // The last value, 0 here and 1 in reportAdWithParam, tells the two dislike kinds apart.
        send("dislike", reqOf(ad), posId, reason, 0);
    }

    /** A feedback reason chosen that closes the ad. */
    public static void reportAdWithParam(AdData ad, String reason, String posId) {
        send("dislike", reqOf(ad), posId, reason, 1);
    }
}
