/*
 * Asks the server whether a newer plugin is available and passes back an UpdateInfo only when it
 * passes local checks. requestUpdate gathers device, OS, network and version parameters, then
 * hands RequestSender a parser that turns the JSON reply into UpdateInfo and a listener that
 * filters the result. The callback is reached only when the offered version is newer than the
 * installed one, its file name is not blacklisted and the reply is marked valid. Rejections and
 * request failures are only logged.
 */
package com.vivo.unionsdk.plugin.install;

import android.content.Context;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.ParsedData;
import com.vivo.unionsdk.request.RequestError;
import com.vivo.unionsdk.request.RequestSender;
import com.vivo.unionsdk.plugin.info.PluginInfo;
import com.vivo.unionsdk.plugin.info.PluginManager;
import com.vivo.unionsdk.plugin.info.update.model.UpdateInfo;
import com.vivo.unionsdk.report.DeviceIdProvider;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateRequest {
    /**
     * Receives accepted updates only. It is not called when an update is rejected or the request
     * fails, and a null result would fail in the listener's checks before reaching it.
     */
    public interface ResultCallback {
        void onResult(UpdateInfo updateInfo);
    }

    public static void requestUpdate(final Context context, final ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String deviceId = DeviceIdProvider.getInstance(context).getUuid();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 126), deviceId);
        String deviceType = Device.getProductName();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 93), deviceType);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 80));
        String osVersion = Build.VERSION.RELEASE;
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 145), osVersion);
        String osVersionCode = String.valueOf(Build.VERSION.SDK_INT);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 170), osVersionCode);
        String connectionType = NetworkUnit.getConnectionType(context);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 140), connectionType);
        // The host version code sent is the fixed constant 4771, not a value read at runtime.
        String appVerc = String.valueOf(4771);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 12), appVerc);
        PluginInfo info = PluginManager.getInstance(context).getInstalledInfo();
        // With no installed plugin the version sent is 0. The ternary widens the int to long,
        // which keeps the digits, so 12 is still sent as "12".
        String pluginVerc = String.valueOf(info != null ? info.versionCode : 0L);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 152), pluginVerc);
        // Captured so the listener compares the offer against the plugin that was installed when
        // the request was built.
        final PluginInfo installed = info;
        DataLoadListener loadListener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                UpdateInfo updateInfo = (UpdateInfo) data;
                // Rejects offers that are not newer. With 12 installed, an offer of 12 or 11 is
                // dropped and 13 or more goes on to the blacklist check. With nothing installed
                // this check is skipped.
                if (installed != null && installed.versionCode >= updateInfo.versionCode) {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 127));
                } else if (PluginManager.getInstance(context).isBlacklisted(updateInfo.fileName)) {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 183) + updateInfo.fileName);
                } else if (!updateInfo.valid) {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 7));
                } else {
                    callback.onResult(updateInfo);
                }
            }

            @Override
            public void onDataLoadFailed(RequestError error) {
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 115));
            }
        };
        DataParser parser = new DataParser() {
            @Override
            public ParsedData parseData(JSONObject object) {
                // For a null object, the other fields keep their defaults and only valid is set,
                // to false.
                UpdateInfo updateInfo = new UpdateInfo();
                if (object == null) {
                    updateInfo.valid = false;
                    return updateInfo;
                }
                updateInfo.valid = JsonParser.getBoolean(object, Base64DecryptUtils.decrypt(new byte[]{}, 193));
                updateInfo.fileName = JsonParser.getString(object, Base64DecryptUtils.decrypt(new byte[]{}, 106));
                updateInfo.versionCode = JsonParser.getInt(object, HexDecryptUtils.decrypt(new byte[]{}, 135));
                updateInfo.downloadUrl = JsonParser.getString(object, HexDecryptUtils.decrypt(new byte[]{}, 187));
                JsonParser.getLong(object, Base64DecryptUtils.decrypt(new byte[]{}, 38));
                updateInfo.md5 = JsonParser.getString(object, HexDecryptUtils.decrypt(new byte[]{}, 191));
                return updateInfo;
            }
        };
        // The listener casts the ParsedData it receives to UpdateInfo, so it relies on this parser
        // producing that type.
        RequestSender.send(Base64DecryptUtils.decrypt(new byte[]{}, 81), params, loadListener, parser);
    }
}
