/*
 * Connects the module-service interface to the ModuleManager singleton by forwarding each
 * lifecycle callback to the matching ModuleManager method; the annotation marks this class as a
 * service implementation.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.net.http.modules.service.ModuleService;

@ServiceImpl
public class ModuleServiceImpl implements ModuleService {


    @Override
    public void preInit() {
        // Only creates the singleton, so later callbacks reuse the same instance.
        ModuleManager.getInstance();
    }

    @Override
    public void init(Context context) {
        // The context is not passed on, because init relies on the application stored by
        // onAppCreate, so that callback must come first.
        ModuleManager.getInstance().init();
    }

    @Override
    public void onActivityResume(Activity activity) {
        ModuleManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        ModuleManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        ModuleManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onAppCreate(Application application) {
        ModuleManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onAttachBaseContext(Application application, Context base) {
        ModuleManager.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        ModuleManager.getInstance().activityOnCreate(activity);
    }
}
