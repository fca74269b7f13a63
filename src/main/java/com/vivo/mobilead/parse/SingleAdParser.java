/*
 * Parses a response that carries a single ad. It logs the body, reads the status code and message,
 * and on code 1 passes the data object to AdParserFactory.parseAd, returning whatever that call
 * gives. Any other code becomes a RequestException built through AdStringTable, as in the list
 * parser.
 */
package com.vivo.mobilead.parse;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.http.RequestException;
import com.vivo.mobilead.manager.AdParserFactory;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.table.AdStringTable;
import com.vivo.mobilead.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleAdParser extends ResponseParser {

    @Override
    public Object parseBody(JSONObject body) throws RequestException, JSONException {
        // Stays null if body is null. Through parseJson that cannot happen, but a direct caller of
        // parseBody gets null instead of an exception.
        AdModel ad = null;
        if (body != null) {
            LogUtils.verbose(HexDecryptUtils.decrypt(new byte[]{}, 11),
                    HexDecryptUtils.decrypt(new byte[]{}, 193) + body);
            int code = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 93), body);
            String codeMsg = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 183), body);
            LogUtils.verbose(Base64DecryptUtils.decrypt(new byte[]{}, 149),
                    HexDecryptUtils.decrypt(new byte[]{}, 213)
                            + code + Base64DecryptUtils.decrypt(new byte[]{}, 250) + codeMsg);

            if (code == 1) {
                JSONObject data = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 222), body);
                    // This branch only changes what is logged; parseAd is called below whether or
                    // not data is null.
                    if (data == null) {
                        LogUtils.verbose(HexDecryptUtils.decrypt(new byte[]{}, 144),
                                Base64DecryptUtils.decrypt(new byte[]{}, 220));
                    } else {
                        LogUtils.verbose(HexDecryptUtils.decrypt(new byte[]{}, 228),
                                HexDecryptUtils.decrypt(new byte[]{}, 115));
                    }
                    ad = AdParserFactory.getInstance().parseAd(data);
            } else {
                // Both the exception code and its message come from AdStringTable. The message is
                // built from the server code and the server's own text.
                throw new RequestException(AdStringTable.decodeHexInt(code), AdStringTable.getStringOrDefault(code, codeMsg));
            }
        }
        return ad;
    }
}
