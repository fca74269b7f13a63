package app.core.pay.runtime.guard;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

import app.util.ConfigCache;

// The app's runtime switches, and its end: finishing the activity and killing the app's processes, this one last.
public final class AppRuntime {

    public static final String LOGIN_SETTING = "account_login";

    private AppRuntime() {
    }

    // whether the player must sign in to an account: the app config's switch, on unless it says "false"
    public static boolean isAltFeatureEnabled() {
        // A missing setting counts as "true". Any value other than exactly "false", such as
        // "False" or "0", keeps sign-in on.
        return !"false".equals(ConfigCache.getSharedInstance().getValueOrDefault(LOGIN_SETTING, "true"));
    }

    public static void killAllProcesses(Activity activity) {
        if (activity != null) {
            activity.finish();
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // Either step can give null. In that case only this process is ended, after the
            // activity is finished.
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    // The same uid limits this to the app's own processes. Its own pid is skipped
                    // here and killed last.
                    if (info.uid == Process.myUid() && info.pid != Process.myPid()) {
                        Process.killProcess(info.pid);
                    }
                }
            }
        }
        // Runs even with a null activity, and the app ends here.
        Process.killProcess(Process.myPid());
    }
}
