package com.vivo.mobilead.http;

/**
 * Common base of the SDK's HTTP classes.
 */
public abstract class BaseHttpHelper {
}
