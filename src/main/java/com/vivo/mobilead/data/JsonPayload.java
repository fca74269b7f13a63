/*
 * Collects a user id, a token, an extra string and report data, and packs them into a JSONObject
 * under four fixed keys. extra and reportData start as "", while userId and token stay null until
 * set.
 */
package com.vivo.mobilead.data;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.LogUtils;

import org.json.JSONObject;

public class JsonPayload {
    private String userId;
    private String token;
    private String extra = "";
    private String reportData = "";

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setReportData(String reportData) {
        this.reportData = reportData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }


    /**
     * JSONObject.put with a null value removes the key, so an unset userId or token is simply
     * absent from the result.
     */
    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), userId);
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 215), token);
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 191), extra);
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 41), reportData);
            return object;
        } catch (Exception e) {
            // Any failure is logged and null is returned, so callers must handle a null result.
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 185) + e);
        }
        return null;
    }
}
