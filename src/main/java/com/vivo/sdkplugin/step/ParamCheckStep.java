/*
 * Validation step of the plugin chain. It checks the context's required values in a fixed order,
 * then either reports failure code 100 to PluginAuthManager and stops, or calls proceed so the
 * next step runs.
 */
package com.vivo.sdkplugin.step;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.PluginContext;
import com.vivo.unionsdk.control.PluginAuthManager;
import com.vivo.unionsdk.utils.LOG;

public class ParamCheckStep implements PluginStep {
    @Override // com.vivo.sdkplugin.step.PluginStep
    public void execute(PluginStep.StepContext stepContext) {
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 195));
        // The StepContext must be a PluginContext, or this cast throws ClassCastException.
        PluginContext pluginContext = (PluginContext) stepContext;
        // the reason a parameter is missing; null when all are there (the reasons are hidden strings, maybe empty)
        String str = null;
        // The checks stop at the first gap, so if both appId and openId are empty, only the appId
        // reason is logged.
        if (TextUtils.isEmpty(pluginContext.getAppId())) {
            str = Base64DecryptUtils.decrypt(new byte[]{}, 248);
        } else if (pluginContext.getActivity() == null) {
            str = Base64DecryptUtils.decrypt(new byte[]{}, 89);
        } else if (pluginContext.getVerifyCallback() == null) {
            str = Base64DecryptUtils.decrypt(new byte[]{}, 62);
        } else if (TextUtils.isEmpty(pluginContext.getAppKey())) {
            str = HexDecryptUtils.decrypt(new byte[]{}, 18);
        } else if (TextUtils.isEmpty(pluginContext.getOpenId())) {
            str = HexDecryptUtils.decrypt(new byte[]{}, 168);
        } else if (TextUtils.isEmpty(pluginContext.getAuthToken())) {
            str = Base64DecryptUtils.decrypt(new byte[]{}, 67);
        }
        if (str != null) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 232) + str);
            // The specific reason goes only to the log, and the manager always gets 100. Returning
            // without proceed ends the chain here.
            PluginAuthManager.getInstance().notifyFailed(100);
            return;
        }
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 191));
        stepContext.proceed();
    }
}
