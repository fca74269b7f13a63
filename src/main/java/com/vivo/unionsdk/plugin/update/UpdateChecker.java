/*
 * Runs the plugin update check and, when an accepted update arrives while Wi-Fi is connected,
 * passes it to PluginInstaller to download and install. checkUpdate returns at once, and the
 * outcome is handled in the callback given to UpdateRequest.
 */
package com.vivo.unionsdk.plugin.update;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.plugin.install.PluginInstaller;
import com.vivo.unionsdk.plugin.install.UpdateRequest;
import com.vivo.unionsdk.plugin.info.update.model.UpdateInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

public class UpdateChecker {
    public static void installUpdate(Context context, UpdateInfo updateInfo) {
        dispatchInstall(context, updateInfo);
    }

    private static void dispatchInstall(Context context, UpdateInfo updateInfo) {
        PluginInstaller.downloadAndInstall(context, updateInfo);
    }

    public static void checkUpdate(Context context) {
        UpdateRequest.requestUpdate(context, new UpdateRequest.ResultCallback() {
            @Override
            public void onResult(UpdateInfo updateInfo) {
                // UpdateRequest calls back only with an accepted update, but a null one is still
                // logged and ignored here.
                if (updateInfo == null) {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 72));
                    return;
                }
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 155) + updateInfo.fileName);
                // Off Wi-Fi the update is dropped without retry, and only a later checkUpdate call
                // offers it again.
                if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 180));
                    UpdateChecker.installUpdate(context, updateInfo);
                }
            }
        });
    }
}
