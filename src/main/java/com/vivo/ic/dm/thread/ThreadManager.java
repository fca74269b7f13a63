/*
 * Offers two kinds of background execution: a shared thread pool and named HandlerThreads created
 * on first use. getOrCreateHandler keeps one WatchdogHandler per name in a map, and each handler
 * calls removeHandler to drop its entry and quit its looper once it has been idle. A later post
 * under the same name then starts a fresh thread. The map methods are synchronized on the
 * singleton, so creation and removal of a name do not overlap.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {
    public static final int PRIORITY_LOW = 1;
    public static final int PRIORITY_HIGH = 2;

    private static final String logTag = HexDecryptUtils.decrypt(new byte[] { }, 11);

    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_THREADS = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;

    private static ThreadManager instance;
    // 线程工厂
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Names are a fixed prefix plus a counter that starts at 1 and never resets, so they
            // stay distinct for the pool's life.
            return new PriorityThread(r, HexDecryptUtils.decrypt(new byte[] { }, 220) + threadCounter.getAndIncrement());
        }
    };

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    private final ConcurrentHashMap<String, WatchdogHandler> handlers = new ConcurrentHashMap<String, WatchdogHandler>();
    private final ExecutorService executor;

    private ThreadManager() {
        // A SynchronousQueue holds no tasks, so once four threads exist each task goes to an idle
        // thread or a newly created one, with no practical upper bound.
        final SynchronousQueue<Runnable> queue = new SynchronousQueue<Runnable>();
        ThreadPoolExecutor pe = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_THREADS, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS, queue, threadFactory);

        // Lets even the four core threads end after 10 idle seconds, so an idle pool shrinks to
        // zero threads.
        pe.allowCoreThreadTimeOut(true);
        this.executor = pe;
    }

    public ExecutorService getExecutor() {
        return this.executor;
    }

    private synchronized Handler getOrCreateHandler(String name) {
        Handler h = handlers.get(name);
        if (h == null) {
            VLog.d(Base64DecryptUtils.decrypt(new byte[] { }, 207),
                    Base64DecryptUtils.decrypt(new byte[] { }, 164) + name);
            NamedHandlerThread newThread = new NamedHandlerThread(name);
            // getLooper blocks until the new thread's looper is ready, so the handler is never
            // built on a null looper.
            newThread.start();
            h =new WatchdogHandler(name, newThread.getLooper());
            handlers.put(name, (WatchdogHandler)h);
        }
        return h;
    }

    /**
     * 停止并移除对应的线程
     */
    public synchronized void removeHandler(String name){
        // Called by WatchdogHandler from its own thread when it goes idle.
        VLog.d(HexDecryptUtils.decrypt(new byte[] { }, 163),
                HexDecryptUtils.decrypt(new byte[] { }, 66) + name);
        Handler h = handlers.remove(name);
        if(h!=null && h.getLooper()!=null){
            // quit discards messages still waiting, delayed ones included, and the thread then
            // ends.
            h.getLooper().quit();
        }
    }

    /**
     * 提交任务到对应线程的队列
     */
    public void post2(Runnable r, String name) {
        // May start a thread if the name is new or its earlier thread was stopped by the watchdog.
        getOrCreateHandler(name).post(r);
    }

    public void postDelayed2(Runnable r, String name, long delayMills) {
        getOrCreateHandler(name).postDelayed(r, delayMills);
    }

    public void sendMessage(Runnable r, String name, int what){
        final Handler handler = getOrCreateHandler(name);
        // A what equal to WatchdogHandler's watchdog code would also remove its pending idle
        // check.
        handler.removeMessages(what);
        // The runnable becomes the message callback, so dispatch runs it directly instead of
        // calling WatchdogHandler.handleMessage.
        Message message = Message.obtain(handler, r);
        message.what = what;
        message.sendToTarget();
    }

    public void sendMessageDelayed(Runnable r, String name, int what, long delayMills){
        final Handler handler = getOrCreateHandler(name);
        handler.removeMessages(what);
        Message message = Message.obtain(handler, r);
        message.what = what;
        // This reaches WatchdogHandler.sendMessageAtTime with now plus the delay, which records
        // that time for the idle check.
        handler.sendMessageDelayed(message, delayMills);
    }

    public void execute(Runnable r) {
        // Runs on a pool PriorityThread, not on any named handler thread.
        this.executor.execute(r);
    }
}
