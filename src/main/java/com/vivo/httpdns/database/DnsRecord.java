/*
 * Holds one resolved host: its IP list, TTL, the second-based time it was resolved, a cache key, a
 * status and flag bits recording which resolver answered. The create factories fill host, IPs, TTL
 * and timestamp, always set the family to IPV4, and derive the key through
 * HostUtils.buildCacheKey. Everything else is set afterwards through setters. Freshness checks
 * compare the age, now() minus timestamp in seconds, against the TTL in isStale or the configured
 * cache time in isExpired; isInvalid judges the record by its first IP only.
 */
package com.vivo.httpdns.database;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.IpFamily;
import com.vivo.httpdns.device.HostUtils;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class DnsRecord {

    private int maxEntries = 200;
    private String host;
    private String key;
    private String[] ips;
    /**
     * Starts at -1 and no create factory sets it, yet it takes part in equals and hashCode.
     */
    private long expiry = -1;
    private int family;
    private int ttl;

    private long timestamp;
    private String origin;

    private boolean fromCache = false;

    /**
     * isFailed treats status 8 as failure, while flags gathers bits 2 and 4 through addFlag, so a
     * record answered by both resolvers ends with flags 6.
     */
    private int status = 0;
    private int flags = 0;

    public static DnsRecord create(String host, String[] ipList) {
        // A TTL of 0 makes isStale true once now() has moved past the creation second.
        return create(host, ipList, 0);
    }

    public static DnsRecord create(String host, String[] ipList, int ttl) {
        return create(host, ipList, ttl, now());
    }

    public static DnsRecord create(String host, String[] ipList, int ttl, long timestamp) {
        DnsRecord record = new DnsRecord();

        record.host = host;
        record.family = IpFamily.IPV4.ordinal();
        record.ips = ipList;
        record.ttl = ttl;

        record.timestamp = timestamp;

        // The key depends on the current network description as well as the host, so the same host
        // resolved on another network gets a different key.
        record.key = HostUtils.buildCacheKey(host, IpFamily.IPV4);

        return record;
    }

    public static DnsRecord create(String host) {
        // An empty IP list gives a record for which isEmpty and isInvalid both return true.
        String[] ipList = new String[0];
        return create(host, ipList, 0, DnsRecord.now());
    }

    public DnsRecord() {
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getHost() {
        return host;
    }

    public String[] getIps() {
        return ips;
    }

    public int getTtl() {
        return ttl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getKey() {
        return key;
    }

    public boolean isFailed() {
        return status == 8;
    }

    public int getStatus() {
        return this.status;
    }

    public int getFlags() {
        return this.flags;
    }

    public long getExpiry() {
        return expiry;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIps(String[] ips) {
        this.ips = ips;
    }


    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getFamily() {
        return family;
    }

    public void setFamily(int family) {
        this.family = family;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The status is always stored, but only 2 or 4 also set a flag bit; setStatusAndFlags(8) marks
     * failure and leaves flags untouched.
     */
    public void setStatusAndFlags(int status) {
        setStatus(status);
        addFlag(status);
    }


    // only the values 2 and 4 are recorded as flags
    public void addFlag(int flag) {
        if (flag == 2 || flag == 4) {
            this.flags |= flag;
        }
    }

    public boolean isEmpty() {
        return ips == null || ips.length == 0;
    }

    /** The ways the record was resolved (2 the system resolver, 4 HTTP DNS). */
    public int getType() {
        return flags;
    }

    /** A record not found by either resolver (e.g. fallback IPs): answered, but not cached. */
    public boolean isTransient() {
        return (flags & (2 | 4)) == 0;
    }

    /**
     * 判断解析记录是否过期
     */
    public boolean isExpired(Config config) {
        // The multiplier is 1, so the limit is config.getCacheTime() seconds. With cache time 60,
        // timestamp 1000 and now 1061, the age is 61 > 60, so the record is expired; a cache time
        // of 0 or below marks every record expired.
        long expiredTime = TimeUnit.SECONDS.toSeconds(1) * config.getCacheTime();

        return expiredTime <= 0 || now() - this.timestamp > expiredTime;
    }

    public boolean isInvalid() {
        if (this.ips == null) {
            return true;
        } else if (this.ips.length == 0) {
            return true;
        }

        // Only the first entry is checked, so later entries are never validated here.
        String ip = this.ips[0];
        return !HostUtils.isIpAddress(ip);
    }

    /**
     * 解析记录是否已经超过设置的有效期
     *
     * @return 超过有效期返回true
     */
    public boolean isStale() {
        // Both sides are in seconds: with timestamp 1000 and ttl 30, the record is stale from
        // now() 1031 on.
        return (now() - this.timestamp) > this.ttl;
    }

    public static long now() {
        // Seconds since the epoch; every timestamp, TTL and cache-time comparison in the class
        // uses this unit.
        return System.currentTimeMillis() / 1000L;
    }

    private boolean isEqual(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && DnsRecord.class == o.getClass()) {
            DnsRecord that = (DnsRecord)o;
            // Equality covers expiry, family, ttl, timestamp, host, the IP array contents and key;
            // origin, status, flags and fromCache are ignored.
            return this.expiry != that.expiry?false:(this.family != that.family?false:(this.ttl != that.ttl?false:(this.timestamp != that.timestamp?false:(!this.isEqual(this.host, that.host)?false:(!Arrays.equals(this.ips, that.ips)?false:this.isEqual(this.key, that.key))))));
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Hashes exactly the fields equals compares, with the IP array hashed by content, so equal
        // records get equal hashes.
        int result = Arrays.hashCode(new Object[]{Long.valueOf(this.expiry), this.host, Integer.valueOf(this.family), Integer.valueOf(this.ttl), Long.valueOf(this.timestamp), this.key});
        result = 31 * result + Arrays.hashCode(this.ips);
        return result;
    }

    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 205) + this.expiry + HexDecryptUtils.decrypt(new byte[]{}, 151) + this.host + '\'' + HexDecryptUtils.decrypt(new byte[]{}, 234) + Arrays.toString(this.ips) + Base64DecryptUtils.decrypt(new byte[]{}, 249) + this.family + Base64DecryptUtils.decrypt(new byte[]{}, 88) + this.ttl + Base64DecryptUtils.decrypt(new byte[]{}, 253) + this.timestamp + Base64DecryptUtils.decrypt(new byte[]{}, 208) + this.key + '\'' + HexDecryptUtils.decrypt(new byte[]{}, 62) + this.fromCache + '}';
    }
}
