/*
 * Downloads a plugin archive, saves it under the app's files directory, checks it against an
 * update record and installs it through PluginLoader. downloadAndInstall sends the request, and
 * its stream callback copies the bytes to a file named after the package, then calls verify.
 * verify reads a minimum version from the archive's meta-data, compares a digest of the file with
 * the record's md5, and passes a filled PluginInfo to the loader. A non-zero verify result makes
 * the callback uninstall the plugin record, and every outcome after the stream arrives is sent to
 * StabilityReporter with the version code.
 */
package com.vivo.unionsdk.plugin.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.sdk.plugin.PluginLoader;
import com.vivo.unionsdk.plugin.info.PluginInfo;
import com.vivo.unionsdk.plugin.info.update.model.UpdateInfo;
import com.vivo.unionsdk.request.RequestError;
import com.vivo.unionsdk.request.RequestSender;
import com.vivo.unionsdk.request.StreamCallback;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

public class PluginInstaller {

    /**
     * Passes doVerify's status code through unchanged; downloadAndInstall sends that code as the
     * result code of its report.
     */
    public static int verify(Context context, String filePath, UpdateInfo pluginInfo) {
        return doVerify(context, filePath, pluginInfo);
    }

    /**
     * Checks the archive at filePath and installs it.
     * Returns 0 on success, -1 for missing arguments, 2 when the meta-data value is missing,
     * 3 when the archive cannot be parsed, 4 on a digest mismatch and 5 when installing fails.
     */
    private static int doVerify(Context context, String filePath, UpdateInfo pluginInfo) {
        if (context == null || pluginInfo == null) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 161));
            return -1;
        }

        // Stays 0 when the archive cannot be read, the meta-data lacks the entry or its value
        // converts to the fallback 0, so each of these cases ends as code 2.
        int minVersion = 0;
        try {
            // Parses the archive file without installing it; a null result means it could not be
            // parsed.
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_META_DATA);
            if (packageInfo == null) {
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{100, 5, 107, 15, 99, 6, 80, 53, 71, 52, 93, 50, 92, 112, 80, 0, 97, 2, 105, 8, 111, 10, 67, 45, 75, 36, 4, 109, 30, 62, 80, 37, 73, 37}, 12));
                return 3;
            }

            Object minVersionValue = packageInfo.applicationInfo.metaData.get(Base64DecryptUtils.decrypt(new byte[]{}, 105));
            if (minVersionValue != null) {
                minVersion = Helpers.stringToInt(minVersionValue.toString(), 0);
            }
        } catch (Exception e) {
            // An exception here, for example from a null meta-data bundle, is only logged, which
            // leaves minVersion at 0 so the method returns 2 instead of throwing.
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 77), e);
        }

        if (minVersion == 0) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 132));
            return 2;
        }

        File file = new File(filePath);
        String fileMd5 = FileUtils.digest(file, Base64DecryptUtils.decrypt(new byte[]{}, 195));
        // An empty md5 in the update record or an empty computed digest always fails with 4; the
        // comparison ignores letter case.
        if (TextUtils.isEmpty(pluginInfo.md5) || TextUtils.isEmpty(fileMd5) || !pluginInfo.md5.equalsIgnoreCase(fileMd5)) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 244));
            return 4;
        }

        PluginInfo info = new PluginInfo();
        info.fileSize = -1;
        // The file name is a second digest of the same file, and downloadUrl is filled with the
        // local path rather than the remote address.
        info.fileName = FileUtils.digest(file, Base64DecryptUtils.decrypt(new byte[]{}, 81));
        info.pkgName = pluginInfo.pkgName;
        info.versionCode = pluginInfo.versionCode;
        info.minVersion = minVersion;
        info.downloadUrl = filePath;
        boolean result = PluginLoader.installPlugin(context, info);
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 4) + result);
        return result ? 0 : 5;
    }

    public static void downloadAndInstall(final Context context, final UpdateInfo info) {
        if (info == null) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 15));
            return;
        }
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 102) + info.pkgName;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 187), tag);
        RequestSender.send(info.downloadUrl, 1, null, new StreamCallback() {
            @Override
            public void onStreamLoaded(InputStream in) {
                PluginInfo pluginRecord = new PluginInfo();
                pluginRecord.versionCode = info.versionCode;
                pluginRecord.pkgName = info.pkgName;
                pluginRecord.fileSize = -1;

                // Kept as a string so each report below carries the same version text.
                String versionCode2 = String.valueOf(pluginRecord.versionCode);
                StabilityReporter.reportInstallStart(context, String.valueOf(pluginRecord.versionCode));

                // The path is the files directory, a fixed segment and the package name, so each
                // package name maps to one fixed path.
                String savePath = context.getFilesDir().getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 229) + info.pkgName;

                boolean copy = FileUtils.copyToFile(in, new File(savePath), false);
                if (copy) {
                    // Uses the same UpdateInfo that was downloaded, so its md5 is the value the
                    // saved file must match.
                    int ret = PluginInstaller.verify(context, savePath, info);
                    if (ret != 0) {
                        LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 225));
                        try {
                            // The record holds only package name, version code and size; a failed
                            // uninstall is logged and does not stop the failure report.
                            PluginLoader.uninstallPlugin(context, pluginRecord);
                        } catch (Exception e) {
                            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 59));
                        }
                        StabilityReporter.reportInstallResult(context, 1, ret, versionCode2);
                    } else {
                        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 17));
                        StabilityReporter.reportInstallResult(context, 0, ret, versionCode2);
                    }
                } else {
                    // A copy failure reports result code 1, which verify never returns, so it can
                    // be told apart from verify's codes -1 and 0 to 5.
                    StabilityReporter.reportInstallResult(context, 1, 1, versionCode2);
                    LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 86));
                }
            }

            @Override
            public void onDataLoadFailed(RequestError error) {
                // Only logged: neither the install start nor any install result is reported when
                // the download itself fails.
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 99));
            }
        }, null);
    }
}
