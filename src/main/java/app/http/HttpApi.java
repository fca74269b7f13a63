/*
 * Thin synchronous front end over the shared HttpClientManager singleton. GET calls go to its
 * getSyncWithParams, and POST calls wrap a string in an OkHttp RequestBody and go to its postSync.
 * Results come back as HttpResponse objects rather than as exceptions.
 */
package app.http;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpApi {

    public interface HttpCallback {
        void onResult(HttpResponse response);
    }

    public HttpApi() {
        HttpConfig config = new HttpConfig();
        // Creates the singleton client now, so the first request does not pay for building it.
        init();
    }


    public HttpResponse get(String url) {
        return getWithParams(url, null);
    }

    public HttpResponse getWithParams(String url, Map<String, String> queryMap) {
        HttpResponse response;

        try {

            response = HttpClientManager.getInstance().getSyncWithParams(url,queryMap);

        } catch (Exception e) {
            // Any exception yields a fresh HttpResponse, so the caller sees its defaults: code
            // 500, empty message and empty body.
            response = new HttpResponse();
        }
        return response;


    }

    public HttpResponse postString(String url, String body) {

        MediaType mediaType = MediaType.parse(HexDecryptUtils.decrypt(new byte[]{},98));
        RequestBody requestBody = RequestBody.create(mediaType, body);

        return post(url, requestBody);
    }

    /**
     * Logs the url and body at info level, then sends. Unlike getWithParams, nothing here catches
     * what postSync throws.
     */
    public final HttpResponse post(String url, RequestBody body) {
        Log.i(HexDecryptUtils.decrypt(new byte[]{},24),Base64DecryptUtils.decrypt(new byte[]{},247) + url + Base64DecryptUtils.decrypt(new byte[]{},139)+body.toString());
        return HttpClientManager.getInstance().postSync(url, body);
    }


    public final void init() {
        HttpClientManager.getInstance();
    }
}
