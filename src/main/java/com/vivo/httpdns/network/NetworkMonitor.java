package com.vivo.httpdns.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.vivo.httpdns.core.NetworkChangeListener;

/**
 * Tells its listener when the device's network changes.
 */
public class NetworkMonitor {

    private final Context context;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    public void register(final NetworkChangeListener listener) {
        // Called once right away, so the state is current before any broadcast arrives.
        listener.onNetworkChanged(context);
        // CONNECTIVITY_ACTION is sticky, so it can be delivered just after registering, and the
        // listener may run twice at start. onReceive runs on the main thread.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onNetworkChanged(context);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
