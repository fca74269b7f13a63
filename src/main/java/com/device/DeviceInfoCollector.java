package com.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.report.AdSdkManager;
import app.util.ChannelHelper;
import app.util.ConfigLoader;
import app.util.MainHandler;

/**
 * What the app knows of the device and of this install: readings from the system, ids made once
 * and kept, and the values the debug screen stores over the readings.
 */
public final class DeviceInfoCollector {

    private static final String PREFS = "device_info";

    private DeviceInfoCollector() {
    }

    private static Context context() {
        return AdSdkManager.getSharedInstance().getContext();
    }

    private static SharedPreferences prefs() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String read(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(key, "");
    }

    private static void save(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    // the stored value, or a new random one kept from now on
    private static String readOrCreate(String key) {
        String value = read(key);
        if (value.isEmpty()) {
            value = UUID.randomUUID().toString();
            save(key, value);
        }
        return value;
    }

    // the stored override, else the device's own state as "1"/"0"
    private static String readOr(String key, boolean state) {
        String value = read(key);
        return value.isEmpty() ? (state ? "1" : "0") : value;
    }

    // ---- the app and the device

    // the channel the app is built for (callers hand it on as the channel)
    public static String getDeviceId() {
        return ChannelHelper.getChannel(context());
    }

    public static String getSdkId() {
        Context context = context();
        return context == null ? "" : String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getSdkUniqueId() {
        return md5Hex(getSdkId() + getPackageName());
    }

    public static String getPackageName() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    public static String getLibraryAppIdentity() {
        return getPackageName();
    }

    private static PackageInfo packageInfo() throws PackageManager.NameNotFoundException {
        return context().getPackageManager().getPackageInfo(getPackageName(), 0);
    }

    public static String getVersionName() {
        try {
            return packageInfo().versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode() {
        try {
            return packageInfo().versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getCachedDeviceSerial() {
        return Build.SERIAL;
    }

    public static long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getSSID();
    }

    public static int getMusicVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private static Intent batteryStatus() {
        return context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static int getBatteryLevel() {
        BatteryManager battery = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        return battery == null ? 0 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    // degrees Celsius
    public static float getBatteryTemperature() {
        Intent status = batteryStatus();
        return status == null ? 0f : status.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    // ---- ids made once and kept

    public static String getOrCreateDeviceId() {
        return readOrCreate("device_id");
    }

    public static String getStoredDeviceId() {
        return read("device_id");
    }

    public static String getOrCreateHashedId() {
        return md5Hex(getOrCreateDeviceId());
    }

    public static String getOrCreateDeviceKey() {
        return readOrCreate("device_key");
    }

    public static String getOrCreateSessionKey() {
        return readOrCreate("session_key");
    }

    // the kept install id when there is one, else the system's id
    public static String getPreferredSecondaryId() {
        String id = getStoredDeviceId();
        return id.isEmpty() ? getSdkId() : id;
    }

    // ---- stored values

    public static void putExtraValue(String key, String value) {
        save(key, value);
    }

    public static String readSavedId() {
        return read("saved_id");
    }

    public static String readStoredRegion() {
        return read("region");
    }

    public static String readStoredNonce() {
        return read("nonce");
    }

    public static String readStoredSecret() {
        return read("secret");
    }

    // the debug screen's values: each pair of save and read shares one key
    public static void saveDeviceTag(String value) {
        save("device_tag", value);
    }

    public static String readStoredName() {
        return read("device_tag");
    }

    public static void saveStoredValue(String value) {
        save("device_token", value);
    }

    public static String readStoredDeviceToken() {
        return read("device_token");
    }

    public static void saveStoredDeviceName(String value) {
        save("account", value);
    }

    public static String readStoredAccount() {
        return read("account");
    }

    public static void saveStoredAddress(String value) {
        save("settings_token", value);
    }

    public static String readStoredSettingsToken() {
        return read("settings_token");
    }

    public static void saveStoredVersion(String value) {
        save("version", value);
    }

    public static String getStoredVersion() {
        return read("version");
    }

    public static void saveFallbackKey(String value) {
        save("fallback_id", value);
    }

    public static String getFallbackId() {
        return read("fallback_id");
    }

    public static void saveStoredCount(int count) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt("launch_count", count).apply();
        }
    }

    public static int getStoredLaunchCount() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getInt("launch_count", 0);
    }

    public static void saveUsbCharging(String value) {
        save("usb_charging", value);
    }

    public static String getUsbChargingState() {
        Intent status = batteryStatus();
        return readOr("usb_charging", status != null
                && status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == BatteryManager.BATTERY_PLUGGED_USB);
    }

    public static void saveUsbDebugState(String value) {
        save("usb_debug", value);
    }

    public static String getUsbDebugState() {
        return readOr("usb_debug", Settings.Global.getInt(context().getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1);
    }

    public static void saveDevModeState(String value) {
        save("dev_mode", value);
    }

    public static String getDevModeState() {
        return readOr("dev_mode", Settings.Global.getInt(context().getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1);
    }

    public static void saveStoredCode(String value) {
        save("vpn", value);
    }

    public static String getVpnState() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return readOr("vpn", caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
    }

    public static final long PROMPT_DELAY = 6000;

    // once attribution has started: after a while, a toast tells the install id it was started with
    public static void scheduleDelayedPrompt() {
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = context();
                if (context != null) {
                    Toast.makeText(context, getDeviceId(), Toast.LENGTH_SHORT).show();
                }
            }
        }, PROMPT_DELAY);
    }

    // ---- helpers

    // the URL of the app's server for api and path
    public static String encryptData(String api, String path) {
        return ConfigLoader.buildUrl(context(), false, api, path);
    }

    public static String getMapValue(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    // ---- the mode and server hosts that a test ini file sets (app.config.ini.StorageBootstrap)
    public static int mode = -1;
    public static final Map<String, String> hosts = new java.util.HashMap<>();

    public static void setMode(int value) { mode = value; }
    public static void setPrimaryHost(String host) { hosts.put("primary", host); }
    public static void setUpdateHost(String host) { hosts.put("update", host); }
    public static void setBackupHost(String host) { hosts.put("backup", host); }
    public static void setLogHost(String host) { hosts.put("log", host); }
    public static void setAdHost(String host) { hosts.put("ad", host); }
    public static void setApiHost(String host) { hosts.put("api", host); }
    public static void setReportHost(String host) { hosts.put("report", host); }
    public static void setConfigHost(String host) { hosts.put("config", host); }
    public static void setCdnHost(String host) { hosts.put("cdn", host); }
    public static void setStatsHost(String host) { hosts.put("stats", host); }

    private static String md5Hex(String text) {
        try {
            return bytesToHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
