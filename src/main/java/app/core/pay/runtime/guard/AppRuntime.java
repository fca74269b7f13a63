package app.core.pay.runtime.guard;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

// Ends the app: finishes the activity and kills the app's processes, this one last.
public final class AppRuntime {

    private AppRuntime() {
    }

    public static void killAllProcesses(Activity activity) {
        if (activity != null) {
            activity.finish();
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.uid == Process.myUid() && info.pid != Process.myPid()) {
                        Process.killProcess(info.pid);
                    }
                }
            }
        }
        Process.killProcess(Process.myPid());
    }
}
