/*
 * Keeps one process-wide cache of device values that ad code reads through public getters
 * returning "" instead of null. Each getter returns the cached value and starts a lookup only
 * while that value is still empty. Each lookup takes its own lock and is capped by its own
 * counter, so a value is tried at most three times (location once), even if it keeps coming back
 * empty. A background handler thread can run lookups off the caller's thread: message 1 runs all
 * of them, 4 the ad id and 7 the user agent. The context comes from AdManager at construction and
 * can be replaced through init.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.device2.OaidManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.VLocation;
import androidx.annotation.RequiresApi;

import java.util.concurrent.atomic.AtomicInteger;

public class DeviceInfoCache {
    // Each value is looked up at most a few times; the counters track the attempts.
    private final AtomicInteger imeiAtomic = new AtomicInteger(0);
    private final AtomicInteger androidIdAtomic = new AtomicInteger(0);
    private final AtomicInteger locationAtomic = new AtomicInteger(0);
    private final AtomicInteger networkInfoAtomic = new AtomicInteger(0);
    private final AtomicInteger adIdAtomic = new AtomicInteger(0);
    private final AtomicInteger oaidAtomic = new AtomicInteger(0);
    private final AtomicInteger userAgentAtomic = new AtomicInteger(0);
    private final AtomicInteger deviceIdAtomic = new AtomicInteger(0);
    private final AtomicInteger operatorAtomic = new AtomicInteger(0);
    private final AtomicInteger carrierCodeAtomic = new AtomicInteger(0);
    /**
     * Each lookup has its own lock object so different values can be fetched at the same time:
     * lock1 Android ID, lock2 carrier code, lock3 IMEI, lock4 device id, lock5 operator, lock6
     * network info, lock7 OAID state, lock8 user agent, lock9 ad id, lock10 location.
     */
    private final byte[] lock1 = new byte[0];
    private final byte[] lock2 = new byte[0];
    private final byte[] lock3 = new byte[0];
    private final byte[] lock4 = new byte[0];
    private final byte[] lock5 = new byte[0];
    private final byte[] lock6 = new byte[0];
    private final byte[] lock7 = new byte[0];
    private final byte[] lock8 = new byte[0];
    private final byte[] lock9 = new byte[0];
    private final byte[] lock10 = new byte[0];
    /**
     * Time of the last ad id lookup in milliseconds, used by getAdId to space out retries.
     */
    private long lastAdIdFetchTime = 0L;
    /**
     * Stays null if setting up the handler thread threw in the constructor.
     */
    private Handler handler;
    private Context context;
    /**
     * Holds every looked-up value; null strings and an oaidState of -1 mean not fetched yet.
     */
    private DeviceInfo deviceInfo = new DeviceInfo();

    public static DeviceInfoCache getInstance() {
        return DeviceInfoCache.SingletonHolder.getInstance();
    }

    /**
     * The outer check skips locking once three attempts are used up. The re-check inside the lock
     * covers threads that passed the outer check together: counter values 1 to 3 go on to the
     * lookup and 4 or more return. Every fetch method below uses the same pattern.
     */
    private void fetchAndroidId() {
        if (this.context != null && this.androidIdAtomic.get() < 3) {
            synchronized (this.lock1) {
                if (this.androidIdAtomic.incrementAndGet() > 3) {
                    return;
                }

                // Settings may return null for the key; the getter turns a null into "".
                this.deviceInfo.setAndroidId(Settings.System.getString(this.context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 198)));
            }
        }
    }

    /**
     * Derives a carrier code from the SIM operator prefix. An empty operator gives one fixed code,
     * two prefixes share a code, two more prefixes each get their own, and any other prefix keeps
     * the default set first. A missing TelephonyManager or an exception leaves the cached value
     * unchanged, but the attempt still counts toward the limit of three.
     */
    private void fetchCarrierCode() {
        if (this.context != null && this.carrierCodeAtomic.get() < 3) {
            synchronized (this.lock2) {
                if (this.carrierCodeAtomic.incrementAndGet() > 3) {
                    return;
                }

                try {
                    TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 165));
                    if (telephonyManager == null) {
                        return;
                    }

                    // Maps the SIM operator prefix to a carrier code.
                    String simOperator = telephonyManager.getSimOperator();
                    String carrier = HexDecryptUtils.decrypt(new byte[]{}, 152);
                    if (!TextUtils.isEmpty(simOperator)) {
                        if (!simOperator.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 244))
                                && !simOperator.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 11))) {
                            if (simOperator.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 248))) {
                                carrier = Base64DecryptUtils.decrypt(new byte[]{}, 145);
                            } else if (simOperator.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 226))) {
                                carrier = HexDecryptUtils.decrypt(new byte[]{}, 224);
                            }
                        } else {
                            carrier = HexDecryptUtils.decrypt(new byte[]{}, 98);
                        }
                    } else {
                        carrier = Base64DecryptUtils.decrypt(new byte[]{}, 69);
                    }

                    this.deviceInfo.setCarrierCode(carrier);
                } catch (Exception ignored) {
                }

            }
        }

    }

    /**
     * Runs only below Android Q. From M upward the phone permission must not be denied; below M
     * there are no runtime permissions, so it skips that check.
     */
    private void fetchImei() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.context == null || this.context.checkSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 181)) != PackageManager.PERMISSION_DENIED) {
                if (this.imeiAtomic.get() < 3) {
                    synchronized (this.lock3) {
                        if (this.imeiAtomic.incrementAndGet() > 3) {
                            return;
                        }

                        this.deviceInfo.setImei(SystemUtils.getImei(this.context));
                    }
                }

            }
        }
    }

    /**
     * From M upward either of the two location permissions is enough; below M it starts locating
     * without a check.
     */
    private void fetchLocationIfPermitted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.context != null) {
                if (this.context.checkSelfPermission(Base64DecryptUtils.decrypt(new byte[]{}, 193)) == PackageManager.PERMISSION_GRANTED
                        || this.context.checkSelfPermission(Base64DecryptUtils.decrypt(new byte[]{}, 168)) == PackageManager.PERMISSION_GRANTED) {
                    this.fetchLocation();
                }
            }
        } else {
            this.fetchLocation();
        }

    }

    private void fetchDeviceId() {
        if (this.deviceIdAtomic.get() < 3 && this.context != null) {
            synchronized (this.lock4) {
                if (this.deviceIdAtomic.incrementAndGet() > 3) {
                    return;
                }

                // The value comes from DeviceMacUtils.getMacAddress.
                this.deviceInfo.setDeviceId(DeviceMacUtils.getMacAddress(this.context));
            }
        }

    }

    /**
     * Stores the raw SIM operator string, unlike fetchCarrierCode, which maps it to a code.
     */
    private void fetchOperator() {
        if (this.context != null && this.operatorAtomic.get() < 3) {
            synchronized (this.lock5) {
                if (this.operatorAtomic.incrementAndGet() > 3) {
                    return;
                }

                try {
                    TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 31));
                    if (telephonyManager != null) {
                        this.deviceInfo.setOperator(telephonyManager.getSimOperator());
                    }
                } catch (Exception ignored) {
                }
            }
        }

    }

    /**
     * Needs no context, and it fills the network info slot with OaidManager's getOaid value.
     */
    private void fetchNetworkInfo() {
        if (this.networkInfoAtomic.get() < 3) {
            synchronized (this.lock6) {
                if (this.networkInfoAtomic.incrementAndGet() > 3) {
                    return;
                }

                this.deviceInfo.setNetworkInfo(OaidManager.getInstance().getOaid());
            }
        }

    }

    private void fetchOaid() {
        if (this.oaidAtomic.get() < 3) {
            synchronized (this.lock7) {
                if (this.oaidAtomic.incrementAndGet() > 3) {
                    return;
                }

                // Until this runs, oaidState stays -1, so getOaidState keeps asking for a lookup
                // while attempts remain.
                this.deviceInfo.setOaidState(OaidManager.getInstance().getSupportState());
            }
        }

    }

    /**
     * Normally reached through message 7 on the handler thread, not on the caller's thread.
     */
    private void fetchUserAgent() {
        if (this.userAgentAtomic.get() < 3 && this.context != null) {
            synchronized (this.lock8) {
                if (this.userAgentAtomic.incrementAndGet() > 3) {
                    return;
                }

                this.deviceInfo.setUserAgent(WebSettings.getDefaultUserAgent(this.context));
            }
        }

    }

    private void fetchAdId() {
        if (this.adIdAtomic.get() < 3) {
            synchronized (this.lock9) {
                if (this.adIdAtomic.incrementAndGet() > 3) {
                    return;
                }

                this.deviceInfo.setAdId(OaidManager.getInstance().getVaid());
            }
        }

    }

    private void fetchLocation() {
        // Capped at a single attempt. The result arrives through the callback, and a null location
        // is stored as a fixed fallback string.
        if (this.context != null && this.locationAtomic.get() < 1) {
            synchronized (this.lock10) {
                if (this.locationAtomic.incrementAndGet() > 1) {
                    return;
                }

                LocationHelper.getInstance().startLocating(this.context, new LocationCallback() {
                    @Override
                    public void onLocated(VLocation vLocation) {
                        String location = vLocation == null
                                ? Base64DecryptUtils.decrypt(new byte[]{}, 103) : vLocation.getLocationInfo();

                        DeviceInfoCache.this.deviceInfo.setLocation(location);
                    }
                });
            }
        }

    }

    /**
     * The lookup runs on the caller's thread. Once attempts are used up, it keeps returning
     * whatever is cached, or "".
     */
    public String getAndroidId() {
        if (TextUtils.isEmpty(this.deviceInfo.getAndroidId())) {
            this.fetchAndroidId();
        }

        return this.deviceInfo.getAndroidId() == null ? "" : this.deviceInfo.getAndroidId();
    }

    public String getCarrierCode() {
        if (TextUtils.isEmpty(this.deviceInfo.getCarrierCode())) {
            this.fetchCarrierCode();
        }

        return this.deviceInfo.getCarrierCode() == null ? "" : this.deviceInfo.getCarrierCode();
    }

    public String getImei() {
        // From Android Q the IMEI is never looked up and "" is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        } else {
            // isInvalid treats both an empty value and one fixed placeholder as missing, so a
            // placeholder result is tried again while attempts remain.
            if (this.isInvalid(this.deviceInfo.getImei())) {
                this.fetchImei();
            }

            return this.deviceInfo.getImei() != null ? this.deviceInfo.getImei() : "";
        }
    }

    /**
     * Locating happens through a callback, so this call returns a value only if the callback has
     * already stored one.
     */
    public String getLocation() {
        if (TextUtils.isEmpty(this.deviceInfo.getLocation())) {
            this.fetchLocationIfPermitted();
        }

        return this.deviceInfo.getLocation() == null ? "" : this.deviceInfo.getLocation();
    }

    public String getDeviceId() {
        if (TextUtils.isEmpty(this.deviceInfo.getDeviceId())) {
            this.fetchDeviceId();
        }

        return this.deviceInfo.getDeviceId() == null ? "" : this.deviceInfo.getDeviceId();
    }

    public String getOperator() {
        if (TextUtils.isEmpty(this.deviceInfo.getOperator())) {
            this.fetchOperator();
        }

        return this.deviceInfo.getOperator() == null ? "" : this.deviceInfo.getOperator();
    }

    public String getNetworkInfo() {
        if (TextUtils.isEmpty(this.deviceInfo.getNetworkInfo())) {
            this.fetchNetworkInfo();
        }

        return this.deviceInfo.getNetworkInfo() == null ? "" : this.deviceInfo.getNetworkInfo();
    }

    /**
     * A state of -1 means it has not been fetched yet, and -1 is returned as is when the lookup is
     * skipped.
     */
    public int getOaidState() {
        if (this.deviceInfo.getOaidState() == -1) {
            this.fetchOaid();
        }

        return this.deviceInfo.getOaidState();
    }

    /** The SSID of the wifi the device is on, "" when none or not allowed. */
    @SuppressWarnings("deprecation")
    public String getWifiInfo() {
        // A null context or any failure from WifiManager lands in the catch and yields "".
        try {
            android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) this.context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            android.net.wifi.WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null || info.getSSID() == null ? "" : info.getSSID();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The lookup is handed to the handler thread, so a call that finds the value empty usually
     * returns "". A later call sees the stored value. Repeated calls queue more messages, but the
     * counter still limits real lookups to three.
     */
    public String getUserAgent() {
        if (TextUtils.isEmpty(this.deviceInfo.getUserAgent())) {
            this.handler.sendEmptyMessage(7);
        }

        return this.deviceInfo.getUserAgent() == null ? "" : this.deviceInfo.getUserAgent();
    }

    public String getAdId() {
        // While the ad id is empty, lookups are spaced at least 260 ms apart. For example, calls
        // at 0 ms and 100 ms fetch only once, and a call at 300 ms fetches again if attempts
        // remain.
        if (TextUtils.isEmpty(this.deviceInfo.getAdId()) && System.currentTimeMillis() - this.lastAdIdFetchTime > 260L) {
            this.fetchAdId();
            this.lastAdIdFetchTime = System.currentTimeMillis();
        }

        return this.deviceInfo.getAdId() == null ? "" : this.deviceInfo.getAdId();
    }

    /**
     * A null argument keeps the current context, but OaidManager is given the argument as passed,
     * null included.
     */
    public void init(Context context) {
        if (context != null) {
            this.context = context;
        }

        OaidManager.getInstance().setContext(context);
    }

    private boolean isInvalid(String value) {
        return TextUtils.isEmpty(value) || HexDecryptUtils.decrypt(new byte[]{}, 158).equals(value);
    }

    private DeviceInfoCache() {
        // Takes its starting context from AdManager, so lookups can run before init is called.
        this.context = AdManager.getInstance().getContext();

        try {
            HandlerThread handlerThread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 246));
            handlerThread.start();
            this.handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
                @Override
                @RequiresApi(
                        api = 23
                )
                public boolean handleMessage(Message message) {
                    // Message 1 runs every lookup in turn, 4 only the ad id and 7 only the user
                    // agent; other codes do nothing.
                    switch (message.what) {
                        case 1:
                            DeviceInfoCache.this.fetchImei();
                            DeviceInfoCache.this.fetchDeviceId();
                            DeviceInfoCache.this.fetchCarrierCode();
                            DeviceInfoCache.this.fetchOperator();
                            DeviceInfoCache.this.fetchLocationIfPermitted();
                            DeviceInfoCache.this.fetchAndroidId();
                            DeviceInfoCache.this.fetchNetworkInfo();
                            DeviceInfoCache.this.fetchAdId();
                            DeviceInfoCache.this.fetchOaid();
                            DeviceInfoCache.this.fetchUserAgent();
                            break;
                        case 4:
                            DeviceInfoCache.this.fetchAdId();
                            break;
                        case 7:
                            DeviceInfoCache.this.fetchUserAgent();
                            break;
                    }

                    // Returning false lets Handler.handleMessage run next, which does nothing for
                    // a plain Handler.
                    return false;
                }
            });
        } catch (Exception ignored) {
        }

    }

    /**
     * The instance is built when this holder class is first initialized, which the JVM does once
     * and thread-safely, on the first getInstance call.
     */
    public static class SingletonHolder {
        private static final DeviceInfoCache INSTANCE = new DeviceInfoCache();

        public static DeviceInfoCache getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    /** The device values this cache has looked up. */
    public static class DeviceInfo {
        private String androidId;
        private String carrierCode;
        private String imei;
        private String location;
        private String deviceId;
        private String operator;
        private String networkInfo;
        /**
         * Starts at -1, which getOaidState reads as not fetched.
         */
        private int oaidState = -1;
        private String userAgent;
        private String adId;

        public String getAndroidId() {
            return androidId;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public String getCarrierCode() {
            return carrierCode;
        }

        public void setCarrierCode(String carrierCode) {
            this.carrierCode = carrierCode;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getNetworkInfo() {
            return networkInfo;
        }

        public void setNetworkInfo(String networkInfo) {
            this.networkInfo = networkInfo;
        }

        public int getOaidState() {
            return oaidState;
        }

        public void setOaidState(int oaidState) {
            this.oaidState = oaidState;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }
    }
}
