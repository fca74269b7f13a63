/*
 * Wraps the rest of the chain and re-runs it against successive servers until it yields a response
 * whose record is non-empty. It casts the shared request to HttpRequest and calls chain.proceed()
 * once. While that result is unusable and hasNextServer() holds, it calls nextServer() and
 * proceeds again. The loop ends only when a usable response arrives or hasNextServer() returns
 * false, and the last response is returned either way, usable or not.
 */
package com.vivo.httpdns.f.resolve;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.core.InterceptorChain;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.io.IOException;

public class HttpRetryInterceptor extends BaseInterceptor<DnsResponse> {

    private static final String logTag = null;

    public HttpRetryInterceptor() {
        super(HexDecryptUtils.decrypt(new byte[]{}, 164));
    }


    /**
     * A response counts as usable only if it exists, carries a record, and that record is not
     * empty; its code is not examined, so a failed response that carries IPs still ends the loop.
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
        // The cast throws ClassCastException if the context holds a DnsRequest that is not an
        // HttpRequest.
        HttpRequest httpRequest = (HttpRequest) chain.getContext().getRequest();
        String errMsg;
        if(HttpDnsLogger.logEnabled) {
            errMsg = HexDecryptUtils.decrypt(new byte[]{}, 178) + httpRequest.getHost();
            HttpDnsLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 251), errMsg);
        }


        DnsResponse dnsResponse = chain.proceed();

        //如果解析失败，切换到下一个服务地址重试
        for(; !isUsable(dnsResponse) && httpRequest.hasNextServer(); dnsResponse = chain.proceed()) {
            // Switching servers mutates the shared request, so the next proceed() and every later
            // interceptor use the new server; the host logged below is read after the switch.
            httpRequest.nextServer();

            if (HttpDnsLogger.logEnabled) {
                errMsg = HexDecryptUtils.decrypt(new byte[]{}, 219) + httpRequest.getHost();
                HttpDnsLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 106), errMsg);
            }
        }

        // Returns the first usable response, or the one from the last server tried.
        return dnsResponse;
    }
}
