package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.client2.SdkInitializer;
import com.vivo.unionsdk.open.shared.ISdkClient;

import java.util.List;

/**
 * The SDK's entry points for the game. Each call goes to the proxy client, which queues it until the
 * client that SdkInitializer loads is ready.
 */
public class VivoUnionSDK {

    /**
     * Looked up on every call rather than kept, so each call gets the proxy SdkInitializer holds
     * at that moment.
     */
    private static ISdkClient client() {
        return SdkInitializer.getInstance().getProxyClient();
    }

    public static void initSdk(Context context, String appId, boolean debug) {
        // Starts with a default VivoConfigInfo.
        initSdk(context, appId, debug, new VivoConfigInfo());
    }

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        SdkInitializer.getInstance().init(context, appId, configInfo);
    }

    public static void onPrivacyAgreed(Context context) {
        client().onPrivacyAgreed(context);
    }

    public static void login(Activity activity) {
        client().login(activity);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        client().registerAccountCallback(activity, callback);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        client().payV2(activity, payInfo, callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        // The miss-order handler is registered as the client's order-result handler.
        client().registerOrderResultEventHandler(context, handler);
    }

    public static void queryMissOrderResult(String openId) {
        // The player's openId goes to the client's queryOrderResult.
        client().queryOrderResult(openId);
    }

    public static void reportOrderComplete(List<String> transNos) {
        // A report without the flag counts as not manual.
        reportOrderComplete(transNos, false);
    }

    public static void reportOrderComplete(List<String> transNos, boolean manual) {
        client().reportOrderComplete(transNos, manual);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        client().exit(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        client().getRealNameInfo(activity, callback);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        client().getChannelInfo(callback);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        client().reportRoleInfo(roleInfo);
    }
}
