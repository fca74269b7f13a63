package com.vivo.httpdns.core;

import android.content.Context;

import com.vivo.httpdns.device.NetworkUtils;

/**
 * Keeps the network type and the network's description (part of each cache key) current.
 */
public class NetworkChangeListener {

    /** @param owner the task that registers it */
    public NetworkChangeListener(BaseTask owner) {
    }

    /**
     * NetworkMonitor calls this once at registration and again on each connectivity broadcast. The
     * type is updated before the description.
     */
    public void onNetworkChanged(Context context) {
        NetworkUtils.updateNetworkType(context);
        NetworkUtils.updateNetworkDescription(context, false);
        NetworkUtils.onNetworkChanged(context, true);
    }
}
