package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to sign a withholding agreement.
 */
public class SignPayInfo {
    private String appId;
    private String cpAgreementNo;
    private String uid;

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** true when the fields a signing needs are present */
    public boolean check() {
        // uid is not required; only appId and cpAgreementNo must be non-empty.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo);
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("cpAgreementNo", cpAgreementNo);
        // uid may be null in the returned map if it was never set.
        map.put("uid", uid);
        return map;
    }

    @Override
    public String toString() {
        // uid is left out of this text.
        return "SignPayInfo{appId=" + appId + ", cpAgreementNo=" + cpAgreementNo + "}";
    }
}
