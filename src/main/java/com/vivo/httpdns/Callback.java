package com.vivo.httpdns;

/**
 * The result of a lookup: the resolved IPs, or a failure code and message.
 */
public interface Callback {

    void succeed(String[] ips);

    void failed(int code, String msg);
}
