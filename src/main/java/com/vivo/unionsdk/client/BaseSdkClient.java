/*
 * Provides the shared client behaviour behind the SDK's public interface. initSdk validates the
 * call and decides whether the running process is the configured main process; only in that
 * process does it bring up app context, channel data, config refresh, hooks and plugins, then
 * report completion through the init callback. The isOtherProcess flag set during that check is
 * shared state that initSdk and the subclass read to skip work in secondary processes, while
 * configInfo carries the parsed parameters onward. Account progress moves through
 * AccountStateDispatcher states 1 to 4 across init, hook completion and login registration. Many
 * interface methods have empty bodies here, and DefaultSdkClient overrides several of them.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.AppContext;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.callhandler.CallHandlerFactory;
import com.vivo.unionsdk.plugin.loader.PluginInitializer;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.control.PluginAuthManager;
import com.vivo.unionsdk.control.SdkStarter;
import com.vivo.unionsdk.login.state.AccountStateDispatcher;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.config.RefreshManager;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSdkClient implements ISdkClient {
    /**
     * Set to true by checkMainProcess when the running process differs from the configured main
     * process; this class never resets it to false, so once set, later initSdk calls on the same
     * instance also return early.
     */
    public boolean isOtherProcess;

    /**
     * Filled from the init params in initSdk; checkMainProcess may rewrite its app type, and
     * DefaultSdkClient hands this same object to UnionSdkManager.
     */
    public VivoConfigInfo configInfo = new VivoConfigInfo();

    /**
     * Requests a refresh for this package and, when it completes, stores a boolean under a key
     * chosen by Helpers.isVivoMobile(). The flag is true only if the refreshed value for that key
     * is non-empty and contains either a fixed string or this device's product name.
     */
    private void refreshDeviceFlag(final Context context) {
        final String key = Helpers.isVivoMobile()
                ? Base64DecryptUtils.decrypt(new byte[]{}, 100)
                : Base64DecryptUtils.decrypt(new byte[]{}, 147);
        RefreshManager.getInstance().requestRefresh(context.getPackageName(), new RefreshManager.RefreshCallback() {
            @Override
            public void onRefresh() {
                // A missing value falls back to empty, which leaves targetDevice false.
                String deviceList =
                        RefreshManager.getInstance().getString(key, "");
                boolean targetDevice = false;
                if (!TextUtils.isEmpty(deviceList) && (deviceList.contains(Base64DecryptUtils.decrypt(new byte[]{}, 116))
                        || deviceList.contains(Device.getProductName()))) {
                    targetDevice = true;
                }
                // Written on every refresh, so a device that drops out of the list is set back to
                // false.
                ChannelStore.getInstance(context).putBoolean(key, targetDevice);
            }
        });
    }

    /**
     * Throws IllegalArgumentException unless called on the context's main looper thread with a
     * non-empty appId. An empty configured process name falls back to the package name, and an app
     * type of -1 becomes 1. Example: configured name empty, package "com.game", current process
     * "com.game:push" gives unequal names, so isOtherProcess becomes true and false is returned.
     */
    private boolean checkMainProcess(Context context, String appId, VivoConfigInfo configInfo) {
        Looper looper = Looper.myLooper();
        // Compared by reference; on a thread without a looper, myLooper() returns null, which also
        // fails this check and throws.
        if (looper != context.getMainLooper()) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 251));
        }
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 113));
        }
        String processName = configInfo.getProcessName();
        if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }
        if (configInfo.getAppType() == -1) {
            configInfo.setAppType(1);
        }
        //检查当前进程是否为SDK指定主进程 如果不是指定主进程，则标志位为其他进程
        String currentProcessName = Helpers.getCurrentProcessNameNew(context);
        boolean ifCurrentProcess = processName.equals(currentProcessName);
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 23),
                HexDecryptUtils.decrypt(new byte[]{}, 180) + processName + Base64DecryptUtils.decrypt(new byte[]{}, 236) + currentProcessName);
        if (!ifCurrentProcess) {
            isOtherProcess = true;
            return false;
        }
        return true;
    }

    @Override
    public void initSdk(final Context context, String appId, final Map<String, String> params, final SdkInitCallback sdkCallback, InitCallback initCallback) {
        // Parsing and the SdkStarter update happen before the process check, so they run in every
        // process, secondary ones included.
        configInfo.fromMap(params);
        configInfo.setInitCallback(initCallback);
        SdkStarter.getInstance().updateState(configInfo.isPassPrivacy(), configInfo.getAppType());
        // Any validation failure throws here, before any subsystem is initialized.
        checkMainProcess(context, appId, configInfo);
        if (isOtherProcess) {
            return;
        }

        // Runs only in the main process; RefreshManager is initialized here before
        // refreshDeviceFlag issues its refresh request.
        Wave.init();
        AppContext.init(context);
        //初始化渠道数据
        ChannelInfoManager.getInstance().init(context);
        RefreshManager.getInstance().init(context);
        refreshDeviceFlag(context);
        //保存appId
        PluginAuthManager.getInstance().setClientId(appId);
        // State 1 is set before hooks install; the hook task moves it to 2 after plugins load, and
        // registerLoginInfo later advances it further.
        AccountStateDispatcher.getInstance().setState(1);
        final String hookArg = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 82));
        // Plugins are loaded and sdkCallback is notified only inside this task, so onInitFinished
        // fires only once HookInstaller runs it; sdkCallback must be non-null for that call to
        // succeed.
        HookInstaller.install(context, hookArg, new SafetyTask() {
            @Override
            public void doTask() {
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 73));
                PluginInitializer.loadPlugins(context, params);
                AccountStateDispatcher.getInstance().setState(2);
                //初始化回调
                sdkCallback.onInitFinished();
            }
        });
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        // SdkStarter uses the privacy and app-type state that initSdk passed to updateState, if
        // initSdk ran first.
        SdkStarter.getInstance().start(context);
    }

    @Override
    public String getVersion() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 16);
    }

    @Override
    public void sendCommand(Context context, String commend, String arg, VivoCallback callback) {

    }

    @Override
    public void onCrash(Throwable e) {
        StabilityReporter reporter = StabilityReporter.getInstance();
        reporter.report(e, true);
    }

    @Override
    public void reset() {

    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {

    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {

    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo info, VivoPayCallback callback) {

    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {

    }

    @Override
    public void showCoolLight(int lightStatus) {

    }

    @Override
    public void gameVibrate(int type) {

    }

    @Override
    public void cancelVibrate() {

    }

    @Override
    public void jumpGameCenter(Activity activity) {
        // Builds a map of fixed keys and values plus the activity's package name, then passes it
        // with a fixed destination to JumpUtils.
        HashMap<String, String> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 245));
        String pkgName = activity.getPackageName();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), pkgName);
        String gamePkgName = activity.getPackageName();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), gamePkgName);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 146));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 219));
        String destination = Base64DecryptUtils.decrypt(new byte[]{}, 123);
        String gamePkgName1 = activity.getPackageName();
        JumpUtils.jumpToGameCenter(activity, destination, gamePkgName1, params);
    }

    @Override
    public void doCall(SdkCall handle) {
        // CallHandlerFactory picks a handler for this call, and the handler runs against this
        // client, so it can reach any method a subclass overrides.
        CallHandlerFactory.create(handle).handle(this, handle);
    }

    @Override
    public void doAuthentication(AuthenticCallback callback, Activity activity, String orderNo) {
        PluginAuthManager.getInstance().authenticate(callback, activity, orderNo);
    }

    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        // Registers with the same ChannelInfoManager that initSdk loads channel data into.
        ChannelInfoManager.getInstance().registerCallback(callback);
    }


    @Override
    public void registerLoginInfo(Activity activity, String openId, String authToken, String phone, String mPreOpenId) {
        // Only states of 2 or below advance, passing through 3 straight to 4; a repeat call finds
        // state 4 and changes nothing. DefaultSdkClient overrides this method without calling
        // super.
        if (AccountStateDispatcher.getInstance().getState() <= 2) {
            AccountStateDispatcher.getInstance().setState(3);
            AccountStateDispatcher.getInstance().setState(4);
        }
    }
}
