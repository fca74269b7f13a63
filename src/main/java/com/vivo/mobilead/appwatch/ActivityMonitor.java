/*
 * Tracks the host app's activities through lifecycle callbacks, keeping a list of live activity
 * class names, the last resumed activity and a background flag that is pushed to an optional
 * listener and to AppStateManager. Separately it keeps a map of watched package names, filled by
 * addPage on a private worker HandlerThread. When PackageChangeReceiver reports one of them,
 * onPackageChanged marks it and, if the app is in front and the timeout has passed since the last
 * popup, shows an AppLaunchPopup on the main thread via loadPage. Receiver registration uses the
 * last resumed activity's application context, so an activity must have resumed first; the
 * receiver is unregistered once the map empties.
 */
package com.vivo.mobilead.appwatch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.AppStateManager;
import com.vivo.mobilead.util.AppLaunchPopup;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityMonitor {
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 167);
    /**
     * Lazy holder: the single instance, with its worker thread, is built on first use of
     * getInstance and never replaced.
     */
    public static class InstanceHolder {
        private static final ActivityMonitor INSTANCE = new ActivityMonitor();

        public static ActivityMonitor getInstance() {
            return INSTANCE;
        }
    }
    public interface VisibilityListener {
        void onForeground();
        void onBackground();
    }
    /**
     * Keyed by package name in insertion order, so the scan in onPackageChanged checks older
     * entries first; read and written only by runnables on the worker thread.
     */
    private LinkedHashMap<String, PackageRecord> pageEntries;
    private HandlerThread workerThread;
    private Handler workerHandler;
    private Activity activity;
    private VisibilityListener listener;
    private Handler mainHandler;
    /**
     * Minimum gap between two popups, five minutes by default; compared against lastResumeTime.
     */
    private long timeoutMillis = 300000L;
    private boolean enabled = true;
    /**
     * Simple class names of created and not yet destroyed activities, one entry per name, newest
     * last.
     */
    private final LinkedList<String> activityStack;
    private boolean inBackground;
    /**
     * Time of the last popup; it starts at zero, so the first qualifying change always passes the
     * timeout check.
     */
    private long lastResumeTime;
    private PackageChangeReceiver receiver;
    private AppLaunchPopup loader;
    /**
     * Guards against double registration: register only proceeds at zero and unregister only above
     * zero.
     */
    private AtomicInteger receiverRegistrations = new AtomicInteger(0);
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            pushActivity(activity);
        }
        @Override
        public void onActivityStarted(Activity activity) {
        }
        @Override
        public void onActivityResumed(Activity activity) {
            inBackground = false;
            if (listener != null) {
                listener.onForeground();
            }
            AppStateManager.getInstance().onForeground();
            AppStateManager.getInstance().setForeground(!isInBackground());
            ActivityMonitor.this.activity = activity;
        }
        @Override
        public void onActivityPaused(Activity activity) {
            // Only pausing the top activity counts as leaving the app; pausing an activity beneath
            // it, as during a switch between two activities, keeps the foreground state.
            if (isTopActivity(activity)) {
                inBackground = true;
                if (listener != null) {
                    listener.onBackground();
                }
                AppStateManager.getInstance().onBackground();
                AppStateManager.getInstance().setForeground(!isInBackground());
            }
        }
        @Override
        public void onActivityStopped(Activity activity) {
        }
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }
        @Override
        public void onActivityDestroyed(Activity activity) {
            // Any activity being destroyed closes the popup, which was built on the then current
            // activity.
            if (loader != null) {
                loader.dismiss2();
                loader = null;
            }
            removeActivity(activity);
        }
    };

    private ActivityMonitor() {
        pageEntries = new LinkedHashMap<>();
        workerThread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 176));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        activityStack = new LinkedList<>();
        inBackground = false;
    }

    public static ActivityMonitor getInstance() {
        return InstanceHolder.getInstance();
    }

    public void registerLifecycle(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void setListener(VisibilityListener visibilityListener) {
        listener = visibilityListener;
    }

    public String getTopActivityName() {
        if (activityStack.isEmpty()) {
            return "";
        }
        // The newest created activity still alive, which is not always the one last resumed.
        return activityStack.getLast();
    }

    private void pushActivity(Activity activity) {
        if (activity == null || activity.getClass() == null) {
            return;
        }
        if (TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String className = activity.getClass().getSimpleName();
        // Duplicates are skipped, so two live instances of one class share an entry and destroying
        // either removes it.
        if (!activityStack.contains(className)) {
            activityStack.add(className);
        }
    }

    private void removeActivity(Activity activity) {
        if (activity == null || activity.getClass() == null) {
            return;
        }
        if (TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String className = activity.getClass().getSimpleName();
        activityStack.remove(className);
    }

    /**
     * Returns the live list itself, so callers see later changes and any change they make affects
     * isTopActivity.
     */
    public LinkedList<String> getActivityStack() {
        return activityStack;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public boolean isInForeground() {
        return !inBackground;
    }

    public boolean isTopActivity(Activity activity) {
        if (activityStack.size() == 0) {
            // With nothing known, an empty list or an unusable activity counts as top so that a
            // pause still sets the background flag.
            return true;
        }
        if (activity == null || activity.getClass() == null) {
            return true;
        }
        if (TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        String activityName = activity.getClass().getSimpleName();
        return activityName.equals(activityStack.get(activityStack.size() - 1));
    }

    public Activity getActivity() {
        return activity;
    }

    public void registerPackageReceiver() {
        if (!enabled) {
            return;
        }
        // Needs the last resumed activity for its application context; called before any resume,
        // it does nothing.
        if (activity == null) {
            return;
        }
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The check runs on the worker thread, so repeated calls queue up but only the
                // first registers while the counter is zero.
                if (receiverRegistrations.get() != 0) {
                    return;
                }
                receiverRegistrations.incrementAndGet();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 200));
                intentFilter.addDataScheme(HexDecryptUtils.decrypt(new byte[]{}, 57));
                receiver = new PackageChangeReceiver();
                try {
                    // From Android O on, the exported flag is passed so that broadcasts sent by
                    // the system reach the receiver.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        activity.getApplicationContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
                    } else {
                        activity.getApplicationContext().registerReceiver(receiver, intentFilter);
                    }
                } catch (Exception e) {
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 34),
                            HexDecryptUtils.decrypt(new byte[]{}, 45));
                }
            }
        });
    }

    public void unregisterPackageReceiver() {
        if (activity == null) {
            return;
        }
        // Skipped when no registration is counted, which keeps the counter from going negative and
        // avoids unregistering an unknown receiver.
        if (receiverRegistrations.get() <= 0) {
            return;
        }

        receiverRegistrations.decrementAndGet();
        try {
            activity.getApplicationContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtils.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 121));
        }
    }

    public void setTimeout(long millis) {
        // Negative values are ignored; zero lets every change open a popup.
        if (millis < 0) {
            return;
        }
        timeoutMillis = millis;
    }

    public void setEnabled(final boolean isEnabled) {
        enabled = isEnabled;
    }

    public void addPage(final String pageName) {
        // When disabled, nothing new is watched, but entries already queued stay and are still
        // handled.
        if (!enabled) {
            return;
        }

        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(pageName)) {
                    return;
                }
                // An existing entry keeps its first timestamp and changed flag; adding the same
                // name again does not refresh it.
                if (pageEntries.get(pageName) == null) {
                    PackageRecord activityInfo = new PackageRecord();
                    activityInfo.setPackageName(pageName);
                    activityInfo.setTimestamp(System.currentTimeMillis());
                    activityInfo.setChanged(false);
                    pageEntries.put(pageName, activityInfo);
                }
            }
        });
    }

    private void removePage(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        pageEntries.remove(pageName);
    }

    /**
     * The entry is marked changed before the foreground and timeout checks, so a change that
     * arrives in the background or too soon is kept and can open a popup on a later change.
     */
    public void onPackageChanged(final String packageName) {
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                PackageRecord activityInfo = pageEntries.get(packageName);
                if (activityInfo == null) {
                    return;
                }
                activityInfo.setChanged(true);
                // True once the gap has passed: with the default 300000 ms and lastResumeTime at
                // 1000000, a change at 1200000 gives 200000, so the entry is only marked.
                boolean underDownTimeCount = (System.currentTimeMillis() - lastResumeTime > timeoutMillis);
                if (!isInForeground()) {
                    return;
                }
                if (!underDownTimeCount) {
                    return;
                }
                try {
                    // Iterate over a copy so entries can be removed while looping
                    Iterator<Map.Entry<String, PackageRecord>> iterator = new ArrayList<>(pageEntries.entrySet()).iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, PackageRecord> mapEntry = iterator.next();
                        PackageRecord entryInfo = mapEntry.getValue();
                        // Unchanged entries are left in the map for later broadcasts.
                        if (!entryInfo.isChanged()) {
                            continue;
                        }
                        String keyName = mapEntry.getKey();
                        // Removed before the age check, so a changed entry that is too old is
                        // dropped without showing anything.
                        removePage(keyName);
                        // Only entries added within the last ten minutes open the popup
                        if (System.currentTimeMillis() - entryInfo.getTimestamp() > 600000L) {
                            continue;
                        }
                        lastResumeTime = System.currentTimeMillis();
                        loadPage(keyName);
                        // At most one popup per broadcast; later changed entries wait for the next
                        // change.
                        break;
                    }
                } catch (Exception e) {
                    String message = HexDecryptUtils.decrypt(new byte[]{}, 39) + e.getMessage();
                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 90),
                            message);
                }
                // Once every watched entry is consumed, the receiver is released; addPage alone
                // does not register it again.
                if (pageEntries.size() == 0) {
                    unregisterPackageReceiver();
                }
            }
        });
    }

    public void loadPage(final String pageName) {
        if (activity == null) {
            return;
        }
        // The popup is built and shown on the main thread, while the label lookup also happens
        // there.
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    String appLabel = getAppLabel(pageName);
                    // A package that cannot be resolved, for example one not installed, yields an
                    // empty label and no popup.
                    if (TextUtils.isEmpty(appLabel)) {
                        return;
                    }
                    // Only one popup at a time: the previous one is closed before the new one
                    // replaces it.
                    if (loader != null) {
                        loader.dismiss2();
                    }
                    loader = new AppLaunchPopup(activity);
                    loader.show(pageName, appLabel);
                } catch (Exception e) {
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 1),
                            Base64DecryptUtils.decrypt(new byte[]{}, 186));
                }
            }
        });
    }

    /**
     * Resolves the user-visible app name through the PackageManager; lookup failures are swallowed
     * and give an empty string.
     */
    private String getAppLabel(String pkName) {
        if (activity == null) {
            return "";
        }
        PackageManager packageManager = activity.getApplicationContext().getPackageManager();
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(pkName, 0);
            if (appInfo != null) {
                return packageManager.getApplicationLabel(appInfo).toString();
            }
        } catch (Exception exception) {
        }
        return "";
    }
}
