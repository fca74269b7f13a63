/*
 * Runs one HTTP request as a SafetyTask and hands the result to a DataLoadListener. doTask opens a
 * connection to url, picks the method from requestMethodType, and adds a signature parameter
 * before writing params as a form-encoded or JSON body. It then either parses a 200 response as
 * JSON through the DataParser or passes the raw stream to a StreamCallback. Failures reach the
 * callback as a RequestError whose code shows the stage that failed, and the finally block closes
 * the stream and disconnects whenever they were opened.
 */
package com.vivo.unionsdk.request;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.control.SdkStarter;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * HTTP请求任务实现类
 *
 */
public class HttpRequestTask extends SafetyTask {

    private static final Charset utf8Charset = StandardCharsets.UTF_8;

    private HashMap<String, String> params;
    private DataLoadListener callback;
    private DataParser parser;
    private String url;

    /**
     * A value of 1 selects one request method; any other value selects the other.
     */
    private int requestMethodType = 0;

    /**
     * When true, an extra request header is set and the body becomes params as a JSON object
     * instead of form encoding.
     */
    private boolean sendJson = false;

    /**
     * 构造函数
     *
     * @param params      请求参数
     * @param requestType 请求类型，决定使用的请求方法
     * @param url         URL地址
     * @param callback    数据加载回调
     * @param parser      数据解析器
     */
    public HttpRequestTask(HashMap<String, String> params, int requestType, String url, DataLoadListener callback, DataParser parser) {
        super();
        this.params = params;
        this.url = url;
        this.callback = callback;
        this.parser = parser;

        this.requestMethodType = requestType;
    }

    /**
     * Each key=value pair is followed by '&', so the body keeps a trailing '&'. For example, {a=1,
     * b=null} gives "a=1&b=&" in HashMap iteration order. An unsupported encoding yields an empty
     * body.
     */
    private String encodeParams(Map<String, String> params) {
        StringBuilder bodyBuilder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bodyBuilder.append(URLEncoder.encode(entry.getKey(), utf8Charset.name()));
                bodyBuilder.append('=');
                String value = entry.getValue();
                bodyBuilder.append(value == null ? "" : URLEncoder.encode(value, utf8Charset.name()));
                bodyBuilder.append('&');
            }
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        return bodyBuilder.toString();
    }

    @Override
    public void doTask() {
        // When the SDK is disabled, the method returns without calling the callback, so the
        // listener gets no result at all.
        if (!SdkStarter.getInstance().isEnabled()) {
            return;
        }

        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        // 关闭输入流出错时按结束方式选用日志：0 抛出错误，1 正常结束，2 加载出错
        int endState = 0;

        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            if (requestMethodType == 1) {
                urlConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 211));
            } else {
                urlConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 193));
            }
            // Only the connect phase is bounded, at 5000 ms; no read timeout is set here.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setDoInput(true);
            urlConnection.setInstanceFollowRedirects(true);
            if (sendJson)
                urlConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 72));
            if (params != null) {
                String signName = null;
                String signValue = null;
                // The signature is put into the caller's own map, so the map keeps it after the
                // request. It is used only when the helper returns at least two entries and both
                // are non-empty.
                String[] signParam = UrlHelpers.getSignParamForPostRequest(params);
                if (signParam.length > 1) {
                    signName = signParam[0];
                    signValue = signParam[1];
                }
                if (!TextUtils.isEmpty(signName) && !TextUtils.isEmpty(signValue)) {
                    params.put(signName, signValue);
                }
                PrintWriter printWriter = null;
                urlConnection.setDoOutput(true);
                printWriter = new PrintWriter(urlConnection.getOutputStream());
                if (sendJson)
                    printWriter.write(new JSONObject(params).toString());
                else
                    printWriter.write(encodeParams(params));
                printWriter.flush();
                printWriter.close();
            }
            // Only a 200 response with a parser is read as text. A StreamCallback gets the stream
            // for any other status, or when parser is null.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK && parser != null) {
                inputStream = urlConnection.getInputStream();
            } else if (callback instanceof StreamCallback) {
                // For error statuses HttpURLConnection throws here, so that case ends in the outer
                // catch as error 0.
                inputStream = urlConnection.getInputStream();
                if (inputStream == null) {
                    callback.onDataLoadFailed(new RequestError(2));
                    return;
                }
                StreamCallback streamCallback = (StreamCallback) callback;
                // The finally block closes this stream as soon as onStreamLoaded returns, so the
                // callback must finish reading before it returns.
                streamCallback.onStreamLoaded(inputStream);
                endState = 1;
                return;
            } else {
                // Every remaining case, such as a non-200 status or a missing parser without a
                // stream callback, reports error 2.
                if (callback != null) {
                    callback.onDataLoadFailed(new RequestError(2));
                }
                return;
            }

            BufferedReader bufferedReader = null;
            StringBuilder responseText = null;
            JSONObject response = null;
            String line = null;
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, utf8Charset));
            responseText = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips the original line endings, and the same separator is appended
                // after every line instead.
                responseText.append(line).append(HexDecryptUtils.decrypt(new byte[]{}, 72));
            }
            // Failures in JSON parsing, in parseData, or thrown by onDataLoadSucceeded all land
            // here as error 1. A listener can therefore see a success followed by a failure.
            try {
                response = new JSONObject(responseText.toString());
                ParsedData parsedData = parser.parseData(response);
                if (callback != null) {
                    callback.onDataLoadSucceeded(parsedData);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onDataLoadFailed(new RequestError(1));
                }
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 230), e);
            }
            endState = 1;
        } catch (Exception e) {
            if (callback != null) {
                callback.onDataLoadFailed( new RequestError(0));
            }
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 167), e);
            endState = 2;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ioException) {
                    if (endState == 1) {
                        LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 248), ioException);
                    } else if (endState == 2) {
                        LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 252), ioException);
                    } else {
                        LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 50), ioException);
                    }
                    // A failed close also calls onDataLoadFailed with null, even when success was
                    // already reported.
                    if (callback != null) {
                        callback.onDataLoadFailed(null);
                    }
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
