/*
 * Holds the display and billing values of one ad as typed fields. An object can start empty or be
 * filled from a string map, and toParamMap turns it back into a string map. The map constructor
 * sends each key it recognises to the matching setter, parsing the numeric ones, and puts every
 * other key in extras. toParamMap writes the fixed keys first and then copies extras over them.
 * setStatus also rewrites iconUrl, so the final icon depends on the order in which the status and
 * icon values arrive.
 */
package app.config.params;

import androidx.annotation.NonNull;

import com.sdk.pay.PayChannel;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 广告参数
 */
public class AdParams2 {
    /**
     * These initial values stay in place for any field whose key is missing from the map given to
     * the constructor; toParamMap writes the numeric ones back as text.
     */
    public int enabled = 1;// 是否有效
    public int payType = 0;// 计费类型
    /**
     * There is no setter for this field, so only setPayInfo changes it from -1.
     */
    public int payAttribute = -1;// 计费属性
    public String appKey = "";// 应用Key

    public int priority = 0;// 优先级
    public String description = "";// 描述

    public String subtitle = "";// 副标题
    /**
     * The default -4 is assigned directly rather than through setStatus, and it is outside the -1
     * to -3 cases in setStatus, so it never changes iconUrl.
     */
    public int status = -4;// 状态

    public String title = "";// 标题
    public String iconUrl = "";// 图标链接
    public String buttonText = "";// 按钮文本
    public int duration = 0;// 持续时间

    public float volume = 0;// 音量
    public float speed = 1;// 播放速度
    public String coverUrl = "";// 封面链接

    public String landingUrl = "";// 跳转地址

    /**
     * Neither the map constructor nor toParamMap touches this field; only setStatusText assigns
     * it.
     */
    public String statusText = "";// 渠道订单号

    /**
     * Receives every key the map constructor does not recognise, plus anything passed to putExtra.
     */
    public HashMap<String, String> extras = new HashMap<>();// 自定义参数

    /**
     * Leaves every field at its initial value and extras empty.
     */
    public AdParams2() {
    }

