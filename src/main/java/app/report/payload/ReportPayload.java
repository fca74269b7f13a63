/*
 * Holds one report entry and renders it two ways. toJson builds a three-key JSON object from name,
 * value and code. toString gives a readable form with name and value in quotes.
 */
package app.report.payload;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPayload {
    public int code;
    public String name;
    public String value;

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 180), name);
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[0], 49), value);
            // A JSONException is swallowed, so toJson still returns a string, at worst with fewer
            // keys.
            jsonObject.put(HexDecryptUtils.decrypt(new byte[0], 16), code);
        } catch (JSONException ignored) {
        }
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[0], 5) + this.name + "'" + Base64DecryptUtils.decrypt(new byte[0], 86) + this.value + "'" + HexDecryptUtils.decrypt(new byte[0], 227) + this.code + "}";
    }
}
