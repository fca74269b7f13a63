/*
 * Serves a lookup from the local DNS cache, keyed by the request's cache key, and on a miss
 * fetches from the next interceptor and stores the result. A hit needs a non-empty, unexpired
 * record whose type bits overlap the requested type. Every miss case falls through to the same
 * path: with no next interceptor it returns code -13. Otherwise it returns the downstream response
 * and caches that response's record when the record is non-empty and not transient.
 */
package com.vivo.httpdns.f.resolve;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.InterceptorChain;
import com.vivo.httpdns.database.DnsCacheManager;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;
import java.util.Arrays;

public class IpCacheResolver extends BaseInterceptor<DnsResponse> {
    private final static String TAG = null;

    public IpCacheResolver() {
        super(HexDecryptUtils.decrypt(new byte[]{}, 237));
    }

    @Override
    public DnsResponse intercept(InterceptorChain.Chain<DnsResponse> chain) throws IOException {
        DnsRequest request = chain.getContext().getRequest();
        // Set by each miss branch and logged once after the checks.
        String message = "";
        DnsCacheManager dnsCacheManager = chain.getContext().getCacheManager();
        DnsRecord record = dnsCacheManager.lookup(request.getCacheKey());
        Config config = chain.getContext().getConfig();
        // Order matters: null and empty are checked before isExpired and getType are called on the
        // record.
        if (record == null || record.isEmpty()) {
            message = Base64DecryptUtils.decrypt(new byte[]{}, 30);
            new DnsResponse.Builder(chain, this).setRecord(record).setCode(-12).setMessage(message).build();
        } else if (record.isExpired(config)) {
            message = Base64DecryptUtils.decrypt(new byte[]{}, 196);
            new DnsResponse.Builder(chain, this).setRecord(record).setCode(-11).setSuccess(false).setMessage(message).build();
        } else if ((record.getType() & request.getRequestType()) != 0) {
            message = Base64DecryptUtils.decrypt(new byte[]{}, 246) + request.getHost() + Base64DecryptUtils.decrypt(new byte[]{}, 160) + Arrays.toString(record.getIps());

            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 45), message);
            }
            // A hit returns code 10 with the record's own type as the resolve type, without
            // calling the rest of the chain.
            return new DnsResponse.Builder(chain, this).setCode(10).setSuccess(true).setRecord(record).setResolveType(record.getType()).setMessage(message).build();
        } else {
            message = Base64DecryptUtils.decrypt(new byte[]{}, 254);
            new DnsResponse.Builder(chain, this).setRecord(record).setCode(-14).setSuccess(false).setMessage(message).build();
        }

        if (HttpDnsLogger.logEnabled) {
            HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 32), message);
        }
        //本地没有，从远端获取
        if (chain.next() == null) {
            String errorMsg = HexDecryptUtils.decrypt(new byte[]{}, 225);
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 245), errorMsg);
            }
            // There is no later resolver to fall back on, so the miss ends here with code -13.
            return new DnsResponse.Builder(chain, this).setCode(-13).setMessage(errorMsg).build();
        } else {
            if (HttpDnsLogger.logEnabled) {
                String errorMsg = Base64DecryptUtils.decrypt(new byte[]{}, 206) + chain.next().getName() + Base64DecryptUtils.decrypt(new byte[]{}, 30);
                HttpDnsLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 91), errorMsg);
            }
            DnsResponse response = chain.proceed();
            DnsRecord curRecord = response.getRecord();
            // Null, empty or transient records are returned to the caller but not cached. A valid
            // record is stored under the same cache key that was looked up.
            if (curRecord != null && !curRecord.isEmpty() && !curRecord.isTransient()) {
                if (HttpDnsLogger.logEnabled) {
                    HttpDnsLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 247) + Arrays.toString(curRecord.getIps()));
                }
                dnsCacheManager.cacheHost(request.getCacheKey(), curRecord);
            }
            return response;
        }
    }
}
