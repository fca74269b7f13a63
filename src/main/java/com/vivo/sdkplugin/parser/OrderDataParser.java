/*
 * Turns a server response into a MissOrderInfo by reading code, message, interval, title, content,
 * type and count from one nested object through JsonParser helpers.
 */
package com.vivo.sdkplugin.parser;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.entity.MissOrderInfo;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.ParsedData;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

public class OrderDataParser extends DataParser {
    @Override
    public ParsedData parseData(JSONObject jsonObject) {
        // A MissOrderInfo is returned on every path, never null. When the nested object is absent,
        // its fields keep their defaults.
        MissOrderInfo info = new MissOrderInfo();
        JSONObject object = JsonParser.getJSONObject(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 130));
        if (object != null) {
            // Each value is read by key from the nested object, not from the top-level response.
            info.setCode(JsonParser.getInt(object, HexDecryptUtils.decrypt(new byte[]{}, 39)));
            info.setMessage(JsonParser.getString(object, HexDecryptUtils.decrypt(new byte[]{}, 31)));
            info.setInterval(JsonParser.getInt(object, Base64DecryptUtils.decrypt(new byte[]{}, 169)));
            info.setTitle(JsonParser.getString(object, Base64DecryptUtils.decrypt(new byte[]{}, 115)));
            info.setContent(JsonParser.getString(object, Base64DecryptUtils.decrypt(new byte[]{}, 233)));
            info.setType(JsonParser.getInt(object, HexDecryptUtils.decrypt(new byte[]{}, 133)));
            info.setCount(JsonParser.getInt(object, HexDecryptUtils.decrypt(new byte[]{}, 157)));
        }
        return info;
    }
}
