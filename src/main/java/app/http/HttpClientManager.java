/*
 * Holds one process-wide OkHttpClient, built from HttpConfig's timeouts with proxies disabled, and
 * offers synchronous and asynchronous GET and POST helpers around it. String and byte helpers wrap
 * their content in a RequestBody with a fixed media type, then pass it to postSync, postAsync or
 * postForBytes. GET helpers first append a query map to the url with buildUrl. Synchronous calls
 * return an HttpResponse that keeps its default code 500 when the call fails. Asynchronous calls
 * report through HttpApi.HttpCallback, with errorCode on a transport failure.
 */
package app.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.util.Logger;

public class HttpClientManager {
    /**
     * Code given to async callbacks when the request fails before any HTTP response arrives.
     */
    public static int errorCode = -1;
    public static String TAG = "HttpClientManager";

    /**
     * Created lazily by getInstance; lock guards that first creation.
     */
    public static HttpClientManager instance;
    public static ReentrantLock lock = new ReentrantLock();



    public HttpConfig config;
    public OkHttpClient client;

    /**
     * If building throws, client stays null. The call methods touch client only inside their try
     * blocks, so such a failure shows up there as a caught exception.
     */
    public HttpClientManager() {
        try {
            config = new HttpConfig();

            client = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {

        }

    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The unlocked null test skips locking once the instance exists. The second test, inside the
     * lock, stops two racing threads from each building a client.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }


    public HttpResponse postStringSync(String url, String content) {
        MediaType mediaType = MediaType.parse(HexDecryptUtils.decrypt(new byte[]{},108));
        RequestBody requestBody = RequestBody.create(mediaType, content);
        return postSync(url, requestBody);
    }

    public void postStringAsync(String url, String content, HttpApi.HttpCallback callback, String tag) {
        MediaType mediaType = MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{},4));
        RequestBody requestBody = RequestBody.create(mediaType, content);
        postAsync(url, requestBody, callback, tag);
    }

    /**
     * Sends raw bytes but reads the reply as text into body, unlike postBytesForBytes, which keeps
     * the reply bytes in data.
     */
    public HttpResponse postBytes(String url, byte[] content) {
        MediaType mediaType = MediaType.parse(HexDecryptUtils.decrypt(new byte[]{},97));
        RequestBody requestBody = RequestBody.create(mediaType, content);
        return postSync(url, requestBody);
    }

    public HttpResponse postBytesForBytes(String url, byte[] content) {
        MediaType mediaType = MediaType.parse(HexDecryptUtils.decrypt(new byte[]{},139));
        RequestBody requestBody = RequestBody.create(mediaType, content);
        return postForBytes(url, requestBody);
    }


    /**
     * Enqueues the request on OkHttp's dispatcher and returns at once. The callback then runs on
     * an OkHttp worker thread, not on the caller's thread.
     */
    public final void postAsync(String url, RequestBody requestBody, HttpApi.HttpCallback callback, String tag) {

        Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{},189) + url + Base64DecryptUtils.decrypt(new byte[]{},161) + requestBody.toString());

        // Request building is inside the try too. An exception there, such as a malformed url, is
        // dropped and the callback is never invoked.
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .tag(tag)
                    .build();
            // One response object per call, filled by whichever of onFailure or onResponse OkHttp
            // invokes.
            final HttpResponse httpResponse = new HttpResponse();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    Logger.logDebug(getTag(), Base64DecryptUtils.decrypt(new byte[]{},25) + e.toString());

                    if (callback != null) {
                        // Transport failure: code becomes errorCode (-1) and message the exception
                        // text, while body keeps its empty default.
                        httpResponse.setCode(errorCode);
                        httpResponse.setMessage(e.getMessage());
                        callback.onResult(httpResponse);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    Logger.logDebug(getTag(), Base64DecryptUtils.decrypt(new byte[]{},134) + response.toString());

                    if (callback != null) {
                        httpResponse.setCode(response.code());
                        httpResponse.setMessage(response.message());
                        // string() reads the whole body and closes it, so the body can be read
                        // only once.
                        httpResponse.setBody(response.body().string());
                        callback.onResult(httpResponse);
                    }

                }
            });
        } catch (Exception e) {
        }


    }

    /**
     * Blocks the calling thread until the reply arrives, so it must not run on Android's main
     * thread. Request building is outside the try, so a malformed url throws to the caller.
     * Failures while executing or reading the body are only logged, which leaves code 500 and an
     * empty body.
     */
    public HttpResponse postSync(String url, RequestBody requestBody) {

        Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{},196) + url + HexDecryptUtils.decrypt(new byte[]{},124) + requestBody.toString());

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        HttpResponse httpResponse = new HttpResponse();
        try {

            Response response = client.newCall(request).execute();
            httpResponse.setCode(response.code());
            httpResponse.setMessage(response.message());
            httpResponse.setBody(response.body().string());
        } catch (Exception e) {
            Logger.logDebugTraced(TAG, e.getMessage());
        }

        return httpResponse;

    }

    /**
     * Same flow as postSync, but it keeps the raw reply bytes in data and leaves body empty.
     */
    public HttpResponse postForBytes(String url, RequestBody requestBody) {

        Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{},115) + url + Base64DecryptUtils.decrypt(new byte[]{},120) + requestBody.toString());

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        HttpResponse httpResponse = new HttpResponse();
        try {

            Response response = client.newCall(request).execute();
            httpResponse.setCode(response.code());
            httpResponse.setMessage(response.message());
            byte[] buff = response.body().bytes();

            httpResponse.setData(buff);
        } catch (Exception e) {
            Logger.logDebugTraced(TAG, e.getMessage());
        }

        return httpResponse;

    }


    public HttpResponse getSync(String url) {
        return getSyncWithParams(url, null);
    }

    /**
     * As in postSync, buildUrl and the request builder run outside the try, so their exceptions
     * reach the caller. Execution failures are printed with printStackTrace and leave the response
     * at its defaults.
     */
    public HttpResponse getSyncWithParams(String url,Map<String, String> queryMap) {

        Request request = new Request.Builder()
                .url(buildUrl(url,queryMap))
                .get()
                .build();
        HttpResponse httpResponse = new HttpResponse();

        try {

            Response response = client.newCall(request).execute();

            httpResponse.setCode(response.code());
            httpResponse.setMessage(response.message());
            httpResponse.setBody(response.body().string());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpResponse;

    }

    /**
     * Appends each entry as key and value joined by separators from Base64DecryptUtils, in the
     * map's iteration order, without encoding keys or values. A null map returns url as is. An
     * empty map also leaves it unchanged, because the loop never runs.
     */
    public final String buildUrl(String url,Map<String, String> queryMap) {

        if (queryMap != null) {

            StringBuilder builder = new StringBuilder(url);
            boolean firstQuery = true;

            // The first parameter starts the query unless the url already has one.
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {

                // The test is made against the original url, not the builder. Only a marker
                // already present in the input makes the first entry use the continuation
                // separator.
                if (firstQuery && !url.contains(HexDecryptUtils.decrypt(new byte[]{},153))) {
                    builder.append(Base64DecryptUtils.decrypt(new byte[]{},244));
                    builder.append(entry.getKey());
                    builder.append(Base64DecryptUtils.decrypt(new byte[]{},31));
                    builder.append(entry.getValue());
                    firstQuery = false;
                } else {
                    builder.append(Base64DecryptUtils.decrypt(new byte[]{},19));
                    builder.append(entry.getKey());
                    builder.append(Base64DecryptUtils.decrypt(new byte[]{},193));
                    builder.append(entry.getValue());
                }

            }

            return builder.toString();
        } else {
            return url;
        }
    }

    /**
     * Same callback flow as postAsync, but for a GET built by buildUrl. If building the request
     * fails, the error is printed and the callback is not called.
     */
    public void getAsync(String url,Map<String, String> queryMap ,HttpApi.HttpCallback callback, String tag) {

        try {
            Request request = new Request.Builder()
                    .url(buildUrl(url,queryMap))
                    .tag(tag)
                    .get()
                    .build();
            final HttpResponse httpResponse = new HttpResponse();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {


                    Logger.logDebug(getTag(), Base64DecryptUtils.decrypt(new byte[]{},22) + e.toString());

                    if (callback != null) {
                        httpResponse.setCode(errorCode);
                        httpResponse.setMessage(e.getMessage());
                        callback.onResult(httpResponse);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    Logger.logDebug(getTag(), HexDecryptUtils.decrypt(new byte[]{},156) + response.toString());

                    if (callback != null) {
                        httpResponse.setCode(response.code());
                        httpResponse.setMessage(response.message());
                        httpResponse.setBody(response.body().string());
                        callback.onResult(httpResponse);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
