/*
 * Stand-in for the Umeng common SDK's UMConfigure (outside code, not rebuilt). It keeps the settings
 * it is given and prints each call; it starts nothing and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static String appKey;
    public static String channel;
    public static boolean initialized;
    public static boolean logEnabled;
    public static boolean processEvent;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        System.out.println("UMConfigure preInit " + appKey + " " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        initialized = true;
        System.out.println("UMConfigure init " + appKey + " " + channel + " " + deviceType + " " + pushSecret);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        System.out.println("UMConfigure setLogEnabled " + enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
        System.out.println("UMConfigure setProcessEvent " + enabled);
    }
}
