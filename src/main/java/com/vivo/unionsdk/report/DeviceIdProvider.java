/*
 * Builds the parameter map for reporting requests and sends it through `RequestSender`.
 * `reportEvent` calls `fillReportParams`, which adds product, time, package, plugin, SDK and
 * channel values. That method then calls `fillDeviceIds`, which may add device identifiers
 * depending on values already in the map and the Android version. One lazily created instance
 * holds the application context, a background `Handler` and a cached random id. The id is also
 * persisted through `ChannelStore` so it stays the same across process restarts.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.sdkplugin.info.PluginManager;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.control.SdkStarter;
import com.vivo.unionsdk.config.KeyValueStorage;
import com.vivo.unionsdk.config.OaidInfo;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientState;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.request.RequestSender;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class DeviceIdProvider {
    /**
     * Values that, when found in the map under the key read first in `fillDeviceIds`, stop that
     * method before it adds any identifiers; matching uses `equals`.
     */
    private static final List<String> placeholderValues = new ArrayList<String>() {
        {
            add(Base64DecryptUtils.decrypt(new byte[] {}, 40));
            add(HexDecryptUtils.decrypt(new byte[] {}, 211));
            add(Base64DecryptUtils.decrypt(new byte[] {}, 188));
            add(Base64DecryptUtils.decrypt(new byte[] {}, 147));
            add(HexDecryptUtils.decrypt(new byte[] {}, 144));
            add(HexDecryptUtils.decrypt(new byte[] {}, 149));
            add(Base64DecryptUtils.decrypt(new byte[] {}, 28));
            add(Base64DecryptUtils.decrypt(new byte[] {}, 64));
            add(HexDecryptUtils.decrypt(new byte[] {}, 8));
            add(HexDecryptUtils.decrypt(new byte[] {}, 54));
            add(HexDecryptUtils.decrypt(new byte[] {}, 28));
            add(Base64DecryptUtils.decrypt(new byte[] {}, 190));
        }
    };
    private static DeviceIdProvider instance;
    private Context appContext;
    /**
     * Bound to a dedicated `HandlerThread` started in the constructor; callers get it from
     * `getHandler` to run work off the main thread.
     */
    private Handler handler;
    /**
     * In-memory copy of the persisted id; an empty value means it has not been loaded yet.
     */
    private String uuid;

    private DeviceIdProvider(Context context) {
        this.appContext = context;
        HandlerThread handlerThread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[] {}, 98));
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    public static synchronized DeviceIdProvider getInstance(Context context) {
        DeviceIdProvider deviceIdProvider;
        synchronized (DeviceIdProvider.class) {
            if (instance == null) {
                // Only the application context is kept, so no Activity is retained. The context
                // passed on the first call wins and later ones are ignored.
                instance = new DeviceIdProvider(context.getApplicationContext());
            }
            deviceIdProvider = instance;
        }
        return deviceIdProvider;
    }

    public Handler getHandler() {
        return this.handler;
    }

    /**
     * The caller's map is filled in place and then sent. A `reportInterface` of 0 selects one
     * request target and any other value the other, while the value itself is also recorded in the
     * map.
     */
    public static void reportEvent(HashMap<String, String> params, Context context, final int reportInterface, final String callerPackage, String pluginPackage, String pluginVersion, final boolean reportSdkVcode) {
        final HashMap<String, String> finalParams = params;
        fillReportParams(finalParams, context, reportInterface, callerPackage, pluginPackage, pluginVersion, reportSdkVcode);
        RequestSender.sendRequest(reportInterface == 0 ? Base64DecryptUtils.decrypt(new byte[] {}, 106) : Base64DecryptUtils.decrypt(new byte[] {}, 223), finalParams, null, null);
    }

    // Loads the persisted id, generating and storing a new one if none exists
    public String getUuid() {
        // The lookup order is the memory cache, then `ChannelStore`, then a new random UUID that
        // is saved. Repeated calls therefore return one stable value.
        if (TextUtils.isEmpty(this.uuid)) {
            this.uuid = ChannelStore.getInstance(this.appContext).getStoredUuid();
            if (TextUtils.isEmpty(this.uuid)) {
                this.uuid = UUID.randomUUID().toString();
                ChannelStore.getInstance(this.appContext).saveUuid(this.uuid);
            }
        }
        return this.uuid;
    }

    private static void fillReportParams(HashMap<String, String> params, Context context, int reportInterface, String callerPackage, String pluginPackage, String pluginVersion, boolean reportSdkVcode) {
        if (params == null) {
            params = new HashMap<>();
        }
        // An empty plugin package is resolved from the caller's package. A known plugin supplies
        // both identifier and version; otherwise the host package is used and the passed version
        // is kept.
        if (TextUtils.isEmpty(pluginPackage)) {
            PluginInfo pi = PluginManager.getInstance().getPluginByPkg(callerPackage);
            if (pi != null) {
                pluginPackage = pi.getIdentifier();
                pluginVersion = pi.getVersion();
            } else {
                pluginPackage = PluginManager.getInstance().getHostPkg();
            }
        }
        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 86), Device.getProductName());
        params.put(HexDecryptUtils.decrypt(new byte[] {}, 59), getInstance(context).getUuid());
        // Epoch milliseconds go in here; the same moment formatted by `Date.toString` is added
        // under a second key below.
        params.put(HexDecryptUtils.decrypt(new byte[] {}, 148), String.valueOf(System.currentTimeMillis()));
        String curTime = HexDecryptUtils.decrypt(new byte[] {}, 86);
        try {
            params.put(curTime, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable e) {
            LOG.i(HexDecryptUtils.decrypt(new byte[] {}, 146), e.toString());
        }
        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 45), Helpers.formatPackageVersion(context));
        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 180), String.valueOf(reportInterface));
        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 106), callerPackage);
        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 130), HexDecryptUtils.decrypt(new byte[] {}, 126));
        params.put(HexDecryptUtils.decrypt(new byte[] {}, 35), pluginPackage);
        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 59), pluginVersion);
        // The app version code is added only while `SdkStarter` reports itself enabled.
        if (SdkStarter.getInstance().isEnabled()) {
            params.put(HexDecryptUtils.decrypt(new byte[] {}, 205), "" + Helpers.getAppVersionCode(context, Base64DecryptUtils.decrypt(new byte[] {}, 60)));
        }
        params.put(HexDecryptUtils.decrypt(new byte[] {}, 164), String.valueOf(Build.VERSION.SDK_INT));
        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 103), Base64DecryptUtils.decrypt(new byte[] {}, 23) + DynamicClientState.getInstance().getVersion());
        if (reportSdkVcode) {
            // Channel parameters are sent only when the caller asks for them through
            // `reportSdkVcode`.
            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 38), ChannelInfoManager.getInstance().getChannelParams());
        }
        fillDeviceIds(params, context);
    }

    public static void fillDeviceIds(HashMap<String, String> params, Context context) {
        // Identifiers already present in the map steer the rest of this method, so callers must
        // put them before calling.
        String imei = params.get(HexDecryptUtils.decrypt(new byte[] {}, 249));
        if (!TextUtils.isEmpty(imei) && placeholderValues.contains(imei)) {
            LOG.i(HexDecryptUtils.decrypt(new byte[] {}, 12), Base64DecryptUtils.decrypt(new byte[] {}, 159));
            return;
        }
        String oaid = params.get(Base64DecryptUtils.decrypt(new byte[] {}, 58));
        // If the existing value equals either of two fixed constants and no oaid is present,
        // nothing is added.
        if ((TextUtils.equals(imei, HexDecryptUtils.decrypt(new byte[] {}, 73)) || TextUtils.equals(imei, Base64DecryptUtils.decrypt(new byte[] {}, 213))) && TextUtils.isEmpty(oaid)) {
            LOG.i(HexDecryptUtils.decrypt(new byte[] {}, 4), Base64DecryptUtils.decrypt(new byte[] {}, 48));
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // The availability-id lookup runs only on API 28 and higher; on older versions these keys
        // stay untouched.
        if (sdkInt >= 28) {
            IdInfo idInfo = Device.getDeviceAvalidIds(context);
            if (idInfo != null) {
                params.put(Base64DecryptUtils.decrypt(new byte[] {}, 167), idInfo.getVaid());
                // Only an `OaidInfo` result carries an oaid. An empty one falls back to the value
                // stored in `KeyValueStorage`, defaulting to "".
                oaid = idInfo instanceof OaidInfo ? ((OaidInfo) idInfo).getOaid() : "";
                if (TextUtils.isEmpty(oaid)) {
                    oaid = new KeyValueStorage(context).getString(HexDecryptUtils.decrypt(new byte[] {}, 210), "");
                }
                params.put(HexDecryptUtils.decrypt(new byte[] {}, 240), oaid);
            } else {
                // When no id info is available, empty strings are still put under two keys.
                params.put(Base64DecryptUtils.decrypt(new byte[] {}, 203), "");
                params.put(Base64DecryptUtils.decrypt(new byte[] {}, 97), "");
            }
        }
        // The extra identifier is added only when a default-preferences flag (default false) is
        // set and the API level is below 29; a null context skips it.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(HexDecryptUtils.decrypt(new byte[] {}, 134), false) && sdkInt < 29) {
            params.put(HexDecryptUtils.decrypt(new byte[] {}, 95), Device.getImei(context));
        }
    }
}
