/*
 * Performs the remote DNS lookup over HTTP through HttpClient, which is built from the request,
 * config, SSL socket factory and hostname verifier held by the chain context. The body is parsed
 * with the DnsProvider given at construction. IP-direct requests get the same
 * canResolve/markResolved guard as the local resolver, here with the value 4; a second pass hands
 * off to the next interceptor or fails with -45. A parsed record that still has IPs left after the
 * configured error IP filter is committed with resolve type 4 and returned at once. Forbidden
 * config, client errors, bad statuses, empty bodies and fully filtered records become error
 * responses, which the next interceptor's result replaces when one exists.
 */
package com.vivo.httpdns.f.resolve;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.core.InterceptorChain;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.HostUtils;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.http.HttpClient;
import com.vivo.httpdns.http.HttpException;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.parser.DnsProvider;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class HttpRequestInterceptor extends BaseInterceptor<DnsResponse> {

    private static final String logTag = null;
    /**
     * Parser handed to the response builder on every successful reply; it is what turns the HTTP
     * body into the response's record.
     */
    private DnsProvider resolver;

    public HttpRequestInterceptor(DnsProvider resolver) {
        super(HexDecryptUtils.decrypt(new byte[]{}, 153));
        this.resolver = resolver;
    }


    /*
     * 实现了真正的网络请求
     */
    @Override
    public DnsResponse intercept(InterceptorChain.Chain<DnsResponse> chain) throws IOException {
        DnsRequest request = chain.getContext().getRequest();
        Config config = chain.getContext().getConfig();
        SSLSocketFactory sslSocketFactory = chain.getContext().getSslSocketFactory();
        HostnameVerifier ipVerifier = chain.getContext().getHostnameVerifier();

        // A new client is built on each call, before the guard below, so one is created even when
        // the request is only passed on.
        HttpClient client = new HttpClient(request, config, sslSocketFactory, ipVerifier);
        String errMsg = "";
        DnsResponse response = null;

        //如果是ip直连，同一种解析方式只执行一次
        if (request.isIpDirect()) {
            if (request.canResolve(4)) {
                // The request is marked before the HTTP call, so a later pass over the same
                // request skips the remote lookup whether or not this one succeeds.
                request.markResolved(4);
            } else {
                //该请求已进行过远程dns解析，交给后续拦截器处理
                if(chain.next() != null) {
                    if (HttpDnsLogger.logEnabled) {
                        errMsg = HexDecryptUtils.decrypt(new byte[]{}, 79) + chain.next().getName()
                                + HexDecryptUtils.decrypt(new byte[]{}, 43);
                        HttpDnsLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 199), errMsg);
                    }
                    // Skips the remote lookup and returns the rest of the chain's result.
                    return chain.proceed();
                }else{
                    errMsg = HexDecryptUtils.decrypt(new byte[]{}, 251);
                    if (HttpDnsLogger.logEnabled) {
                        HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 59), errMsg);
                    }
                    // This is the last interceptor and the remote lookup was already used, so it
                    // fails without sending anything.
                    response = new DnsResponse.Builder(chain,this).setCode(-45).setMessage(errMsg).build();
                    return response;
                }
            }
        }

        //域名被禁用
        if(config.isForbiden()) {
            // No request is sent while the config is marked forbidden; the -2 response then goes
            // through the same forwarding step as the other failures.
            errMsg = Base64DecryptUtils.decrypt(new byte[]{}, 244);
            response = new DnsResponse.Builder(chain,this).setCode(-2).setMessage(errMsg).build();
        }else {
            try {
                // Only HttpException is caught below; any other exception type leaves intercept
                // uncaught.
                HttpResponse httpResponse = client.execute();
                // 请求出错
                if (httpResponse.hasError()) {
                    // The client reported an error without throwing: code 1, keeping whatever HTTP
                    // code it recorded.
                    errMsg = Base64DecryptUtils.decrypt(new byte[]{}, 133) + httpResponse.error;
                    response = new DnsResponse.Builder(chain,this).setCode(1).setHttpCode(httpResponse.code).setMessage(errMsg).build();

                    // 处理正常的响应结果
                } else if (httpResponse.isSuccessful() && !TextUtils.isEmpty(httpResponse.body)) {
                    // parse() is used instead of build(), so the response's record comes from
                    // running resolver on the body.
                    response = new DnsResponse.Builder(chain,this).setHttpCode(httpResponse.code).setContent(httpResponse.body,resolver).parse();

                    //解析结果留有不在错误ip列表中的ip
                    if(HostUtils.filterRecordIps(response.getRecord(),chain.getContext().getConfig().getErrorIpsOrRegexs())) {
                        errMsg = Base64DecryptUtils.decrypt(new byte[]{}, 244) + httpResponse.body;
                        if(HttpDnsLogger.logEnabled){
                            HttpDnsLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 67),errMsg);
                        }
                        // The parsed response is updated in place and committed; on success the
                        // chain is not continued.
                        response.setResolveType(4).
                                setCode(0).setHttpCode(httpResponse.code).setMessage(errMsg).commit();

                        return response;
                    }else {
                        errMsg = HexDecryptUtils.decrypt(new byte[]{}, 59) + httpResponse.body;
                        // Every IP was rejected: the response is flagged as an error IP result
                        // with code 3 and, like other failures, may be replaced downstream.
                        response.setErrorIp(true).setCode(3).setHttpCode(httpResponse.code).setMessage(errMsg).commit();
                    }
                } else {
                    int httpCode = httpResponse.code;

                    errMsg = HexDecryptUtils.decrypt(new byte[]{}, 101) + httpCode
                            + Base64DecryptUtils.decrypt(new byte[]{}, 85) + httpResponse.body;
                    // Covers a non-success status or an empty body: code 4, with both the status
                    // and the body in the message.
                    response = new DnsResponse.Builder(chain,this).setCode(4).setHttpCode(httpCode).setMessage(errMsg).build();
                }
            } catch (HttpException exception) {
                 errMsg = HexDecryptUtils.decrypt(new byte[]{}, 140) + exception;
                 // A thrown failure has no HTTP status, so -1 is recorded as the HTTP code with
                 // code 2.
                 response = new DnsResponse.Builder(chain,this).setCode(2).setHttpCode(-1).setMessage(errMsg).build();
            }
        }

        if (HttpDnsLogger.logEnabled) {
            HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 194), errMsg);
        }

        //还有后续拦截器时，返回后续拦截器的结果
        if(chain.next() != null){
            if(HttpDnsLogger.logEnabled){
                errMsg = HexDecryptUtils.decrypt(new byte[]{}, 229) + chain.next().getName()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 114);
                HttpDnsLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 117),errMsg);
            }
            // Any failure built above is replaced by the downstream result; it is returned only
            // when this is the last interceptor.
            response = chain.proceed();
        }

        return response;
    }
}
