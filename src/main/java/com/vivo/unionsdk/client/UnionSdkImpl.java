/*
 * Implements the SDK client on top of BaseSdkClient, handing login, payment and account work to
 * the LoginManager and PayManager singletons and sending usage reports. initSdk must run first in
 * the main process, since it stores the context, app id and start time that later calls read.
 * registerOrderResultEventHandler must precede queryOrderResult, which throws without it, while
 * reportOrderComplete silently does nothing. Several features answer their callbacks at once with
 * fixed values instead of making a request.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.sdkplugin.info.PluginManager;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.control.LoginManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.ParsedData;
import com.vivo.unionsdk.request.RequestError;
import com.vivo.unionsdk.request.RequestSender;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnionSdkImpl extends BaseSdkClient {
    /**
     * Set only by initSdk in the main process; stays null in other processes, which makes
     * registerOrderResultEventHandler throw.
     */
    private Context context;
    private String appId;
    /**
     * Null until registerOrderResultEventHandler succeeds; both order methods check it before use.
     */
    private MissOrderManager orderHandler;
    /**
     * Epoch milliseconds at init, used by exit to compute session length.
     */
    private long initTime;

    @Override
    public void initSdk(Context context, String appId, Map<String, String> configInfo, SdkInitCallback sdkCallback, InitCallback callback) {
        // The superclass call comes first because it sets isOtherProcess and configInfo, which the
        // rest of this method reads.
        super.initSdk(context, appId, configInfo, sdkCallback, callback);
        // In a secondary process only a log line is written, so no manager is initialised and
        // context and appId stay unset.
        if (isOtherProcess) {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 40));
            return;
        }
        LoginManager.getInstance().init(context, this.configInfo);
        this.context = context;
        this.appId = appId;
        PluginManager.getInstance().init(this.context);
        this.initTime = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        String time = String.valueOf(this.initTime);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 67), time);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 223));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 12));
        // Sends a start report carrying the init timestamp as a string.
        ReportSender.sendReport(params, this.context, 1, this.context.getPackageName(), null);
    }

    @Override
    public PluginInfo getUserInfo(String token) {
        // The result comes from LoginManager's cached login info rather than from a request.
        return LoginManager.getInstance().getLoginInfo();
    }

    @Override
    public void login(Activity activity) {
        // The login flow runs off the UI thread inside LoginWorker, which gets this client and the
        // activity.
        ThreadUtils.runOnWorkerThread(new LoginWorker(this, activity));
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        // Every jump type gets the same short toast (duration 0 is Toast.LENGTH_SHORT); no
        // navigation happens.
        Toast.makeText(this.context, HexDecryptUtils.decrypt(new byte[]{}, 253), 0).show();
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback cb, int payType) {
        PayManager.getInstance().payWithType(activity, payInfo, cb, payType);
    }

    @Override
    public void exit(Activity activity, final VivoExitCallback callback) {
        // Nothing happens, not even a callback, unless both activity and callback are non-null.
        if (activity != null) {
            if (callback != null) {
                // The negative button closes the dialog and reports cancel to the caller; the SDK
                // keeps running.
                AlertDialog d = new AlertDialog.Builder(activity).setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 254)).setNegativeButton(Base64DecryptUtils.decrypt(new byte[]{}, 100), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        callback.onExitCancel();
                    }
                }).setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 5), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        callback.onExitConfirm();
                        PayManager.getInstance().release();
                        // Session length is now minus initTime, e.g. init at 1000 and confirm at
                        // 61000 gives "60000"; if initSdk never ran, initTime is 0 and the value
                        // is the full epoch time.
                        long duration = System.currentTimeMillis() - UnionSdkImpl.this.initTime;
                        HashMap<String, String> params = new HashMap<>();
                        String time = String.valueOf(System.currentTimeMillis());
                        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), time);
                        params.put(HexDecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 180));
                        String text = String.valueOf(duration);
                        params.put(HexDecryptUtils.decrypt(new byte[]{}, 228), text);
                        ReportSender.sendReport(params, UnionSdkImpl.this.context, 1, UnionSdkImpl.this.context.getPackageName(), null);
                    }
                }).setCancelable(false).create();
                d.setCanceledOnTouchOutside(false);
                d.show();
            }
        }
    }

    @Override
    public void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The request identifies the caller by the plugin's identifier and version, plus the
        // general account parameters added next.
        PluginInfo pluginInfo = CookieHelper.parsePluginInfo(Constants.pluginInfoUrl);
        String pkgName = pluginInfo.getIdentifier();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 242), pkgName);
        String version = pluginInfo.getPluginVersion();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), version);
        UrlHelpers.appendAccountGeneralParams(activity, params);
        DataLoadListener loadListener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ParsedData parsedData) {
                RealNameInfo realNameInfo = (RealNameInfo) parsedData;
                int authStatus = realNameInfo.getAuthStatus();
                // A reply counts as success only when isRealNameVerified holds; any other reply,
                // like a network error, goes to onGetRealNameInfoFailed.
                if (realNameInfo.isRealNameVerified()) {
                    callback.onGetRealNameInfoSucc(true, authStatus);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onDataLoadFailed(RequestError error) {
                callback.onGetRealNameInfoFailed();
            }
        };
        DataParser dataParser = new DataParser() {
            @Override
            public boolean ignorResultCodeCheck() {
                // Returning true skips RequestSender's result-code check, so parseData also runs
                // for non-success replies and the code is judged in isRealNameVerified instead.
                return true;
            }

            @Override
            public ParsedData parseData(JSONObject data) {
                RealNameInfo realNameInfo = new RealNameInfo();
                realNameInfo.setResultCode(JsonParser.getInt(data, Base64DecryptUtils.decrypt(new byte[]{}, 56)));
                realNameInfo.setAuthStatus(JsonParser.getInt(data, Base64DecryptUtils.decrypt(new byte[]{}, 234)));
                return realNameInfo;
            }
        };
        RequestSender.send(HexDecryptUtils.decrypt(new byte[]{}, 111), params, loadListener, dataParser);
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        // A null handler is rejected; any other handler is told at once that the feature is off,
        // with status 4.
        if (handler == null) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 10));
        }
        handler.onSecretaryEnable(false, 4);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // Always answers with the fixed status 3 without querying anything.
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        // Always answers with no community data: false and two empty strings.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler eventHandler) {
        // Relies on initSdk having stored the context; the context argument is not consulted.
        if (this.context != null) {
            if (!isOtherProcess) {
                // Registration also puts PayManager into sandbox mode; in another process neither
                // happens and the call returns quietly.
                this.orderHandler = new MissOrderManager(this.context, eventHandler);
                PayManager.getInstance().setSandbox(true);
                return;
            }
            return;
        }
        throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 92));
    }

    @Override
    public void queryOrderResult(final String transNo) {
        // Callers must register an order handler first, otherwise this throws.
        if (this.orderHandler == null) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 124));
        } else {
            // The fetch is posted to the UI thread, so the event report below is sent without
            // waiting for it.
            ThreadUtils.runOnUiThread(new SafetyTask() {
                @Override
                public void doTask() {
                    UnionSdkImpl.this.orderHandler.fetchMissOrders(transNo, UnionSdkImpl.this.appId);
                }
            });
            ReportSender.reportEvent(this.context, Base64DecryptUtils.decrypt(new byte[]{}, 89), new String[0]);
        }
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback cb) {
        PayManager.getInstance().pay(activity, payInfo, cb);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback accountCallback) {
        LoginManager.getInstance().registerCallback(activity, accountCallback);
    }

    @Override
    public void reportOrderComplete(final List<String> transNos, boolean success) {
        // Without a registered handler the call is silently ignored, unlike queryOrderResult.
        if (this.orderHandler != null) {
            ThreadUtils.runOnUiThread(new SafetyTask() {
                @Override
                public void doTask() {
                    UnionSdkImpl.this.orderHandler.uploadCompleteOrders(transNos, UnionSdkImpl.this.appId);
                }
            });
            // Joins the numbers with a separator only between items, e.g. ["a","b","c"] gives "a",
            // sep, "b", sep, "c" with no trailing separator.
            StringBuilder orderNosStr = new StringBuilder();
            int i = 0;
            while (i < transNos.size()) {
                orderNosStr.append(transNos.get(i));
                if (i < transNos.size() - 1) {
                    orderNosStr.append(Base64DecryptUtils.decrypt(new byte[]{}, 190));
                }
                i++;
            }
            // Whether any of these numbers was already processed picks which of two values the
            // report carries.
            boolean isFetched = this.orderHandler.hasProcessedTransNo(transNos);
            // An empty list yields an empty string, so no report is sent, though the upload task
            // was still queued.
            if (!TextUtils.isEmpty(orderNosStr.toString())) {
                ReportSender.reportEvent(this.context, Base64DecryptUtils.decrypt(new byte[]{}, 15), isFetched ? HexDecryptUtils.decrypt(new byte[]{}, 115) : Base64DecryptUtils.decrypt(new byte[]{}, 126), orderNosStr.toString());
            }
        }
    }

    /**
     * Holds the two integers parsed from the real-name reply; the private constructor means only
     * this client's parser creates it.
     */
    public static class RealNameInfo extends ParsedData {
        public int authStatus;
        public int resultCode;

        private RealNameInfo() {
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }

        public int getAuthStatus() {
            return authStatus;
        }

        // Verified only when the server answered 200 and the auth status is known
        public boolean isRealNameVerified() {
            // For example, resultCode 200 with authStatus 0 is verified, while authStatus -1 or
            // resultCode 500 is not.
            return resultCode == 200 && authStatus != -1;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }
}
