/*
 * Connects the SDK to a remote service over AIDL and routes that service's login, pay, recharge
 * and command callbacks back into the SDK. connect() schedules a bind after 100 ms, and
 * bindWithRetry() makes up to three bind attempts from a reset count, launching a remote activity
 * first, then reports 3 to the listener if all fail. On connection, onServiceConnected registers
 * callbacks by one of two schemes, chosen by whether versionCode is below 600. A disconnect sets
 * connecting, so the next good connection resends a reconnect command, the saved login state and
 * any pending command instead of reporting 0. Account and pay callbacks are posted to a
 * main-thread handler before they touch SDK state.
 */
package com.vivo.unionsdk.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.sdkplugin.info.PluginManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.control.UnionSdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

public class RemoteServiceConnector extends LoginState {

    /**
     * Version number passed to the constructor. Values below 600 select the older callback
     * registration, and isVersionBelow620 exposes a second threshold to callers.
     */
    private int versionCode = 0;
    /**
     * True once launchRemoteActivity has started the activity, so bindWithRetry does not launch it
     * again within one retry sequence. It is cleared whenever a sequence ends, whether in success
     * or failure.
     */
    private boolean activityLaunched = false;
    /**
     * Number of bind attempts in the current bindWithRetry sequence. It is reset to 0 after a
     * successful bind or after the third failure.
     */
    private int retryCount;
    // 服务断开后置为 true，重新连接成功时恢复登录状态并补发命令
    private boolean connecting = false;
    /**
     * Command saved by sendCommand. It is sent and cleared only on the reconnect branch of
     * onServiceConnected; on a first connection it stays stored.
     */
    private BaseCommand pendingCommand = null;
    /**
     * Proxy to the remote service. It is null until onServiceConnected runs and is set back to
     * null by onServiceDisconnected.
     */
    private ExecuteServiceAIDL aidlService;
    /**
     * Bound to the main looper in the constructor, so work posted from binder threads runs on the
     * UI thread.
     */
    private Handler handler;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            aidlService = ExecuteServiceAIDL.Stub.asInterface(iBinder);
            try {
                // Services below version 600 get the three separate account and pay callbacks plus
                // the screen orientation. Newer ones get the single IClient callback and a
                // process-death registration instead.
                if (versionCode < 600) {
                    aidlService.registerCallBack(context.getPackageName(), accountCallBack, payCallBack, context.getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    aidlService.registerClient(clientCallBack, context.getPackageName(), appKey, type, 4771);
                    // A new Binder object is handed over as a token tied to this process, together
                    // with the package name.
                    aidlService.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (RemoteException e) {
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 159) + activityLaunched + HexDecryptUtils.decrypt(new byte[]{}, 240) + retryCount);
                // The method returns here before connecting is reset, so a reconnect that failed
                // in registration still takes the restore path on the next successful connection.
                bindWithRetry();
                e.printStackTrace();

                return;
            }
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 255) + connecting);
            // Only a first-time connection reports 0 to the listener. After a disconnect the
            // listener is not notified again; the session is rebuilt instead.
            if (!connecting) {
                listener.onAuthResult(0);
            } else {
                // The reconnect notice is sent first, then the restored login state, then the
                // saved command, so the server sees the session before any replayed command.
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
                String pkg = context.getPackageName();
                PluginInfo authData = PluginManager.getInstance().getPluginByPkg(pkg);
                if (authData != null) {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 228) + authData.getPluginName());
                    RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
                    restoreLoginStateCommand.setCommandPrams(authData);
                    // When the stored plugin info carries a package name, the entry found by its
                    // plugin key is attached as a parent parameter. It is skipped if no such entry
                    // exists.
                    if (authData.hasPkgName()) {
                        PluginInfo ndata = PluginManager.getInstance().getPluginByKey(authData.getPluginKey());
                        if (ndata != null) {
                            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 216) + ndata.getPluginName());
                            restoreLoginStateCommand.addParentParam(ndata);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreLoginStateCommand);
                }
                if (pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
                    pendingCommand = null;
                }
            }
            // Cleared on every path that reaches this point, so only the first connection after a
            // disconnect replays state.
            connecting = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 240), HexDecryptUtils.decrypt(new byte[]{}, 249) + componentName);
            aidlService = null;
            // Marks that the next onServiceConnected is a reconnect. Pending orders are retried at
            // once, not after the rebind.
            connecting = true;
            UnionSdkManager.getInstance().retryPendingOrders();
        }
    };

    private IClient clientCallBack = new IClient.Stub() {
        @Override
        public void doCommandCallback(int cmd, String json) {
            // Unlike the other callbacks, this is not posted to the handler. The command is
            // forwarded on the binder thread that delivered it, and the trailing true is passed
            // through to onReceiveServerCommand.
            CommandClient.getInstance().onReceiveServerCommand(cmd, json, true);
        }
    };

    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {
        @Override
        public void loginResult(String openId, String token, String userName) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 179));
            // The three login values are copied into a new PluginInfo on the binder thread.
            // Registering it by package name and starting the SDK login are done later on the main
            // thread.
            final PluginInfo authData = new PluginInfo();
            authData.setOpenId(openId);
            authData.setAuthToken(token);
            authData.setUserName(userName);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PluginManager.getInstance().register(context.getPackageName(), authData, null);
                    UnionSdkManager.getInstance().login(authData);
                }
            });
        }

        @Override
        public void loginCancel() {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 98));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.getInstance().onAccountEvent(Base64DecryptUtils.decrypt(new byte[]{}, 231));
                }
            });
        }

        @Override
        public void updateCancel() {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 53));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.getInstance().onAccountEvent(Base64DecryptUtils.decrypt(new byte[]{}, 236));
                }
            });
        }
    };

    // 支付回调
    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {
        /**
         * 支付结果回调
         * @param transNo	订单号
         * @param status	支付结果
         */
        @Override
        public void payResult(String transNo, boolean status, String code, String msg, String sign) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 164) + transNo
                    + Base64DecryptUtils.decrypt(new byte[]{}, 172) + code);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The result info carries only the transaction number. status true goes to
                    // onPayResult. A false status is split by comparing code with a fixed string,
                    // which routes to onPayFailed on a match and otherwise to onPayResultWithCode
                    // with the code.
                    OrderResultInfo resultInfo = new OrderResultInfo.Builder()
                            .transNo(transNo)
                            .build();
                    if( status ){
                        UnionSdkManager.getInstance().onPayResult(resultInfo, false);
                    }else {
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 162).equals(code)) {
                            UnionSdkManager.getInstance().onPayFailed(resultInfo,false,false);
                        } else {
                            UnionSdkManager.getInstance().onPayResultWithCode(resultInfo, code, false);
                        }
                    }
                }
            });        }

        /**
         * 充值结果回调
         * @param status	充值结果
         */
        @Override
        public void rechargeResult(String transNo, boolean status, String code, String msg, String sign) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 177) + code);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if( status ){
                        // Recharge has no transaction number here, so every branch passes null
                        // where pay passes an OrderResultInfo. The branches otherwise follow
                        // payResult.
                        UnionSdkManager.getInstance().onPayResult((OrderResultInfo)null, false);
                    }else {
                        if (HexDecryptUtils.decrypt(new byte[]{}, 95).equals(code)) {
                            UnionSdkManager.getInstance().onPayFailed(null, false, false);
                        } else {
                            UnionSdkManager.getInstance().onPayResultWithCode(null, code, false);
                        }
                    }
                }
            });
        }
    };

    /**
     * Registered only in the below-600 scheme, as the last argument of registerCallBack. Its
     * result handling matches payCallBack.payResult.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {
        /**
         * 支付结果回调
         * @param transNo	订单号
         * @param status	支付结果
         */
        @Override
        public void payResult(String transNo, boolean status, String code, String msg, String sign) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 83) + transNo
                    + HexDecryptUtils.decrypt(new byte[]{}, 249) + code);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo resultInfo = new OrderResultInfo.Builder()
                            .transNo(transNo)
                            .build();
                    if( status ){
                        UnionSdkManager.getInstance().onPayResult(resultInfo, false);
                    }else {
                        if (HexDecryptUtils.decrypt(new byte[]{}, 111).equals(code)) {
                            UnionSdkManager.getInstance().onPayFailed(resultInfo, false, false);
                        } else {
                            UnionSdkManager.getInstance().onPayResultWithCode(resultInfo, code, false);
                        }
                    }
                }
            });
        }
    };

    public RemoteServiceConnector(Context context, String appKey, int type, int versionCode, ConnectListener listener) {
        super(context, appKey, type, listener);
        this.versionCode = versionCode;
        this.handler = new Handler(context.getMainLooper());
    }

    public int getVersionCode() {
        return versionCode;
    }

    public ExecuteServiceAIDL getAidlService() {
        return aidlService;
    }

    /**
     * Both version checks use strict less-than, so 600 itself counts as not below 600.
     */
    public boolean isVersionBelow600() {
        return versionCode < 600;
    }

    public boolean isVersionBelow620() {
        return versionCode < 620;
    }

    public void sendCommand(BaseCommand command) {
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 64) + command);
        // Only one command is kept; a second call before a reconnect replaces the first. The
        // rebind started here is what lets onServiceConnected deliver it.
        pendingCommand = command;
        bindWithRetry();
    }

    @Override
    public void connect() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        if (!Helpers.isVivoMobile()) {
            launchRemoteActivity();
        }
        // The first bind is delayed 100 ms on the main thread, giving the activity launched just
        // above time to start. If that bind fails, the retry sequence takes over.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean success = tryBindRemoteService();
                LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 151), HexDecryptUtils.decrypt(new byte[]{}, 0) + versionCode + HexDecryptUtils.decrypt(new byte[]{}, 61) + success);
                if (false == success && retryCount < 3) {
                    bindWithRetry();
                }
            }
        }, 100);
    }

    public void registerWithType(int type) {
        try {
            this.type = type;
            // Calling this while aidlService is null throws NullPointerException, which is caught
            // and logged like a remote failure. The new type is stored before the call and kept
            // even when the call fails.
            aidlService.registerClient(clientCallBack, context.getPackageName(), appKey, this.type, 4771);
        } catch (Exception e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 168) + e);
        }
    }


    private boolean tryBindRemoteService() {
        Intent axidl = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 184));
        axidl.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 204));
        axidl.setComponent(new ComponentName(
                HexDecryptUtils.decrypt(new byte[]{}, 205),
                HexDecryptUtils.decrypt(new byte[]{}, 201)));
        // BIND_AUTO_CREATE starts the service if it is not running. A false result means the bind
        // was not set up, and bindWithRetry treats that as a failed attempt.
        return context.bindService(axidl, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void launchRemoteActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 24)));
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity. Any
            // launch failure is caught, and activityLaunched then stays false.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            activityLaunched = true;
        } catch (Exception e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 59));
        }
    }


    /**
     * Recursive retry: starting from retryCount 0, failures raise it to 1, 2 and then 3, and the
     * third failure reports 3 to the listener. A success at any step resets both fields. A caller
     * entering with retryCount already at 2 gets only one attempt.
     */
    private void bindWithRetry() {
        if (!activityLaunched) {
            launchRemoteActivity();
        }
        retryCount++;
        if (tryBindRemoteService()) {
            activityLaunched = false;
            retryCount = 0;
        } else if (retryCount < 3) {
            bindWithRetry();
        } else {
            activityLaunched = false;
            retryCount = 0;
            if (listener != null) {
                listener.onAuthResult(3);
            }

        }
    }
}
