package com.vivo.httpdns.request;

/**
 * Base of the requests the resolver sends.
 */
public abstract class BaseRequest {
}
