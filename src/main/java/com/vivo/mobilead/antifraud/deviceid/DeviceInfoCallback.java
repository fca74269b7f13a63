package com.vivo.mobilead.antifraud.deviceid;

/**
 * Collects what the device readers find: a named value, and the storage sizes.
 */
public interface DeviceInfoCallback {
    void onDeviceInfo(String value);

    /**
     * All storage sizes are in bytes.
     */
    void setAvailableStorage(long bytes);

    void setFreeStorage(long bytes);

    void setTotalStorage(long bytes);
}
