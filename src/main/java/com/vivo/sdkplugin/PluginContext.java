package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.step.ParamCheckStep;
import com.vivo.sdkplugin.step.PluginStep;
import com.vivo.sdkplugin.step.RouteStep;
import com.vivo.sdkplugin.step.SignVerifyStep;
import com.vivo.unionsdk.control.PluginAuthManager;
import com.vivo.unionsdk.open.AuthenticCallback;

/**
 * The licence check as a chain of steps: the parameters are present, the service app can check, and it
 * confirms the licence. A step fails the check itself; passing all of them grants it.
 */
public class PluginContext implements PluginStep.StepContext {
    /**
     * Order matters: parameters are checked before routing to the service app, and the licence
     * check comes last.
     */
    private final PluginStep[] steps = {new ParamCheckStep(), new RouteStep(), new SignVerifyStep()};
    /**
     * Index of the next step; each proceed call advances it by one.
     */
    private int next;

    private final AuthenticCallback verifyCallback;
    private final Activity activity;
    private final String appId;
    private final String appKey;
    private final String openId;
    private final String authToken;

    private PluginContext(AuthenticCallback verifyCallback, Activity activity, String appId, String appKey,
                          String openId, String authToken) {
        this.verifyCallback = verifyCallback;
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
        this.openId = openId;
        this.authToken = authToken;
    }

    public static PluginContext create(AuthenticCallback callback, Activity activity, String appId, String appKey,
                                       String openId, String authToken) {
        return new PluginContext(callback, activity, appId, appKey, openId, authToken);
    }

    /**
     * Resets the index, so the same context can run the chain again from the first step.
     */
    public void execute() {
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        // A failing step never calls proceed, so success is reported only after all three steps
        // passed. A step calling proceed twice would skip the next one.
        if (next < steps.length) {
            steps[next++].execute(this);
        } else {
            PluginAuthManager.getInstance().notifySuccess();
        }
    }

    public AuthenticCallback getVerifyCallback() {
        return verifyCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAuthToken() {
        return authToken;
    }
}
