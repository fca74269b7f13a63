/*
 * Creates named HandlerThreads whose OS scheduling priority is taken either from the shared
 * PriorityThread.boostPriority flag or from the caller.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;

public class NamedHandlerThread extends HandlerThread {

    private static final String logTag = null;

    /**
     * 根据全局开关决定是否以后台优先级创建HandlerThread
     */
    public NamedHandlerThread(String name) {
        // The flag is read once here, so changing it later leaves threads already built as they
        // are, including the worker BackgroundPoster creates at class load.
        super(name, (shouldBoostPriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT));
    }

    /**
     * Returns the flag unchanged and logs it with the thread name.
     */
    private static boolean shouldBoostPriority(String name) {
        boolean result = PriorityThread.boostPriority;
        VLog.d(Base64DecryptUtils.decrypt(new byte[] { }, 126), HexDecryptUtils.decrypt(new byte[] { }, 221) + result + HexDecryptUtils.decrypt(new byte[] { }, 125) + name);
        return result;
    }

    /**
     * Uses the given priority as is, without reading the flag.
     */
    public NamedHandlerThread(String name, int priority) {
        super(name, priority);
    }

}
