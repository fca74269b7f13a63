/*
 * Plain holder of client settings: three timeouts in seconds, all 60 by default, plus a header map
 * that keeps insertion order. HttpClientManager reads the timeouts when it builds its client.
 */
package app.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpConfig {
    public int connectTimeout = 60;//second
    public int readTimeout = 60;
    public int writeTimeout = 60;
    public Map<String, String> headers = new LinkedHashMap<>();

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{},100) + connectTimeout +
                HexDecryptUtils.decrypt(new byte[]{},49) + headers +
                HexDecryptUtils.decrypt(new byte[]{},124) + readTimeout +
                HexDecryptUtils.decrypt(new byte[]{},243) + writeTimeout +
                '}';
    }
}
