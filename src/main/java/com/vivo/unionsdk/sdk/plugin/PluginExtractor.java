/*
 * Copies native libraries out of a plugin apk into a lib directory, choosing the ABI by comparing
 * what the host apk ships with what the device supports. findSupportedAbis builds that ordered
 * list; extractLibs opens the plugin zip once and tries each ABI in turn through
 * extractLibsForAbi, stopping at the first that reports success.
 */
package com.vivo.unionsdk.sdk.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PluginExtractor {

    /**
     * The target directory is created first; if no candidate ABI reports success, the method still
     * returns normally with nothing copied.
     */
    public static void extractNativeLibs(Context context, String apkPath, String libPath) throws IOException {
        File libDir = new File(libPath);
        libDir.mkdirs();
        ArrayList<String> supportedAbis = findSupportedAbis(context);
        extractLibs(apkPath, libDir, supportedAbis);
    }

    private static void extractLibs(String apkPath, File libDir, ArrayList<String> supportedAbis)
        throws IOException {
        try (ZipFile zipFile = new ZipFile(apkPath)) {
            for (String abi : supportedAbis) {
                // The first ABI in the list whose extraction returns true wins and later ones are
                // never tried, so the device's preferred ABI comes first.
                if (extractLibsForAbi(zipFile, abi, libDir)) {
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{  },180), HexDecryptUtils.decrypt(new byte[]{  },118) + abi);
                    break;
                }
            }
        }
    }

    /**
     * Returns a non-empty list: the device ABIs the host apk also contains, in device order, or a
     * single decrypted default when there is no overlap.
     */
    private static ArrayList<String> findSupportedAbis(Context context) throws IOException {
        // 先找出宿主apk包中包含的abi
        ArrayList<String> apkAbis = new ArrayList<>();
        // Reads the host app's own apk at sourceDir, not the plugin apk.
        try (ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String entryName = zipEntry.getName();
                String startWith = Base64DecryptUtils.decrypt(new byte[]{  },207);
                String endWith = HexDecryptUtils.decrypt(new byte[]{  },35);
                if (entryName.startsWith(startWith) && entryName.endsWith(endWith)) {
                    String split = Base64DecryptUtils.decrypt(new byte[]{  },90);
                    // The separator is treated by split as a regular expression; only names that
                    // split into exactly three pieces count, and the middle piece is taken as the
                    // ABI, added once even when many entries share it.
                    String[] paths = entryName.split(split);
                    if (paths.length != 3) {
                        continue;
                    }
                    if (!apkAbis.contains(paths[1])) {
                        apkAbis.add(paths[1]);
                    }
                }
            }
        }
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{  },57), Base64DecryptUtils.decrypt(new byte[]{  },208) + apkAbis);
        // 接着找出设备支持的abi
        ArrayList<String> javaAbis = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // SUPPORTED_ABIS is ordered by device preference; older releases give only CPU_ABI
            // plus CPU_ABI2, which is skipped when empty.
            javaAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            javaAbis.add(Build.CPU_ABI);
            String secondAbi = Build.CPU_ABI2;
            if (!TextUtils.isEmpty(secondAbi)) {
                javaAbis.add(secondAbi);
            }
        }
        LOG.d(HexDecryptUtils.decrypt(new byte[]{  },134), HexDecryptUtils.decrypt(new byte[]{  },206) + javaAbis);
        // 求apk与设备abi列表交集，保持设备abi列表的顺序
        ArrayList<String> supportAbis = new ArrayList<>();
        // Example: device list [A, B, C] and host list [C, A] give [A, C], keeping device order.
        for (String abi : javaAbis) {
            if (apkAbis.contains(abi)) {
                supportAbis.add(abi);
            }
        }
        // 交集为空时加一个默认abi做容错处理
        if (supportAbis.isEmpty()) {
            supportAbis.add(Base64DecryptUtils.decrypt(new byte[]{  },173));
        }
        LOG.d(HexDecryptUtils.decrypt(new byte[]{  },243), Base64DecryptUtils.decrypt(new byte[]{  },220) + supportAbis);
        return supportAbis;
    }

    /**
     * Copies each plugin entry that starts with the ABI-specific prefix and ends with the library
     * suffix into libDir under its last path segment. Returns true if at least one was copied, or
     * if no entry carries the marker prefix checked below.
     */
    private static boolean extractLibsForAbi(ZipFile zipFile, String abi, File libDir) throws IOException {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{  },178), Base64DecryptUtils.decrypt(new byte[]{  },45) + abi);
        boolean containsValidSo = false;
        boolean classInJarInApk = false;
        byte[] buffer = null;
        String prefixStart = Base64DecryptUtils.decrypt(new byte[]{  },43);
        String prefixEnd = HexDecryptUtils.decrypt(new byte[]{  },46);
        String prefix = prefixStart + abi + prefixEnd;
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = entries.nextElement();
            String name = zipEntry.getName();
            char firstCh = name.charAt(0);
            // Only names starting with 'l' are examined: earlier ones are skipped and the first
            // later one ends the scan, which relies on entries arriving sorted by name.
            if (firstCh < 'l') {
                continue;
            }
            else {
                if (firstCh > 'l') {
                    break;
                }
            }
            if (!classInJarInApk && !name.startsWith(HexDecryptUtils.decrypt(new byte[]{  },6))) {
                continue;
            }
            // Once one entry has matched the marker prefix the flag stays true, and later entries
            // skip that check.
            classInJarInApk = true;
            String soExt = HexDecryptUtils.decrypt(new byte[]{  },22);
            if (!name.endsWith(soExt) || !name.startsWith(prefix)) {
                continue;
            }
            // 解压有效的so
            if (!containsValidSo) {
                LOG.d(HexDecryptUtils.decrypt(new byte[]{  },199), Base64DecryptUtils.decrypt(new byte[]{  },153) + abi);
                containsValidSo = true;
                buffer = new byte[8192];
            }
            // Only the part after the last '/' is kept, so entries with the same final name land
            // on the same file.
            String soName = name.substring(name.lastIndexOf('/') + 1);
            File libSo = new File(libDir, soName);
            String soZip = HexDecryptUtils.decrypt(new byte[]{  },166);
            String destZip = HexDecryptUtils.decrypt(new byte[]{  },149);
            String msg = soZip + zipEntry.getName() + destZip + abi;
            LOG.d(HexDecryptUtils.decrypt(new byte[]{  },150), msg);

            InputStream inputStream = zipFile.getInputStream(zipEntry);
            FileUtils.copyToFile(inputStream, libSo,true);
        }
        if (!classInJarInApk) {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{  },249), Base64DecryptUtils.decrypt(new byte[]{  },40));
            // With no marked entries there is nothing to extract, so this ABI counts as handled
            // and extractLibs tries no others.
            containsValidSo = true;
        }
        return containsValidSo;
    }
}
