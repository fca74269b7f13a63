/*
 * Derives a user name for the running app from a uid and passes it to a DeviceInfoCallback.
 * getAppUserName first parses a uid out of a shell command's output via runCommand, then falls
 * back to the application uid held by AppContextHolder. convertUidToName then turns the uid into a
 * name, by string formatting on newer platforms or by reflection on older ones. reportUserName
 * calls back only when a name exists and a second command gives non-empty output, and every
 * failure is swallowed, so callers get either one callback or nothing.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.deviceid.DeviceInfoCallback;
import com.vivo.mobilead.antifraud.app.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public final class AppUserInfo {

    /**
     * Returns null when no non-zero uid is found; a uid of 0 parsed from the command counts as no
     * result and triggers the fallback.
     */
    private static String getAppUserName() {
        int uid = 0;
        try {
            String output = runCommand(Base64DecryptUtils.decrypt(new byte[]{57, 53, 98, 105, 119, 117, 50, 100, 55, 52, 68, 106, 122, 76, 47, 97, 116, 116, 68, 47, 110, 80, 117, 74, 53, 112, 80, 106, 10}, 148));
            if (!TextUtils.isEmpty(output)) {
                // Both markers are found by their last occurrence; the digits run from four
                // characters past the start marker up to the end marker, or to the end of the text
                // when the end marker is absent or at index 0.
                int postIndex = output.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 170));
                int headIndex = output.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 228));
                if (postIndex >= 0) {
                    if (headIndex > 0) {
                        // If the end marker lies before postIndex + 4 this substring throws, the
                        // catch leaves uid at 0, and the fallback applies.
                        output = output.substring(postIndex + 4, headIndex);
                    } else {
                        output = output.substring(postIndex + 4, output.length());
                    }
                    output = output.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 223), "");
                    // A digit string too long for an int makes Integer.valueOf throw, which also
                    // ends in the fallback.
                    if (isNumeric(output)) {
                        uid = Integer.valueOf(output);
                    }
                }
            }
        } catch (Exception e) {
        }
        // fall back to the application's own uid
        if (uid == 0) {
            try {
                if (AppContextHolder.context != null) {
                    uid = AppContextHolder.context.getApplicationInfo().uid;
                }
            } catch (Exception e2) {
            }
        }
        if (uid == 0) {
            return null;
        }
        return convertUidToName(uid);
    }

    /**
     * On API 28 and later the name is formatted from the uid minus Process.FIRST_APPLICATION_UID,
     * so uid 10123 gives 123. Older releases read a static object by reflection, call its
     * int-argument method with the uid, and read a string field from the returned object.
     */
    private static String convertUidToName(int uid) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            return String.format(Locale.CHINA, Base64DecryptUtils.decrypt(new byte[]{}, 249), new Object[]{Integer.valueOf(uid - android.os.Process.FIRST_APPLICATION_UID)});
        }
        try {
            Field service = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 107)).getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 179));
            if (!service.isAccessible()) {
                service.setAccessible(true);
            }
            Object serviceObj = service.get(null);
            if (serviceObj != null) {
                Method getPackageNameFunc = serviceObj.getClass().getMethod(HexDecryptUtils.decrypt(new byte[]{}, 146), new Class[]{Integer.TYPE});
                if (getPackageNameFunc != null) {
                    if (!getPackageNameFunc.isAccessible()) {
                        getPackageNameFunc.setAccessible(true);
                    }
                    Object packageObj = getPackageNameFunc.invoke(serviceObj, new Object[]{Integer.valueOf(uid)});
                    if (packageObj != null) {
                        Field packageNameField = packageObj.getClass().getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 43));
                        if (!packageNameField.isAccessible()) {
                            packageNameField.setAccessible(true);
                        }
                        return (String) packageNameField.get(packageObj);
                    }
                }
            }
            // A null object, method or result ends here with null, not with the formatted fallback
            // below.
            return null;
        } catch (Exception e) {
        }
        // only reached when the reflective lookup failed
        return String.format(Locale.CHINA, HexDecryptUtils.decrypt(new byte[]{}, 55), new Object[]{Integer.valueOf(uid - android.os.Process.FIRST_APPLICATION_UID)});
    }

    /**
     * Reads in 512-byte chunks and stops at end of stream, on any read error, or after the first
     * chunk shorter than the buffer; bytes are decoded with the platform default charset.
     */
    private static String readStreamToString(BufferedInputStream bis) {
        byte[] byteBuffer = new byte[512];
        StringBuilder fullStringBuilder = new StringBuilder();
        while (true) {
            try {
                int readBytesLength = bis.read(byteBuffer);
                if (readBytesLength <= 0) {
                    break;
                }
                fullStringBuilder.append(new String(byteBuffer, 0, readBytesLength));
                if (readBytesLength < 512) {
                    break;
                }
            } catch (Exception e) {
                break;
            }
        }
        return fullStringBuilder.toString();
    }

    /**
     * Reads only the command's standard output, waits for exit, then closes the stream and
     * destroys the process; an exception returns null after the same cleanup, and other throwables
     * are rethrown after it.
     */
    private static String runCommand(String command) {
        BufferedInputStream inErrorSteam = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            inErrorSteam = new BufferedInputStream(process.getInputStream());
            String result = readStreamToString(inErrorSteam);
            // Output is read before waitFor, so a child that writes a lot is not left blocked on a
            // full pipe.
            process.waitFor();
            try {
                inErrorSteam.close();
            } catch (IOException e1) {
            }
            if (process == null) {
                return result;
            }
            process.destroy();
            return result;
        } catch (Exception e) {
            if (inErrorSteam != null) {
                try {
                    inErrorSteam.close();
                } catch (IOException e2) {
                }
            }
            if (process == null) {
                return null;
            }
            process.destroy();
            return null;
        } catch (Throwable th) {
            if (inErrorSteam != null) {
                try {
                    inErrorSteam.close();
                } catch (IOException e3) {
                }
            }
            if (process != null) {
                process.destroy();
            }
            throw th;
        }
    }

    /**
     * The command output must be non-empty and must not split into zero pieces, as output made
     * only of separators would; a null callback throws inside the try and is swallowed.
     */
    public static void reportUserName(DeviceInfoCallback callback) {
        try{
            String userName = getAppUserName();
            if (TextUtils.isEmpty(userName)) {
                return;
            }
            String psString = runCommand(Base64DecryptUtils.decrypt(new byte[]{}, 167));
            if (TextUtils.isEmpty(psString) || psString.split(HexDecryptUtils.decrypt(new byte[]{}, 250)).length <= 0) {
                return;
            }
            callback.onDeviceInfo(userName);
            return;
        }catch (Exception e){

        }
    }

    /**
     * Same flow as reportUserName, but with a different command and separator.
     */
    private static void reportUserNameAlt(DeviceInfoCallback callback) {
        try{
            String userName = getAppUserName();
            if (TextUtils.isEmpty(userName)) {
                return;
            }
            String psString = runCommand(HexDecryptUtils.decrypt(new byte[]{}, 137));
            if (TextUtils.isEmpty(psString) || psString.split(HexDecryptUtils.decrypt(new byte[]{}, 122)).length <= 0) {
                return;
            }
            callback.onDeviceInfo(userName);
            return;
        }catch (Exception e){

        }
    }

    /**
     * Null or empty input gives false; Character.isDigit also accepts non-ASCII digits, which
     * Integer.valueOf parses too.
     */
    private static boolean isNumeric(String value) {
        if (value == null || value.length() == 0) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
