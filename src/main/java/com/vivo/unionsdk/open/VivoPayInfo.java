package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * One order the game asks the SDK to pay. The amount is in fen.
 */
public class VivoPayInfo {
    private String productName;
    private String productDesc;
    private String cpOrderNo;
    private String notifyUrl;
    /**
     * Kept as a string, in fen until unitConvert runs.
     */
    private String orderAmount;
    private String vivoSignature;
    private String appId;
    private String extInfo;
    private String extUid;
    private String expireTime;
    private String transNo;
    private String accessOpenid;
    private String cpAgreementNo;
    private String uid;
    private String token;
    private boolean secondNum;
    private boolean pushBySdk;
    private boolean withHoldPay;
    private Map<String, String> extraMap;

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getAppId() {
        return appId;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean hasSecondNum() {
        return secondNum;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    /** the key the pay callback is kept under: the trade number, else the game's order number */
    public String getCallbackKey() {
        return TextUtils.isEmpty(transNo) ? cpOrderNo : transNo;
    }

    /** turns the amount from fen into yuan, the unit older service apps take */
    public void unitConvert() {
        try {
            // Example: "600" becomes "6.00" and "1" becomes "0.01". Each call moves the point
            // again, so a second call turns "6.00" into "0.0600"; convert an order only once. A
            // null amount is also left as it is.
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).toPlainString();
        } catch (Exception e) {
            // an amount that is not a number is handed on as it is
        }
    }

    /**
     * The order number goes out under the key "cpOrderNumber". Unset fields go in as null values,
     * and pushBySdk goes as "true" or "false".
     */
    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("productName", productName);
        map.put("productDesc", productDesc);
        map.put("cpOrderNumber", cpOrderNo);
        map.put("notifyUrl", notifyUrl);
        map.put("orderAmount", orderAmount);
        map.put("vivoSignature", vivoSignature);
        map.put("appId", appId);
        map.put("extInfo", extInfo);
        map.put("extUid", extUid);
        map.put("expireTime", expireTime);
        map.put("transNo", transNo);
        map.put("accessOpenid", accessOpenid);
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("uid", uid);
        map.put("token", token);
        map.put("pushBySdk", String.valueOf(pushBySdk));
        // Extra parameters go in last, so one that has a field's key replaces that field's value.
        if (extraMap != null) {
            map.putAll(extraMap);
        }
        return map;
    }

    /**
     * Each builder fills one object, and build returns that same object, so a setter called after
     * build changes the order already built.
     */
    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setProductName(String v) {
            info.productName = v;
            return this;
        }

        public Builder setProductDesc(String v) {
            info.productDesc = v;
            return this;
        }

        public Builder setCpOrderNo(String v) {
            info.cpOrderNo = v;
            return this;
        }

        public Builder setNotifyUrl(String v) {
            info.notifyUrl = v;
            return this;
        }

        public Builder setOrderAmount(String v) {
            info.orderAmount = v;
            return this;
        }

        public Builder setVivoSignature(String v) {
            info.vivoSignature = v;
            return this;
        }

        public Builder setAppId(String v) {
            info.appId = v;
            return this;
        }

        public Builder setExtInfo(String v) {
            info.extInfo = v;
            return this;
        }

        public Builder setExtUid(String v) {
            info.extUid = v;
            return this;
        }

        public Builder setExpireTime(String v) {
            info.expireTime = v;
            return this;
        }

        /** a parameter that goes with the order to the cashier */
        public Builder appendExtParams(String key, String value) {
            if (info.extraMap == null) {
                info.extraMap = new HashMap<>();
            }
            // A repeated key keeps only its last value.
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
