/*
 * Installs, loads and removes a plugin apk whose local path is held in downloadUrl. installPlugin
 * checks the file with verify, extracts its native libraries once and marks the PluginInfo valid;
 * loadClassLoader copies selected meta-data into SdkInitializer's config and builds a
 * PluginClassLoader over the same apk. Each method derives the plugin's directory from the files
 * dir and pkgName.hashCode().
 */
package com.vivo.unionsdk.sdk.plugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.client2.PluginClassLoader;
import com.vivo.unionsdk.client2.SdkInitializer;
import com.vivo.unionsdk.plugin.info.PluginInfo;
import com.vivo.unionsdk.plugin.info.PluginManager;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.util.Set;

public class PluginLoader {

    /**
     * 安装so配置
     *
     * @param context
     * @param plugin 插件
     * @return 插件是否安装成功，true成功，false失败
     */
    public static boolean installPlugin(final Context context, final PluginInfo plugin) {
        if (!verify(plugin)) {
            return false;
        }
        try {
            // An already valid plugin skips extraction, but verify above still runs on every call.
            if (plugin.valid) {
                return true;
            }
            // hashCode() can be negative, so the directory name may start with a minus sign.
            String dir = context.getFilesDir().getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{  },115) + plugin.pkgName.hashCode();
            String libDir = dir + Base64DecryptUtils.decrypt(new byte[]{  },59);
            PluginExtractor.extractNativeLibs(context, plugin.downloadUrl, libDir);
            // valid is set and saved only after extraction succeeds; any exception is reported to
            // StabilityReporter and yields false with valid unchanged.
            plugin.valid = true;
            PluginManager.getInstance(context).savePlugin(plugin);
            return true;
        } catch (Exception e) {
            StabilityReporter.getInstance().report(e, false);
            return false;
        }
    }

    /**
     * 创建插件的类加载器
     *
     * @param plugin 插件
     */
    public static ClassLoader loadClassLoader(Context context, PluginInfo plugin) {
        // 读取插件apk的meta-data，把符合前缀的配置写入SdkInitializer
        android.content.pm.PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(plugin.downloadUrl,
                PackageManager.GET_META_DATA);
        Bundle metaData = pi.applicationInfo.metaData;
        if (metaData != null) {
            Set<String> keySet = metaData.keySet();
            for (String key : keySet) {
                // Only non-empty keys with the decrypted prefix are copied, each value read with
                // getString.
                if (!TextUtils.isEmpty(key) && key.startsWith(Base64DecryptUtils.decrypt(new byte[]{  },153))) {
                    SdkInitializer.getInstance().putConfig(key, metaData.getString(key));
                }
            }
        }
        SdkInitializer.getInstance().putConfig(HexDecryptUtils.decrypt(new byte[]{  },106), plugin.downloadUrl);
        String dir = context.getFilesDir().getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{  },5) + plugin.pkgName.hashCode();
        String optDir = dir + Base64DecryptUtils.decrypt(new byte[]{  },51);
        // This lib path must match the one installPlugin extracted into, or the loader will not
        // find the plugin's native libraries.
        String libDir = dir + HexDecryptUtils.decrypt(new byte[]{  },226);
        new File(libDir).mkdirs();
        // The parent is the loader that defined Context, not the host app's loader; the host
        // loader is attached separately as fallback.
        PluginClassLoader loader = new PluginClassLoader(plugin.downloadUrl, libDir, optDir, Context.class.getClassLoader());
        // 宿主的类加载器作为后备
        loader.setFallbackLoader(PluginLoader.class.getClassLoader());
        return loader;
    }

    public static void uninstallPlugin(Context context, PluginInfo plugin) {
        String dir = context.getFilesDir().getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{  },1) + plugin.pkgName.hashCode();
        // Removes both the plugin's directory and the apk file itself.
        FileUtils.delete(new File(dir));
        FileUtils.delete(new File(plugin.downloadUrl));
    }

    private static boolean verify(PluginInfo plugin) {
        if (plugin == null) {
            return false;
        }
        File file = new File(plugin.downloadUrl);
        // Accepts only minVersion exactly 1 and versionCode above 4771: versionCode 4771 is
        // rejected, 4772 passes.
        if (1 != plugin.minVersion || 4771 >= plugin.versionCode) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{  },171), Base64DecryptUtils.decrypt(new byte[]{  },64));
            return false;
        }
        // The file digest, under the algorithm named by the decrypted string, must equal the value
        // held in plugin.fileName.
        String mD5 = FileUtils.digest(file, HexDecryptUtils.decrypt(new byte[]{  },62));
        if (!TextUtils.equals(mD5, plugin.fileName)) {
            String msg = HexDecryptUtils.decrypt(new byte[]{  },232) + plugin.fileName + HexDecryptUtils.decrypt(new byte[]{  },233) + mD5;
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{  },131), msg);
            return false;
        }
        String sha256 = Helpers.getSignatureSha256(plugin.downloadUrl);
        // The apk's signature SHA-256 must equal a fixed decrypted value; equals is called on the
        // constant, so a null result fails instead of throwing.
        if (!HexDecryptUtils.decrypt(new byte[]{  },123).equals(sha256)) {
            String msg = HexDecryptUtils.decrypt(new byte[]{  },73) + sha256;
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{  },170), msg);
            return false;
        }
        return true;
    }
}
