/*
 * Keeps one device identifier in several places at once, in private SharedPreferences files and in
 * files under the external storage root, and reads it back from whichever copy is present. A
 * lazily built singleton holds six IdSource fields that init creates. saveId writes through two of
 * them, fillDeviceIds reads every one into a callback, and getFallbackId walks three in a fixed
 * order and returns the first non-empty value. Every source follows the AbstractIdSource contract:
 * getId waits at most 50 ms for a fair read lock, and store takes the write lock. init must run
 * first, because fillDeviceIds reads the fields without null checks.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.app.AppContextHolder;
import com.vivo.mobilead.antifraud.log.FileHasher;
import com.vivo.mobilead.antifraud.log.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DeviceIdManager2 {

    /**
     * Returned whenever no id can be read. It is shared by every nested source, so changing it
     * changes the "missing" marker everywhere.
     */
    private static String defaultValue = "";

    private IdSource primarySource;
    private IdSource prefsSource;
    private IdSource fileSource;

    private IdSource listSource;
    private IdSource packageSource;
    private IdSource digestSource;

    private static DeviceIdManager2 instance;

    private DeviceIdManager2() {
    }

    /**
     * The first check avoids locking on every call after creation. The second check, inside the
     * class lock, stops two threads that both saw null from each building a manager.
     */
    public static DeviceIdManager2 getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager2.class) {
                if (instance == null) {
                    instance = new DeviceIdManager2();
                }
            }
        }

        return instance;
    }

    /**
     * Tries the sources in list order and skips any that return null or empty or that throw; if
     * none yields a value, it returns defaultValue. Example: A throws, B returns "", C returns
     * "x", so the result is "x".
     */
    private static String firstNonEmpty(List<IdSource> sources) {
        for (IdSource src : sources) {
            try {
                String str = src.getId();
                if (!TextUtils.isEmpty(str)) {
                    return str;
                }
            } catch (Throwable t) {
            }
        }

        return defaultValue;
    }

    /**
     * Copies each source's current value into the callback, one setter per field, and adds the
     * result of the fallback chain.
     */
    public final void fillDeviceIds(DeviceInfoCallback ic) {

        ic.setPrimaryId(primarySource.getId());
        ic.setPrefsId(prefsSource.getId());
        ic.setFileId(fileSource.getId());
        ic.setListId(listSource.getId());
        ic.setPackageId(packageSource.getId());
        ic.setDigestId(digestSource.getId());
        ic.setFallbackId(getFallbackId());

    }

    /**
     * Only the primary and prefs sources receive the id; the other four are never written from
     * this manager. A null source is skipped, for example when init stopped partway, and empty ids
     * are dropped later inside AbstractIdSource.store.
     */
    public final void saveId(String id) {
        if (primarySource != null) {
            primarySource.store(id);
        }

        if (prefsSource != null) {
            prefsSource.store(id);
        }

    }

    /**
     * Sources are built in field order, and an exception is swallowed. So if one constructor
     * throws, the fields after it keep their old values (null on the first call), while calling
     * init again replaces every source it reaches.
     */
    public final synchronized void init(String mediaId, String publishId) {
        try {
            primarySource = new DigestSource(publishId);
            prefsSource = new ExternalFileSource(publishId, mediaId);
            fileSource = new SecondaryPrefsSource();
            listSource = new ListFileSource();
            packageSource = new PackageSource();
            digestSource = new HashedFileSource(mediaId);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the default until init has set the field.
     */
    public final synchronized String getPrefsId() {
        return prefsSource == null ? defaultValue : prefsSource.getId();
    }

    /**
     * The order is primary, then package, then file, and the first non-empty value wins. Example:
     * primary returns "" because nothing is stored yet, and package returns "abc", so the result
     * is "abc" and the file source is never read.
     */
    public final synchronized String getFallbackId() {

        List<IdSource> sourceList = new ArrayList<IdSource>();


        if (primarySource != null) {
            sourceList.add(primarySource);
        }

        if (packageSource != null) {
            sourceList.add(packageSource);
        }

        if (fileSource != null) {
            sourceList.add(fileSource);
        }


        for (IdSource src : sourceList) {
            String str = src.getId();
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }

        return defaultValue;
    }

    public final synchronized String getPrimaryId() {
        return primarySource == null ? defaultValue : primarySource.getId();
    }

    /**
     * Uniformly manage ID persistence.
     */
    public interface IdSource {
        public String getId();

        public void store(String str);
    }

    /**
     * Each instance owns its own fair lock, so reads and writes are serialized per source, never
     * across sources.
     */
    public static abstract class AbstractIdSource implements IdSource {
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        @Override
        public final String getId() {
            try {
                // If a writer holds the lock longer than 50 ms, or the wait is interrupted, the
                // caller gets defaultValue instead of the stored id. A null returned by
                // readFromStorage is passed through unchanged.
                boolean isLockOK = lock.readLock().tryLock(50, TimeUnit.MILLISECONDS);
                if (isLockOK) {
                    try {
                        return readFromStorage();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {
            }

            return defaultValue;
        }

        @Override
        public void store(String str) {
            // A null or empty id never reaches storage, so store("") cannot erase a saved value.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            try {
                lock.writeLock().lock();
                // Failures from writeToStorage are swallowed. The finally block still releases the
                // write lock, so later reads are not starved into returning the default.
                writeToStorage(str);
            } catch (Exception ignored) {
            } finally {
                lock.writeLock().unlock();
            }
        }

        public abstract String readFromStorage();

        public abstract void writeToStorage(String str);
    }

    /**
     * Keeps the id as plain text in files whose paths, taken from getFilePaths, are relative to
     * the external storage root.
     */
    public static abstract class FileIdSource extends AbstractIdSource {
        /**
         * Read id value from sd card file
         */
        @Override
        public String readFromStorage() {
            try {
                // Returns null rather than the default when the FileHasher.exists check fails;
                // callers test with TextUtils.isEmpty, so they treat both results as empty.
                if (!FileHasher.exists(Base64DecryptUtils.decrypt(new byte[]{0x36, 0x6F, 0x54, 0x67, 0x6B, 0x76, 0x32, 0x55, 0x38, 0x4E, 0x36, 0x75, 0x79, 0x37, 0x6E, 0x55, 0x76, 0x63, 0x36, 0x39, 0x31, 0x4C, 0x76, 0x56, 0x2B, 0x36, 0x6E, 0x73, 0x72, 0x65, 0x6D, 0x32, 0x38, 0x36, 0x76, 0x2F, 0x75, 0x75, 0x69, 0x6D, 0x35, 0x36, 0x76, 0x30, 0x70, 0x2F, 0x4F, 0x38, 0x37, 0x71, 0x2F, 0x6F, 0x72, 0x51, 0x3D, 0x3D, 0xA}, 139))) {
                    return null;
                }

                // If the global option's block set contains the key computed here, the read yields
                // the default without touching any file.
                Set blockSet = VivoAntiFraud.option.getBlockSet();
                if (blockSet != null) {
                    boolean isBlock = blockSet.contains(StringUtils.decode(HexDecryptUtils.decrypt(new byte[]{}, 56)));
                    if (isBlock) {
                        return defaultValue;
                    }
                }

                List<String> fileNames = getFilePaths();
                if (fileNames == null || fileNames.size() == 0) {
                    return null;
                }

                // The first existing file in list order wins. A file that exists but fails to read
                // is skipped, and the next path is tried.
                String exRoot = getExternalRoot();
                for (int i = 0; i < fileNames.size(); i++) {
                    File file = new File(exRoot + File.separator + fileNames.get(i));
                    try {
                        if (!file.exists()) {
                            continue;
                        }
                        return FileHasher.readFile(file);
                    } catch (Exception e) {

                    }
                }

            } catch (Exception e) {
            }
            // Reached when no listed file exists, when every read failed, or when an earlier step
            // threw.
            return defaultValue;
        }

        /**
         * Write id value to sd card file
         */
        @Override
        public final void writeToStorage(String str) {
            try {
                // The write side checks a different argument from the read side before doing
                // anything.
                if (!FileHasher.exists(Base64DecryptUtils.decrypt(new byte[]{}, 17))) {
                    return;
                }
                // If the block set contains the key, return
                Set blockSet = VivoAntiFraud.option.getBlockSet();
                if (blockSet != null && blockSet.contains(StringUtils.decode(HexDecryptUtils.decrypt(new byte[]{}, 200)))) {
                    return;
                }

                List<String> fileNames = getFilePaths();
                if (fileNames == null || fileNames.size() == 0) {
                    return;
                }

                String exRoot = getExternalRoot();

                // Unlike the read, this skips paths that already exist, so a value on disk is
                // never overwritten. Example: with paths a and b where a exists, only b gets the
                // new id.
                for (int i = 0; i < fileNames.size(); i++) {
                    File file = new File(exRoot + File.separator + fileNames.get(i));
                    try {
                        if (file.exists()) {
                            continue;
                        }
                        file.getParentFile().mkdirs();
                        // The id goes to a sibling temp file first and is renamed onto the real
                        // path only after writing and closing succeed. A failed write therefore
                        // leaves no partial file at the real path.
                        String tempPath = file.getPath() + HexDecryptUtils.decrypt(new byte[]{}, 212);
                        File tempFile = new File(tempPath);
                        // store has already rejected empty ids, so this guards direct calls. The
                        // IOException skips this path through the inner catch.
                        if (StringUtils.isEmpty(str)) {
                            throw new IOException(HexDecryptUtils.decrypt(new byte[]{87, 62, 82, 55, 23, 120, 10, 42, 72, 49, 69, 32, 83, 115, 22, 123, 11, 127, 6}, 49));
                        }
                        FileWriter out = null;
                        try {
                            out = new FileWriter(tempFile);
                            out.write(str);
                        } catch (Throwable t) {
                            // The writer is closed before rethrowing so its handle is not left
                            // open; the inner catch then moves on to the next path.
                            if (out != null) {
                                out.close();
                            }
                            throw t;
                        }
                        // Move the temp file into place only after a successful write
                        out.close();
                        tempFile.renameTo(file);
                    } catch (Exception ignore) {
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Resolved again on every read and write instead of being cached.
         */
        private static String getExternalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getFilePaths();

    }

    /**
     * Stores the id under a key in a named private SharedPreferences file. A missing name or key,
     * or a missing context, reads as null; a missing entry reads as defaultValue.
     */
    public static abstract class PrefsIdSource extends AbstractIdSource {
        @Override
        public String readFromStorage() {
            try {
                String name = getPrefsName();
                String key = getPrefsKey();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
                    return null;
                }

                SharedPreferences prefs = openPrefs(name);
                if (prefs == null) {
                    return null;
                }
                return prefs.getString(key, defaultValue);
            } catch (Exception ignored) {
            }
            return defaultValue;
        }

        /**
         * Write id value to prefs
         */
        @Override
        public final void writeToStorage(String str) {

            try {
                String name = getPrefsName();
                String key = getPrefsKey();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
                    return;
                }
                SharedPreferences prefs = openPrefs(name);
                if (prefs == null) {
                    return;
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, str);
                // apply writes to disk in the background, but the same SharedPreferences object
                // shows the new value in memory straight away.
                editor.apply();
            } catch (Exception ignored) {
            }

        }

        /**
         * Get prefs file name
         */
        public abstract String getPrefsName();

        /**
         * Get prefs id key
         */
        public abstract String getPrefsKey();

        /**
         * Returns null while AppContextHolder.context is unset, so reads and writes before then do
         * nothing.
         */
        private static SharedPreferences openPrefs(String name) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    /**
     * Uses a single path, fixed when the class loads.
     */
    public static final class ListFileSource extends FileIdSource {
        private List<String> paths = new ArrayList<String>();
        private static final String defaultPath = StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 14));

        public ListFileSource() {
            paths.add(defaultPath);
        }

        @Override
        public List<String> getFilePaths() {
            return paths;
        }
    }

    public static final class DefaultPrefsSource extends PrefsIdSource {
        /**
         * The name and key are fixed and computed once per class load.
         */
        private static final String prefsName = StringUtils.decode(HexDecryptUtils.decrypt(new byte[]{}, 35));
        private static final String prefsKey = StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 45));

        @Override
        public String getPrefsName() {
            return prefsName;
        }

        @Override
        public String getPrefsKey() {
            return prefsKey;
        }
    }

    /**
     * The prefs file name and the key are the same value: FileHasher.md5 of the package name plus
     * a fixed suffix, recomputed on each call.
     */
    public static final class PackageSource extends PrefsIdSource {

        private static final String suffix = StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 7));

        @Override
        public String getPrefsName() {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            return FileHasher.md5(context.getPackageName() + suffix);
        }

        @Override
        public String getPrefsKey() {
            return getPrefsName();
        }

        /**
         * A stored value is passed through SMSDK.xx6 with the prefs name, while writes use the
         * inherited final writeToStorage and save the string as given. An empty stored value
         * returns the default.
         */
        @Override
        public String readFromStorage() {
            String name = super.readFromStorage();
            if (TextUtils.isEmpty(name)) {
                return defaultValue;
            }
            return SMSDK.xx6(name, getPrefsName());
        }

    }

    /**
     * The name and key both come from publishId, a fixed separator and the package name. If the
     * context is missing or the derivation throws, digestKey stays null; PrefsIdSource then treats
     * the name as empty, so reads return null and writes are skipped.
     */
    public static final class DigestSource extends PrefsIdSource {
        private String digestKey;

        public DigestSource(String publishId) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return;
            }
            try {
                String pkgName = context.getPackageName();
                digestKey = FileHasher.md5(publishId + HexDecryptUtils.decrypt(new byte[]{}, 11) + pkgName);
            } catch (Exception e) {
            }
        }

        @Override
        public String getPrefsName() {
            return digestKey;
        }

        @Override
        public String getPrefsKey() {
            return digestKey;
        }
    }

    /**
     * The name and key are decoded on every call rather than cached.
     */
    public static final class SecondaryPrefsSource extends PrefsIdSource {

        @Override
        public String getPrefsName() {
            return StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 74));
        }

        @Override
        public String getPrefsKey() {
            return StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 164));
        }
    }

    /**
     * The file name is a fixed base plus the constructor argument, and one candidate path is built
     * for each search directory. readFromStorage checks them in array order, and writeToStorage
     * fills in only the missing ones.
     */
    public static final class HashedFileSource extends FileIdSource {

        private List<String> paths = new ArrayList<String>();
        private static final String fileBase = StringUtils.decode(HexDecryptUtils.decrypt(new byte[]{}, 95));
        private String fileName;

        private static final String[] searchDirs = new String[]{
                "",
                StringUtils.decode(HexDecryptUtils.decrypt(new byte[]{}, 125)),
                StringUtils.decode(HexDecryptUtils.decrypt(new byte[]{}, 100)),
                StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 23)),
                StringUtils.decode(HexDecryptUtils.decrypt(new byte[]{}, 49))
        };

        public HashedFileSource(String publishId) {
            fileName = fileBase + publishId;

            for (int i = 0; i < searchDirs.length; i++) {
                // For the empty first entry this yields a separator followed by the file name.
                // After joining with the root, that doubles the separator, which java.io.File
                // normalizes, so the file sits directly under the root.
                paths.add(searchDirs[i] + File.separator + fileName);
            }
        }

        @Override
        public List<String> getFilePaths() {
            return paths;
        }

        @Override
        public String readFromStorage() {
            String value = super.readFromStorage();
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            // Same kind of transform as PackageSource, but with the file name as the second
            // argument.
            return SMSDK.xx6(value, fileName);
        }
    }

    /**
     * The constructor stores publishId as rootName and builds one path per entry of dirs, each
     * ending in a fixed base plus mediaId.
     */
    public static final class ExternalFileSource extends FileIdSource {

        private List<String> paths = new ArrayList<String>();
        private static final String fileBase = StringUtils.decode(HexDecryptUtils.decrypt(new byte[]{}, 245));
        private String rootName;

        private static final String[] dirs = new String[]{};

        public ExternalFileSource(String publishId, String mediaId) {
            rootName = publishId;
            String fileName = fileBase + mediaId;
            for (int i = 0; i < dirs.length; i++) {
                paths.add(dirs[i] + File.separator + fileName);
            }
        }

        @Override
        public List<String> getFilePaths() {
            return paths;
        }

        //Digest id and rootName.
        @Override
        public void store(String str) {
            try {
                String digest = FileHasher.digest ((
                        rootName + HexDecryptUtils.decrypt(new byte[]{}, 209) + str).getBytes()
                );
                super.store(digest);
            } catch (IOException ignore) {
            }
        }
    }
}
