/*
 * Builds a string by running a fixed series of device checks and joining one of two decoded tokens
 * per result. The checks look for listed files, scan one file for keywords, compare the caller's
 * strings with stored or decoded values, and compare Build fields with decoded strings. Each file
 * and lookup check catches its own exceptions and reports false on failure.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.log.FileHasher;

import java.io.File;
import java.io.FileInputStream;

public final class EmulatorDetector {
    private static String cachedValue = "";
    private static final String[] suPaths = {};
    private static final String[] keywords = {};
    private static final String[] emulatorPaths = {};
    private static final String[] knownValues = {};

    // Concatenates the encoded result of every check in a fixed order.
    public static String buildInfo(String knownCandidate, String lowerCaseCandidate) {
        // Each token's position is the only link to its check, so reordering the terms changes
        // what every position means. The inline Build comparison stops at the first field that
        // matches.
        return boolToString(hasSuFile()) + boolToString(fileContainsKeyword()) + boolToString(hasEmulatorFile()) + boolToString(alwaysFalse()) + boolToString(equalsKnownValue(knownCandidate)) + boolToString(Base64DecryptUtils.decrypt(new byte[]{}, 59).equals(Build.BOARD) || HexDecryptUtils.decrypt(new byte[]{}, 178).equals(Build.BOOTLOADER) || HexDecryptUtils.decrypt(new byte[]{}, 96).equals(Build.BRAND) || Base64DecryptUtils.decrypt(new byte[]{}, 74).equals(Build.DEVICE) || HexDecryptUtils.decrypt(new byte[]{}, 106).equals(Build.MODEL) || Base64DecryptUtils.decrypt(new byte[]{}, 70).equals(Build.PRODUCT) || HexDecryptUtils.decrypt(new byte[]{}, 30).equals(Build.HARDWARE)) + boolToString(equalsLowerCaseValue(lowerCaseCandidate));
    }

    /**
     * Each call decodes its token again, so the result is recomputed each time.
     */
    private static String boolToString(boolean value) {
        return value ? HexDecryptUtils.decrypt(new byte[]{}, 35) : Base64DecryptUtils.decrypt(new byte[]{}, 51);
    }

    /**
     * Returns true at the first listed path that exists. An exception from File.exists ends the
     * scan with false, even if a later path would have matched.
     */
    private static boolean hasSuFile() {
        try {
            String[] paths = suPaths;
            int index = 0;

            while (index < paths.length) {
                boolean exists = (new File(paths[index])).exists();
                if (exists) {
                    return true;
                }

                ++index;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Compares without regard to case. A null argument makes equalsIgnoreCase return false for
     * every entry, so null yields false.
     */
    private static boolean equalsKnownValue(String value) {
        try {
            String[] values = knownValues;
            int index = 0;

            while (index < values.length) {
                boolean matches = values[index].equalsIgnoreCase(value);
                if (matches) {
                    return true;
                }

                ++index;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Uses the same first-match scan as hasSuFile, over a separate path list.
     */
    private static boolean hasEmulatorFile() {
        try {
            String[] paths = emulatorPaths;
            int index = 0;

            while (index < paths.length) {
                boolean exists = (new File(paths[index])).exists();
                if (exists) {
                    return true;
                }

                ++index;
            }
        } catch (Exception e) {
        }

        return false;
    }

    private static boolean alwaysFalse() {
        return false;
    }

    private static boolean fileContainsKeyword() {
        try {
            File file = new File(Base64DecryptUtils.decrypt(new byte[]{}, 149));
            if (file.exists() && file.canRead()) {
                // The buffer is sized from the file length cast to int. One read call fills only
                // as many bytes as it returns, and any unread tail stays as zero bytes in the
                // decoded string.
                byte[] buffer = new byte[(int)file.length()];
                FileInputStream stream = null;

                try {
                    stream = new FileInputStream(file);
                    stream.read(buffer);
                    // Decodes with the platform default charset before the keyword search.
                    String content = new String(buffer);

                    for (String keyword : keywords) {
                        boolean contains = content.contains(keyword);
                        if (contains) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Runs on every path, including the early return. The stream is still null if
                    // opening the file failed.
                    FileHasher.closeStream(stream);
                }
            }
        } catch (Throwable e) {
        }

        return false;
    }

    private static boolean equalsLowerCaseValue(String value) {
        try {
            // A null value throws NullPointerException here, which is caught and reported as
            // false. toLowerCase uses the default locale.
            return value.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 206));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean hasEmulatorBuild() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 120).equals(Build.BOARD) || HexDecryptUtils.decrypt(new byte[]{}, 116).equals(Build.BOOTLOADER) || HexDecryptUtils.decrypt(new byte[]{}, 84).equals(Build.BRAND) || HexDecryptUtils.decrypt(new byte[]{}, 152).equals(Build.DEVICE) || Base64DecryptUtils.decrypt(new byte[]{}, 12).equals(Build.MODEL) || HexDecryptUtils.decrypt(new byte[]{}, 28).equals(Build.PRODUCT) || Base64DecryptUtils.decrypt(new byte[]{}, 2).equals(Build.HARDWARE);
    }
}
