/*
 * Keeps a process-wide registry of PluginInfo records in two maps: one from a record's appVersion
 * to the record, and one from a host package name to its parent record's key. getInstance creates
 * the single instance on first use. init must run before register, because register reads the
 * stored application context. getPluginByPkg follows the package map into the record map.
 */
package com.vivo.sdkplugin.info;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class PluginManager {

    private static PluginManager instance;
    /**
     * Keyed by getAppVersion of each registered record; register and getUserInfoPlugin lock on
     * this map while using it.
     */
    private HashMap<String, PluginInfo> pluginsByKey;
    private HashMap<String, String> pkgKeys;
    private Context context;
    private String hostPkg;

    private PluginManager() {
        pkgKeys = new HashMap<>();
        pluginsByKey = new HashMap<>();
    }

    public synchronized static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public PluginInfo getPluginByKey(String key) {
        return pluginsByKey.get(key);
    }

    public void setHostPkg(String hostPkg) {
        this.hostPkg = hostPkg;
    }

    public String getHostPkg() {
        return hostPkg;
    }

    /**
     * Stores the application context once; later calls keep the first one.
     */
    public void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    public void register(String hostPkg, PluginInfo parentPlugin, PluginInfo childPlugin) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 168) + hostPkg + HexDecryptUtils.decrypt(new byte[]{}, 93) + context.getPackageName();
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 177), msg);
        // Records are stored only when hostPkg names this app's own package; for any other package
        // the call only logs.
        if (context.getPackageName().equals(hostPkg)) {
            synchronized (pluginsByKey) {
                pluginsByKey.put(parentPlugin.getAppVersion(), parentPlugin);
                if (childPlugin != null) {
                    // A child whose appVersion equals the parent's replaces the parent under that
                    // key.
                    pluginsByKey.put(childPlugin.getAppVersion(), childPlugin);
                }
            }
            pkgKeys.put(hostPkg, parentPlugin.getAppVersion());
        }
    }

    public void unregister(String pkg, int pid) {
        // Only the package mapping is dropped; the records stay in pluginsByKey and can still be
        // found through getPluginByKey.
        pkgKeys.remove(pkg);
    }

    /** the signed-in account with this open id, null if none */
    public PluginInfo getUserInfoPlugin(String openId) {
        synchronized (pluginsByKey) {
            // Scans in HashMap order and returns the first match. A null openId matches a record
            // whose open id is also null, since TextUtils.equals treats two nulls as equal.
            for (PluginInfo info : pluginsByKey.values()) {
                if (info != null && TextUtils.equals(openId, info.getOpenId())) {
                    return info;
                }
            }
        }
        return null;
    }

    public PluginInfo getPluginByPkg(String pkg) {
        if (TextUtils.isEmpty(pkg) || pkgKeys.size() <= 0) {
            return null;
        }
        String key = pkgKeys.get(pkg);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return pluginsByKey.get(key);
    }
}
