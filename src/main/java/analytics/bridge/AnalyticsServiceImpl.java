/*
 * Implements AnalyticsService by passing each call unchanged to the PluginDispatcher singleton.
 * The class holds no state of its own, so which analytics backends receive a call is decided
 * entirely by the dispatcher.
 */
package analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.dispatch.PluginDispatcher;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import app.sdk.net.http.service.api.AnalyticsService;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsService {


    @Override
    public void crashUpload(String eventName, HashMap<String, Object> attributes) {
        PluginDispatcher.getInstance().crashUpload(eventName, attributes);
    }

    @Override
    public void preInit() {
        // Only fetches the singleton, so the dispatcher is constructed before init is later called
        // with a Context.
        PluginDispatcher.getInstance();
    }

    @Override
    public void init(Context mContext) {
        PluginDispatcher.getInstance().init(mContext);
    }

    @Override
    public void onActivityResume(Activity activity) {
        PluginDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        PluginDispatcher.getInstance().activityOnPause(activity);
    }

    @Override
    public void onAppCreate(Application application) {
        PluginDispatcher.getInstance().applicationOnCreate(application);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> attributes) {
        PluginDispatcher.getInstance().event(context, eventId, attributes);
    }

    @Override
    public void onAttachBaseContext(Application application, Context mContext) {
        // Forwards both the Application and the base Context, whereas
        // AnalyticsProvider.applicationAttachBaseContext takes only the Application.
        PluginDispatcher.getInstance().applicationAttachBaseContext(application, mContext);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        PluginDispatcher.getInstance().activityOnCreate(activity);
    }
}
