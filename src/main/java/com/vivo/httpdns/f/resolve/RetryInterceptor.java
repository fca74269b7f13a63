/*
 * Re-runs the rest of the chain while its result has no usable record and the request still allows
 * another attempt. The chain is called once, then again each time retry() on the shared request
 * returns true after an unusable result. getRetryTimes() is read only for log text. Apart from
 * whatever retry() changes, nothing about the request is modified between passes.
 */
package com.vivo.httpdns.f.resolve;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.core.InterceptorChain;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.io.IOException;

/**
 * 解析结果不可用时，在请求允许重试的情况下重新执行后续拦截器
 */
public class RetryInterceptor extends BaseInterceptor<DnsResponse> {

    private static final String logTag = null;

    public RetryInterceptor() {
        super(Base64DecryptUtils.decrypt(new byte[]{}, 254));
    }


    /**
     * Usable means non-null, with a record that is not empty; the response code plays no part.
     */
    private boolean isUsable(DnsResponse dnsResponse) {
        if (dnsResponse == null) {
            return false;
        } else {
            DnsRecord dnsRecord = dnsResponse.getRecord();
            if(dnsRecord == null){
                return false;
            }
            return !dnsRecord.isEmpty();
        }
    }



    @Override
    public DnsResponse intercept(InterceptorChain.Chain<DnsResponse> chain) throws IOException {
        // Cast to HttpRequest although only DnsRequest methods are used; a context request of
        // another type throws ClassCastException.
        DnsRequest request = (HttpRequest) chain.getContext().getRequest();
        String errMsg;
        if(HttpDnsLogger.logEnabled) {
            errMsg = HexDecryptUtils.decrypt(new byte[]{}, 116) + request.getRetryTimes();
            HttpDnsLogger.info(Base64DecryptUtils.decrypt(new byte[]{},
                    235), errMsg);
        }

        DnsResponse response = chain.proceed();
        // isUsable is checked first, so retry() is not called once a usable response arrives. For
        // an IP-direct request, a repeated pass finds the resolvers already marked, so those
        // interceptors hand off or fail instead of resolving again.
        for(; !isUsable(response) && request.retry(); response = chain.proceed()) {
            if (HttpDnsLogger.logEnabled) {
                errMsg = HexDecryptUtils.decrypt(new byte[]{},
                        171) + request.getRetryTimes();
                HttpDnsLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 113), errMsg);
            }
        }

        // Returns the first usable response, or the last one produced once retry() returns false.
        return response;
    }
}
