package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.HttpRequestUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sends a request to its current server with a GET and reads the answer as text.
 */
public class HttpClient {

    /**
     * Used for both the connect and each read, so one server can block for longer than 5 s.
     */
    private static final int TIMEOUT_MS = 5000;

    private final DnsRequest request;
    private final Config config;
    private final SSLSocketFactory sslSocketFactory;
    private final HostnameVerifier hostnameVerifier;

    public HttpClient(DnsRequest request, Config config, SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier) {
        this.request = request;
        this.config = config;
        this.sslSocketFactory = sslSocketFactory;
        this.hostnameVerifier = hostnameVerifier;
    }

    public HttpResponse execute() throws HttpException {
        // No connection is made. The result has code -1 and the error set, and no exception is
        // thrown.
        if (!HttpRequestUtils.isHeaderCheckPassed(request, request.getParams(), config)) {
            return new HttpResponse(-1, null, null, "signing parameters missing");
        }
        String url = request.getServerUrl();
        HttpURLConnection connection = null;
        int code;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection instanceof HttpsURLConnection) {
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
                }
                if (hostnameVerifier != null) {
                    ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
                }
            }
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Caches are off so every lookup reaches the server.
            connection.setUseCaches(false);
            // This sends the request. Failures up to here are wrapped in HttpException after the
            // connection is dropped.
            code = connection.getResponseCode();
        } catch (IOException | RuntimeException e) {
            if (connection != null) {
                connection.disconnect();
            }
            throw new HttpException(url, e);
        }
        try {
            // 4xx and 5xx bodies come on the error stream, which may be null. That case reads as
            // "".
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(code, in == null ? "" : read(in), null, null);
        } catch (IOException e) {
            // The code arrived but the body could not be read: the code is kept and the exception
            // set.
            return new HttpResponse(code, null, e, null);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoded after all bytes are in, so a UTF-8 character split across buffer reads stays
            // whole.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
