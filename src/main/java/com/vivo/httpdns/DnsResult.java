package com.vivo.httpdns;

import com.vivo.httpdns.database.DnsRecord;

public class DnsResult {

    private final String host;
    private final String[] ips;
    private int code;
    private String msg;

    public DnsResult(String host, String[] ips) {
        this.host = host;
        this.ips = ips;
    }

    /**
     * The record must not be null; its host and IPs are taken as they are.
     */
    public DnsResult(DnsRecord record) {
        this(record.getHost(), record.getIps());
    }

    /**
     * No IPs and code -1; any other result keeps code 0 until it is set.
     */
    public static DnsResult empty(String host) {
        DnsResult result = new DnsResult(host, new String[0]);
        result.setCode(-1);
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
