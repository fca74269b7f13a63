package com.vivo.unionsdk.client2;

import com.vivo.unionsdk.utils.SafetyTask;

/**
 * On the UI thread, once a client is loaded: points the call queue at it, which inits the client and then
 * replays the calls the game made before.
 */
public class UiRunnable extends SafetyTask {
    private final ClientLoadListener listener;
    private final InitFinishedCallback initFinishCallback;

    public UiRunnable(ClientLoadListener listener, InitFinishedCallback initFinishCallback) {
        this.listener = listener;
        this.initFinishCallback = initFinishCallback;
    }

    @Override
    public void doTask() {
        // Reads the owner's client and config when run, not when built, so it uses the client
        // loaded by then.
        SdkInitializer owner = listener.owner;
        SdkInitializer.getInitManager(owner).init(SdkInitializer.getLoadedClient(owner), listener.context,
                listener.appId, SdkInitializer.getConfigParams(owner), initFinishCallback,
                listener.info.getInitCallback());
    }
}
