/*
 * Runs one payment at a time through a shared instance from getInstance. pay or payWithType clears
 * earlier per-payment state, keeps the caller's order and callback, and builds a parameter map
 * from the order, sessionInfo, the host app version and the sandbox flag. It turns that map into a
 * URL and opens it with LoginManager.jumpToUrl using request code 1. resumePay reopens the same
 * URL and counts each reopen, and recordResult stores the outcome. finishPay skips one call per
 * counted reopen, then gives the stored result, or a -1 result built from the request, to the
 * callback, reports it and resets.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.unionsdk.control.LoginManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

public class PayManager {
    /**
     * Created lazily by getInstance, so every caller reads and changes the same payment state.
     */
    private static PayManager instance;
    private VivoPayCallback payCallback;
    private VivoPayInfo payInfo;
    private String payUrl;
    private boolean paying;
    private OrderResultInfo orderResult;
    /**
     * Counts resumePay reopens that finishPay has not yet used up.
     */
    private int pendingCount;
    /**
     * Read only while the parameter map is built. Neither reset nor release clears it.
     */
    private boolean sandbox;
    /**
     * Kept across reset. It is replaced by setSession or initFromConfig and dropped only by
     * release.
     */
    private OrderInfo sessionInfo;

    /**
     * Synchronized so that two threads making the first call at once still share one instance.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Clears only per-payment fields. payCallback, sandbox and sessionInfo keep their values.
     */
    private void reset() {
        paying = false;
        payInfo = null;
        orderResult = null;
        payUrl = null;
        pendingCount = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    public void release() {
        reset();
        sessionInfo = null;
    }

    private void reportPayState(Context context) {
        String event = HexDecryptUtils.decrypt(new byte[] {}, 188);
        ReportSender.reportEvent(context, HexDecryptUtils.decrypt(new byte[] {}, 8), new String[]{event});
    }

    public void setSession(String session) {
        sessionInfo = CookieHelper.parseOrderInfo(session);
    }

    public void initFromConfig(PluginInfo cfg) {
        if (cfg == null) {
            return;
        }
        // The configured app version fills both of the first two constructor arguments.
        sessionInfo = new OrderInfo(cfg.getAppVersion(), cfg.getAppVersion(), cfg.getPkgName());
        LoginManager.getInstance().setLoginInfo(cfg);
    }

    /**
     * Sends every value that is put here as a query parameter of the URL opened for the payment.
     */
    public void pay(Activity host, VivoPayInfo info, VivoPayCallback callback) {
        // Resetting first stops a result or pending count left by an earlier payment from reaching
        // this one.
        reset();
        payCallback = callback;
        payInfo = info;
        ReportSender.reportPayment(host, info);
        Map payParams = info.toMapParams();
        String fixedKey = HexDecryptUtils.decrypt(new byte[] {}, 171);
        String fixedValue = HexDecryptUtils.decrypt(new byte[] {}, 238);
        payParams.put(fixedKey, fixedValue);
        String amt = info.getOrderAmount();
        String amtKey = HexDecryptUtils.decrypt(new byte[] {}, 119);
        payParams.put(amtKey, amt);
        String productDesc = info.getProductDesc();
        payParams.put(Base64DecryptUtils.decrypt(new byte[] {}, 129), productDesc);

        String markerKey = HexDecryptUtils.decrypt(new byte[] {}, 92);
        String markerValue = HexDecryptUtils.decrypt(new byte[] {}, 206);
        payParams.put(markerKey, markerValue);

        // An empty or null transNo chooses the first pair of decoded values; any other transNo
        // chooses the second pair.
        if (TextUtils.isEmpty(info.getTransNo())) {
            String transKey = HexDecryptUtils.decrypt(new byte[] {}, 88);
            String transVal = HexDecryptUtils.decrypt(new byte[] {}, 180);
            payParams.put(transKey, transVal);
        } else {
            String transKey1 = HexDecryptUtils.decrypt(new byte[] {}, 1);
            String transVal1 = HexDecryptUtils.decrypt(new byte[] {}, 86);
            payParams.put(transKey1, transVal1);
        }
        // Session fields are put after the order fields, so if a key clashes, the session value
        // replaces the order value.
        putSessionParams(payParams);

        String appVer = Helpers.formatPackageVersion(host);
        payParams.put(HexDecryptUtils.decrypt(new byte[] {}, 26), appVer);

        String constKey = Base64DecryptUtils.decrypt(new byte[] {}, 108);
        String constValue = Base64DecryptUtils.decrypt(new byte[] {}, 63);
        payParams.put(constKey, constValue);

        String sandboxKey = HexDecryptUtils.decrypt(new byte[] {}, 248);
        String sandboxValue = sandbox ? Base64DecryptUtils.decrypt(new byte[] {}, 11) : Base64DecryptUtils.decrypt(new byte[] {}, 208);
        payParams.put(sandboxKey, sandboxValue);

        Map<String, String> extra = info.getExtraMap();
        // The extra entry is copied only when the map contains the checked key. The value is read
        // under a separately decoded key, which need not be the checked one.
        if (extra != null && extra.containsKey(Base64DecryptUtils.decrypt(new byte[] {}, 85))) {
            Object val = extra.get(HexDecryptUtils.decrypt(new byte[] {}, 67));
            String extraKey = HexDecryptUtils.decrypt(new byte[] {}, 235);
            payParams.put(extraKey, val);
        }

        String payBase = HexDecryptUtils.decrypt(new byte[] {}, 119);
        payUrl = UrlHelpers.appendParams(payBase, payParams);
        // paying is set before the jump, so isPaying is already true while the payment screen
        // opens.
        paying = true;
        LoginManager.getInstance().jumpToUrl(host, payUrl, 1);
        reportPayState(host.getApplicationContext());
    }

    /**
     * Does nothing when there is no map or no session. A null device id is still put under its
     * key.
     */
    private void putSessionParams(Map<String, String> params) {
        if (params != null && sessionInfo != null) {
            String pkg = sessionInfo.getPkgName();
            String pkgKey = HexDecryptUtils.decrypt(new byte[] {}, 159);
            params.put(pkgKey, pkg);
            String appVer = sessionInfo.getAppVersion();
            String verKey = HexDecryptUtils.decrypt(new byte[] {}, 174);
            params.put(verKey, appVer);
            String devId = sessionInfo.getDeviceId();
            String devIdKey = Base64DecryptUtils.decrypt(new byte[] {}, 26);
            params.put(devIdKey, devId);
        }
    }

    /**
     * Builds its URL the way pay does, with different decoded keys and base. It adds payType as a
     * decimal string, so 3 becomes "3", and it copies nothing from the extra map.
     */
    public void payWithType(Activity host, VivoPayInfo info, VivoPayCallback callback, int payType) {
        reset();
        payCallback = callback;
        payInfo = info;
        ReportSender.reportPayment(host, info);

        Map<String, String> params = info.toMapParams();
        String fixedKey = Base64DecryptUtils.decrypt(new byte[] {}, 219);
        String fixedValue = HexDecryptUtils.decrypt(new byte[] {}, 140);
        params.put(fixedKey, fixedValue);

        String payKey = Base64DecryptUtils.decrypt(new byte[] {}, 18);
        String payVal = String.valueOf(payType);
        params.put(payKey, payVal);

        String amt = info.getOrderAmount();
        String amtKey = Base64DecryptUtils.decrypt(new byte[] {}, 235);
        params.put(amtKey, amt);

        String desc = info.getProductDesc();
        String descKey = Base64DecryptUtils.decrypt(new byte[] {}, 206);
        params.put(descKey, desc);

        String markerKey = Base64DecryptUtils.decrypt(new byte[] {}, 169);
        String markerValue = HexDecryptUtils.decrypt(new byte[] {}, 232);
        params.put(markerKey, markerValue);

        if (TextUtils.isEmpty(info.getTransNo())) {
            String transKey = Base64DecryptUtils.decrypt(new byte[] {}, 132);
            String transVal = HexDecryptUtils.decrypt(new byte[] {}, 3);
            params.put(transKey, transVal);
        } else {
            String transKey2 = Base64DecryptUtils.decrypt(new byte[] {}, 131);
            String transVal2 = HexDecryptUtils.decrypt(new byte[] {}, 135);
            params.put(transKey2, transVal2);
        }
        putSessionParams(params);
        String appVer = Helpers.formatPackageVersion(host);
        String appKey = HexDecryptUtils.decrypt(new byte[] {}, 87);
        params.put(appKey, appVer);
        String constKey = HexDecryptUtils.decrypt(new byte[] {}, 16);
        String constValue = HexDecryptUtils.decrypt(new byte[] {}, 5);
        params.put(constKey, constValue);
        String sandboxKey = Base64DecryptUtils.decrypt(new byte[] {}, 41);
        String sandboxValue = sandbox ? HexDecryptUtils.decrypt(new byte[] {}, 146) : Base64DecryptUtils.decrypt(new byte[] {}, 62);
        params.put(sandboxKey, sandboxValue);
        String payBase = Base64DecryptUtils.decrypt(new byte[] {}, 176);
        payUrl = UrlHelpers.appendParams(payBase, params);
        paying = true;
        LoginManager.getInstance().jumpToUrl(host, payUrl, 1);
        reportPayState(host.getApplicationContext());
    }

    /**
     * Works only while a URL has been built and the order is still held. Each reopen adds one to
     * pendingCount, so the finishPay call caused by the earlier screen closing is skipped. For
     * example, after two resumes the first two finishPay calls only count down, and the third one
     * delivers.
     */
    public void resumePay(Activity host) {
        if (!TextUtils.isEmpty(payUrl) && payInfo != null) {
            pendingCount++;
            LoginManager.getInstance().jumpToUrl(host, payUrl, 1);
        }
    }

    /**
     * Ignored when no payment is active. A later call replaces an earlier result. The price comes
     * from the stored request, not from the reported outcome.
     */
    public void recordResult(int code, String outTrade, String transNo) {
        if (payInfo == null || payCallback == null) {
            return;
        }
        String msg = Base64DecryptUtils.decrypt(new byte[] {}, 86)
                + code
                + Base64DecryptUtils.decrypt(new byte[] {}, 127)
                + outTrade
                + HexDecryptUtils.decrypt(new byte[] {}, 138)
                + transNo;
        LOG.d(Base64DecryptUtils.decrypt(new byte[] {}, 68), msg);
        orderResult = new OrderResultInfo.Builder()
                .transNo(transNo)
                .cpOrderNumber(outTrade)
                .productPrice(payInfo.getOrderAmount())
                .resultCode(code)
                .build();
    }

    /**
     * Delivers the result only when no reopens are waiting.
     */
    public void finishPay(Context ctx) {
        if (pendingCount > 0) {
            pendingCount--;
            return;
        }

        // With no recorded result, the outcome is code -1 carrying the request's transNo, cp order
        // number and amount.
        if (orderResult == null) {
            orderResult = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }
        payCallback.onVivoPayResult(orderResult.getResultCode(), orderResult);
        // Reports the request's transNo, which can differ from the transNo in the recorded result.
        reportResult(ctx, orderResult.getResultCode(), payInfo.getTransNo());
        String msg =
                Base64DecryptUtils.decrypt(new byte[] {}, 174)
                + orderResult.getResultCode()
                + HexDecryptUtils.decrypt(new byte[] {}, 157)
                + orderResult.getTransNo();
        LOG.d(HexDecryptUtils.decrypt(new byte[] {}, 214), msg);
        // Resetting after the callback lets the next payment start with an empty result and a zero
        // count.
        reset();
    }

    /**
     * Sends one event whose values are a decoded tag, the result code as text and the trans
     * number.
     */
    private void reportResult(Context ctx, int code, String tranNo) {
        String eventTag =
                Base64DecryptUtils.decrypt(new byte[] {}, 11);
        ReportSender.reportEvent(ctx, HexDecryptUtils.decrypt(new byte[] {}, 205), new String[]{eventTag, String.valueOf(code), tranNo});
    }

    /**
     * Applies to the next pay or payWithType call, because the flag is read only while parameters
     * are built.
     */
    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }
}
