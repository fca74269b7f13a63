package sdk.device.info;

import android.os.Build;

/**
 * The device facts sent with tracked events, read once the tracker starts.
 */
public class DeviceInfo {
    public static DeviceInfo instance;

    /**
     * Until refreshDeviceInfo runs, the strings stay empty rather than null and sdkInt stays 0.
     */
    public String brand = "";
    public String model = "";
    public String osVersion = "";
    public int sdkInt;

    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void refreshDeviceInfo() {
        brand = Build.BRAND;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        sdkInt = Build.VERSION.SDK_INT;
    }
}
