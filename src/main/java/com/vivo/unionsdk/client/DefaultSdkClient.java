/*
 * Concrete client that routes almost every SDK call to the UnionSdkManager singleton, with
 * user-info lookups going to PluginManager instead. initSdk first runs the shared setup in
 * BaseSdkClient and then initializes UnionSdkManager with the same configInfo, skipping that step
 * when the base check marked this as a secondary process. The same isOtherProcess flag turns
 * registerOrderResultEventHandler into a no-op in such processes. Several overrides change base
 * behaviour: registerLoginInfo no longer runs the base account-state transitions, and the payment,
 * vibration, cool-light and reset calls that are empty in the base class now reach the manager.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.info.PluginManager;
import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.unionsdk.control.UnionSdkManager;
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
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

public class DefaultSdkClient extends BaseSdkClient {

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().pay(activity, payInfo, callback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payMode) {
        // payMode is passed through unchanged alongside the pay info.
        UnionSdkManager.getInstance().payBySdkWithMode(activity, payInfo, callback, payMode);
    }

    @Override
    public void login(Activity activity) {
        UnionSdkManager.getInstance().launchLogin(activity);
    }

    @Override
    public PluginInfo getUserInfo(String openId) {
        // Looks up by openId in PluginManager rather than UnionSdkManager, unlike the other calls
        // here.
        return PluginManager.getInstance().getUserInfoPlugin(openId);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        UnionSdkManager.getInstance().jumpTo(jumpType);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // Secondary processes skip registration, consistent with initSdk, which never initializes
        // UnionSdkManager in them.
        if (isOtherProcess) {
            return;
        }
        UnionSdkManager.getInstance().registerMissOrderHandler(context, handler);
    }

    @Override
    public void queryOrderResult(String orderNo) {
        UnionSdkManager.getInstance().onMissOrderCheck(orderNo);
    }

    @Override
    public void exit(Activity activity, final VivoExitCallback callback) {
        // The callback is handed over as is; UnionSdkManager decides when it is invoked.
        UnionSdkManager.getInstance().exitGame(activity, callback);
    }

    @Override
    public void showCoolLight(int lightStatus) {
        UnionSdkManager.getInstance().showCoolLight(lightStatus);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        UnionSdkManager.getInstance().registerSecretaryHandler(context, secretaryHandler);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().startRecharge(activity, rechargeInfo, callback);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        UnionSdkManager.getInstance().reportRoleInfo(roleInfo);
    }

    @Override
    public void gameVibrate(int type) {
        UnionSdkManager.getInstance().playVibrate(type);
    }

    @Override
    public void cancelVibrate() {
        UnionSdkManager.getInstance().cancelVibrate();
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        // Uses the same UnionSdkManager.pay call as payV2, so both entry points take one path.
        UnionSdkManager.getInstance().pay(activity, info, callback);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo info, SignPayResultCallback callback) {
        UnionSdkManager.getInstance().startSignPay(activity, info, callback);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().payWithhold(activity, payInfo, callback);
    }

    @Override
    public void sendCommand(Context context, String event, String json, VivoCallback callback) {
        // Replaces the empty base version, forwarding the event name and JSON string unchanged.
        UnionSdkManager.getInstance().sendUnionCommand(context, event, json, callback);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        UnionSdkManager.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        UnionSdkManager.getInstance().addAccountCallback(activity, callback);
    }

    @Override
    public void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkCallback, InitCallback mInitCallback) {
        // Base setup must run first: it sets isOtherProcess and fills configInfo, both read below.
        super.initSdk(context, appId, params, sdkCallback, mInitCallback);
        if (isOtherProcess) {
            // In a secondary process only this log line runs, and UnionSdkManager stays
            // uninitialized there.
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 121),
                    HexDecryptUtils.decrypt(new byte[]{}, 159));
            return;
        }
        // configInfo already holds the parsed params and any app-type change made by
        // checkMainProcess.
        UnionSdkManager.getInstance().init(context, appId, false, configInfo);
    }

    @Override
    public void registerLoginInfo(Activity activity, String openId, String authToken, String phone, String mPreOpenId) {
        // The base version is not called, so AccountStateDispatcher does not move to states 3 and
        // 4 through this client.
        UnionSdkManager.getInstance().registerLogin(activity, openId, authToken, phone, mPreOpenId);
    }

    @Override
    public void reset() {
        // Replaces the empty base reset by releasing the manager.
        UnionSdkManager.getInstance().release();
    }

    @Override
    public void reportOrderComplete(List<String> orders, boolean manual) {
        // Only the order list reaches reportEvents.
        UnionSdkManager.getInstance().reportEvents(orders);
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {

    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        UnionSdkManager.getInstance().getRealNameInfo(activity, callback);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        UnionSdkManager.getInstance().requestCommunity(callback);
    }
}
