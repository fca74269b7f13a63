/*
 * Builds one string per sensor known to the SensorManager, joining the sensor type and its vendor
 * with a separator, and returns an empty list when no context is held or the lookup fails.
 */
package com.vivo.mobilead.antifraud.device;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public final class SensorListCollector {

    public static List<String> getSensorInfoList() {
        List<String> sensorInfoList = new ArrayList<>();
        try {
            if (AppContextHolder.context != null) {
                // -1 is Sensor.TYPE_ALL, so every sensor is listed; an exception partway keeps the
                // entries added before it.
                for (Sensor sensor : ((SensorManager) AppContextHolder.context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 24))).getSensorList(-1)) {
                    sensorInfoList.add(sensor.getType() + Base64DecryptUtils.decrypt(new byte[]{}, 111) + sensor.getVendor());
                }
            }
        } catch (Exception e) {
        }
        return sensorInfoList;
    }
}
