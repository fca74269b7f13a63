/*
 * Keeps a table of the app's live activities, keyed by each activity's hashCode and fed by the
 * Application lifecycle callbacks once registerLifecycleCallbacks has run. Every callback except
 * save-instance-state passes a numeric state to updateActivityState, which adds an ActivityInfo,
 * overwrites the stored state, or drops the entry on destroy. Subclasses override
 * updateActivityState and read the same public table.
 */
package com.vivo.unionsdk.activitytrack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

/**
 * Activity追踪者
 *
 * 通过ActivityLifecycleCallbacks监听Activity的生命周期回调，进行Activity保存(激活)和移除
 */
public class ActivityTracker {

    /**
     * 保存存活的激活项，key是hashCode
     */
    public SparseArray<ActivityInfo> activityInfos = new SparseArray<ActivityInfo>();

    // 生命周期状态：1 创建，2 启动，3 恢复，4 暂停，5 停止，6 销毁
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            updateActivityState(activity, 1);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            updateActivityState(activity, 2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            updateActivityState(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            updateActivityState(activity, 4);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            updateActivityState(activity, 5);
        }

        // Saving instance state is ignored, so it never changes the stored state.
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            updateActivityState(activity, 6);
        }
    };

    /**
     * The application context is cast to Application so that the callbacks cover every activity in
     * the process, not just the caller's.
     */
    public void registerLifecycleCallbacks(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Removal works only on the same callback object, so the context must belong to the same
     * application.
     */
    public void unregisterLifecycleCallbacks(Context context) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 处理Activity生命周期事件，进行激活或移除
     *
     * @param activity 生命周期事件，产生的Activity
     * @param state    生命周期事件类型
     */
    public void updateActivityState(Activity activity, int state) {
        int key = activity.hashCode();
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 155) + key
                + Base64DecryptUtils.decrypt(new byte[]{}, 37) + state;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 10), message);
        // Destroy removes the entry outright, so the table holds only activities that are not yet
        // destroyed; removing an untracked key does nothing.
        if (state == 6) {
            activityInfos.remove(key);
        } else {
            // A known key only has its mState replaced. An activity created before tracking began
            // is added on its next event, for example a resume adds it with state 3.
            if (activityInfos.get(key) != null) {
                activityInfos.get(key).mState = state;
            } else {
                activityInfos.put(key, new ActivityInfo(activity, state));
            }
        }
    }

    /**
     * Returns the live table itself, so callers see later updates, and any change they make alters
     * the tracking.
     */
    public SparseArray<ActivityInfo> getActivityInfos() {
        return activityInfos;
    }

}
