/*
 * A process-wide singleton that gets the app's channel parameters, caches them in ChannelStore,
 * sends them to a server and answers registered callbacks on the main thread. Only init sets
 * context, and readChannelInfo does nothing before init. Parameters arrive through onReadResult,
 * which accepts only the first result. Callbacks that register before parameters exist are queued,
 * and a server ConfigRequest serves them once onReadResult runs. Later registrations trigger a
 * request straight away, unless the cached state says local parameters apply.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientState;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelInfoManager implements ChannelInfoCallback {

    private Context context;
    private String channelParams;

    /**
     * Set once parameters are in hand, either from the store in init or in onReadResult. It makes
     * later onReadResult calls no-ops.
     */
    private AtomicBoolean channelLoaded = new AtomicBoolean(false);
    /**
     * Set when a network read starts and never reset in this class, so readChannelInfo starts at
     * most one read per instance.
     */
    private AtomicBoolean channelRequesting = new AtomicBoolean(false);
    private static final int INIT = 0; //初始化
    private static final int LOCAL_PARAMETERS = 1; //本地参数
    private static final int SERVER_PARAMETERS = 2; //服务端参数

    /**
     * Restored from the store in init, then set from the server result code: 0 gives
     * SERVER_PARAMETERS, 1 gives LOCAL_PARAMETERS and any other code gives INIT.
     */
    private int channelState = INIT;

    /**
     * This class only ever assigns it null. Where registerCallback passes it on, the state is
     * LOCAL_PARAMETERS, so postResultToCallbacks substitutes channelParams.
     */
    private String pendingParams = null;

    /**
     * Callbacks wait here until one delivery, which calls each of them once and then empties the
     * list.
     */
    private List<ChannelInfoCallback> callbacks;

    /**
     * Bound to the main looper so that every callback runs on the main thread, whatever thread the
     * result comes from.
     */
    private Handler mainHandler;


    public interface ResultCallback {
        /**
         * resultCode 0 or 1 marks parameters from the server or local ones; other codes are
         * reported as events.
         */
        void onResult(int resultCode, String requestResult);
    }

    public void readChannelInfo() {
        if (!TextUtils.isEmpty(channelParams)) {  //已经加载成功
            return;
        }
        if (context == null) {
            return;
        }

        if (channelRequesting.get()) {
            return;
        }

        // The loaded flag is cleared before the read starts so that onReadResult accepts this
        // read's result.
        channelLoaded.set(false);
        channelRequesting.set(true);
        NetChannelReader.getChannelInfo(context, context.getPackageName(), this);
    }

    public String getChannelParams() {
        return channelParams;
    }

    public void init(Context appContext) {
        // The application context is kept so that the singleton holds no shorter-lived context.
        this.context = appContext.getApplicationContext();
        channelParams = ChannelStore.getInstance(context).getChannelParams();
        if (TextUtils.isEmpty(channelParams)) {
            // With nothing cached, ChannelLoader is handed this instance as its callback. With
            // cached parameters, the instance is marked loaded and the saved state is restored,
            // and no loader runs.
            ChannelLoader.loadChannel(context, this);
        } else {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 39));
            channelLoaded.set(true);
            channelState = ChannelStore.getInstance(context).getChannelState();
        }
    }

    @Override
    public void onReadResult(String params) {
        String sizeStr = Base64DecryptUtils.decrypt(new byte[]{}, 33) + callbacks.size();
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 72), sizeStr);
        // Once loaded, including the cached case from init, every further result is logged and
        // dropped.
        if (channelLoaded.get()) {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 229));
            return;
        }

        channelLoaded.set(true);
        this.channelParams = params;
        // The parameters are saved before being sent. The server is asked only when callbacks are
        // waiting, since results go only to queued callbacks.
        ChannelStore.getInstance(context).saveChannelParams(params);
        sendChannelInfoToServer();
        if (callbacks.size() > 0) {
            requestChannelFromServer();
        }
    }

    public void registerCallback(ChannelInfoCallback callback) {
        // The callback is queued first, so the delivery triggered below includes it.
        callbacks.add(callback);
        if (channelLoaded.get()) {
            // In the local state the cached parameters are delivered without a server call. In any
            // other loaded state a fresh ConfigRequest runs.
            if (channelState == LOCAL_PARAMETERS) {
                postResultToCallbacks(pendingParams);
            } else {
                requestChannelFromServer();
            }
        } else {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 215));
        }
    }

    private void sendChannelInfoToServer() {
        if (!TextUtils.isEmpty(channelParams)) {
            // In local mode the parameters are kept locally and nothing is sent.
            if (!DynamicClientState.getInstance().isLocalMode()) {
//            送出下载参数
                SendChannelInfoCommand command = new SendChannelInfoCommand();
                command.setParams(channelParams);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                String reportStr = Base64DecryptUtils.decrypt(new byte[]{}, 100) + channelParams;
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 61), reportStr);
            }
        }
    }

    private void requestChannelFromServer() {
        if (TextUtils.isEmpty(channelParams)) {
            // With no parameters, waiting callbacks receive "", because the runnable turns null
            // into "".
            postResultToCallbacks(null);
            return;
        }

        ConfigRequest.request(context.getPackageName(), channelParams, new ResultCallback() {
            @Override
            public void onResult(int resultCode, String requestResult) {
                switch (resultCode) {
                    case 0:
                        channelState = SERVER_PARAMETERS;
                        break;
                    case 1:
                        channelState = LOCAL_PARAMETERS;
                        // Only the local state is saved, and init restores it on the next start.
                        ChannelStore.getInstance(context).saveChannelState(channelState);

                        break;
                    default:
                        channelState = INIT;
                        // A failed request resets the state and reports the code, but callbacks
                        // are still answered with whatever requestResult holds.
                        ReportSender.reportEvent(context, HexDecryptUtils.decrypt(new byte[]{}, 61),
                                new String[]{String.valueOf(resultCode)});
                        break;

                }
                postResultToCallbacks(requestResult);
            }
        });
    }

    private void postResultToCallbacks(final String pendingParams) {
        // This check runs on the calling thread, while the delivery itself is posted to the main
        // thread.
        if (callbacks.size() == 0) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String outPendingParams = pendingParams == null ? "" : pendingParams;
                // channelState is read when the runnable runs, not when it was posted. In the
                // local state the stored channelParams replaces the passed value.
                if (channelState == LOCAL_PARAMETERS) {
                    outPendingParams = channelParams;
                }
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onReadResult(outPendingParams);
                }
                // Each callback hears once and must register again for a later result.
                callbacks.clear();
                String reportStr = Base64DecryptUtils.decrypt(new byte[]{}, 190) + outPendingParams;
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 30), reportStr);
            }
        };
        mainHandler.post(runnable);
    }

    private ChannelInfoManager() {
        this.channelLoaded = new AtomicBoolean(false);
        this.channelRequesting = new AtomicBoolean(false);
        this.channelState = INIT;

        this.pendingParams = null;
        // Binding to the main looper explicitly lets the instance be built on any thread.
        mainHandler = new Handler(Looper.getMainLooper());
        callbacks = new Vector<>();

    }


    public static ChannelInfoManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * The instance is created when SingletonHolder is first initialised, and the JVM's class
         * initialisation ensures that this happens only once.
         */
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return INSTANCE;
        }
    }
}
