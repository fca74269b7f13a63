/*
 * Mutable result object filled by HttpClientManager: text replies go to body and byte replies go
 * to data. The defaults are code 500, an empty message and an empty body. A caller sees these when
 * a request fails before the fields are set.
 */
package app.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class HttpResponse {

    public int code = 500;
    public String message = "";
    public String body = "";
    /**
     * Stays null unless postForBytes sets it.
     */
    public byte[] data;

    public long elapsedTime = 0;

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMessage() {
        return message;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getBody() {
        return body;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints body, code, elapsedTime and message in that order, closing body and message with
        // a quote.
        final StringBuilder sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{},92));
        sb.append(body).append('\'');
        sb.append(Base64DecryptUtils.decrypt(new byte[]{},249)).append(code);
        sb.append(HexDecryptUtils.decrypt(new byte[]{},96)).append(elapsedTime);
        sb.append(HexDecryptUtils.decrypt(new byte[]{},219)).append(message).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
