/*
 * A Handler that ends its own thread after about ten idle seconds. sendMessageAtTime records the
 * latest time any real message is due and cancels a pending watchdog. After each message,
 * dispatchMessage re-arms the watchdog once that time has passed. When the watchdog message
 * arrives, handleMessage asks ThreadManager to quit the looper and marks the handler as quit.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;

public class WatchdogHandler extends Handler {

    private static final String logTag = null;
    private static final boolean debugEnabled = true;
    private static final int watchdogIntervalMs = 10 * 1000;
    /**
     * The what code reserved for the idle check; messages with this code are not counted as work.
     */
    private static final int watchdogWhat = -0x1b;
    private boolean quit = false;
    /**
     * Latest due time, in uptime ms, of any non-watchdog message sent so far; it starts at -1 so
     * the first send always sets it.
     */
    private long lastDispatchTime = -1;
    private final String threadName;

    public WatchdogHandler(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;
        if (debugEnabled) {
            logEvent(HexDecryptUtils.decrypt(new byte[] { }, 183));
        }
    }

    /**
     * 检查是否超时
     */
    private void checkWatchdog() {
        if (quit) {
            // 如果已请求退出，直接返回
            return;
        }

        long now = SystemClock.uptimeMillis();
        // Example: a message due at 5000 and dispatched at 5000 gives diff 0 and arms the watchdog
        // for 15000; if another message is due at 20000, diff is negative and arming waits until
        // that one runs.
        long diff = now - lastDispatchTime;
        if (debugEnabled) {
            logEvent(Base64DecryptUtils.decrypt(new byte[] { }, 167) + diff + HexDecryptUtils.decrypt(new byte[] { }, 113));
        }
        if (diff >= 0) {
            // 没有时间，或者没有排队的为处理的任务时，发送监控事件
            this.removeMessages(watchdogWhat);
            this.sendEmptyMessageDelayed(watchdogWhat, watchdogIntervalMs);
        }
    }

    /**
     * Messages built with a runnable run directly in super.dispatchMessage; only messages without
     * one, such as the watchdog, reach handleMessage.
     */
    @Override
    public void dispatchMessage(Message msg) {
        if (debugEnabled) {
            logEvent(HexDecryptUtils.decrypt(new byte[] { }, 36) + msg.what);
        }
        super.dispatchMessage(msg);
        // Runs after every dispatch, including the watchdog's own, which returns early because
        // quit is already set.
        checkWatchdog();
    }

    @Override
    public void handleMessage(Message msg) {
        if (debugEnabled) {
            logEvent(Base64DecryptUtils.decrypt(new byte[] { }, 94) + msg.what);
        }
        if (msg.what == watchdogWhat) {
            // 空闲超时，移除并退出该线程
            ThreadManager.getInstance().removeHandler(threadName);
            this.removeMessages(watchdogWhat);
            quit = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (debugEnabled) {
            logEvent(Base64DecryptUtils.decrypt(new byte[] { }, 164) + msg.what);
        }
        if (msg.what != watchdogWhat) {
            // Only a due time later than the recorded one moves the mark and cancels a pending
            // watchdog; other sends leave both as they are.
            if (lastDispatchTime < uptimeMillis) {
                // 保存最后一次计划执行的任务时间
                lastDispatchTime = uptimeMillis;
                removeMessages(watchdogWhat);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void logEvent(String event) {
        // Prefixes each debug line with the thread name.
        String threadLog = threadName + HexDecryptUtils.decrypt(new byte[] { }, 36) + event;
        VLog.d(HexDecryptUtils.decrypt(new byte[] { }, 195), threadLog);
    }
}
