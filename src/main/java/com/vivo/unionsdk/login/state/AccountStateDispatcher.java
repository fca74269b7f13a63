/*
 * Holds one integer state shared across the SDK and informs listeners of its changes. setState
 * notifies the current listeners on the calling thread, but only when the value actually changes.
 * addListener posts a replay to the UI thread so that a late listener sees the steps leading up to
 * the current state. init hooks a foreground activity tracker into the lifecycle, and
 * getCurrentActivity reads its primary activity.
 */
package com.vivo.unionsdk.login.state;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.activitytrack.ForegroundActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity同步生命周期
 */
public class AccountStateDispatcher {

    /**
     * Starts at 1 and is changed only through setState.
     */
    private int state = 1;
    private List<ActivityStateListener> listeners = new ArrayList<>();
    private ForegroundActivityTracker tracker = new ForegroundActivityTracker();

    public static AccountStateDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    public int getState() {
        return state;
    }

    private AccountStateDispatcher() {
    }

    public static class InstanceHolder {
        /**
         * Built on first access to the holder class; JVM class initialisation makes this a single
         * instance without locking.
         */
        private static final AccountStateDispatcher INSTANCE = new AccountStateDispatcher();

        public static AccountStateDispatcher getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The state is captured when the task is posted, so a later setState does not alter the
     * replay. Replay order is 1; 1,2 for 2 or 6; 1,2,3 for 3 or 5; 1,2,3,4 for 4. Any other value
     * replays only 1, and states 5 and 6 are not themselves replayed.
     */
    private void dispatchStateTo(final ActivityStateListener listener) {
        final int currentState = state;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // 按顺序补发当前状态之前的各个状态
                listener.onStateChanged(1);
                if (currentState == 2 || currentState == 6) {
                    listener.onStateChanged(2);
                }
                if (currentState == 3 || currentState == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if (currentState == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }

    /**
     * Does nothing if the listener was never added.
     */
    public void removeListener(ActivityStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * The tracker's lifecycle hooks are registered before the activity infos are merged.
     */
    public void init(Context context, SparseArray<ActivityInfo> activityInfoSparseArray) {
        tracker.registerLifecycleCallbacks(context);
        tracker.mergeActivityInfos(activityInfoSparseArray);
    }

    public Activity getCurrentActivity() {
        return tracker.getPrimaryActivity();
    }

    /**
     * Duplicates are not stored, but the replay runs on every call, so adding one listener twice
     * replays twice.
     */
    public void addListener(ActivityStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        dispatchStateTo(listener);
    }

    /**
     * A repeated value is only logged; otherwise listeners are called in registration order on the
     * caller's thread.
     */
    public void setState(int state) {
        if (this.state == state) {
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 24) + state;
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 219), msg);
            return;
        }
        this.state = state;
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 246) + state;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 197), msg);
        // A copy is iterated so that a listener can add or remove listeners during dispatch
        // without a ConcurrentModificationException.
        List<ActivityStateListener> listeners = new ArrayList<>(this.listeners);
        for (ActivityStateListener listener : listeners) {
            listener.onStateChanged(state);
        }
    }
}
