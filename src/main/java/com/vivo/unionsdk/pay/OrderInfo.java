package com.vivo.unionsdk.pay;

/**
 * The pay session the cashier page gets: the account's version, its device id and its package.
 */
public class OrderInfo {
    private final String appVersion;
    private final String deviceId;
    private final String pkgName;

    public OrderInfo(String appVersion, String deviceId, String pkgName) {
        // All three values are fixed at construction and passed on as given, without checks.
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.pkgName = pkgName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPkgName() {
        return pkgName;
    }
}
