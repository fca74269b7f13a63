/*
 * Routes app and activity lifecycle callbacks that arrive through the IntentHandler interface to
 * the PayBridge singleton, making one call per callback and passing the arguments unchanged. The
 * class keeps no state of its own. Whoever invokes this handler decides the order in which the
 * callbacks arrive.
 */
package app.config.params;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.net.http.registry.api.IntentHandler;

@ServiceImpl
public class LifecycleServiceImpl implements IntentHandler {
    @Override
    public void preInit() {
        // Only fetches the instance, so the singleton already exists before init hands it a
        // Context.
        PayBridge.getInstance();
    }

    @Override
    public void init(Context context) {
        PayBridge.getInstance().init(context);
    }

    @Override
    public void onNewIntent(Intent intent) {
        PayBridge.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayBridge.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onAppCreate(Application application) {
        PayBridge.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onAttachBaseContext(Application application, Context base) {
        PayBridge.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        PayBridge.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        PayBridge.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        PayBridge.getInstance().activityOnPause(activity);
    }
}
