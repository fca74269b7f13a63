package com.vivo.unionsdk.auth;

import android.content.Context;

/**
 * A sign-in session with the service app: it connects, and tells its listener the result
 * (0 connected, other values failed).
 */
public abstract class LoginState {

    public interface ConnectListener {
        void onAuthResult(int result);
    }

    protected final Context context;
    protected final String appKey;
    protected int type;
    /**
     * Not final so cancel can clear it.
     */
    protected ConnectListener listener;

    public LoginState(Context context, String appKey, int type, ConnectListener listener) {
        this.context = context;
        this.appKey = appKey;
        this.type = type;
        this.listener = listener;
    }

    public abstract void connect();

    /**
     * Only starts connect; results arrive through the listener.
     */
    public void start() {
        connect();
    }

    /** stops reporting to the listener */
    public void cancel() {
        // Later results are dropped; any connection already made stays.
        listener = null;
    }
}
