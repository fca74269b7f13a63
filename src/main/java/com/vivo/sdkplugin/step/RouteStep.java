/*
 * Decides whether the chain continues in this process. If PluginAuthManager reports that the
 * installed client has a named ability, the next step runs. Otherwise the client's activity is
 * opened with a URL built from a fixed base and two params, and this step does not proceed.
 */
package com.vivo.sdkplugin.step;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.PluginContext;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.control.PluginAuthManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class RouteStep implements PluginStep {
    private void launchClientPage(PluginStep.StepContext stepContext) {
        Activity activity = ((PluginContext) stepContext).getActivity();
        HashMap<String, String> hashMap = new HashMap<>();
        // The value 1002 is sent as a string; SignVerifyStep sends the same value when
        // verification returns -500.
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 228), String.valueOf(1002));
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 186));
        // The same map is both appended to the URL and passed on separately, and the host
        // activity's own package name goes along with it.
        JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(HexDecryptUtils.decrypt(new byte[]{}, 240), hashMap), activity.getPackageName(), hashMap);
    }

    @Override // com.vivo.sdkplugin.step.PluginStep
    public void execute(PluginStep.StepContext stepContext) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 83));
        if (PluginAuthManager.getInstance().checkApkAbility(Base64DecryptUtils.decrypt(new byte[]{}, 145))) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 255));
            stepContext.proceed();
            return;
        }
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 230));
        // No proceed call follows, so later steps do not run on this path.
        launchClientPage(stepContext);
    }
}
