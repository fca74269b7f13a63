package com.vivo.httpdns.interceptor;

import com.vivo.httpdns.core.InterceptorChain;

import java.io.IOException;

/**
 * One step of a chain: it answers, or hands the request on through {@link InterceptorChain.Chain#proceed()}.
 */
public abstract class BaseInterceptor<T> {

    private final String name;

    public BaseInterceptor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Return without calling proceed() to end the chain here; the result goes back through the
     * earlier steps.
     */
    public abstract T intercept(InterceptorChain.Chain<T> chain) throws IOException;
}
