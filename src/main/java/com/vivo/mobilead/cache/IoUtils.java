/*
 * Provides recursive emptying of a directory, closing without checked exceptions, and reading a
 * whole file as UTF-8; DEFAULT_CHARSET is the only charset LineReader accepts.
 */
package com.vivo.mobilead.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public final class IoUtils {
    /**
     * Looked up during class initialisation, so an unsupported charset name makes the class fail
     * to load.
     */
    public static final Charset DEFAULT_CHARSET = Charset.forName(HexDecryptUtils.decrypt(new byte[]{}, 166));

    static {
        // The result is discarded. The only effect is that an unsupported or illegal name throws
        // while the class initialises.
        Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 151));
    }

    /**
     * Empties dir but keeps dir itself. It stops at the first file it cannot delete and leaves the
     * rest in place. A null listing becomes an IOException; that happens when dir is missing, is
     * not a directory, or cannot be read.
     */
    public static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 160) + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 61) + file);
            }
        }
    }

    /**
     * Unlike FileUtils.closeQuietly, runtime exceptions are rethrown; only checked exceptions are
     * swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Reads the entire file into memory. Malformed UTF-8 sequences are replaced, not rejected.
     */
    public static String readFileToString(java.io.File file) throws IOException {
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
    }
}
