package com.vivo.httpdns.config;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.database.PreferenceConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The resolver's config, as fetched from its config server and kept in preferences.
 * The DNS servers' addresses default to the setting {@code httpdns.server} (host:port, comma-separated).
 */
@PreferenceConfig.PrefEntry("httpdns_config")
public class Config extends PreferenceConfig {

    /**
     * Read as the default of both server lists for each new Config; when the property is unset,
     * both lists start empty.
     */
    public static final String SERVER_SETTING = "httpdns.server";

    @PrefField("data_version") private String dataVersion = "";
    /**
     * List fields start as "[]", which parses to an empty list.
     */
    @PrefField("back_domains") private String backDomains = "[]";
    @PrefField("white_list") private String whiteList = "[]";
    @PrefField("pre_parse_domains") private String preParseDomains = "[]";
    @PrefField("guaranteed_ips") private String guaranteedDomainIps = "[]";
    @PrefField("delay_time") private int delayTime;
    /** Seconds between config fetches. */
    @PrefField("expire_time") private int expireTime = 3600;
    @PrefField("provider") private int provider;
    @PrefField("strategy") private int strategy;
    /** Seconds a resolved record is served from the cache. */
    @PrefField("cache_time") private int cacheTime = 600;
    @PrefField("scheme") private int scheme;
    @PrefField("forbidden") private int forbiden;
    /**
     * Comma-separated; see getErrorIpsOrRegexs.
     */
    @PrefField("error_ips") private String errorIpsStr = "";
    @PrefField("monitor") private boolean monitorSwitch;
    @PrefField("pre_parse") private boolean preParseSwitch;
    @PrefField("ip_guaranteed") private boolean ipGuaranteedEnable;
    @PrefField("http_only") private boolean allowHttpOnly;
    @PrefField("sample_ratio") private String sampleRatio = "";
    @PrefField("http_servers") private String httpServerIps = System.getProperty(SERVER_SETTING, "");
    @PrefField("https_servers") private String httpsServerIps = System.getProperty(SERVER_SETTING, "");
    /**
     * Kept in the GROUP_ENCRYPT group, apart from the plain fields.
     */
    @PrefField(value = "account", group = GROUP_ENCRYPT) private String accountId = "";
    @PrefField(value = "secret", group = GROUP_ENCRYPT) private String secret = "";
    @PrefField(value = "token", group = GROUP_ENCRYPT) private String token = "";
    @PrefField("update_time") private long updateTime;

    /** Whether the last fetch got no answer, so the next server should be asked. */
    volatile boolean shiftServer = true;

    public Config(Context context, String name) {
        super(context, name);
    }

    public int getProvider() {
        return provider;
    }

    public boolean isForbiden() {
        // Only 1 forbids; any other value allows.
        return forbiden == 1;
    }

    public boolean isAllowHttpOnly() {
        return allowHttpOnly;
    }

    public boolean isIpGuaranteedEnable() {
        return ipGuaranteedEnable;
    }

    public boolean isHttps() {
        // Only 1 selects HTTPS; any other value means HTTP.
        return scheme == 1;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String[] getErrorIpsOrRegexs() {
        // An empty string gives no entries; entries are split on commas and not trimmed.
        return TextUtils.isEmpty(errorIpsStr) ? new String[0] : errorIpsStr.split(",");
    }

    public List<String> getWhiteList() {
        return list(whiteList);
    }

    /** The servers to ask, the given addresses first, then the back-up domains. */
    public List<String> getServerIps(boolean https) {
        List<String> servers = new ArrayList<>();
        // Blank entries are dropped and the rest trimmed, so "a:1, ,b:2" gives "a:1" then "b:2".
        for (String server : (https ? httpsServerIps : httpServerIps).split(",")) {
            if (!server.trim().isEmpty()) {
                servers.add(server.trim());
            }
        }
        // The back-up domains always come after the given addresses.
        servers.addAll(list(backDomains));
        return servers;
    }

    /** The fallback IPs for a host: entries {"host": ..., "ips": ...} of the fetched list. */
    public String getGuaranteedIps(String host) {
        try {
            // A malformed list, or a null host, ends in the catch and gives "".
            JSONArray entries = new JSONArray(guaranteedDomainIps);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.optJSONObject(i);
                // The first matching entry wins; later entries for the same host are never read.
                if (entry != null && host.equals(entry.optString("host"))) {
                    // An entry without "ips" gives "".
                    return entry.optString("ips");
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public boolean shouldShiftServer() {
        return shiftServer;
    }

    /** Marks the fetch done and keeps the config. */
    public void success() {
        // shiftServer starts true, so a new Config moves on to the next server until a fetch
        // succeeds here.
        shiftServer = false;
        apply();
    }

    private static List<String> list(String json) {
        List<String> items = new ArrayList<>();
        try {
            // A malformed string gives an empty list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                items.add(array.optString(i));
            }
        } catch (Exception ignored) {
        }
        return items;
    }

    /**
     * Setters change the fields in memory only and return this for chaining; success() then calls
     * apply.
     */
    public Config setDataVersion(String dataVersion) { this.dataVersion = dataVersion; return this; }
    public Config setBackDomains(String backDomains) { this.backDomains = backDomains; return this; }
    public Config setWhiteList(String whiteList) { this.whiteList = whiteList; return this; }
    public Config setPreParseDomains(String preParseDomains) { this.preParseDomains = preParseDomains; return this; }
    public Config setGuaranteedDomainIps(String guaranteedDomainIps) { this.guaranteedDomainIps = guaranteedDomainIps; return this; }
    public Config setDelayTime(int delayTime) { this.delayTime = delayTime; return this; }
    public Config setExpireTime(int expireTime) { this.expireTime = expireTime; return this; }
    public Config setProvider(int provider) { this.provider = provider; return this; }
    public Config setStrategy(int strategy) { this.strategy = strategy; return this; }
    public Config setCacheTime(int cacheTime) { this.cacheTime = cacheTime; return this; }
    public Config setScheme(int scheme) { this.scheme = scheme; return this; }
    public Config setForbiden(int forbiden) { this.forbiden = forbiden; return this; }
    public Config setErrorIpsStr(String errorIpsStr) { this.errorIpsStr = errorIpsStr; return this; }
    public Config setMonitorSwitch(boolean monitorSwitch) { this.monitorSwitch = monitorSwitch; return this; }
    public Config setPreParseSwitch(boolean preParseSwitch) { this.preParseSwitch = preParseSwitch; return this; }
    public Config setIpGuaranteedEnable(boolean ipGuaranteedEnable) { this.ipGuaranteedEnable = ipGuaranteedEnable; return this; }
    public Config setAllowHttpOnly(boolean allowHttpOnly) { this.allowHttpOnly = allowHttpOnly; return this; }
    public Config setSampleRatio(String sampleRatio) { this.sampleRatio = sampleRatio; return this; }
    public Config setHttpServerIps(String httpServerIps) { this.httpServerIps = httpServerIps; return this; }
    public Config setHttpsServerIps(String httpsServerIps) { this.httpsServerIps = httpsServerIps; return this; }
    public Config setAccountId(String accountId) { this.accountId = accountId; return this; }
    public Config setSecret(String secret) { this.secret = secret; return this; }
    public Config setToken(String token) { this.token = token; return this; }
    public Config setUpdateTime(long updateTime) { this.updateTime = updateTime; return this; }
}
