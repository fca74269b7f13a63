/*
 * Lazily builds one process-wide set of Handlers: five on their own HandlerThreads with ids 1, 2,
 * 4, 6 and 7, and one on the main looper with id 3. It keeps two lookups, thread id to handler id
 * and handler id to Handler. post and postDelayed both funnel into postToHandler, which routes
 * work by handler id. releaseAll drops pending work, quits the worker loopers and clears the
 * singleton, so the next getInstance starts fresh threads.
 */
package com.vivo.mobilead.antifraud.thread;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.HashMap;
import java.util.Map;

public class HandlerManager {
    private static String EMPTY_TEXT = "";
    /**
     * Id 3 is reserved for the main-thread handler and is left out of handlerIds.
     */
    private static int MAIN_HANDLER_ID = 3;
    private static int HANDLER_ID_1 = 1;
    private static int HANDLER_ID_2 = 2;
    private static int HANDLER_ID_4 = 4;
    private static int HANDLER_ID_6 = 6;
    private static int HANDLER_ID_7 = 7;

    private static HandlerManager instance;

    private Map<Long, Integer> threadHandlerIds;
    private SparseArray<Handler> handlers;

    // 子线程句柄ID数组
    private static int[] handlerIds = new int[]{HANDLER_ID_1, HANDLER_ID_2, HANDLER_ID_4,
            HANDLER_ID_6, HANDLER_ID_7};

    private HandlerManager() {
        // Each worker thread is named this prefix plus its id; the thread for id 6 is named prefix
        // + "6".
        String prefix = Base64DecryptUtils.decrypt(new byte[]{}, 189);

        this.threadHandlerIds =
                new HashMap();
        this.handlers = new SparseArray<Handler>();

        // 根据句柄ID数组，创建句柄对象
        for (int handlerId : handlerIds) {
            HandlerThread thread = new HandlerThread(prefix + handlerId);
            thread.start();

            // getLooper blocks until the started thread has prepared its looper, so start must
            // come first.
            Handler handler = new Handler(thread.getLooper());
            threadHandlerIds.put(thread.getLooper().getThread().getId(), handlerId);
            handlers.put(handlerId, handler);
        }

        // 创建主线程句柄对象
        Handler handler = new Handler(Looper.getMainLooper());
        threadHandlerIds.put(handler.getLooper().getThread().getId(), MAIN_HANDLER_ID);
        handlers.put(MAIN_HANDLER_ID, handler);
    }

    public static synchronized void releaseAll() {
        if (instance != null) {
            // This handler is only used to get the main thread's id.
            Handler mainHandler = new Handler(Looper.getMainLooper());

            // 遍历所有handler对象，则除主线程句柄，其它句柄还在循环等待添加消息
            for (Map.Entry<Long, Integer> entry :
                    instance.threadHandlerIds.entrySet()) {
                // The main looper belongs to the app, so it is skipped and never quit.
                if (entry.getKey() != mainHandler.getLooper().getThread().getId()) {
                    // 如果不是主线程，则退出消息循环等待
                    Handler childHandler = instance.getHandler(entry.getValue());
                    childHandler.removeCallbacksAndMessages(null);
                    // quitSafely needs API 18. The older quit drops any message still queued.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // 低于api 18，无法使用
                        childHandler.getLooper().quitSafely();
                    } else {
                        childHandler.getLooper().quit();
                    }
                }
            }

            // 清除存储句柄的map和sparse array
            instance.threadHandlerIds.clear();
            instance.handlers.clear();
            // Handlers obtained earlier now sit on quit loopers, so posts to them are not run.
            instance = null;
        }
    }

    public static HandlerManager getInstance() {
        HandlerManager result;
        // double check单例模式
        synchronized (HandlerManager.class) {
            if (instance == null) {
                synchronized (HandlerManager.class) {
                    if (instance == null) {
                        instance = new HandlerManager();
                    }
                }
            }
            result = instance;
        }
        return result;
    }

    private int handlerIdOf(long num) {
        return threadHandlerIds.get(num);
    }

    public final int currentHandlerId() {
        // Only the five worker threads and the main thread have entries. Any other thread gets
        // null, and unboxing it throws NullPointerException.
        return threadHandlerIds.get(Thread.currentThread().getId());
    }

    public final Handler getHandler(int handlerId) {
        return handlers.get(handlerId);
    }

    public final void post(Runnable runnable, int handlerId) {
        postToHandler(runnable, handlerId, false, 0, false);
    }

    public final void postDelayed(Runnable runnable, int handlerId, long delayTime,
                                  boolean removePrevious) {
        postToHandler(runnable, handlerId, false, delayTime, removePrevious);
    }

    public final void postToHandler(Runnable runnable, int handlerId, boolean isTop,
                                    long delayTime, boolean removePrevious) {
        Handler handler = getHandler(handlerId);
        // An unknown id, or a manager whose maps releaseAll has cleared, drops the runnable
        // silently.
        if (handler == null) {
            return;
        }
        if (removePrevious) {
            // Removes only earlier posts of this same Runnable object, not other queued work.
            handler.removeCallbacks(runnable);
        }
        if (isTop) {
            // delayTime is ignored here; the runnable runs ahead of everything already queued.
            handler.postAtFrontOfQueue(runnable);
            return;
        }
        // A delay of 0 still queues the runnable behind messages that are already due.
        handler.postDelayed(runnable, delayTime);
    }
}
