/*
 * Fetches the configuration for one ad id on a worker thread and hands the parsed AdModel both to
 * an optional listener and back as the Callable's result. The constructor builds the request once,
 * with the ad id and the app's version code as parameters and a SingleAdParser for the response.
 * call() wraps that request in NetworkRequest2 with the cached user agent and runs it once. A
 * RequestException becomes a listener failure and a null return.
 */
package com.vivo.mobilead.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.parse.SingleAdParser;
import com.vivo.mobilead.util.DeviceInfoCache;
import com.vivo.mobilead.util.DeviceUtils2;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class ConfigRequestTask implements Callable<AdModel> {
    private ConfigRequestListener callback;
    private NetworkRequest request;


    public ConfigRequestTask(String adId, ConfigRequestListener callback) {
        this.callback = callback;
        HashMap<String, String> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 123), adId);
        String vo = String.valueOf(DeviceUtils2.getVersionCode());
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 187), vo);
        request = new NetworkRequest(2, ClickConfig.DEFAULT, params, null, new SingleAdParser());
    }

    @Override
    public AdModel call() throws Exception {
        NetworkRequest2 host =
                new NetworkRequest2(request, true, "", DeviceInfoCache.getInstance().getUserAgent(), "", "");
        try {
            // The cast assumes the parser given in the constructor produced an AdModel.
            AdModel resp = (AdModel) host.doRequest();
            if (callback != null) {
                callback.onSuccess(resp);
            }
            return resp;
        } catch (RequestException e) {
            if (callback != null) {
                callback.onFailure(e.getCode(), e.getMsg());
            }
            return null;
        }
    }
}
