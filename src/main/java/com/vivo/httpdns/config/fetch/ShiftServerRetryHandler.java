/*
 * Runs the rest of a config-fetch chain against the request's current server, then retries while
 * the fetched config asks for a server shift and the request can move to another server. The
 * Config returned comes from the last call that succeeded, or is the context's own config if none
 * did.
 */
package com.vivo.httpdns.config.fetch;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.InterceptorChain;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.io.IOException;

/**
 * 服务器切换重试处理器
 */
public class ShiftServerRetryHandler extends BaseInterceptor<Config> {
    private final static String TAG = null;

    public ShiftServerRetryHandler() {
        super(HexDecryptUtils.decrypt(new byte[]{}, 220));
    }

    @Override
    public Config intercept(InterceptorChain.Chain<Config> chain) {
        // Starting value, so a failed first fetch still returns the context's config rather than
        // null.
        Config config = chain.getContext().getConfig();
        DnsRequest request = chain.getContext().getRequest();
        if (HttpDnsLogger.logEnabled) {
            String logInfo = HexDecryptUtils.decrypt(new byte[]{}, 72) + request.getServerUrl();
            HttpDnsLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 18), logInfo);
        }
        // Only IOException is caught on the first attempt; any other exception leaves this method.
        try {
            config = chain.proceed();
        } catch (IOException e) {
            if (HttpDnsLogger.logEnabled) {
                String logInfo = Base64DecryptUtils.decrypt(new byte[]{}, 18) + request.getServerAddress();
                HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 227), logInfo, e);
            }
        }
        // request.shiftServer() is called only when the config asks for a shift, because &&
        // short-circuits. The loop ends once either returns false. A failed retry keeps the
        // previous config and moves on to the next server.
        while (config.shouldShiftServer() && request.shiftServer()) {
            try {
                if (HttpDnsLogger.logEnabled) {
                    String logInfo = Base64DecryptUtils.decrypt(new byte[]{}, 89);
                    HttpDnsLogger.info(logInfo, Base64DecryptUtils.decrypt(new byte[]{}, 83) + request.getServerUrl());
                }
                config = chain.proceed();
            } catch (Exception e) {
                if (HttpDnsLogger.logEnabled) {
                    String logInfo = HexDecryptUtils.decrypt(new byte[]{}, 73) + request.getServerAddress();
                    HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 186), logInfo, e);
                }
            }
        }
        return config;
    }
}
