/*
 * Fetches the remote HTTPDNS configuration over HTTP as one step of an interceptor chain and
 * copies the server's answer into the shared Config held by the chain context. intercept builds an
 * HttpClient from the context's request, Config, SSL factory and hostname verifier, and executes
 * it. A thrown HttpException, a response carrying an exception or a non-success status each end
 * the step early, returning the Config untouched. Otherwise the body is parsed as JSON and handed
 * to ConfigParseTask, which writes the fields into that same Config instance. The caller then gets
 * that mutated Config back.
 */
package com.vivo.httpdns.config.fetch;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.BaseTask;
import com.vivo.httpdns.device.AesCrypto;
import com.vivo.httpdns.device.HostUtils;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.http.HttpClient;
import com.vivo.httpdns.http.HttpException;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.core.InterceptorChain;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置服务拉取任务
 */
public class ConfigFetchTask extends BaseInterceptor<Config> {

    public ConfigFetchTask() {
        super(HexDecryptUtils.decrypt(new byte[]{}, 29));
    }

    @Override
    public Config intercept(InterceptorChain.Chain<Config> chain) throws IOException {
        Config config = chain.getContext().getConfig();
        DnsRequest dnsRequest = chain.getContext().getRequest();
        SSLSocketFactory sslSocketFactory = chain.getContext().getSslSocketFactory();
        HostnameVerifier hostnameVerifier = chain.getContext().getHostnameVerifier();
        // A new client is built on every call, so each fetch uses whatever request, Config and TLS
        // settings the context holds at that moment.
        HttpClient httpClient = new HttpClient(dnsRequest, config, sslSocketFactory, hostnameVerifier);
        HttpResponse response = null;
        try {
            response = httpClient.execute();
        } catch (HttpException e) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 200) + e);
            }
            // Failing here returns the existing Config unchanged, so the chain keeps the previous
            // settings instead of receiving null.
            return config;
        }

        // Transport errors can also come back inside the response rather than being thrown, so
        // both paths must be checked before the status code is trusted.
        if (response.hasException()) {
            if (HttpDnsLogger.logEnabled) {
                Throwable throwable = response.exception;
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 182),
                        Base64DecryptUtils.decrypt(new byte[]{}, 233), throwable);
            }
            return config;
        }

        if (!response.isSuccessful()) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 250) + response.code);
            }
            return config;
        }

        if (HttpDnsLogger.logEnabled) {
            HttpDnsLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 40) + response.body);
        }

        JSONObject jobj = null;
        // An empty body leaves jobj null, so parsing is skipped and the Config is returned as it
        // was.
        if (response.isSuccessful()
                && !TextUtils.isEmpty(response.body)) {
            try {
                jobj = new JSONObject(response.body);
            } catch (JSONException e) {
                if (HttpDnsLogger.logEnabled) {
                    HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 29),
                            Base64DecryptUtils.decrypt(new byte[]{}, 108), e);
                }
            }
        }

        if (jobj != null) {
            // The task writes into the same Config object that intercept returns, so the return
            // value reflects whatever run() changed.
            ConfigParseTask task = new ConfigParseTask(jobj, config);
            task.run();
        }

        return config;
    }

    /**
     * Turns the server's JSON answer into Config settings, marking the Config successful only when
     * the status code is accepted.
     */
    public static class ConfigParseTask extends BaseTask {

        /**
         * Flag fields arrive as ints where only 1 means on; any other value, including a missing
         * key read as 0, means off.
         */
        private static final int FLAG_ON = 1;
        private static final int FLAG_ENABLED = 1;
        /**
         * Two status codes are accepted; because optInt returns 0 for a missing key, a response
         * with no code field passes as CODE_OK.
         */
        private static final int CODE_SUCCESS = 30000;
        private static final int CODE_OK = 0;

        public final JSONObject data;
        /**
         * Shared with the caller and written in place rather than copied.
         */
        public final Config config;

        public ConfigParseTask(JSONObject data, Config config) {
            super(HexDecryptUtils.decrypt(new byte[]{}, 154));
            this.data = data;
            this.config = config;
        }

        @Override
        public void execute() {
            // A null or empty object returns without calling success, unlike the empty-array cases
            // further down, which still mark the update as done.
            if (data == null || data.length() <= 0) {
                return;
            }

            int code = data.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 171));
            // Any other code stops here without touching the Config or calling success.
            if (code != CODE_OK
                    && code != CODE_SUCCESS) {
                if (HttpDnsLogger.logEnabled) {
                    HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 28) + code);
                }

                return;
            }

            String dataVersion = data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 61));
            JSONArray dataArray = data.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 93));

            // Only the first element of the array is read; any further elements are ignored.
            if (dataArray != null
                    && dataArray.length() != 0) {
                JSONObject configJson = dataArray.optJSONObject(0);

                if (configJson != null) {
                    // Each list is stored as its JSON text; an absent key leaves the value already
                    // in the Config in place.
                    JSONArray backDomains = configJson.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 114));
                    if (backDomains != null) {
                        config.setBackDomains(backDomains.toString());
                    }

                    JSONArray jAccessIps = configJson.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 162));
                    if (jAccessIps != null) {
                        config.setWhiteList(jAccessIps.toString());
                    }

                    JSONArray preParseDomainArray = configJson.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 191));
                    if (preParseDomainArray != null) {
                        config.setPreParseDomains(preParseDomainArray.toString());
                    }

                    JSONArray ipFlowArr = configJson.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 20));
                    if (ipFlowArr != null) {
                        config.setGuaranteedDomainIps(ipFlowArr.toString());
                    }

                    // A missing jitter reads as 0, which makes the random offset below always 0.
                    int delayRandomJitter = configJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 19));
                    if (HttpDnsLogger.logEnabled) {
                        String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 75);
                        HttpDnsLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 203), logMsg + delayRandomJitter);
                    }

                    int expireTime = configJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 54));
                    // 随机偏移，取值范围 [-delayRandomJitter, delayRandomJitter]
                    int randomOffset = (int) ((2 * delayRandomJitter + 1) * Math.random() - delayRandomJitter);
                    // The delay is the size of the offset, so with an offset of -2 the delay is 2.
                    int delayTime = Math.abs(randomOffset);

                    if (HttpDnsLogger.logEnabled) {
                        String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 128);
                        HttpDnsLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 41), logMsg + delayTime);
                    }

                    // The offset is applied only when expireTime exceeds the jitter, so the result
                    // stays positive. For example, 600 with offset -2 becomes 598, while 2 with
                    // jitter 3 stays 2.
                    expireTime = expireTime > delayRandomJitter ? expireTime + randomOffset : expireTime;

                    int provider = configJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 120));
                    int strategy = configJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 117));
                    int recordExpireTime = configJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 195));
                    int commType = configJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 81));
                    int forbidden = configJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 55));
                    boolean monitorFlag = configJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 88)) == FLAG_ON;
                    boolean preParseFlag = configJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 92)) == FLAG_ON;
                    boolean ipGuaranteeFlag = configJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 37)) == FLAG_ON;
                    boolean revertIp = configJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 238)) == FLAG_ON;
                    String sampleRateStr = configJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 45));
                    String errorIpsStr = configJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 49));

                    // The setters return the Config, so they are chained. Missing ints arrive as 0
                    // and missing strings as empty text, and both overwrite earlier values.
                    config.setDataVersion(dataVersion).setDelayTime(delayTime)
                            .setExpireTime(expireTime).setProvider(provider)
                            .setStrategy(strategy).setCacheTime(recordExpireTime)
                            .setScheme(commType).setForbiden(forbidden)
                            .setErrorIpsStr(errorIpsStr).setMonitorSwitch(monitorFlag)
                            .setPreParseSwitch(preParseFlag).setIpGuaranteedEnable(ipGuaranteeFlag)
                            .setAllowHttpOnly(revertIp).setSampleRatio(sampleRateStr);

                    // This block is optional; without it, server IPs and credentials keep their
                    // previous values.
                    JSONObject downgradeObj = configJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 75));
                    if (downgradeObj != null) {
                        String encAccountId = downgradeObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 221));
                        String encSecret = downgradeObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 228));
                        String encToken = downgradeObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 203));

                        if (HttpDnsLogger.logEnabled) {
                            String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 38) + encAccountId + Base64DecryptUtils.decrypt(new byte[]{}, 176) +
                                    encSecret + HexDecryptUtils.decrypt(new byte[]{}, 230) + encToken;
                            HttpDnsLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 106), logMsg);
                        }

                        String httpServerIps = downgradeObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 197));
                        String httpsServerIps = downgradeObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 109));

                        // Both IP lists are trimmed before storing, and a missing key yields empty
                        // text.
                        config.setHttpServerIps(HostUtils.trimOrEmpty(httpServerIps))
                                .setHttpsServerIps(HostUtils.trimOrEmpty(httpsServerIps));

                        // The three decryptions run in sequence inside one try. If the secret
                        // fails, the account id is already set but the secret and token are not.
                        try {
                            config.setAccountId(AesCrypto.decryptAes(encAccountId, Base64DecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 126)))
                                    .setSecret(AesCrypto.decryptAes(encSecret, HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 27)))
                                    .setToken(AesCrypto.decryptAes(encToken, Base64DecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 15)));
                        } catch (Exception e) {
                            // A decryption failure is only printed, and the update still goes on
                            // to be marked successful.
                            e.printStackTrace();
                        }
                    }

                    // The timestamp is set before success() so the time is already recorded when
                    // the update is marked successful.
                    config.setUpdateTime(System.currentTimeMillis());
                    config.success();

                    if (HttpDnsLogger.logEnabled) {
                        HttpDnsLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 127));
                    }
                } else {
                    // The first element is not an object, so no fields are read, but the update is
                    // still counted as done.
                    if (HttpDnsLogger.logEnabled) {
                        HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 175) + code);
                    }

                    // 配置服务器返回数据的首个元素为空，不做任何处理
                    // 直接标记本次配置更新
                    config.success();
                }

            } else {
                // A missing or empty data array still counts as a completed update, so success()
                // is called with no fields changed.
                if (HttpDnsLogger.logEnabled) {
                    HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 59) + code);
                }

                // 配置服务器返回的数据为空，不做任何处理
                // 直接标记本次配置更新
                config.success();
            }
        }
    }
}
