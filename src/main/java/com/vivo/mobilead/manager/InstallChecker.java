package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdAttachment;

/**
 * Whether an ad's attached app can be opened: the app is installed, ready to start, and takes the
 * attachment's link.
 */
public final class InstallChecker {
    private static volatile InstallChecker instance;
    private final Context context;
    /**
     * The package of the last isInstalled call. isReady and canInstall act on it, so call
     * isInstalled first. Every caller of the singleton shares it.
     */
    private String packageName;

    private InstallChecker(Context context) {
        // The application context, so the singleton never keeps an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is kept; later contexts are ignored.
     */
    public static InstallChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (InstallChecker.class) {
                if (instance == null) {
                    instance = new InstallChecker(context);
                }
            }
        }
        return instance;
    }

    public boolean isInstalled(String packageName) {
        // Stored even when empty or not installed, so a later isReady then returns false.
        this.packageName = packageName;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // A missing package makes this throw, which is the "not installed" result.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The app last checked can be started. */
    public boolean isReady() {
        return !TextUtils.isEmpty(packageName) && context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /** Opens the attachment's link in the app; false when it cannot. */
    public boolean canInstall(AdAttachment attachment) {
        if (attachment == null || TextUtils.isEmpty(attachment.url)) {
            return false;
        }
        try {
            // NEW_TASK is required because the context is the application's, not an activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attachment.url)).setPackage(packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Throws when no activity in the app takes the link; the catch turns that into false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
