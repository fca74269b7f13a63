/*
 * Starts the SDK and reports how the plugin check went. start marks the instance enabled, sends
 * one of two reports depending on PluginChecker's result in the current mode, may restart login,
 * and then runs checkCompatibility. checkCompatibility asks RefreshManager to refresh this
 * package's config, storing a matched flag in ChannelStore from the refresh callback. It calls
 * UpdateChecker only for third-party apps where Helpers.isVivoMobile() is false, a config value
 * matches and the SDK level meets a configured minimum. The enabled, statusCode and mode fields
 * live on one shared instance.
 */
package com.vivo.unionsdk.control;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.config.RefreshManager;
import com.vivo.unionsdk.plugin.update.UpdateChecker;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkStarter {

    /**
     * Starts true, so setStatusCode is ignored until updateState(false, ...) disables it.
     */
    private boolean enabled = true;

    /**
     * Sent in start's report when the plugin check fails.
     */
    private int statusCode = 1;

    /**
     * Passed to PluginChecker and ReportSender; once it is -1, updateState leaves it unchanged.
     */
    private int mode = 1;

    public static SdkStarter getInstance() {
        return SdkStarterHolder.instance;
    }

    private void loadConfig(final Context context) {
        // The config key depends on Helpers.isVivoMobile(). The callback sets the flag true only
        // when the value is non-empty and contains either a fixed string or
        // Device.getProductName().
        final String key = Helpers.isVivoMobile() ? HexDecryptUtils.decrypt(new byte[]{}, 246) : Base64DecryptUtils.decrypt(new byte[]{}, 238);

        RefreshManager.getInstance().requestRefresh(context.getPackageName(), new RefreshManager.RefreshCallback() {

            @Override
            public void onRefresh() {
                String value = RefreshManager.getInstance().getString(key, "");
                boolean matched = !TextUtils.isEmpty(value) && (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 252)) || value.contains(Device.getProductName()));
                ChannelStore.getInstance(context).setFlag(key, matched);
            }

        });
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void updateState(boolean enabled, int mode) {
        this.enabled = enabled;
        if (this.mode != -1) {
            this.mode = mode;
        }
    }

    public void checkCompatibility(final Context context) {
        if (context == null) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 42));
            return;
        }

        loadConfig(context);
        // Read right after the refresh is requested, so it uses whatever RefreshManager holds at
        // that moment, compared against a fixed expected value.
        boolean configMatches = TextUtils.equals(RefreshManager.getInstance().getString(HexDecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 38)), Base64DecryptUtils.decrypt(new byte[]{}, 70));
        // The minimum SDK level comes from config, with M (API 23) given both as the default
        // string and as the second argument to stringToInt.
        int minVersion = Helpers.stringToInt(RefreshManager.getInstance().getString(HexDecryptUtils.decrypt(new byte[]{}, 77), String.valueOf(Build.VERSION_CODES.M)), Build.VERSION_CODES.M);

        if (Helpers.isThirdApp() && configMatches && Build.VERSION.SDK_INT >= minVersion && !Helpers.isVivoMobile()) {
            UpdateChecker.checkUpdate(context);
        }

        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 210) + Helpers.isVivoMobile());
    }

    public void start(Context context) {
        enabled = true;

        Context appContext = context.getApplicationContext();

        // The success report always uses the application context and mode 1. The failure report
        // uses the caller's context, the current mode and statusCode.
        if (PluginChecker.getInstance().checkPlugin(context, mode)) {
            HashMap<String, String> reportMap = new HashMap<>();
            String currentData = String.valueOf(System.currentTimeMillis());
            reportMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 109), currentData);
            reportMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 242));
            reportMap.put(HexDecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 81));
            ReportSender.sendReport(reportMap, appContext, 1, appContext.getPackageName(), null);
        } else {
            HashMap<String, String> reportMap = new HashMap<>();
            reportMap.put(HexDecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 56));
            String code = String.valueOf(statusCode);
            reportMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 13), code);

            ReportSender.sendReport(reportMap, context, mode, context.getPackageName(), null);
        }

        // checkPlugin is called again rather than reusing the result above, so the restart depends
        // on this second call.
        if (!PluginChecker.getInstance().checkPlugin(context, mode)) {
            UnionSdkManager.getInstance().restartLoginIfNeeded();
        }

        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 241));

        // Runs last, whatever the plugin check returned.
        checkCompatibility(context);
    }

    public void setStatusCode(int statusCode) {
        // Status codes are kept only while disabled. start sets enabled to true, so a code must be
        // set before start for its report to carry it.
        if (enabled) {
            return;
        }
        this.statusCode = statusCode;
    }

    public static class SdkStarterHolder {
        public static final SdkStarter instance = new SdkStarter();
    }

}
