/*
 * Singleton that runs plugin authentication and routes commands and ability checks. authenticate()
 * stores the caller's callback, activity and appId, loads the plugin id and token, and fills the
 * shared params map. When the dynamic client is available it opens a RemoteServiceConnector with
 * auth type 1, and PluginContext then runs from onAuthResult; otherwise PluginContext runs at
 * once. notifySuccess and notifyFailed pass the outcome to the callback, send an event and clear
 * the per-request state. Commands and ability checks go to the connector's AIDL service while the
 * dynamic client is available, and to CommandClient otherwise.
 */
package com.vivo.unionsdk.control;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PluginContext;
import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.sdkplugin.info.PluginManager;
import com.vivo.unionsdk.auth.LoginState;
import com.vivo.unionsdk.auth.RemoteServiceConnector;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientState;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginAuthManager implements LoginState.ConnectListener {
    /**
     * pluginToken and pluginId are only overwritten when a plugin is found, so they can keep
     * values from an earlier request.
     */
    private String pluginToken;
    private String clientId;
    private String pluginId;
    private String appId;
    private AuthenticCallback callback;
    private Activity activity;
    private RemoteServiceConnector pluginSession;
    /**
     * Debounce flag: it is cleared by a one-second timer, not by the authentication result.
     */
    private boolean authInProgress = false;

    /**
     * The no-argument Handler binds to the constructing thread's Looper and throws if that thread
     * has none, so the first getInstance() must happen on a Looper thread.
     */
    private Handler handler = new Handler();

    /**
     * getParams() returns this same map, and fillParams overwrites its three entries on every
     * authenticate call.
     */
    private HashMap<String, String> params = new HashMap();

    private PluginAuthManager() {
    }

    /**
     * On the plugin path the result is false when the service is not yet bound or the remote call
     * fails.
     */
    public boolean checkApkAbility(String packageName) {
        if (this.isDynamicAvailable()) {
            return this.checkPluginAbility(packageName);
        }
        return CommandClient.getInstance().checkApkAbility(packageName);
    }

    private void sendCommandToPlugin(String pkg, BaseCommand cmd) {
        // With no bound service the command is silently dropped; a RemoteException is only logged.
        try {
            if (this.getExecuteService() != null) {
                this.getExecuteService().doCommand(cmd.getCommandKey(), cmd.getJsonArg(), pkg, 4771);
            }
        } catch (RemoteException e) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 48), HexDecryptUtils.decrypt(new byte[]{}, 23), e);
        }
    }

    public void authenticate(AuthenticCallback callback, Activity activity, String appId) {
        // A second request within one second of the last accepted one is ignored. After that a new
        // request goes ahead even if the earlier one has not finished.
        if (authInProgress) {
            return;
        }
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 210) + activity.getPackageName());
        // Accept a new request again after one second
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                authInProgress = false;
            }
        }, 1000);
        authInProgress = true;

        this.callback = callback;
        this.activity = activity;
        this.appId = appId;
        // The plugin info loads before fillParams so the map gets this request's ids; clientId
        // must already be set through setClientId.
        loadPluginInfo(activity.getPackageName());
        fillParams();
        ReportSender.reportEvent(this.activity, Base64DecryptUtils.decrypt(new byte[]{}, 242), new String[0]);
        initSession(activity);

        // A null session means the dynamic client is unavailable, so PluginContext runs
        // immediately instead of waiting for onAuthResult.
        if (pluginSession == null) {
            PluginContext.create(callback, activity, appId, clientId, pluginId, pluginToken)
                    .execute();
        }
    }

    private void loadPluginInfo(String pkg) {
        PluginInfo pluginInfo = PluginManager.getInstance().getPluginByPkg(pkg);
        if (pluginInfo != null) {
            pluginId = pluginInfo.getIdentifier();
            pluginToken = pluginInfo.getPluginToken();
        }
    }

    public boolean isDynamicAvailable() {
        return DynamicClientState.getInstance().isAvailable();
    }

    private void fillParams() {
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 130), clientId);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 149), pluginId);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 255), pluginToken);
    }

    private void initSession(Context context) {
        // Each call builds and starts a new connector with auth type 1 and does not cancel the one
        // it replaces.
        if (isDynamicAvailable()) {
            int versionCode = Helpers.getAppVersionCode(context, Base64DecryptUtils.decrypt(new byte[]{}, 125));
            pluginSession = new RemoteServiceConnector(context, Base64DecryptUtils.decrypt(new byte[]{}, 194), 1, versionCode, this);
            pluginSession.start();
            CommandClient.getInstance().init(context);
        } else {
            pluginSession = null;
        }
    }


    public static PluginAuthManager getInstance() {
        return PluginAuthManager.InstanceHolder.INSTANCE;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * appId, the plugin ids and params survive the reset; only activity, session and callback are
     * cleared, along with UnionSdkManager's message and pay listeners.
     */
    private void reset() {
        activity = null;
        pluginSession = null;
        callback = null;
        UnionSdkManager.getInstance().clearMessageListener();
        UnionSdkManager.getInstance().clearPayEventListener();
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void notifySuccess() {
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 227));
        // callback is null before authenticate or after a reset; the event is still reported with
        // whatever activity is stored, possibly null.
        if (callback != null)
            callback.verifyOk();
        ReportSender.reportEvent(this.activity, HexDecryptUtils.decrypt(new byte[]{}, 214), new String[]{HexDecryptUtils.decrypt(new byte[]{}, 150)});
        reset();
    }

    public void notifyFailed(int state) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 3) + state);
        if (callback != null)
            callback.verifyFailed(state);
        ReportSender.reportEvent(this.activity, Base64DecryptUtils.decrypt(new byte[]{}, 76), new String[]{String.valueOf(state)});
        reset();
    }

    private ExecuteServiceAIDL getExecuteService() {
        // Null until a session exists and its AIDL service is bound.
        if (pluginSession != null && pluginSession.getAidlService() != null) {
            return pluginSession.getAidlService();
        }
        return null;
    }

    private boolean checkPluginAbility(String pkg) {
        if (getExecuteService() != null) {
            try {
                // Any RemoteException is printed and the method falls through to false.
                return getExecuteService().checkApkAbility(pkg, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void sendCommand(String packageName, BaseCommand cmd) {
        // Routing depends only on isDynamicAvailable(). On the plugin path, commands are dropped
        // while no service is bound.
        if (isDynamicAvailable()) {
            sendCommandToPlugin(packageName, cmd);
        } else {
            CommandClient.getInstance().sendCommandToServer(packageName, cmd);
        }
    }

    @Override
    public void onAuthResult(int result) {
        // A failure drops the session, so later plugin commands are skipped and ability checks
        // return false. PluginContext runs for every result, success or failure.
        if (result != 0) {
            this.pluginSession = null;
        }
        PluginContext.create(callback, activity, appId, clientId, pluginId, pluginToken)
                .execute();
    }

    public static class InstanceHolder {
        /**
         * The holder creates the singleton when the class is first accessed.
         */
        public static PluginAuthManager INSTANCE = new PluginAuthManager();
    }
}
