/*
 * Sends one HTTP request described by a BaseNetRequest and returns the object that request parses
 * from the response, with requestWithRetry repeating doRequest a fixed number of times. doRequest
 * checks network restriction and encryption state, builds a form-encoded body from the request's
 * header map for type 2 requests, and may resolve the host to an IP through the HTTP DNS service,
 * connecting to that IP with SNI and certificate checks tied to the original host. A 200 response
 * is parsed, delivered and returned; every other outcome ends in a RequestException. The report
 * fields are used only when HTTP DNS yields no IP.
 */
package com.vivo.mobilead.http;

import android.net.Uri;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.task.SafeRunnable;
import com.vivo.mobilead.util.task.ThreadUtils2;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class NetworkRequest2 extends BaseHttpHelper {
    /**
     * Supplies the URL, type, body map, parser and delivery target; every call reads from it.
     */
    private BaseNetRequest params;
    /**
     * Only the six-argument constructor sets this, so the one-argument constructor always connects
     * to the domain directly and leaves the report fields null.
     */
    private boolean useHttpDns = false;
    private String reportType;
    private String reportId;
    private String reportExtra;
    private String reportMessage;

    public NetworkRequest2(BaseNetRequest params2) {
        this.params = params2;
    }

    /**
     * Each attempt is a full doRequest; only RequestException is caught, so any other exception
     * escapes at once. With retryCount 3 a failing request is tried three times and then code
     * 40216 is thrown; with 0 or less it throws without trying.
     */
    public Object requestWithRetry(int retryCount) throws RequestException {

        for(int i =0; i < retryCount; i++) {
            LogUtils.verbose(Base64DecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 233) + i);
            try {
                return doRequest();
            } catch (RequestException e) {
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 71));
            }
        }

        throw new RequestException(40216,
                HexDecryptUtils.decrypt(new byte[]{}, 244));
    }

    public NetworkRequest2(BaseNetRequest params2, boolean linkUrl, String reportType, String reportId, String reportExtra, String reportMessage) {
        this.params = params2;
        this.useHttpDns = linkUrl;
        this.reportType = reportType;
        this.reportId = reportId;
        this.reportExtra = reportExtra;
        this.reportMessage = reportMessage;
    }

    public Object doRequest() throws RequestException {
        String realUrl;
        // The restriction check is skipped when no context is set, so the request still goes out
        // then.
        if (AdManager.getInstance().getContext() != null && NetworkUtil.isRequestRestricted(AdManager.getInstance().getContext())) {
            throw new RequestException(40216,
                    HexDecryptUtils.decrypt(new byte[]{}, 75));
        }
        String url = params.getUrl();
        // A loaded request whose encryption failed is refused with its own code 402127 rather than
        // the generic 40216.
        if (this.params.isLoaded() && !this.params.isEncryptSuccess()) {
            throw new RequestException(402127, HexDecryptUtils.decrypt(new byte[]{}, 92));
        }
        LogUtils.verbose(HexDecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 152) + url
                + HexDecryptUtils.decrypt(new byte[]{}, 127));
        int type = params.getType();
        Uri.Builder builder = new Uri.Builder();
        // For type 2 the header map entries become URL-encoded query pairs, later written as the
        // request body; a null map yields an empty body.
        if (type == 2) {
            Map<String, String> params = this.params.getHeaders();
            if (params == null) {
                params = new HashMap<>();
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String query = builder.build().getEncodedQuery();
        realUrl = url;
        String tip = Base64DecryptUtils.decrypt(new byte[]{}, 247) + realUrl;
        LogUtils.verbose(Base64DecryptUtils.decrypt(new byte[]{}, 144), tip);

        HttpURLConnection connection = null;
        BufferedOutputStream writer = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            URL testUrl = new URL(realUrl);
            // HTTP DNS needs all three: the constructor flag, the remote config switch equal to 1
            // and the device check.
            if (useHttpDns && ConfigManager.getInstance().getHttpDnsSwitch() == 1
                    && SystemUtils.isVivoPhone()) {
                String host = testUrl.getHost();//域名
                String[] ips = HttpDnsSDKService.getIpsByHostSync(HexDecryptUtils.decrypt(new byte[]{}, 117), host);
                if (ips != null && ips.length > 0) {
                    realUrl = realUrl.replaceFirst(host, ips[0]);
                    connection = openConnectionSni(realUrl, true, host);
                    // The URL now holds the IP, so the original host name is passed in a request
                    // property.
                    connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 189), host);
                } else {
                    // With no IP the request still goes to the domain; the report runs separately
                    // on the network pool and does not delay it.
                    connection = openConnection(realUrl);
                    //httpdns 未解析出 IP 时上报
                    ThreadUtils2.runOnNetworkPool(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            AdReporter.reportWithExtras(reportType, reportId, reportExtra, reportMessage);
                        }
                    });
                }
            } else {
                connection = openConnection(realUrl);
            }
            // Connect and read each time out after 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            if (type == 2) {
                connection.setDoOutput(true);
                // Must be set before getOutputStream; the body is then streamed with a declared
                // length instead of being buffered.
                connection.setFixedLengthStreamingMode(query.getBytes().length);
                connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 136));
                outputStream = connection.getOutputStream();
                writer = new BufferedOutputStream(outputStream);
                writer.write(query.getBytes(this.params.getMethod()));
                writer.flush();
                writer.close();
                // Nulling the streams after closing keeps the finally block from closing them
                // twice.
                writer = null;
                outputStream.close();
                outputStream = null;
            } else if (type == 1) {
                connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 219));
            }

            // Reading the header fields sends the request and waits for the response, so the body
            // above must already be written.
            Map<String, String> heads = AdStatsUtils.flattenHeaders(connection.getHeaderFields());
            LogUtils.verbose(Base64DecryptUtils.decrypt(new byte[]{}, 188),
                    HexDecryptUtils.decrypt(new byte[]{}, 217) + connection.getResponseCode());
            // Only 200 counts as success; any other code is logged and falls through to the final
            // throw.
            if (connection.getResponseCode() == 200) {
                inputStream = connection.getInputStream();
                try {
                    // parseResponse must consume the stream here, because the finally block closes
                    // it and disconnects before the return completes.
                    Object object = params.parseResponse(new ResponseStream(inputStream, heads));
                    if (object != null) {
                        this.params.deliver(object);
                    }
                    return object;
                } catch (RequestException e) {
                    throw e;
                }
            } else {
                LogUtils.verbose(Base64DecryptUtils.decrypt(new byte[]{}, 154),
                        HexDecryptUtils.decrypt(new byte[]{}, 60) + "false");
            }
        } catch (RequestException e) {
            throw e;
        } catch (EOFException e) {
            LogUtils.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 113),
                    Base64DecryptUtils.decrypt(new byte[]{}, 167), e);
        } catch (IOException e) {
            LogUtils.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 122),
                    HexDecryptUtils.decrypt(new byte[]{}, 28), e);
        } catch (Exception e) {
            LogUtils.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 19),
                    HexDecryptUtils.decrypt(new byte[]{}, 224), e);
        } finally {
            // Runs on every path, including the successful return, releasing whatever is still
            // open.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 153),
                            Base64DecryptUtils.decrypt(new byte[]{}, 236) + e);}
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 219),
                            HexDecryptUtils.decrypt(new byte[]{}, 134) + e);}
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 242),
                            Base64DecryptUtils.decrypt(new byte[]{}, 5) + e);}
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached after a non-200 code or a logged I/O or other exception.
        throw new RequestException(40216,
                HexDecryptUtils.decrypt(new byte[]{}, 234));
    }

    /**
     * A plain connection: no SNI and an empty host, so HTTPS gets the shared SSL setup.
     */
    private HttpURLConnection openConnection(String url) throws IOException {
        return openConnectionSni(url, false, "");
    }

    private HttpURLConnection openConnectionSni(String urlStr, boolean sni, String host)
            throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Plain HTTP connections are returned unchanged and the SNI flag has no effect on them.
        if (conn instanceof HttpsURLConnection) {
            if (sni) {
                HttpsURLConnection httpsCon = (HttpsURLConnection) conn;
                // SNI下发
                httpsCon.setSSLSocketFactory(new TlsSniSocketFactory(httpsCon));
                // https hostname校验
                httpsCon.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession sslsession) {
                        // The hostname argument here is the IP from the URL, so it is ignored and
                        // the certificate is checked against the original domain instead.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslsession);
                    }
                });
            } else {
                AdStatsUtils.applySslContext((HttpsURLConnection) conn);
            }
        }
        return conn;
    }

}
