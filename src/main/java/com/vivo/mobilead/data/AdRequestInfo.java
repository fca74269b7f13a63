/*
 * Holds the state of one ad request: ad unit id, sign, timing, counters, status and error codes,
 * channel, session and device ids, and a scene model. The two-argument constructor stamps the
 * current time and sets type 1, count 0 and duration -1. The six-argument constructor takes those
 * values from the caller. Callers fill in the rest through setters. getCode cuts a short code out
 * of the ad id and caches it in a field that toString prints. The static fillTemplate substitutes
 * map values into a template through ReportManager.replaceParam.
 */
package com.vivo.mobilead.data;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.ClickConfig.AdScene;
import com.vivo.mobilead.util.LogUtils;

import java.util.Iterator;
import java.util.Map;

import app.util.Logger;

public class AdRequestInfo {

    private long createTime;
    private String deviceId;
    /**
     * The two-argument constructor sets this to -1, so a read before setDuration returns -1 rather
     * than 0.
     */
    private long duration;
    private int errorCode = 0;
    private int count;
    private String adId;
    /**
     * Written only by getCode; until getCode succeeds it is null, and toString prints it without
     * recomputing.
     */
    private String code;
    /**
     * Defaults to true; the six-argument constructor does not touch it.
     */
    private boolean enabled = true;
    private int position;
    private String channel;
    private String url;
    private String sign;
    private int status;
    private int type;
    private String message;
    private String sessionId;
    private String sourceTag;
    private AdScene adModel;

    public AdRequestInfo(String adId, String sign) {
        this.adId = adId;
        this.sign = sign;
        this.createTime = System.currentTimeMillis();
        this.type = 0x1;
        this.count = 0;
        this.duration = -1;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * 从广告单元id中截取Code
     */
    public String getCode() {
        // Runs only when adId is non-empty and contains a marker; the containment check and the
        // index lookup use separately decrypted strings.
        if (!TextUtils.isEmpty(this.adId) && this.adId.contains(Base64DecryptUtils.decrypt(new byte[]{}, 19))) {
            int indexOf = this.adId.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 117));
            // The code starts 6 characters after the match and is up to 3 long; e.g. index 2 gives
            // start 8 and end 11.
            int lastIndexOf = indexOf + 6;
            int llenght = indexOf + 6 + 3;
            // When the end reaches the last index or beyond, the rest of the id is taken: with
            // length 11, end 11 > 10, so substring(8) yields 3 chars, and with length 15,
            // substring(8, 11). If start passes the end of the id, substring throws.
            if (llenght > (this.adId.length() - 1)) {
                this.code = this.adId.substring(lastIndexOf);

            } else {
                this.code = this.adId.substring(lastIndexOf, llenght);
            }

            LogUtils.verbose(HexDecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 49) + this.code);
        }

        // If no marker is found, the previously cached value is returned, which may still be null.
        return this.code;
    }

    /**
     * 获取当前广告单元id
     */
    public String getAdId() {
        return this.adId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getType() {
        return this.type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDuration() {
        return duration;
    }

    public int getCount() {
        return count;
    }

    public String getChannel() {
        return channel;
    }

    public String getMessage() {
        // Never returns null; a null or empty message becomes "".
        return TextUtils.isEmpty(message) ? "" : message;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSign() {
        return sign;
    }

    /**
     * 获取错误码
     */
    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    /**
     * Unlike the two-argument form, this neither stamps the time nor applies defaults, so
     * createTime, type, count and duration are exactly as passed.
     */
    public AdRequestInfo(String adId, String sign, long createTime,
                         int type, int count, long duration) {
        this.adId = adId;
        this.sign = sign;
        this.createTime = createTime;
        this.type = type;
        this.count = count;
        this.duration = duration;
    }

    public AdScene getAdModel() {
        return adModel;
    }

    public void setAdModel(AdScene model) {
        this.adModel = model;
    }

    /**
     * 用参数中非空的值替换模板中对应的键
     */
    public static String fillTemplate(String template, Map<String, String> params) {
        // A null map returns the template unchanged and skips the debug log.
        if (params == null) {
            return template;
        }
        Iterator iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String value = params.get(key);
            // Null or empty values are skipped, so the template keeps whatever it had for that
            // key.
            if (!TextUtils.isEmpty(value)) {
                // Each replacement works on the output of the previous one, applied in the map's
                // iteration order.
                template = ReportManager.replaceParam(template, key, value);
            }
        }
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 61) + template);
        return template;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    @Override
    public String toString() {
        // Prints every field except enabled, position, url, sourceTag and adModel; code and
        // message are printed raw, so unset ones appear as "null".
        StringBuilder builder = new StringBuilder();
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 116));
        builder.append(this.duration);
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 158));
        builder.append(this.adId);
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 65));
        builder.append(this.createTime);
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 173));
        builder.append(this.type);
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 115));
        builder.append(this.count);
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 122));
        builder.append(this.sign);
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 99));
        builder.append(this.channel);
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 111));
        builder.append(this.sessionId);
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 9));
        builder.append(this.deviceId);
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 144));
        builder.append(this.status);
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 231));
        builder.append(this.errorCode);
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 54));
        builder.append(this.code);
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 6));
        builder.append(this.message);
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 65));
        return builder.toString();
    }
}
