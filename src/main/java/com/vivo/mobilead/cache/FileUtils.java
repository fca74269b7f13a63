/*
 * Extracts a zip stream into a directory, deletes file trees either at once or on a background
 * pool, and creates missing directory chains. unzip makes the output directory with mkdirs and
 * wraps the input in a ZipInputStream, passing an explicit charset on API 24 and later. For each
 * entry it either creates a directory or recreates the target file through createFileWithParents
 * and copies the entry's bytes into it. deleteAsync hands deleteRecursive to a data pool and holds
 * the class lock, so asynchronous deletions run one at a time.
 */
package com.vivo.mobilead.cache;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.task.SafeRunnable;
import com.vivo.mobilead.util.task.ThreadUtils2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * Returns true only after every entry has been written. It returns false when an entry name is
     * rejected or when any exception occurs; exceptions are logged, not rethrown. Once the
     * ZipInputStream exists, every return path closes it, and that also closes the caller's
     * stream.
     */
    public static boolean unzip(String filePath, InputStream in) {
        File outDir = new File(filePath);
        ZipInputStream zipInputStream = null;
        OutputStream outputStream = null;
        try {
            if (!outDir.exists()) {
                mkdirs(outDir);
            }
            // Each entry's target path is this prefix joined to the raw entry name by string
            // concatenation, not by new File(dir, name).
            String tempPath = outDir.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 57);
            // The ZipInputStream constructor that takes a Charset for entry names exists only from
            // API 24 (N). Older devices fall back to the default UTF-8 name decoding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Charset cs = Charset.forName(HexDecryptUtils.decrypt(new byte[]{}, 201));
                zipInputStream = new ZipInputStream(in, cs);
            } else {
                zipInputStream = new ZipInputStream(in);
            }

            ZipEntry zipEntry = null;
            byte[] bytes = new byte[20480];
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                File tempFile = new File(tempPath + zipEntry.getName());
                // Entries whose name contains this marker are rejected and abort the extraction
                if (zipEntry.getName().contains(HexDecryptUtils.decrypt(new byte[]{}, 197))) {
                    if (outputStream != null) {
                        try {
                            outputStream.flush();
                        } catch (Exception ignore) {
                        }
                        closeQuietly(outputStream);
                    }
                    closeQuietly(zipInputStream);
                    return false;
                }
                // Directory entries only create their directory chain, and no output stream is
                // opened for them.
                if (zipEntry.isDirectory()) {
                    mkdirs(tempFile);
                    continue;
                }
                try {
                    // An existing file is deleted so that createNewFile can recreate it. A failed
                    // delete is ignored, since FileOutputStream truncates the file anyway.
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                } catch (Exception ex) {
                }

                createFileWithParents(tempFile);
                outputStream = new FileOutputStream(tempFile);

                int length;
                while (true) {
                    // Each read asks for up to 4096 bytes. A result of 0 gets one retry, a second
                    // 0 is treated as an error below, and -1 ends the current entry.
                    if ((length = zipInputStream.read(bytes, 0, 4096)) == 0) {
                        length = zipInputStream.read(bytes, 0, 4096);
                    }

                    if (length < 0) {
                        break;
                    }

                    if (length == 0) {
                        closeQuietly(outputStream);
                        // The outer catch handles this, so the partly written file stays on disk
                        // and unzip returns false.
                        throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 210));
                    }

                    outputStream.write(bytes, 0, length);
                }
                // Nulling the reference after each entry means the finally block only flushes and
                // closes a stream that an exception left open.
                closeQuietly(outputStream);
                outputStream = null;
            }
            return true;
        } catch (Exception e) {
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 61), e.getMessage());
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (Exception ex) {
                }
                closeQuietly(outputStream);
            }
            if (zipInputStream != null) {
                closeQuietly(zipInputStream);
            }
        }
        return false;
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete fails on a
     * non-empty directory. A failed delete is ignored, so part of the tree may remain. A null or
     * missing path does nothing.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory == null) {
            return;
        }
        if (!fileOrDirectory.exists()) {
            return;
        }
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            if (files != null && files.length > 0) {
                for (File child : files) {
                    deleteRecursive(child);
                }
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Walks up from f and pushes each missing ancestor onto a stack, then pops and creates them
     * top-down so every mkdir has an existing parent. Example: if /a exists, f=/a/b/c pushes c and
     * then b, and pops b and then c. The && stops further mkdir calls after the first failure.
     * Returns true when nothing was missing and false on an exception.
     */
    private static boolean mkdirs(File f) {
        try {
            Stack<File> stack = new Stack<>();
            boolean result = true;
            while (f != null) {
                if (!f.exists()) {
                    stack.push(f);
                    f = f.getParentFile();
                } else {
                    f = null;
                }
            }
            while (stack.size() > 0) {
                f = stack.pop();
                result = result && f.mkdir();
            }
            return result;
        } catch (Exception ignore) {

        }
        return false;
    }

    /**
     * Makes any missing parents first. createNewFile returns false if the file already exists, and
     * unzip ignores that result.
     */
    private static boolean createFileWithParents(File tempFile) throws IOException {
        File parentFile = tempFile.getParentFile();
        if (parentFile != null) {
            if (!parentFile.exists()) {
                mkdirs(parentFile);
            }
        }
        try {
            return tempFile.createNewFile();
        } catch (IOException ex) {
            throw ex;
        }
    }

    /**
     * Swallows any Throwable from close, including runtime exceptions and errors.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * Returns at once and the deletion runs later; a null or empty path is skipped. The
     * FileUtils.class lock orders these deletions among themselves, but not against direct calls
     * to deleteRecursive or unzip.
     */
    public static void deleteAsync(final String path) {
        ThreadUtils2.runOnDataPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileUtils.class) {
                            deleteRecursive(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 85), e.getMessage());
                }
            }
        });
    }

}
