package com.vivo.mobilead.util;

import com.vivo.mobilead.cache.IoUtils;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceMacUtils {
    private static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 14);

    private static String getWifiMacAddress(Context context) {
        try {
            WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 232));
            if (wifiMan != null) {
                WifiInfo wifiInf = wifiMan.getConnectionInfo();
                if (wifiInf != null) {
                    return wifiInf.getMacAddress();
                }
            }
        } catch (Exception e) {
            VOpenLog.w(logTag, "" + e.getMessage());
        }
        return "";
    }

    public static String getMacAddress(Context context) {
        String macAddress = null;
        int osVersion = android.os.Build.VERSION.SDK_INT;
        if (osVersion < Build.VERSION_CODES.M) {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 246));
            return getWifiMacAddress(context);
        } else if (osVersion < Build.VERSION_CODES.N && osVersion >= Build.VERSION_CODES.M) {
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 40));
            return getMacViaShell(context);
        } else if (osVersion < Build.VERSION_CODES.N) {
            return macAddress;
        } else {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 142));
            if (!TextUtils.isEmpty(getMacViaShell(context))) {
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 146));
                return getMacViaShell(context);
            } else if (!TextUtils.isEmpty(getMacFromNetworkInterface())) {
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 64));
                return getMacFromNetworkInterface();
            } else {
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 85));
                return getMacFromIfconfig();
            }
        }
    }

    private static String getMacViaShell(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String macAddress = getWifiMacIfPermitted(context);
            if (!TextUtils.isEmpty(macAddress)) {
                return macAddress;
            }
        }
        String macAddress2 = "";
        InputStreamReader input = null;
        LineNumberReader lineReader = null;
        try {
            input = new InputStreamReader(Runtime.getRuntime().exec(HexDecryptUtils.decrypt(new byte[]{}, 11)).getInputStream());
            lineReader = new LineNumberReader(input);
            // Only the first line of the command output is used
            String str = "";
            while (str != null) {
                str = lineReader.readLine();
                if (str != null) {
                    macAddress2 = str.trim();
                    break;
                }
            }
        } catch (Exception e) {
            LogUtils.debug(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 244) + e.toString());
        } finally {
            IoUtils.closeQuietly(input);
            IoUtils.closeQuietly(lineReader);
        }
        if (TextUtils.isEmpty(macAddress2)) {
            try {
                macAddress2 = readFileText(Base64DecryptUtils.decrypt(new byte[]{}, 173)).toUpperCase().substring(0, 17);
            } catch (Exception e2) {
                LogUtils.debug(logTag, HexDecryptUtils.decrypt(new byte[]{}, 136) + e2.toString());
            }
        }
        return macAddress2;
    }

    private static String getWifiMacIfPermitted(Context context) {
        String macAddress = "";
        try {
            if (hasWifiPermission(context)) {
                WifiInfo wifiInf = ((WifiManager) context.getApplicationContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 139))).getConnectionInfo();
                if (wifiInf != null) {
                    return wifiInf.getMacAddress();
                }
            }
        } catch (Exception e) {
            LogUtils.debug(logTag, HexDecryptUtils.decrypt(new byte[]{}, 251) + e.getMessage());
        }
        return macAddress;
    }

    private static boolean hasWifiPermission(Context context) {
        if (context.checkCallingOrSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 40)) == 0) {
            LogUtils.debug(logTag + HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 18));
            return true;
        }
        return false;
    }

    private static String getMacFromIfconfig() {
        String output = runCommandUntil(Base64DecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 160));
        return output == null ? Base64DecryptUtils.decrypt(new byte[]{}, 43) : (output.length() > 0 && output.contains(Base64DecryptUtils.decrypt(new byte[]{}, 176))) ? output.substring(output.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 201)) + 6, output.length() - 1) : output;
    }

    // Returns the first output line containing exitLine (or null if none);
    // on failure returns the output collected so far.
    private static String runCommandUntil(String command, String exitLine) {
        String output = "";
        BufferedReader br = null;
        InputStreamReader input = null;
        try {
            Process ifc = Runtime.getRuntime().exec(command);
            input = new InputStreamReader(ifc.getInputStream());
            br = new BufferedReader(input);
            while (true) {
                String line = br.readLine();
                if (line == null || line.contains(exitLine)) {
                    return line;
                }
                output = output + line;
            }
        } catch (Exception ex) {
            LogUtils.verbose(logTag, HexDecryptUtils.decrypt(new byte[]{}, 154) + ex);
            return output;
        } finally {
            IoUtils.closeQuietly(br);
            IoUtils.closeQuietly(input);
        }
    }

    private static String getMacFromNetworkInterface() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 92))) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }
                StringBuilder mac = new StringBuilder();
                int length = macBytes.length;
                int i = 0;
                while (i < length) {
                    mac.append(String.format(HexDecryptUtils.decrypt(new byte[]{}, 109), new Object[]{Byte.valueOf(macBytes[i])}));
                    i++;
                }
                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
            return null;
        } catch (Exception ex) {
            LogUtils.debug(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 82) + ex);
        }
        return null;
    }

    private static String readFileText(String path) throws Exception {
        FileReader reader = null;
        try {
            reader = new FileReader(path);
            String readAll = readAll(reader);
            try {
                reader.close();
            } catch (Exception ex) {
                LogUtils.debug(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 90) + ex.getMessage());
            }
            return readAll;
        } catch (Exception ex2) {
            LogUtils.debug(logTag, HexDecryptUtils.decrypt(new byte[]{}, 107) + ex2.getMessage());
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ex3) {
                    LogUtils.debug(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 79) + ex3.getMessage());
                }
            }
            return "";
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ex32) {
                    LogUtils.debug(logTag, HexDecryptUtils.decrypt(new byte[]{}, 186) + ex32.getMessage());
                }
            }
            throw th;
        }
    }

    private static String readAll(Reader reader) throws Exception {
        StringBuilder sb = new StringBuilder();
        char[] bytes = new char[4096];
        int charsRead = reader.read(bytes);
        while (charsRead >= 0) {
            sb.append(bytes, 0, charsRead);
            charsRead = reader.read(bytes);
        }
        return sb.toString();
    }
}
