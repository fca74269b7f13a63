/*
 * Keeps a process-wide list of plugins in registration order and starts them in that order. The
 * Holder class creates the instance on the first getInstance call. The list is a plain ArrayList
 * with no locking, so concurrent add and start calls are not coordinated.
 */
package com.vivo.unionsdk.plugin.loader;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class PluginManager {
    private List<Plugin> plugins = new ArrayList<>();

    public static class Holder {
        private static final PluginManager INSTANCE = new PluginManager();

        public static PluginManager getInstance() {
            return INSTANCE;
        }
    }

    public static PluginManager getInstance() {
        return Holder.getInstance();
    }

    public List<Plugin> getPlugins() {
        // Returns the live list, so a caller's changes alter what startAll will run.
        return this.plugins;
    }

    private PluginManager() {
    }

    public void addPlugin(Plugin plugin) {
        this.plugins.add(plugin);
    }

    public void startAll(Context context) {
        for (Plugin plugin : this.plugins) {
            // Catches Throwable, including errors, so one failing plugin is logged and reported
            // without stopping the others from starting.
            try {
                plugin.start(context);
            } catch (Throwable e) {
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 79), e);
                StabilityReporter.getInstance().report(e, false);
            }
        }
    }
}
