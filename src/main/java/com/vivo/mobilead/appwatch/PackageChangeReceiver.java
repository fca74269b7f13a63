/*
 * Receives package broadcasts, keeps only intents with one expected action and a data URI, and
 * passes the URI's scheme-specific part as the package name to ActivityMonitor.onPackageChanged.
 */
package com.vivo.mobilead.appwatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null) {
            return;
        }
        if (!intent.getAction().equals(Base64DecryptUtils.decrypt(new byte[]{}, 136))) {
            return;
        }
        if (intent.getData() == null) {
            return;
        }
        Uri uri = intent.getData();
        // The part after the scheme is used unchanged as the key into the monitor's watched
        // entries.
        String packageName = uri.getSchemeSpecificPart();
        ActivityMonitor.getInstance().onPackageChanged(packageName);
    }
}
