/*
 * Builds an HTTP request whose URL and parameter map depend on the request type, and turns the
 * JSON reply into an object through a ResponseParser. The constructor marks the request as loaded
 * and adds device parameters to the headers map. getUrl computes the final URL once, protects
 * either the URL or selected map entries with KeyCipher, and caches the result. If KeyCipher
 * throws, the plain form is used and the outcome is recorded with setEncryptSuccess. parseResponse
 * reads the body, decodes it with a charset chosen from the response headers, and passes the
 * JSONObject to the parser.
 */
package com.vivo.mobilead.http;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.parse.ResponseParser;
import com.vivo.mobilead.util.KeyCipher;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequest extends BaseNetRequest {

    /**
     * Public and mutable. getUrl reads request parameters from this map and, for types other than
     * 1, merges encrypted entries into it and may remove plain ones.
     */
    public HashMap<String, String> headers;
    private ResponseParser callback;
    /**
     * Empty until the first getUrl call. After that the value is returned without recomputation,
     * so later changes to headers do not alter the URL.
     */
    private String cachedUrl;

    /**
     * A null map is replaced before device parameters are added, so headers is non-null after
     * construction.
     */
    public NetworkRequest(int type, String url, HashMap<String, String> headers, RequestCallback listener, ResponseParser callback) {
        super(type, url, listener);
        this.headers = headers;
        this.callback = callback;
        // With the loaded flag set here, getUrl tries encryption unless the flag is changed before
        // the first call.
        setLoaded(true);
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }
        HttpParamUtils.addDeviceParams(this.headers);
    }

    @Override
    public Object parseResponse(ResponseStream response) throws RequestException {
        try {
            byte[] data = new byte[0];
            try {
                data = AdStatsUtils.readStream(response.stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The charset name comes from AdStatsUtils.parseCookieValue over the response headers.
            // An unsupported name raises UnsupportedEncodingException, which is logged below and
            // ends as code 402121.
            String jsonStr = new String(data, AdStatsUtils.parseCookieValue(response.headers, HexDecryptUtils.decrypt(new byte[]{}, 216)));
            JSONObject jsonObject;
            try {
                jsonStr = AdStatsUtils.identity(jsonStr);
                jsonObject = new JSONObject(jsonStr);
                LogUtils.verbose(Base64DecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 144) + jsonStr);
            } catch (JSONException e) {
                LogUtils.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 2), e);
                // JSON syntax errors map to code 402120; any other failure while preparing the
                // JSONObject maps to 402121.
                throw new RequestException(402120, HexDecryptUtils.decrypt(new byte[]{}, 216));
            } catch (Exception e) {
                LogUtils.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 26), e);
                throw new RequestException(402121, Base64DecryptUtils.decrypt(new byte[]{}, 84));
            }
            // A null parser gives a null result rather than an error. A JSONException from
            // parseJson is logged and ends as 402121.
            return callback != null ? callback.parseJson(jsonObject) : null;
        } catch (UnsupportedEncodingException e) {
            LogUtils.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 40), e);
        } catch (JSONException e) {
            LogUtils.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 38), e);
        }
        throw new RequestException(402121, HexDecryptUtils.decrypt(new byte[]{}, 76));
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getUrl() {
        // The check uses isEmpty, so an empty computed URL is rebuilt on the next call.
        if (TextUtils.isEmpty(cachedUrl)) {
            KeyCipher keyCipher = KeyCipher.getInstance();
            String url = super.getUrl();
            boolean preRequestSuccess = true;
            // Type 1 encrypts the whole URL; other types encrypt selected parameters into the map
            if (getType() == 1) {
                url = HttpParamUtils.replaceParams(url, headers);
                String cipher1 = "";
                if (isLoaded()) {
                    try {
                        byte[] keyb = keyCipher.getKey();
                        cipher1 = keyCipher.encrypt(url, keyb);
                    } catch (Throwable e) {
                        String abtag = HexDecryptUtils.decrypt(new byte[]{}, 100);
                        VOpenLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 145), abtag + e.getMessage());
                        preRequestSuccess = false;
                    }
                }
                // After successful encryption, the ciphertext is what goes to sendWithParams and
                // appendParam. Otherwise the plain URL is used with the flag set to true.
                if (isLoaded() && preRequestSuccess) {
                    String resultAB = AdStatsUtils.sendWithParams(url, false, cipher1, false);
                    resultAB = AdStatsUtils.appendParam(cipher1, Base64DecryptUtils.decrypt(new byte[]{}, 184), resultAB);
                    cachedUrl = resultAB;
                } else {
                    String resultA = AdStatsUtils.sendWithParams(url, true, "", false);
                    resultA = AdStatsUtils.appendParam(url, Base64DecryptUtils.decrypt(new byte[]{}, 165), resultA);
                    cachedUrl = resultA;
                }
                String requestUrlLog = HexDecryptUtils.decrypt(new byte[]{}, 204) + cachedUrl;
                LogUtils.verbose(Base64DecryptUtils.decrypt(new byte[]{}, 175), requestUrlLog);
            } else {
                // The URL stays as it is; encrypted values travel in the map instead.
                cachedUrl = url;
                if (isLoaded()) {
                    try {
                        byte[] keyb = keyCipher.getKey();
                        Map<String, String> paramMap = HttpParamUtils.filterKeys(headers, HttpParamUtils.getKeys());
                        Map<String, String> argeptParam = keyCipher.encryptParams(paramMap, keyb);
                        if (argeptParam != null && argeptParam.size() > 0) {
                            headers.putAll(argeptParam);
                        }
                    } catch (Throwable e) {
                        // Three values from the map go with the exception report.
                        String appId = headers != null ? headers.get(Base64DecryptUtils.decrypt(new byte[]{}, 57)) : "";
                        String receiveToken = headers != null ? headers.get(Base64DecryptUtils.decrypt(new byte[]{}, 51)) : "";
                        String posId = headers != null ? headers.get(Base64DecryptUtils.decrypt(new byte[]{}, 244)) : "";
                        ReportManager.getInstance().reportException(e, true, appId, receiveToken, posId);
                        String atab = HexDecryptUtils.decrypt(new byte[]{}, 15);
                        VOpenLog.w(HexDecryptUtils.decrypt(new byte[]{}, 165), atab + e.getMessage());
                        preRequestSuccess = false;
                    }
                }
                // Runs while the encrypted entries are still in the map. Afterwards the plain keys
                // from getKeys are removed only if encryption succeeded, so they remain after a
                // failure.
                AdStatsUtils.sendAndStore(cachedUrl, headers);
                if (isLoaded() && preRequestSuccess) {
                    for (String key : HttpParamUtils.getKeys()) {
                        headers.remove(key);
                    }
                }
            }
            // Also true when no encryption was attempted because isLoaded was false.
            setEncryptSuccess(preRequestSuccess);
        }
        return cachedUrl;
    }

}
