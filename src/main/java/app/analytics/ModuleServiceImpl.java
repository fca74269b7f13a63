package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.net.http.modules.service.ModuleService;

@ServiceImpl
public class ModuleServiceImpl implements ModuleService {


    @Override
    public void initInstance() {
        ModuleManager.getInstance();
    }

    @Override
    public void init(Context context) {
        ModuleManager.getInstance().init();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ModuleManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ModuleManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ModuleManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onApplicationCreated(Application application) {
        ModuleManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onApplicationAttached(Application application, Context base) {
        ModuleManager.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        ModuleManager.getInstance().activityOnCreate(activity);
    }
}
