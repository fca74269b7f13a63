package com.vivo.httpdns.parser;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.response.DnsResponse;

/**
 * Reads the DNS server's answer: the addresses split by ';', then ',' and the TTL in seconds
 * ("1.2.3.4;5.6.7.8,300"). An empty answer gives a record without addresses.
 */
public class HttpDnsProvider implements DnsProvider {

    @Override
    public DnsRecord provide(DnsResponse response, DnsRequest request, Config config, String content) {
        String[] parts = content.trim().split(",");
        String[] ips = parts[0].isEmpty() ? new String[0] : parts[0].split(";");
        int ttl = 0;
        if (parts.length > 1) {
            try {
                // A missing or non-numeric TTL leaves 0.
                ttl = Integer.parseInt(parts[1].trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return DnsRecord.create(request.getHost(), ips, ttl);
    }
}
