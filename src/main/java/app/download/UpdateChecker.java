package app.download;

import android.content.Context;
import android.content.pm.PackageManager;

import org.greenrobot.eventbus.EventBus;

import app.notice.SupportServerClient;
import app.router.lifecycle.EventMessage;

/** Asks the game's server for a newer version of the app; its answer goes to the game and is kept for getUpdateInfo. */
public final class UpdateChecker {
    public static String updateInfo = "";

    public static void check(Context context) {
        long version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            version = 0;
        }
        SupportServerClient.get("/update", "version", String.valueOf(version), body -> {
            updateInfo = body == null ? "" : body;
            EventBus.getDefault().post(new EventMessage(17, updateInfo));
        });
    }
}
