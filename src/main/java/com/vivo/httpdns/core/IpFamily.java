package com.vivo.httpdns.core;

/**
 * The address family a cache key is built for.
 */
public enum IpFamily {
    NONE, IPV4, IPV6
}
