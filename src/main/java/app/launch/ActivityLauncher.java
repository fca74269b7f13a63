package app.launch;

import android.content.Context;
import android.content.Intent;

// Opens the hidden debug screen; launched is set once its password has been entered.
public final class ActivityLauncher {

    public static final String DEBUG_ACTIVITY = "com.quatetia.ui.DebugActivity";
    /**
     * launchActivity neither reads nor sets this.
     */
    public static boolean launched = false;

    private ActivityLauncher() {
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        // The class is looked up in the context's own package. The activity must be declared
        // there, or startActivity throws ActivityNotFoundException.
        intent.setClassName(context, DEBUG_ACTIVITY);
        // NEW_TASK lets a context that is not an Activity start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
