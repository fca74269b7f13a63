/*
 * Runs a repeating background task that flushes ConfigManager's pending reports, then uploads and
 * flushes EventStore records. Both the first delay and the period are
 * ConfigManager.getTimeoutSeconds times 1000 ms. EventTracker.init calls startTimer; stopTimer
 * cancels the timer and drops it, so a later start creates a new one.
 */
package app.analytics.events;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Timer;
import java.util.TimerTask;

import sdk.device.info.core.config.ConfigManager;
import app.reporting.store.EventStore;
import app.util.Logger;

/**
 * 会话统计，定时器
 */
public class SessionTimer {
    /**
     * Lazily created singleton without locking.
     */
    public static SessionTimer instance;

    public static SessionTimer getInstance() {
        if (instance == null) {
            instance = new SessionTimer();
        }
        return instance;
    }

    public Timer timer;

    public SessionTimer() {
        if (timer == null) {
            timer = new Timer();
        }
    }

    /**
     * 定时进行事件上报
     */
    public void startTimer() {
        // Recreates a timer that stopTimer cleared; calling startTimer again without stopping
        // schedules a second task on the same timer.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //轮训上报所有的事件
                Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 101));

                // Each tick flushes ConfigManager's saved reports first, then EventStore's pending
                // records and reports.
                ConfigManager.getInstance().flushPendingReports();

                //立即上报所有记录事件
                EventStore.getInstance().uploadPending();

                EventStore.getInstance().flushReport();

            }
        }, ConfigManager.getInstance().getTimeoutSeconds() * 1000, ConfigManager.getInstance().getTimeoutSeconds() * 1000);
    }

    /**
     * 停止定时器
     */
    public void stopTimer() {
        if (timer != null) {
            // A cancelled Timer cannot schedule new tasks, so it is cleared for startTimer to
            // replace.
            timer.cancel();
            timer = null;
        }
    }

}
