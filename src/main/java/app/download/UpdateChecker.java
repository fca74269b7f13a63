package app.download;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.sdkplugin.dialog.BaseTipDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.notice.SupportServerClient;
import app.router.lifecycle.EventMessage;
import app.util.MainHandler;

/**
 * Asks the game's server for a newer version of the app; its answer goes to the game and is kept for getUpdateInfo.
 * A newer version is also offered in the update window (unless the game hid it): its button downloads the APK,
 * and a forced update (setForceUpdate) cannot be put off.
 */
public final class UpdateChecker {
    public static String updateInfo = "";
    public static boolean forced;
    public static boolean hidden;
    private static BaseTipDialog window;

    public static void check(Context context) {
        long version;
        try {
            // getLongVersionCode needs API level 28. If the package is not found, version 0 is
            // sent.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            version = 0;
        }
        SupportServerClient.get("/update", "version", String.valueOf(version), body -> {
            // Kept even when there is no newer version. It is "" when the server gave no body.
            updateInfo = body == null ? "" : body;
            // Posted before the url check, so the game hears every answer, including empty ones.
            EventBus.getDefault().post(new EventMessage(17, updateInfo));
            JSONObject answer = body == null ? new JSONObject() : new JSONObject(body);
            // Only an answer with a url opens the window. The window is built on the main thread.
            if (answer.has("url")) {
                MainHandler.post(() -> showWindow(context, answer.optString("version"), answer.optString("url")));
            }
        });
    }

    private static void showWindow(Context context, String version, String url) {
        // Checked when the window is about to open, so calling hideWindow before the answer
        // arrives still stops it.
        if (hidden) {
            return;
        }
        BaseTipDialog dialog = new BaseTipDialog(context);
        dialog.setTitleText(version);
        dialog.setContentText(url);
        dialog.setRightButtonText(context.getString(android.R.string.ok)).setOnClickListener(v -> {
            DownloadManager2.getInstance(context).submit(new DownloadManager2.TaskConfig(url));
            dialog.dismiss();
        });
        // A forced update gets no cancel button and cannot be closed with back or an outside
        // touch.
        if (!forced) {
            dialog.setLeftButtonText(context.getString(android.R.string.cancel)).setOnClickListener(v -> dialog.dismiss());
        }
        dialog.setCancelable(!forced);
        // Only the latest window is kept, so hideWindow closes only that one.
        window = dialog;
        dialog.show();
    }

    // the game hides the update window: the one shown closes and no other opens
    public static void hideWindow() {
        // Stays set for the life of the process, because nothing here clears it.
        hidden = true;
        if (window != null) {
            window.dismiss();
        }
    }
}
