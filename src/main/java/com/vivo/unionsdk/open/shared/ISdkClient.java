package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/**
 * What a client of the SDK (built in, or from the plug-in) does for the facade.
 */
public interface ISdkClient {

    void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkCallback,
                 InitCallback initCallback);

    void onPrivacyAgreed(Context context);

    String getVersion();

    void onCrash(Throwable e);

    void reset();

    void login(Activity activity);

    /**
     * Gives the stored account record for an openId as a PluginInfo.
     */
    PluginInfo getUserInfo(String openId);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void registerLoginInfo(Activity activity, String openId, String authToken, String phone, String preOpenId);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    /**
     * Like payV2, with a payMode the caller chooses.
     */
    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payMode);

    void payForGame(Activity activity, VivoPayInfo info, VivoPayCallback callback);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback);

    /**
     * A recharge reports through the same VivoPayCallback as a payment.
     */
    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    /**
     * VivoUnionSDK.queryMissOrderResult passes the player's openId here.
     */
    void queryOrderResult(String orderNo);

    /**
     * VivoUnionSDK passes false for manual unless the game gives the flag.
     */
    void reportOrderComplete(List<String> transNos, boolean manual);

    void exit(Activity activity, VivoExitCallback callback);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    void doAuthentication(AuthenticCallback callback, Activity activity, String orderNo);

    void getChannelInfo(ChannelInfoCallback callback);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    /**
     * jumpType is FORUM or SECRETARY from VivoConstants.JumpType.
     */
    void jumpTo(VivoConstants.JumpType jumpType);

    void jumpGameCenter(Activity activity);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void showCoolLight(int lightStatus);

    void gameVibrate(int type);

    void cancelVibrate();

    void queryVibrateStatus(VibrateStatusCallback callback);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void sendCommand(Context context, String command, String arg, VivoCallback callback);

    /**
     * Runs an SdkCall; SdkCall.call sends every call here through the proxy client.
     */
    void doCall(SdkCall call);
}
