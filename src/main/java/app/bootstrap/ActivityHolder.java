package app.bootstrap;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

/** Holds the game's activity for the parts that act on it. */
public class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();
    /**
     * Held weakly so a finished activity can still be collected; getActivity then returns null.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }

    // Opens the debug panel over the held activity
    public void invokeActivityMethod() {
        // Read once, so the null check and the launch act on the same activity.
        Activity host = activity.get();
        if (host != null) {
            host.startActivity(new Intent().setClassName(host, "com.quatetia.ui.DebugActivity"));
        }
    }
}
