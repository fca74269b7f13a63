/*
 * Checks whether a URL answers with a 2xx or 3xx status. It can optionally resolve the host
 * through HttpDNS and connect to the returned IP, while SNI and certificate checks stay tied to
 * the original host name. The constructor's id, token, slot and extra values are used only to
 * report HttpDNS lookup failures. isUrlReachable chooses a connection path, sets timeouts and one
 * request header, reads the status code and disconnects in its finally block. Any caught exception
 * produces false instead of propagating.
 */
package com.vivo.mobilead.http;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.cache.IoUtils;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.PermissionStrategy;
import com.vivo.mobilead.util.task.SafeRunnable;
import com.vivo.mobilead.util.task.ThreadUtils2;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class UrlChecker extends BaseHttpHelper {
    private boolean useHttpDns = false;
    private String requestId;
    private String requestToken;
    private String requestSlot;
    private String requestExtra;

    public UrlChecker(boolean useHttpDns, String requestId, String requestToken, String requestSlot, String requestExtra) {
        this.useHttpDns = useHttpDns;
        this.requestId = requestId;
        this.requestToken = requestToken;
        this.requestSlot = requestSlot;
        this.requestExtra = requestExtra;
    }

    public boolean isUrlReachable(String strUrl) {
        Context context = AdManager.getInstance().getContext();
        // When the network is known to be unavailable, the method returns false without opening a
        // connection; a null context skips this check and tries anyway.
        if (context != null && NetworkUtil.isNetworkUnavailable(AdManager.getInstance().getContext())) {
            return false;
        }
        HttpURLConnection connection = null;

        boolean isReachable = false;

        try {
            URL url = new URL(strUrl);
            // The HttpDNS path needs all three conditions: the constructor flag, a config switch
            // equal to 1, and a vivo phone.
            if (useHttpDns && ConfigManager.getInstance().getHttpDnsSwitch() == 1 && SystemUtils.isVivoPhone()) {
                String host = url.getHost();

                String dnsParam = HexDecryptUtils.decrypt(new byte[]{}, 150);
                String[] ips = HttpDnsSDKService.getIpsByHostSync(dnsParam, host);
                // Only the first returned IP is used, and there is no retry with the others.
                if (ips != null && ips.length > 0) {
                    String hostIp = ips[0];
                    // The first occurrence of the host text in the URL is replaced with the IP, so
                    // the connection targets the address while host keeps the original name for
                    // SNI and verification.
                    String httpsUrl = strUrl.replaceFirst(host, hostIp);
                    URL httpsUrl1 = new URL(httpsUrl);
                    connection = openConnectionWithSni(httpsUrl1, true, host);

                    String propertyKey = HexDecryptUtils.decrypt(new byte[]{}, 1);
                    // The original host name is sent as a header value because the URL now names
                    // only the IP.
                    connection.setRequestProperty(propertyKey, host);
                } else {
                    // An empty or null lookup falls back to the plain URL. The failure report runs
                    // on the network pool, so it does not delay the check.
                    connection = openConnection(url);
                    ThreadUtils2.runOnNetworkPool(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            AdReporter.reportHttpDnsFailed(requestId, requestToken, requestSlot, requestExtra);
                        }
                    });
                }
            } else {
                connection = openConnection(url);
            }
            // Connect and read each allow 10000 ms, so an unresponsive server can hold the call
            // for about 20 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(false);
            connection.setUseCaches(false);
            String method = Base64DecryptUtils.decrypt(new byte[]{}, 9);
            connection.setRequestMethod(method);

            String key = HexDecryptUtils.decrypt(new byte[]{}, 186);
            String value = PermissionStrategy.getInstance().getOaidInfo();
            connection.setRequestProperty(key, value);
            // getResponseCode sends the request and blocks until the status line arrives or a
            // timeout fires.
            int responseCode = connection.getResponseCode();
            String loge_tag = Base64DecryptUtils.decrypt(new byte[]{}, 216);
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 63) + responseCode;
            LogUtils.verbose(loge_tag, msg);
            // For example, 200 and 302 count as reachable, while 404, 500 and 101 do not.
            isReachable = (responseCode >= 200 && responseCode <= 399);
        } catch (EOFException e1) {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 154);
            String log_w = Base64DecryptUtils.decrypt(new byte[]{}, 35);
            LogUtils.debugWithThrowable(tag, log_w, e1);
            isReachable = false;
        } catch (IOException e) {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 173);
            String log_w = HexDecryptUtils.decrypt(new byte[]{}, 124);
            LogUtils.debugWithThrowable(tag, log_w, e);
            isReachable = false;
        } catch (Exception e) {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 88);
            String log_w = Base64DecryptUtils.decrypt(new byte[]{}, 24);
            LogUtils.debugWithThrowable(tag, log_w, e);
            isReachable = false;
        } finally {
            try {
                IoUtils.closeQuietly((Closeable) null);
                IoUtils.closeQuietly((Closeable) null);
                // connection stays null if URL parsing or opening failed, so disconnect is
                // guarded.
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                String log_w = HexDecryptUtils.decrypt(new byte[]{}, 33) + e;
                String tag = HexDecryptUtils.decrypt(new byte[]{}, 34);
                LogUtils.debug(tag, log_w);
            }
        }

        return isReachable;
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        // useSni is false here, so the empty host string is never read.
        return openConnectionWithSni(url, false, "");
    }

    /**
     * For HTTPS with useSni, the socket factory and verifier come from TlsSniSocketFactory and the
     * default verifier, checked against host. HTTPS without SNI gets AdStatsUtils.applySslContext
     * instead, and plain HTTP connections are returned unchanged.
     */
    private HttpURLConnection openConnectionWithSni(URL url, boolean useSni, String host) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            if (useSni) {
                HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
                httpsConnection.setSSLSocketFactory(new TlsSniSocketFactory(httpsConnection));
                httpsConnection.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String ip, SSLSession sslSession) {
                        // 连接的是IP地址，按原始域名校验证书
                        HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
                        return verifier.verify(host, sslSession);
                    }
                });
            } else {
                AdStatsUtils.applySslContext((HttpsURLConnection) connection);
            }
        }
        return connection;
    }
}
