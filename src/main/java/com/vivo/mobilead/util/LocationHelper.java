/*
 * Obtains one device location and passes it to a callback. startLocating stores the callback, then
 * notifies at once with whatever lastLocation holds when permission is missing, the location
 * setting is off, or no provider is usable. Otherwise it tries cached last-known fixes, and if
 * there are none it registers the shared listener on every enabled provider. The listener keeps
 * the first non-null fix, unregisters itself and notifies. Because the helper is a singleton, the
 * callback, last location, manager and retry count are shared, and a second startLocating before
 * the first finishes replaces the first callback.
 */
package com.vivo.mobilead.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.VLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 获取Location信息的帮助类
 * 获取到坐标信息后请求过程就会结束，获取来的坐标信息由回调接口中返回。
 */
public class LocationHelper {
    /**
     * Cleared after each notification, so a callback runs at most once per startLocating.
     */
    private LocationCallback callback;
    /**
     * Not reset between runs, so an early-exit path can report a location left from an earlier
     * run, or null.
     */
    private volatile VLocation lastLocation;
    private LocationListenerImpl locationListener = new LocationListenerImpl();
    private LocationManager locationManager = null;
    /**
     * Counts null fixes over the helper's whole life and is never reset.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);

    /**
     * INSTANCE is created when SingletonHolder is first used, through ordinary JVM class
     * initialisation.
     */
    public static class SingletonHolder {
        private static final LocationHelper INSTANCE = new LocationHelper();

        public static LocationHelper getInstance() {
            return INSTANCE;
        }
    }

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    public void startLocating(Context context, LocationCallback cb) {
        try {
            callback = cb;

            boolean havePermission = true;
            // Runtime checks happen only from API 23; below that, or with a null context,
            // permission is assumed. Permission counts as missing only when both permissions are
            // denied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && context != null) {
                if (context.checkSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 24)) != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 159)) != PackageManager.PERMISSION_GRANTED) {
                    havePermission = false;
                }
            }

            if (!havePermission) {
                notifyCallback();
                return;
            }


            // A null context throws inside the try at this point, and the catch block still
            // notifies the callback.
            if (isLocationModeOff(context)) {
                notifyCallback();
                return;
            }

            List<String> enabledProviders = getEnabledProviders(context);
            if (enabledProviders.isEmpty()) {
                notifyCallback();
                return;
            }

            locationManager = (LocationManager) context
                    .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 213));
            // A cached fix ends the request without registering any listener.
            lastLocation = getLastKnownLocation();
            if (lastLocation != null) {
                notifyCallback();
                return;
            }

            for (String provider : enabledProviders) {
                // Updates are asked for at most every 200 ms with no minimum distance. The one
                // listener serves every provider, so the first fix from any provider removes all
                // of them.
                locationManager.requestLocationUpdates(provider, 200, 0, locationListener);
            }
        } catch (Exception e) {
            // Appending "" turns a null exception message into the text "null" before logging.
            String message = e.getMessage() + "";
            VOpenLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 220), message);
            notifyCallback();
        }


    }

    /**
     * Passes lastLocation, which may be null, then drops the callback so later calls do nothing.
     */
    private void notifyCallback() {
        if (callback != null) {
            callback.onLocated(lastLocation);
        }
        callback = null;
    }

    /**
     * Returns at most two providers. The second is added only when that provider is enabled and a
     * network is connected.
     */
    private static List<String> getEnabledProviders(Context context) {
        LocationManager locm = (LocationManager) context
                .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 252));
        List<String> enabledProviders = new ArrayList<String>(2);
        if (locm.isProviderEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 194))) {
            enabledProviders.add(Base64DecryptUtils.decrypt(new byte[]{}, 238));
        }

        if (locm.isProviderEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 94)) &&
                isNetworkConnected(context)) {
            enabledProviders.add(HexDecryptUtils.decrypt(new byte[]{}, 14));
        }

        return enabledProviders;

    }


    /**
     * A missing setting leaves the result true, so locating stops as if the mode were off.
     */
    private static boolean isLocationModeOff(Context context) {

        boolean isLocationModeOff = true;
        try {
            isLocationModeOff = Settings.Secure.getInt(context.getContentResolver(),
                    Base64DecryptUtils.decrypt(new byte[]{}, 172)) ==
                    0;
        } catch (Settings.SettingNotFoundException e) {
        }

        return isLocationModeOff;
    }

    @SuppressLint("MissingPermission")
    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Base64DecryptUtils
                .decrypt(new byte[]{}, 236));
        // Missing network info counts as disconnected.
        final NetworkInfo networkinfo = cm.getActiveNetworkInfo();
        if (networkinfo == null || !networkinfo.isConnected()) {
            return false;
        }
         return true;
    }

    @SuppressLint("MissingPermission")
    private VLocation getLastKnownLocation() {
        if (locationManager != null) {
            Location lastKnownLocation = locationManager.getLastKnownLocation(HexDecryptUtils
                    .decrypt(new byte[]{}, 98));
            if (lastKnownLocation != null) {
                return convertLocation(lastKnownLocation);
            }
            lastKnownLocation = locationManager
                    .getLastKnownLocation(HexDecryptUtils.decrypt(new byte[]{}, 100));
            if (lastKnownLocation != null) {
                return convertLocation(lastKnownLocation);
            }
        }
        return null;
    }

    private VLocation convertLocation(Location location) {
        // VLocation takes longitude first, then latitude, then the fix time.
        VLocation vLocation = new VLocation(location.getLongitude(), location.getLatitude(), location.getTime());
        return vLocation;
    }

    public class LocationListenerImpl implements LocationListener {

        private LocationListenerImpl() {
        }

        @Override
        public void onLocationChanged(Location location) {
            if(location != null) {
                lastLocation = convertLocation(location);
                locationManager.removeUpdates(locationListener);
                notifyCallback();
            } else {
                // The first three null fixes only raise the count to 3; the fourth removes the
                // updates without notifying, so in that case the callback is never called.
                if (retryCount.get() >= 3) {
                    locationManager.removeUpdates(locationListener);
                } else {
                    retryCount.incrementAndGet();
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

    }
}
