/*
 * Turns a config reply into a flat string map. It takes a nested object from the reply and reads
 * one of its fields, which holds JSON as a string. It parses that string and copies every key with
 * its string value into a HashMap stored in ParsedData.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.ParsedData;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置解析器
 */
public class ConfigParser extends DataParser {

    public ConfigParser(Context context) {
    }

    @Override
    public ParsedData parseData(JSONObject data) throws JSONException {
        // getJSONObject and getString throw JSONException when the field is absent, so a malformed
        // reply fails the parse instead of yielding an empty map.
        JSONObject resp = data.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 61));
        String body = resp.getString(Base64DecryptUtils.decrypt(new byte[]{}, 254));
        JSONObject configs = new JSONObject(body);

        // Keys are copied in iteration order. Duplicates cannot occur since JSON object keys are
        // unique.
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = configs.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = configs.getString(key);
            map.put(key, value);
        }

        ParsedData pd = new ParsedData();
        pd.setData(map);
        return pd;
    }
}
