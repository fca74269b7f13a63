package com.vivo.unionsdk.control;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.client2.SdkInitializer;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

/**
 * Singleton that keeps a checked flag. report() sets the flag, initializes the SDK with the values
 * saved by init and sends a report. isEnabled and checkPlugin decide from the device check,
 * channel store flags and that flag whether the plugin counts as enabled.
 */
public class PluginChecker {
    private boolean checked = false;
    private Context context;
    private String appKey;
    private VivoConfigInfo configInfo;


    private PluginChecker() {
    }


    public static PluginChecker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Must run before report(), which uses the saved context, appKey and configInfo.
     */
    public void init(Context context, String appKey, VivoConfigInfo configInfo) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.configInfo = configInfo;
    }

    public void report() {
        // The flag is set first, so isEnabled can return true from here on even if SDK init fails.
        // AuthSession calls this on any non-zero auth result.
        this.checked = true;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 8));
        SdkInitializer.getInstance().initSdk(context, appKey, configInfo);
        HashMap<String, String> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 38));
        ReportSender.sendReport(params, context, 1, context.getPackageName(), null);
    }

    public boolean isEnabled(boolean userEnabled) {
        // On a matching device, or whenever userEnabled is true, the argument is returned
        // unchanged; otherwise the checked flag decides. Example: a non-matching device with false
        // returns checked.
        return (Helpers.isVivoMobile() || userEnabled) ? userEnabled : checked;
    }

    public boolean checkPlugin(Context context, int authType) {
        boolean disableByStore;
        // On a matching device the store flag for one key is used as is; on other devices the flag
        // for a different key is negated.
        if (Helpers.isVivoMobile()) {
            disableByStore = ChannelStore.getInstance(context).isEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 114));
        } else {
            disableByStore = !ChannelStore.getInstance(context).isEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 190));
        }
        String info = HexDecryptUtils.decrypt(new byte[]{}, 198) + Helpers.isVivoMobile() + Base64DecryptUtils.decrypt(new byte[]{}, 121) + disableByStore;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 221), info);
        // Auth type 2 forces false, so isEnabled then returns false on a matching device and the
        // checked flag on others.
        disableByStore = authType == 2 ? false : disableByStore;

        // Goes through the singleton, which is this same instance.
        return PluginChecker.getInstance().isEnabled(disableByStore);
    }

    public static class InstanceHolder {
        public static PluginChecker INSTANCE = new PluginChecker();
    }
}
