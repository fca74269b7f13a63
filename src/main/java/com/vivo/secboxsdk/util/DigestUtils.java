/*
 * Computes uppercase hex digests of files and byte arrays, and splits the class loader's
 * description into path entries. hashFile and hashBytes both feed a MessageDigest whose algorithm
 * name is decoded at run time, then pass the raw digest to toHexString. When an Exception occurs,
 * the hash methods log it through SecLog and return an empty string instead of throwing, so
 * callers must treat "" as the failure value. The two emptiness checks are independent helpers.
 */
package com.vivo.secboxsdk.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    // Splits the path part of the class loader's description into its entries
    public static String[] getClassLoaderPaths() {
        // A null loader, as for classes on the bootstrap path, yields null rather than an empty
        // array.
        ClassLoader classLoader = DigestUtils.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String path = classLoader.toString();
        // The description is cut at the first occurrence of a decoded marker. If the marker is
        // absent, the result is null, the same as having no loader.
        int index = path.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 20));
        if (index != -1) {
            // One decoded literal is removed with plain replace and one decoded pattern with
            // replaceAll, and the rest is split on a decoded regex.
            return path.substring(index).replace(Base64DecryptUtils.decrypt(new byte[]{}, 82), "")
                    .replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 82), "").split(HexDecryptUtils.decrypt(new byte[]{}, 181));
        }
        return null;
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyBytes(byte[] data) {
        return data == null || data.length == 0;
    }

    /**
     * Masking with 255 maps negative bytes into 0..255. For example, byte -1 gives 255, which
     * gives "ff". Results of one digit, such as byte 10 giving "a", get a decoded padding string
     * appended before them, so each byte keeps a fixed width.
     */
    private static String toHexString(byte[] digestData) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digestData.length; i++) {
            String shaHex = Integer.toHexString(digestData[i] & 255);
            if (shaHex.length() == 1) {
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 210));
            }
            sb.append(shaHex);
        }
        // Uppercasing applies to the whole buffer, including the padding strings.
        return sb.toString().toUpperCase();
    }

    public static String hashFile(File file) {
        // Directories and missing paths return "" without opening anything.
        if (file.isFile()) {
            FileInputStream stream = null;
            MessageDigest msgDigest;
            try {
                // Reading in 20480-byte chunks keeps memory fixed for any file size. update uses
                // numRead, so a short final read hashes only the bytes actually read.
                byte[] buffer = new byte[20480];
                msgDigest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 115));
                stream = new FileInputStream(file);
                while (true) {
                    int numRead = stream.read(buffer);
                    if (numRead == -1) {
                        break;
                    }
                    msgDigest.update(buffer, 0, numRead);
                }
            } catch (Exception e) {
                SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 75),
                        HexDecryptUtils.decrypt(new byte[]{}, 155) + e.getMessage(), e);
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeError) {
                        SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 181),
                                HexDecryptUtils.decrypt(new byte[]{}, 89) + closeError.getMessage(), closeError);
                    }
                }
                return "";
            } catch (Throwable th) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeError) {
                        SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 161) + closeError.getMessage(), closeError);
                    }
                }
                throw th;
            }
            // This is reached only after the loop ends normally, so stream is non-null. A close
            // failure is logged but the computed digest is still returned.
            try {
                stream.close();
            } catch (IOException closeError) {
                SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 124) + closeError.getMessage(), closeError);
            }
            return toHexString(msgDigest.digest());
        } else {
            return "";
        }
    }

    /**
     * The whole array is hashed in one update call.
     */
    public static String hashBytes(byte[] data) {
        try {
            MessageDigest msgDigest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 101));
            msgDigest.update(data);
            return toHexString(msgDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 104) + e.getMessage(), e);
            return "";
        } catch (Exception e) {
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 155)
                    , Base64DecryptUtils.decrypt(new byte[]{}, 77) + e.getMessage(), e);
            return "";
        }
    }
}
