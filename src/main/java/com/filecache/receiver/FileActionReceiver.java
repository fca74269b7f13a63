package com.filecache.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.File;

import app.sdk.net.http.notify.NotificationHelper;
import app.util.ApkInstaller;

/** A tap on a download notification: installs the file that download saved, once it is done. */
public class FileActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // With no key, no file kept under it, or a file since deleted, the tap does nothing.
        String mapKey = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 58));
        File file = mapKey == null ? null : NotificationHelper.getInstance(context).getFile(mapKey);
        if (file != null && file.exists()) {
            // Installs only a file that still exists at tap time.
            ApkInstaller.installApk(context, file);
        }
    }
}
