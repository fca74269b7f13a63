/*
 * Routes Runnables and Callables to lazily created executors: one background HandlerThread, the
 * main-thread Handler, a fixed two-thread pool, a fixed four-thread pool and a cached pool. Each
 * holder class builds its executor in a static initializer, so nothing starts until a helper first
 * touches that holder, and class initialization makes that creation happen once. The static
 * helpers only pick a holder and then submit, post or remove. The main-thread helpers compare
 * Looper.myLooper with the main looper to choose between running inline and posting.
 */
package com.vivo.mobilead.util.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils2 {

    public static class WorkerHandlerHolder {
        private static final HandlerThread thread;
        private static Handler handler;

        static {
            thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 221));
            // start must come before getLooper on the next line, because getLooper waits until the
            // thread has prepared its looper.
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public static Handler getHandler() {
            return handler;
        }
    }

    public static class MainHandlerHolder {
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());

        public static Handler getMainHandler() {
            return mainHandler;
        }
    }

    public static class NetworkPoolHolder {
        /**
         * With an unbounded deque the pool never grows past its two core threads, so the maximum
         * size and the 15-second keep-alive never come into play.
         */
        private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(
                2, 2, 15, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory(Base64DecryptUtils.decrypt(new byte[]{}, 126)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    public static class DataPoolHolder {
        /**
         * Same shape as the network pool, but with four fixed threads and its own decoded thread
         * name.
         */
        private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(
                4, 4, 15, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory(Base64DecryptUtils.decrypt(new byte[]{}, 191)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    public static class CachedPoolHolder {
        /**
         * A cached pool creates threads on demand without limit and reclaims threads that have
         * been idle for sixty seconds.
         */
        private static ExecutorService cachedPool =
                Executors.newCachedThreadPool(new NamedThreadFactory(HexDecryptUtils.decrypt(new byte[]{}, 120)));

        public static ExecutorService getCachedPool() {
            return cachedPool;
        }
    }

    public static <T> Future<T> submitForResult(Callable<T> task) {
        return CachedPoolHolder.getCachedPool().submit(task);
    }

    public static void runOnDataPool(Runnable task) {
        DataPoolHolder.getPool().execute(task);
    }

    /**
     * Off the main thread the task runs synchronously on the caller; only calls made on the main
     * thread are handed to the data pool.
     */
    public static void runOnMainOrDataPool(Runnable task) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            DataPoolHolder.getPool().execute(task);
        } else {
            task.run();
        }
    }

    public static void runOnNetworkPool(Runnable task) {
        NetworkPoolHolder.getPool().execute(task);
    }

    /**
     * Runs inline when already on the main thread, so the task may finish before this returns;
     * otherwise it queues behind pending main-thread messages.
     */
    public static void runOnMainThread(Runnable task) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
        } else {
            MainHandlerHolder.getMainHandler().post(task);
        }
    }

    public static void postDelayedOnMain(Runnable task, long delayMillis) {
        MainHandlerHolder.getMainHandler().postDelayed(task, delayMillis);
    }

    public static void cancelFromMain(Runnable task) {
        // removeCallbacks drops only pending posts of this same Runnable instance; a task that is
        // already running is not stopped.
        MainHandlerHolder.getMainHandler().removeCallbacks(task);
    }

    public static void postDelayedOnWorker(Runnable task, long delayMillis) {
        // 先清除工作线程上所有待处理的消息，再投递新任务
        WorkerHandlerHolder.getHandler().removeCallbacksAndMessages(null);
        // After the clear, the new task is the only thing pending on the worker handler, so an
        // earlier delayed task that has not yet run is lost.
        WorkerHandlerHolder.getHandler().postDelayed(task, delayMillis);
    }

    public static void removeFromMain(Runnable task) {
        // Same effect as cancelFromMain.
        MainHandlerHolder.getMainHandler().removeCallbacks(task);
    }
}
