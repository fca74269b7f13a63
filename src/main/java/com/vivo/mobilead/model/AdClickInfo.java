package com.vivo.mobilead.model;

import android.view.View;

/**
 * What a click on an ad was: where it fell, which ad position and request it belongs to, and how the
 * click handler should treat it.
 */
public class AdClickInfo {
    /**
     * rawX and rawY are screen coordinates; x and y are inside the view.
     */
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    /** Whether the click came from the ad's button. */
    public boolean clickFlag;
    /** The kind of area clicked (7, 8: the blank areas some ads block). */
    public int flag;
    /**
     * Starts as DEFAULT. It becomes null only if null is passed to create or setClickConfig.
     */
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
    /** Whether the view was on screen when clicked (NativeManager#handlerJump). */
    public int handlerJump;
    /** The click's distances, -1 when not measured. */
    public double primaryMetric;
    public double secondaryMetric;
    public int style;
    public boolean autoDownload;
    /** Where the finger rose in the view, and the clicked view's size. */
    public int upX;
    public int upY;
    public int width;
    public int height;
    public String traceId;
    public boolean autoClick;
    public int source;
    public int triggerType;
    public int clickType;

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

    /**
     * withView, setView and setClickView all write the same field; the last call wins.
     */
    public AdClickInfo withView(View view) {
        this.view = view;
        return this;
    }

    public AdClickInfo setAction(int action) {
        this.action = action;
        return this;
    }

    public AdClickInfo setView(View view) {
        return withView(view);
    }

    public AdClickInfo setClickView(View view) {
        return withView(view);
    }

    /**
     * flag holds the area kind. NativeManager#getArea yields 1 to 14, or 0 when unmarked. withArea
     * writes the same field.
     */
    public AdClickInfo setArea(int area) {
        this.flag = area;
        return this;
    }

    public AdClickInfo withArea(int area) {
        return setArea(area);
    }

    public AdClickInfo setHandlerJump(int handlerJump) {
        this.handlerJump = handlerJump;
        return this;
    }

    public AdClickInfo withJump(int handlerJump) {
        return setHandlerJump(handlerJump);
    }

    /**
     * setJumpResult and withJump both write handlerJump.
     */
    public AdClickInfo setJumpResult(int handlerJump) {
        return setHandlerJump(handlerJump);
    }

    public AdClickInfo setPrimaryMetric(double value) {
        this.primaryMetric = value;
        return this;
    }

    public AdClickInfo setSecondaryMetric(double value) {
        this.secondaryMetric = value;
        return this;
    }

    /**
     * setOffsetX and withOffset both write primaryMetric. setOffsetY writes secondaryMetric.
     * withOffset never touches the second one.
     */
    public AdClickInfo setOffsetX(double value) {
        return setPrimaryMetric(value);
    }

    public AdClickInfo setOffsetY(double value) {
        return setSecondaryMetric(value);
    }

    public AdClickInfo withOffset(double value) {
        return setPrimaryMetric(value);
    }

    public AdClickInfo withStyle(int style) {
        this.style = style;
        return this;
    }

    /**
     * setClickMode writes style, the same field as withStyle.
     */
    public AdClickInfo setClickMode(int style) {
        return withStyle(style);
    }

    public AdClickInfo setClickConfig(ClickConfig.AdClickConfig config) {
        this.clickConfig = config;
        return this;
    }

    public AdClickInfo setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public AdClickInfo setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public AdClickInfo setX(int x) {
        this.x = x;
        return this;
    }

    public AdClickInfo setY(int y) {
        this.y = y;
        return this;
    }

    public AdClickInfo setClickFlag(boolean clickFlag) {
        this.clickFlag = clickFlag;
        return this;
    }

    /** The clicked item's place in its list. */
    public AdClickInfo setPosition(int slotPos) {
        this.slotPos = slotPos;
        return this;
    }

    /**
     * setRawDownX and setRawDownY write rawX and rawY, the same fields as setRawX and setRawY.
     */
    public AdClickInfo setRawDownX(int rawX) {
        return setRawX(rawX);
    }

    public AdClickInfo setRawDownY(int rawY) {
        return setRawY(rawY);
    }

    /**
     * The raw up setters share upX and upY with setUpX and setUpY. There are no separate raw
     * fields, so the last call of either wins.
     */
    public AdClickInfo setRawUpX(int upX) {
        return setUpX(upX);
    }

    public AdClickInfo setRawUpY(int upY) {
        return setUpY(upY);
    }

    /**
     * setDownX and setDownY write x and y.
     */
    public AdClickInfo setDownX(int x) {
        return setX(x);
    }

    public AdClickInfo setDownY(int y) {
        return setY(y);
    }

    public AdClickInfo setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public AdClickInfo setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    /**
     * setButtonClick writes clickFlag.
     */
    public AdClickInfo setButtonClick(boolean buttonClick) {
        return setClickFlag(buttonClick);
    }

    public AdClickInfo setAutoClick(boolean autoClick) {
        this.autoClick = autoClick;
        return this;
    }

    public AdClickInfo setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AdClickInfo setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public AdClickInfo setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public AdClickInfo setSource(int source) {
        this.source = source;
        return this;
    }

    /**
     * setState writes status.
     */
    public AdClickInfo setState(int status) {
        this.status = status;
        return this;
    }

    public AdClickInfo setTriggerType(int triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    public AdClickInfo setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }
}
