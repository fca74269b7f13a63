/*
 * Sends the app id and package name to a server, parses the JSON reply into an ActivityInfo2, and
 * turns it into an int code for ChannelInfoManager.ResultCallback. The DataParser built here
 * produces the object that RequestSender later hands to onDataLoadSucceeded. Both listener paths
 * end in exactly one onResult call.
 */
package com.vivo.unionsdk.channel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.ParsedData;
import com.vivo.unionsdk.request.RequestError;
import com.vivo.unionsdk.request.RequestSender;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 按包名和应用 id 向服务器发起请求，结果通过回调返回
 */
public class ConfigRequest {

    /**
     * 回调结果：成功时按标记为 1 或 0，服务器返回失败或带错误码的请求失败为 -2，其余请求失败为 -1
     *
     * @param packageName 包名
     */
    public static void request(String packageName, String vAppId, final ChannelInfoManager.ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 58), vAppId);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 235), packageName);
        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                // The cast holds because the parser below returns only ActivityInfo2.
                ActivityInfo2 info = (ActivityInfo2) data;
                if (info.isSuccess()) {
                    boolean flag = info.isFlag();
                    // For example, a successful reply with flag true gives 1, with flag false
                    // gives 0. The server message is passed along either way.
                    int result = flag ? 1 : 0;
                    callback.onResult(result, info.getMessage());
                } else {
                    int result = -2;
                    callback.onResult(result, info.getMessage());
                }
            }

            @Override
            public void onDataLoadFailed(RequestError error) {
                // A null error or error code 0 gives -1. Any nonzero code gives -2, the same value
                // as a server-reported failure. No message is passed in either case.
                if (error != null && error.getErrorCode() != 0) {
                    callback.onResult(-2, null);
                } else {
                    callback.onResult(-1, null);
                }
            }
        };
        DataParser parser = new DataParser() {
            @Override
            public ParsedData parseData(JSONObject data) {
                ActivityInfo2 info = new ActivityInfo2();
                // Reads three fields from the top-level reply object: a code, a message and a
                // boolean flag.
                info.setCode(JsonParser.getInt(data, Base64DecryptUtils.decrypt(new byte[]{}, 21)));
                info.setMessage(JsonParser.getString(data, HexDecryptUtils.decrypt(new byte[]{}, 7)));
                info.setFlag(JsonParser.getBoolean(data, HexDecryptUtils.decrypt(new byte[]{}, 171)));
                return info;
            }
        };

        String url = HexDecryptUtils.decrypt(new byte[]{}, 195);
        RequestSender.send(url, params, listener, parser);
    }
}
