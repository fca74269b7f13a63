/*
 * Verifies the app's credentials asynchronously. It puts appId, appKey, openId and authToken from
 * the PluginContext into a VerifyRequest and hands it to UnionSdkManager with a listener and the
 * host package name. The chain then continues only from that listener: 0 proceeds, -500 opens the
 * client activity the way RouteStep does, and any other code goes to verifyFailed.
 */
package com.vivo.sdkplugin.step;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.PluginContext;
import com.vivo.sdkplugin.callback.MessageListener;
import com.vivo.sdkplugin.request.VerifyRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.control.UnionSdkManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class SignVerifyStep implements PluginStep {
    @Override // com.vivo.sdkplugin.step.PluginStep
    public void execute(PluginStep.StepContext stepContext) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 44));
        // Declared final so that the anonymous listener can still use the context after execute
        // has returned.
        final PluginContext pluginContext = (PluginContext) stepContext;
        // The activity and the four values are not rechecked here; ParamCheckStep is what rejects
        // them when they are null or empty.
        String packageName = pluginContext.getActivity().getPackageName();
        VerifyRequest verifyRequest = new VerifyRequest();
        HashMap<String, String> hashMap = new HashMap<>();
        String appId = pluginContext.getAppId();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 116), appId);
        String appKey = pluginContext.getAppKey();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 91), appKey);
        String openId = pluginContext.getOpenId();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 33), openId);
        String authToken = pluginContext.getAuthToken();
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 222), authToken);
        // The map is handed to setParams complete, after all four values have been put into it.
        verifyRequest.setParams(hashMap);
        UnionSdkManager.getInstance().bindMessageListener(verifyRequest, new MessageListener() {
            @Override // com.vivo.sdkplugin.callback.MessageListener
            public void onResult(int i) {
                // execute returns before this runs, so proceed happens later, inside the listener,
                // rather than during execute itself.
                if (i == 0) {
                    pluginContext.proceed();
                } else if (i == -500) {
                    // Hand over to the client activity instead of failing
                    Activity activity = pluginContext.getActivity();
                    HashMap<String, String> hashMap2 = new HashMap<>();
                    hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 33), String.valueOf(1002));
                    hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 198));
                    JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(Base64DecryptUtils.decrypt(new byte[]{}, 219), hashMap2), activity.getPackageName(), hashMap2);
                } else {
                    // Any result other than 0 or -500 is passed on unchanged; for example, 1
                    // reaches verifyFailed(1), and the chain stops there.
                    pluginContext.getVerifyCallback().verifyFailed(i);
                }
            }
        }, packageName);
    }
}
