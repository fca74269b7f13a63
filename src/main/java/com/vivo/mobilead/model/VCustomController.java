package com.vivo.mobilead.model;

/**
 * The media's say over what the SDK may collect. Everything is allowed unless the media overrides it.
 */
public abstract class VCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    /**
     * Null means the media gives no location of its own. Whether location may be used is
     * isCanUseLocation's decision.
     */
    public VLocation getLocation() {
        return null;
    }

    public boolean isCanUseMac() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    /**
     * Null means the media supplies no IMEI.
     */
    public String getImei() {
        return null;
    }

    public boolean isCanUseImsi() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseIp() {
        return true;
    }

    public boolean isCanUseApplist() {
        return true;
    }

    public boolean isCanPersonalRecommend() {
        return true;
    }
}
