/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (outside code, not rebuilt). Nothing is sent:
 * each call keeps what it was given in the last-call fields and prints one line, so a run shows it.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static String lastEventId;
    public static Map<String, ?> lastEventParams;
    public static String page;
    public static String profile;
    public static PageMode pageMode;

    private static void print(String call) {
        System.out.println("MobclickAgent " + call);
    }

    public static void onResume(Context context) {
        print("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        print("onPause " + context.getClass().getName());
    }

    public static void onKillProcess(Context context) {
        print("onKillProcess");
    }

    public static void onPageStart(String name) {
        page = name;
        print("onPageStart " + name);
    }

    public static void onPageEnd(String name) {
        page = null;
        print("onPageEnd " + name);
    }

    public static void onEvent(Context context, String eventId) {
        lastEventId = eventId;
        lastEventParams = null;
        print("onEvent " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        lastEventId = eventId;
        lastEventParams = params;
        print("onEventObject " + eventId + " " + params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        lastEventId = eventId;
        lastEventParams = params;
        print("onEventValue " + eventId + " " + params + " " + value);
    }

    public static void onProfileSignIn(String userId) {
        profile = userId;
        print("onProfileSignIn " + userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        profile = provider + ":" + userId;
        print("onProfileSignIn " + provider + " " + userId);
    }

    public static void onProfileSignOff() {
        profile = null;
        print("onProfileSignOff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> eventIds) {
        print("setFirstLaunchEvent " + eventIds);
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        print("setPageCollectionMode " + mode);
    }
}