    /**
     * An entry with a null key or a null value is skipped completely and does not reach extras
     * either. For example, a map holding only one key with a null value yields an object identical
     * to the no-argument one.
     */
    public AdParams2(@NonNull HashMap<String, String> params) {
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            if (key != null && value != null) {
                // 先按哈希值匹配，再比较字符串确认
                int index;
                // If a key's hash matches a case but its text differs, index becomes -1 and the
                // key goes to extras like any unrecognised key.
                switch (key.hashCode()) {
                    case -1349088399:
                        index = key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 69)) ? 0 : -1;
                        break;
                    case -1067372129:
                        index = key.equals(HexDecryptUtils.decrypt(new byte[]{}, 116)) ? 1 : -1;
                        break;
                    case -934964668:
                        index = key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 16)) ? 2 : -1;
                        break;
                    case -859355419:
                        index = key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 172)) ? 3 : -1;
                        break;
                    case -787923275:
                        index = key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 122)) ? 4 : -1;
                        break;
                    case -787902631:
                        index = key.equals(HexDecryptUtils.decrypt(new byte[]{}, 251)) ? 5 : -1;
                        break;
                    case -787406846:
                        index = key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 22)) ? 6 : -1;
                        break;
                    case -619304987:
                        index = key.equals(HexDecryptUtils.decrypt(new byte[]{}, 178)) ? 7 : -1;
                        break;
                    case -516318940:
                        index = key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 138)) ? 8 : -1;
                        break;
                    case -266011147:
                        index = key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 4)) ? 9 : -1;
                        break;
                    case 106442723:
                        index = key.equals(HexDecryptUtils.decrypt(new byte[]{}, 28)) ? 10 : -1;
                        break;
                    case 273184065:
                        index = key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 53)) ? 11 : -1;
                        break;
                    case 722137681:
                        index = key.equals(HexDecryptUtils.decrypt(new byte[]{}, 122)) ? 12 : -1;
                        break;
                    case 1356282241:
                        index = key.equals(HexDecryptUtils.decrypt(new byte[]{}, 178)) ? 13 : -1;
                        break;
                    case 1359712126:
                        index = key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 5)) ? 14 : -1;
                        break;
                    default:
                        index = -1;
                        break;
                }
                // The index from the first switch chooses the setter. Indexes 3, 6, 7, 8, 11, 13
                // and 14 parse the text into a number before storing it.
                switch (index) {
                    case 0:
                        setLandingUrl(value);
                        break;
                    case 1:
                        setTitle(value);
                        break;
                    case 2:
                        setIconUrl(value);
                        break;
                    // setStatus can overwrite iconUrl. HashMap iteration order is not defined, so
                    // when the map holds both a status of -1, -2 or -3 and an icon value,
                    // whichever entry comes later decides the final iconUrl.
                    case 3:
                        // Integer.parseInt throws NumberFormatException on text such as "1.5" or
                        // "". The exception leaves the constructor, so the caller gets no object
                        // and the remaining entries are never read.
                        setStatus(Integer.parseInt(value));
                        break;
                    case 4:
                        setDescription(value);
                        break;
                    case 5:
                        setSubtitle(value);
                        break;
                    case 6:
                        setPayType(Integer.parseInt(value));
                        break;
                    case 7:
                        setDuration(Integer.parseInt(value));
                        break;
                    case 8:
                        // Float.parseFloat also throws NumberFormatException on text it cannot
                        // parse, which ends construction in the same way as the integer cases.
                        setVolume(Float.parseFloat(value));
                        break;
                    case 9:
                        setCoverUrl(value);
                        break;
                    case 10:
                        setAppKey(value);
                        break;
                    case 11:
                        setSpeed(Float.parseFloat(value));
                        break;
                    case 12:
                        setButtonText(value);
                        break;
                    case 13:
                        setPriority(Integer.parseInt(value));
                        break;
                    case 14:
                        setEnabled(Integer.parseInt(value));
                        break;
                    default: {
                        // An unrecognised key is stored with its value exactly as given; a later
                        // duplicate cannot occur here because the keys come from one map.
                        putExtra(key, value);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 设置支付信息
     */
    public void setPayInfo(@NonNull PayChannel info) {
        // The pay type goes through its setter, but payAttribute is assigned directly because it
        // has no setter.
        setPayType(info.getPayType());
        this.payAttribute = info.getPayAttribute();
    }

    /**
     * 将 参数转换成 Map集合
     *
     * @param params 广告参数
     * @return 映射信息
     */
    public static HashMap<String, String> toParamMap(@NonNull AdParams2 params) {
        // The instance initializer fills an anonymous subclass of HashMap, so the returned
        // object's class is not exactly HashMap.
        HashMap<String, String> resultParams = new HashMap<String, String>() {
            {
                put(Base64DecryptUtils.decrypt(new byte[]{}, 17), String.valueOf(params.getEnabled()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 65), String.valueOf(params.getPayType()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 184), String.valueOf(params.getPayAttribute()));
                // String.valueOf on a String field turns null into the text "null". So a null
                // appKey or description is written as "null", while the fields put without valueOf
                // can be written as a null value.
                put(HexDecryptUtils.decrypt(new byte[]{}, 160), String.valueOf(params.getAppKey()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 74), String.valueOf(params.getPriority()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 167), String.valueOf(params.getDescription()));
                // subtitle, title, buttonText, coverUrl and landingUrl are put as they are.
                // subtitle, coverUrl and landingUrl can be null because their setters store null.
                put(Base64DecryptUtils.decrypt(new byte[]{}, 82), params.getSubtitle());
                put(HexDecryptUtils.decrypt(new byte[]{}, 37), String.valueOf(params.getStatus()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 217), params.getTitle());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 184), String.valueOf(params.getIconUrl()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 30), params.getButtonText());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 4), String.valueOf(params.getDuration()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 224), String.valueOf(params.getVolume()));
                // Floats become decimal text, so the defaults speed 1 and volume 0 are written as
                // "1.0" and "0.0".
                put(HexDecryptUtils.decrypt(new byte[]{}, 5), String.valueOf(params.getSpeed()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 122), params.getCoverUrl());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 34), params.getLandingUrl());
            }
        };
        // Extras are copied after the fixed keys, so an extra with the same key replaces the fixed
        // value. Extras with a null or empty key, or with a null value, are left out.
        Set<Map.Entry<String, String>> entries = params.getExtras().entrySet();
        for (Map.Entry<String, String> entry : entries) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            if (key != null && !key.equals("") && value != null) {
                resultParams.put(key, value);
            }
        }
        return resultParams;
    }

    /**
     * 自定义信息
     *
     * @param key   Key
     * @param value Value
     */
    public void putExtra(String key, String value) {
        // No checks are made here. A null key or value stays in extras, but toParamMap skips it.
        this.extras.put(key, value);
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // title, iconUrl, buttonText and statusText turn null into "", while subtitle, appKey,
        // description, coverUrl and landingUrl store null as given.
        this.title = title == null ? "" : title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl == null ? "" : iconUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        // The status is stored first in every case. -1, -2 and -3 each replace iconUrl with a
        // fixed string, and any other value, including the default -4, leaves iconUrl unchanged.
        switch (status) {
            case -1:
                this.iconUrl = HexDecryptUtils.decrypt(new byte[]{}, 99);
                break;
            case -2:
                this.iconUrl = HexDecryptUtils.decrypt(new byte[]{}, 100);
                break;
            case -3:
                this.iconUrl = Base64DecryptUtils.decrypt(new byte[]{}, 5);
                break;
            default:
        }
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText == null ? "" : buttonText;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    // the channel's order number of this order
    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText == null ? "" : statusText;
    }

    // the game's order id is the title
    public String getOrderNo() {
        return title;
    }

    public HashMap<String, String> getExtras() {
        // Returns the live map, not a copy, so changes made through it change this object and what
        // toParamMap later writes.
        return extras;
    }
}
