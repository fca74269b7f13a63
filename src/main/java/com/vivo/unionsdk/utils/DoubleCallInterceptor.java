package com.vivo.unionsdk.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Lets a method that may be called only once through, and intercepts each later call.
 */
public class DoubleCallInterceptor {

    private static final Set<String> called = new HashSet<>();

    /**
     * The first call with a name returns false and lets it through; every later one returns true.
     * Names are never removed, so this holds for the life of the process.
     */
    public static synchronized boolean intercept(String method) {
        return !called.add(method);
    }
}
