/*
 * Keeps calls to the sdk in arrival order: enqueue stores each ReflectInvoker, and nothing is
 * dispatched until init has set sdkClient. After that, dispatchNext posts a UI-thread task that
 * runs the head call and then calls dispatchNext again, so queued calls run one per task, first in
 * first out, on the UI thread. init posts initSdk to the UI thread before it dispatches anything
 * queued earlier.
 */
package com.vivo.unionsdk.sdk.invoke;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.client2.SdkInitializer;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 保障对sdk接口调用的顺序性
 */
public class SdkCallQueue {
    /**
     * Null until init runs; while it is null, enqueued calls wait in pendingQueue instead of
     * running.
     */
    private ISdkClient sdkClient;
    // 容量为100，队列满时offer不阻塞，新的调用会被丢弃
    private ArrayBlockingQueue<ReflectInvoker> pendingQueue = new ArrayBlockingQueue<>(100);

    /**
     * 初始化sdk以及sdk代理
     * @param sdkClient sdk实现代理对象
     * @param context context
     * @param playId playId
     * @param playParam playParam
     * @param callback 初始化结果回调
     * @param oldCallback 初始化结果回调
     */
    public void init(final ISdkClient sdkClient, final Context context, final String playId, final Map<String, String> playParam,
            final SdkInitCallback callback, final InitCallback oldCallback) {
        // Must be set before dispatchNext below, which does nothing while sdkClient is null.
        this.sdkClient = sdkClient;
        // 初始化sdk
        initSdkOnUiThread(context, playId, playParam, callback, oldCallback);
        // 继续处理sdk调用队列
        dispatchNext();
    }

    private void initSdkOnUiThread(final Context context, final String playId, final Map<String, String> playParam,
            final SdkInitCallback callback, final InitCallback oldCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    String tag = HexDecryptUtils.decrypt(new byte[]{  },170);
                    String msg = HexDecryptUtils.decrypt(new byte[]{  },199);
                    LOG.d(tag, msg);
                    // 主线程中初始化sdk
                    sdkClient.initSdk(context, playId, playParam, callback, oldCallback);
                } catch (Throwable t) {
                    String tag = HexDecryptUtils.decrypt(new byte[]{  },50);
                    String msg = HexDecryptUtils.decrypt(new byte[]{  },72);
                    LOG.e(tag, msg);
                    // 初始化sdk异常，用SdkInitializer，使用代理接口
                    SdkInitializer.getInstance().getProxyClient().onCrash(t);
                }
            }
        });
    }

    /**
     * 向队列中添加sdk调用信息
     */
    public void enqueue(ReflectInvoker invoker) {
        pendingQueue.offer(invoker);
        // 继续处理sdk调用队列
        dispatchNext();
    }

    /**
     * 从队头取出ReflectInvoker对象，并反射调用sdk接口
     */
    private void dispatchNext() {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{  },106), Base64DecryptUtils.decrypt(new byte[]{  },77));
        // With an empty queue or no client yet there is nothing to schedule; a later enqueue or
        // init starts the chain again.
        if (pendingQueue.isEmpty() || sdkClient == null) {
            return;
        }
        LOG.d(HexDecryptUtils.decrypt(new byte[]{  },66), HexDecryptUtils.decrypt(new byte[]{  },62));
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // 从队头取出sdk调用信息，反射调用
                if (!pendingQueue.isEmpty()) {
                    pendingQueue.poll().invoke(sdkClient);
                }
                // 继续处理sdk调用队列
                dispatchNext();
            }
        });
    }
}
