package com.vivo.mobilead.antifraud.log;

import java.io.Closeable;

/**
 * File helpers of the fingerprint readers.
 */
public final class FileHasher {
    private FileHasher() {
    }

    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                // A failed close is swallowed, so cleanup never throws; a null stream is ignored.
                stream.close();
            } catch (Exception ignored) {
            }
        }
    }
}
