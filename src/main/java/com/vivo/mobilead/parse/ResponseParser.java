/*
 * Base for response parsers: parseJson rejects a null response with error 402123 and otherwise
 * passes the object to the subclass's parseBody, whose result it returns unchanged.
 */
package com.vivo.mobilead.parse;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.http.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser extends BaseParser {
    public abstract Object parseBody(JSONObject jsonObject) throws RequestException, JSONException;

    public Object parseJson(JSONObject json) throws RequestException, JSONException {
        if (json != null) {
            return parseBody(json);
        } else {
            throw new RequestException(402123, Base64DecryptUtils.decrypt(new byte[]{}, 102));
        }
    }
}
