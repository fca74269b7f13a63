/*
 * Resolves the request's host with the platform resolver, InetAddress.getByName, and turns the
 * result into a DnsResponse inside an interceptor chain. For an IP-direct request it runs at most
 * once per request, using canResolve and markResolved with the value 2 on the DnsRequest shared
 * through the chain context. On a second pass it hands off to the next interceptor, or fails with
 * code -44 if there is none. A non-empty address accepted by HostUtils.isAllowedHost against the
 * configured error IP list is returned at once as a success. Any other outcome builds an error
 * response, which the next interceptor's result replaces whenever one exists.
 */
package com.vivo.httpdns.f.resolve;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.core.InterceptorChain;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.HostUtils;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.parser.DnsProvider;

import java.io.IOException;
import java.net.InetAddress;

public class DnsResolveInterceptor extends BaseInterceptor<DnsResponse> {

    private static final String logTag = null;

    public DnsResolveInterceptor() {
        // Supplies this interceptor's name to BaseInterceptor.
        super(Base64DecryptUtils.decrypt(new byte[]{}, 67));
    }


    @Override
    public DnsResponse intercept(InterceptorChain.Chain<DnsResponse> chain) throws IOException {
        DnsResponse response = null;
        // Stays empty unless the lookup yields an address, so the emptiness check below covers
        // both a thrown exception and a missing address.
        String ip = "";
        // Holds the failure text; after a lookup exception it is e.toString(), which is then
        // appended to the -22 message.
        String errMsg = "";

        DnsRequest request = chain.getContext().getRequest();
        String host = request.getHost();

        // The once-only guard applies only to IP-direct requests; other requests are looked up
        // locally on every call.
        if (request.isIpDirect()) {
            if (request.canResolve(2)) {
                // The request is marked before the lookup, so a later pass over the same request
                // takes the else branch even if this lookup fails.
                request.markResolved(2);
            } else {
                //该请求已进行过本地dns解析，交给后续拦截器处理
                if(chain.next() != null) {
                    if (HttpDnsLogger.logEnabled) {
                        errMsg = Base64DecryptUtils.decrypt(new byte[]{}, 66) + chain.next().getName()
                                + Base64DecryptUtils.decrypt(new byte[]{}, 180);
                        HttpDnsLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 186), errMsg);
                    }
                    // Skips the local lookup and returns whatever the rest of the chain produces.
                    return chain.proceed();
                }else{
                    errMsg = Base64DecryptUtils.decrypt(new byte[]{}, 205);
                    if (HttpDnsLogger.logEnabled) {
                        HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{},
                                9), errMsg);
                    }
                    // This is the last interceptor and the local lookup was already used, so it
                    // fails without resolving.
                    response = new DnsResponse.Builder(chain,this).setCode(-44).setMessage(errMsg).build();
                    return response;
                }
            }
        }

        try {
            // Blocking platform lookup; any exception it throws is caught below and turned into
            // error text, not rethrown.
            InetAddress address = InetAddress.getByName(host);
            ip = address != null? address.getHostAddress() : "";
        }catch (Exception e) {
            errMsg = e.toString();
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 101), e.toString());
            }
        }

        if(!TextUtils.isEmpty(ip)) {
            // The provider ignores the response and config and wraps the single address into a
            // record for the request's host, so a local result carries exactly one IP.
            DnsResponse.Builder builder = new DnsResponse.Builder(chain,this).setContent(ip, new DnsProvider() {
                @Override
                public DnsRecord provide(DnsResponse response, DnsRequest request, Config config, String ip) {
                    return DnsRecord.create(request.getHost(),new String[]{ip});
                }
            });

            if(HostUtils.isAllowedHost(ip,chain.getContext().getConfig().getErrorIpsOrRegexs())) {
                errMsg = Base64DecryptUtils.decrypt(new byte[]{}, 111) + ip;
                if (HttpDnsLogger.logEnabled) {
                    HttpDnsLogger.info(Base64DecryptUtils.decrypt(new byte[]{},
                            180), errMsg);
                }
                // Success returns here without consulting later interceptors; the resolve type 2
                // is the same value the once-only guard marks.
                return builder.setCode(20).setSuccess(true).setResolveType(2).setMessage(errMsg).build();
            }else {
                errMsg = Base64DecryptUtils.decrypt(new byte[]{}, 206) + ip;
                // The address was rejected by the error IP check, so code -21 is built and the
                // flow falls through to the forwarding step.
                response = builder.setCode(-21).setMessage(errMsg).build();
            }
        }else {
            errMsg = HexDecryptUtils.decrypt(new byte[]{}, 24) + errMsg;
            // No address was found: code -22, with the message carrying the lookup error text when
            // there was one.
            response = new DnsResponse.Builder(chain,this).setCode(-22).setMessage(errMsg).build();
        }

        if (HttpDnsLogger.logEnabled) {
            HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 197), errMsg);
        }

        //还有后续拦截器时，返回后续拦截器的结果
        if(chain.next() != null){
            if(HttpDnsLogger.logEnabled){
                errMsg = HexDecryptUtils.decrypt(new byte[]{}, 254) + chain.next().getName()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 177);
                HttpDnsLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 221),
                        errMsg);
            }
            // The local failure response is dropped in favour of the downstream result; it is
            // returned only when this is the last interceptor.
            response = chain.proceed();
        }

        return response;
    }
}
