/*
 * Produces the ISdkClient the SDK runs on, built either from a downloaded plugin's policy class or
 * from the built-in ClientPolicyImpl, and hands it to a ClientCallback. load starts a
 * worker-thread attempt and a 5-second UI-thread timeout. Whichever reaches the object lock first
 * delivers a client and clears the callback, so the other does nothing. The type sent with the
 * client records the path: 0 when loadPlugin returned a client, 1 when no plugin was tried, 2 when
 * the plugin client was null, 3 on timeout.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.config.RefreshManager;
import com.vivo.unionsdk.sdk.plugin.PluginLoader;
import com.vivo.unionsdk.plugin.info.PluginInfo;
import com.vivo.unionsdk.plugin.info.PluginManager;
import com.vivo.unionsdk.plugin.update.UpdateChecker;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter2;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

public class ClientLoader {

    /**
     * Holds the degrade client from the most recently used policy, not the client passed to
     * onClientReady; getClient returns this value.
     */
    private ISdkClient client;
    /**
     * Nulled after the first delivery; a null value means a client was already handed over.
     */
    private ClientCallback callback;

    /**
     * Besides returning the built-in client, this overwrites the client field with the same
     * policy's degrade client.
     */
    private ISdkClient createDefaultClient(Context context, int sdkVersion) {
        IClientPolicy policy = new ClientPolicyImpl();
        client = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = SdkInitializer.getInstance().takeActivityInfos(context);
        return policy.createClient(context, Base64DecryptUtils.decrypt(new byte[]{}, 175), activityInfos, sdkVersion);
    }

    public interface ClientCallback {

        void onClientReady(ISdkClient client, int type);
    }

    public void load(final Context context, final ClientCallback callback, final int sdkVersion) {
        this.callback = callback;

        // 超时任务
        final SafetyTask tm = new SafetyTask() {
            @Override
            public void doTask() {
                synchronized (ClientLoader.this) {
                    if (ClientLoader.this.callback != null) {
                        ClientLoader.this.callback.onClientReady(createDefaultClient(context, sdkVersion), 3);
                        ClientLoader.this.callback = null;
                    }
                }
            }
        };
        //开启一个子线程去做拉起插件操作，如果超过5秒，则response会回调给主线程
        ThreadUtils.runOnUiThread(5000L, tm);

        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                loadClient(context, sdkVersion);
                // Removal happens only after loadClient returns, so a slow load still lets the
                // timeout fire; the lock and null check then block a second delivery.
                ThreadUtils.removeFromUiThread(tm);
            }
        });
    }

    /**
     * Returns null when installation fails; class-loading and instantiation errors propagate to
     * loadPlugin.
     */
    private ISdkClient createPluginClient(Context context, PluginInfo pluginInfo, int sdkVersion) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (!PluginLoader.installPlugin(context, pluginInfo)) {
            return null;
        }
        ClassLoader classLoader = PluginLoader.loadClassLoader(context, pluginInfo);

        // Passing false defers static initialisation until newInstance; the loaded class needs an
        // accessible no-arg constructor and must implement IClientPolicy.
        Class<?> pClientPolicy = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 32), false, classLoader);
        IClientPolicy policy = (IClientPolicy) pClientPolicy.newInstance();
        client = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = SdkInitializer.getInstance().takeActivityInfos(context);
        return policy.createClient(context, Base64DecryptUtils.decrypt(new byte[]{}, 40), activityInfos, sdkVersion);
    }

    public ISdkClient getClient() {
        return client;
    }

    private void loadClient(final Context context, final int sdkVersion) {
        // The plugin path is enabled only when the config value equals the expected string; the
        // second argument is the default used when the key is absent.
        boolean useClient2 = TextUtils.equals(
                RefreshManager.getInstance().getString(HexDecryptUtils.decrypt(new byte[]{}, 3),
                        Base64DecryptUtils.decrypt(new byte[]{}, 64)
                ),
                Base64DecryptUtils.decrypt(new byte[]{}, 134)
        );

        // This is the minimum Android API level for the plugin path, with 23 as both the config
        // default and the parse fallback; for example, a device on API 22 skips plugins.
        int minVersion = Helpers.stringToInt(
                RefreshManager.getInstance().getString(Base64DecryptUtils.decrypt(new byte[]{}, 20), String.valueOf(23)),
                23);

        int type = 1;
        ISdkClient client = null;
        boolean isThird = Helpers.isThirdApp();
        // All three conditions must hold; otherwise type stays 1 and the built-in client is used.
        if (isThird && useClient2 && Build.VERSION.SDK_INT >= minVersion) {
            if (!Helpers.isVivoMobile()) {
                UpdateChecker.checkUpdate(context);
            }
            PluginInfo pluginInfo = PluginManager.getInstance(context).getPluginInfo();
            if (pluginInfo != null) {
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 82) + pluginInfo.pkgName);
                client = loadPlugin(context, pluginInfo, sdkVersion);
                // A null plugin client gives type 2 and falls through to the built-in client
                // below.
                type = client != null ? 0 : 2;
                //上报加载结果
                StabilityReporter2.report(context, type, pluginInfo.pkgName, 1);
            }
        }

        if (client == null) {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 90));
            client = createDefaultClient(context, sdkVersion);
        }
        // Uses the same lock as the timeout task, so only one of the two reaches onClientReady.
        synchronized (this) {
            if (this.callback != null) {
                this.callback.onClientReady(client, type);
                this.callback = null;
            }
        }
    }

    /**
     * Any Throwable, including linkage errors from plugin code, is reported and replaced by a
     * built-in client, so a null result comes only from a failed install.
     */
    private ISdkClient loadPlugin(Context context, PluginInfo pluginInfo, int sdkVersion) {
        try {
            return createPluginClient(context, pluginInfo, sdkVersion);
        } catch (Throwable e) {
            StabilityReporter.getInstance().report(e, false);
            return createDefaultClient(context, sdkVersion);
        }
    }
}
