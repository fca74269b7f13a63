/*
 * Creates the plugins named in a configuration map and starts them through the singleton
 * PluginManager. Each entry whose key starts with a fixed decrypted prefix supplies a class name,
 * which is loaded by reflection, built with its no-argument constructor and registered. After
 * every entry has been scanned, startAll runs all registered plugins.
 */
package com.vivo.unionsdk.plugin.loader;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PluginInitializer {
    public static void loadPlugins(Context context, Map<String, String> config) {
        for (String key : config.keySet()) {
            if (!TextUtils.isEmpty(key) && key.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 44))) {
                String pluginName = config.get(key);
                if (!TextUtils.isEmpty(pluginName)) {
                    try {
                        // A class that cannot be found, built or cast to Plugin is logged and
                        // reported, and the loop moves on to the next entry.
                        Plugin plugin = (Plugin) Class.forName(pluginName).newInstance();
                        PluginManager.getInstance().addPlugin(plugin);
                    } catch (Exception e) {
                        LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 180) + pluginName + Base64DecryptUtils.decrypt(new byte[]{}, 114), e);
                        StabilityReporter.getInstance().report(e, false);
                    }
                }
            }
        }
        // Runs even when no entry matched, starting whatever plugins are already registered.
        PluginManager.getInstance().startAll(context);
    }
}
