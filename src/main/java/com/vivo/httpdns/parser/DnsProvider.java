package com.vivo.httpdns.parser;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.response.DnsResponse;

/**
 * Reads an answer's text into a record.
 */
public interface DnsProvider {

    /**
     * content is the body text of the server's answer.
     */
    DnsRecord provide(DnsResponse response, DnsRequest request, Config config, String content);
}
