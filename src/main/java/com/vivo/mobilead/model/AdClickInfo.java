package com.vivo.mobilead.model;

import android.view.View;

/**
 * What a click on an ad was: where it fell, which ad position and request it belongs to, and how the
 * click handler should treat it.
 */
public class AdClickInfo {
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    /** Whether the click came from the ad's button. */
    public boolean clickFlag;
    /** The kind of area clicked (7, 8: the blank areas some ads block). */
    public int flag;
    public ClickConfig.AdClickConfig clickConfig = ClickConfig.AdClickConfig.DEFAULT;
    public String posId;
    public String requestId;
    public String sourceParam;
    public String reportType;
    public int adType;
    public int status;
    public int errorCode;
    public int slotPos;
    public int loadType;
    public int jumpFlags = -1;
    public int defaultResult = 1;
    public int versionCode;
    public int action;
    public boolean fromFallback;
    public BackUrlInfo backUrlInfo;
    public View view;

    /** A click at a place on the screen (raw) and in the view. */
    public static AdClickInfo create(int rawX, int rawY, int x, int y, boolean clickFlag, ClickConfig.AdClickConfig config) {
        AdClickInfo info = new AdClickInfo();
        info.rawX = rawX;
        info.rawY = rawY;
        info.x = x;
        info.y = y;
        info.clickFlag = clickFlag;
        info.clickConfig = config;
        return info;
    }

    /** A click on an ad of a position and request. */
    public static AdClickInfo create(String posId, String requestId, int adType, int slotPos, boolean clickFlag, ClickConfig.AdClickConfig config) {
        AdClickInfo info = new AdClickInfo();
        info.posId = posId;
        info.requestId = requestId;
        info.adType = adType;
        info.slotPos = slotPos;
        info.clickFlag = clickFlag;
        info.clickConfig = config;
        return info;
    }

    public AdClickInfo withView(View view) {
        this.view = view;
        return this;
    }

    public AdClickInfo setAction(int action) {
        this.action = action;
        return this;
    }
}
