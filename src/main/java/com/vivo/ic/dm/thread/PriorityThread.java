/*
 * A Thread that, when the global boostPriority flag is set, first moves itself to Android
 * background priority in run and then runs as a plain Thread would.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;

/**
 * 带优先级控制的线程
 */
public class PriorityThread extends Thread {
    
    /**
     * Global switch also read by NamedHandlerThread; it is checked when each thread starts
     * running, so a change affects only threads that start afterwards.
     */
    public static boolean boostPriority = false;
    private static final String logTag = HexDecryptUtils.decrypt(new byte[] { }, 217);
    
    /**
     * The constructors only forward to the matching Thread constructors; the priority change
     * happens in run, not at construction.
     */
    public PriorityThread() {
        // delegate all to super
    }

    @Override
    public void run() {
        if (boostPriority) {
            try {
                // Without a tid this changes the calling thread, which is this thread because run
                // executes on it.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception ex) {
                // A failure to lower the priority is only logged, and the thread still runs its
                // work at its current priority.
                VLog.i(Base64DecryptUtils.decrypt(new byte[] { }, 80), Base64DecryptUtils.decrypt(new byte[] { }, 196) + ex.getMessage());
            }
        }
        super.run();
    }

    public PriorityThread(Runnable target) {
        super(target);
    }

    public PriorityThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable target, String name) {
        super(target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

}
