package com.vivo.httpdns.core;

import com.vivo.httpdns.http.DnsCall;
import com.vivo.httpdns.interceptor.BaseInterceptor;

import java.io.IOException;
import java.util.List;

/**
 * Runs a call's list of steps in order; each step gets a {@link Chain} to hand the request on.
 */
public final class InterceptorChain {

    public interface Chain<T> {

        DnsCall<T> getContext();

        /** The step after the current one, or null at the end. */
        BaseInterceptor<T> next();

        /** Runs the next step; null at the end. */
        T proceed() throws IOException;
    }

    private InterceptorChain() {
    }

    /** Runs the first step. */
    public static <T> T proceed(DnsCall<T> call, List<BaseInterceptor<T>> interceptors) throws IOException {
        // Starting at -1 makes next() return the step at index 0.
        return new Position<>(call, interceptors, -1).proceed();
    }

    private static final class Position<T> implements Chain<T> {
        private final DnsCall<T> call;
        private final List<BaseInterceptor<T>> interceptors;
        private final int index;

        Position(DnsCall<T> call, List<BaseInterceptor<T>> interceptors, int index) {
            this.call = call;
            this.interceptors = interceptors;
            this.index = index;
        }

        @Override
        public DnsCall<T> getContext() {
            return call;
        }

        @Override
        public BaseInterceptor<T> next() {
            // Past the last step this gives null rather than throwing, so proceed() from the last
            // step returns null.
            return index + 1 < interceptors.size() ? interceptors.get(index + 1) : null;
        }

        @Override
        public T proceed() throws IOException {
            BaseInterceptor<T> next = next();
            // Positions never change, so a step may call proceed() more than once, and each call
            // reruns every later step. With an empty list the chain returns null.
            return next == null ? null : next.intercept(new Position<>(call, interceptors, index + 1));
        }
    }
}
