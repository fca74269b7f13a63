/*
 * Broadcast receiver for connectivity changes. On the first broadcast that arrives while
 * NetworkUtil reports a network type other than 0, it resumes reporting and flushes pending
 * reports through ReportManager. After that one success, later broadcasts only log an error.
 * Broadcasts seen with type 0 leave it armed for the next one.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.NetworkUtil;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Held per instance and never reset, so only a new receiver instance can trigger another
     * resume and flush.
     */
    private boolean received = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 139),
                Base64DecryptUtils.decrypt(new byte[]{}, 128));
        if (received) {
            LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 90),
                    HexDecryptUtils.decrypt(new byte[]{}, 172));
            return;
        }
        // Checks the network through AdManager's context, not the context passed to onReceive.
        int networkType = NetworkUtil.getNetworkType(AdManager.getInstance().getContext());
        if (networkType != 0) {
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 27),
                    HexDecryptUtils.decrypt(new byte[]{}, 153));
            received = true;
            ReportManager.getInstance().resumeReporting();
            ReportManager.getInstance().flushPendingReports();
        }

    }
}
