/*
 * Stand-in for the Reyun tracking SDK (outside code, not rebuilt). Nothing is sent: it keeps what it is
 * given and prints each call, so a run shows it. Its device id is made once per run; an attribution
 * query is never answered, as no server is asked.
 */
package com.reyun.tracking.sdk;

import android.content.Context;

import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.Map;
import java.util.UUID;

public class Tracking {
    public static final String deviceId = UUID.randomUUID().toString();
    public static String appKey;
    public static String channelId;
    public static boolean debug;
    public static IAttributionQueryListener attributionListener;
    public static String lastEvent;

    private static void print(String call) {
        System.out.println("Tracking " + call);
    }

    public static void setDebugMode(boolean enabled) {
        debug = enabled;
        print("setDebugMode " + enabled);
    }

    public static void preInit(Context context, String appKey) {
        Tracking.appKey = appKey;
        print("preInit " + appKey);
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Tracking.appKey = appKey;
        Tracking.channelId = channelId;
        print("initWithKeyAndChannelId " + appKey + " " + channelId);
    }

    public static void setAttributionQueryListener(IAttributionQueryListener listener) {
        attributionListener = listener;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setRegisterWithAccountID(String accountId) {
        lastEvent = "register";
        print("setRegisterWithAccountID " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        lastEvent = "payment";
        print("setPayment " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
    }

    public static void setEvent(String eventName, Map<String, String> params) {
        lastEvent = eventName;
        print("setEvent " + eventName + " " + params);
    }

    public static void exitSdk() {
        print("exitSdk");
    }
}
