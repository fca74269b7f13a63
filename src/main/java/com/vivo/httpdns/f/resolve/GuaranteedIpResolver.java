/*
 * Answers a DNS lookup from the per-host guaranteed IP list held in Config. A forbidden config or
 * a disabled feature ends the chain with an error response. Otherwise the listed IPs are filtered
 * against the config's error IPs or patterns and returned as a success. When no usable IP remains,
 * an error response is built, but the next interceptor, if there is one, is asked instead and its
 * response is returned.
 */
package com.vivo.httpdns.f.resolve;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.InterceptorChain;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.device.HostUtils;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuaranteedIpResolver extends BaseInterceptor<DnsResponse> {
    private static final String TAG = null;

    public GuaranteedIpResolver() {
        super(Base64DecryptUtils.decrypt(new byte[]{}, 249));
    }

    @Override
    public DnsResponse intercept(InterceptorChain.Chain<DnsResponse> chain) throws IOException {
        Config config = chain.getContext().getConfig();
        DnsRequest request = chain.getContext().getRequest();
        String host = request.getHost();
        // Forbidden is checked first and returns code -2 without calling the rest of the chain,
        // even when the guaranteed list is enabled.
        if (config.isForbiden()) {
            String message = HexDecryptUtils.decrypt(new byte[]{}, 2);
            return new DnsResponse.Builder(chain, this).setCode(-2).setMessage(message).build();
        } else if (!config.isIpGuaranteedEnable()) {
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 199);
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 238), message);
            }
            // Code -33 also stops here, so later interceptors are not reached when the feature is
            // off.
            return new DnsResponse.Builder(chain, this).setCode(-33).setMessage(message).build();
        } else {
            String message;
            DnsResponse response;
            String ips = config.getGuaranteedIps(host);
            if (!TextUtils.isEmpty(ips)) {
                // String.split drops trailing empty strings, so a value holding only separators
                // yields zero elements, which the length check treats like having no usable IP.
                String[] ipArray = ips.split(HexDecryptUtils.decrypt(new byte[]{-22}, 198));
                if (ipArray.length > 0) {
                    List<String> curResolveIps = new ArrayList<>();
                    for (String ip : ipArray) {
                        // Each entry is kept only if isAllowedHost accepts it against the error
                        // list. For example, three listed IPs with one matching that list give a
                        // record of the other two.
                        if (HostUtils.isAllowedHost(ip, config.getErrorIpsOrRegexs())) {
                            curResolveIps.add(ip);
                        }
                    }
                    if (curResolveIps.size() > 0) {
                        DnsRecord record = DnsRecord.create(host, curResolveIps.toArray(new String[curResolveIps.size()]));
                        message = Base64DecryptUtils.decrypt(new byte[]{}, 7) + host + Base64DecryptUtils.decrypt(new byte[]{}, 189) + curResolveIps;
                        if (HttpDnsLogger.logEnabled) {
                            HttpDnsLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 225), message);
                        }
                        // Success uses code 30 and resolve type 8, and skips the rest of the
                        // chain.
                        return new DnsResponse.Builder(chain, this).setSuccess(true).setCode(30).setRecord(record).setResolveType(8).setMessage(message).build();
                    }
                }
                // Reached when the list was non-empty but every entry was filtered out or the
                // split gave nothing; this is code -31.
                message = HexDecryptUtils.decrypt(new byte[]{}, 142);
                response = new DnsResponse.Builder(chain, this).setCode(-31).setMessage(message).build();
            } else {
                // No guaranteed IPs are configured for this host; this is code -32.
                message = Base64DecryptUtils.decrypt(new byte[]{}, 69);
                response = new DnsResponse.Builder(chain, this).setCode(-32).setMessage(message).build();
            }
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 208), message);
            }

            // With a next interceptor, its response replaces the -31 or -32 one, so that error
            // reaches the caller only at the end of the chain. An IOException from proceed
            // propagates.
            if (chain.next() != null) {
                if (HttpDnsLogger.logEnabled) {
                    HttpDnsLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 45) + chain.next().getName() + Base64DecryptUtils.decrypt(new byte[]{}, 31));
                }
                response = chain.proceed();
            }
            return response;
        }
    }
}
