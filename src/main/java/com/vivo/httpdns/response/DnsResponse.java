package com.vivo.httpdns.response;

import com.vivo.httpdns.core.InterceptorChain;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.http.DnsCall;
import com.vivo.httpdns.interceptor.BaseInterceptor;
import com.vivo.httpdns.parser.DnsProvider;

/**
 * The answer of a step. Codes: 0-4 and -2/-45 the HTTP query, 10-14 the cache, 20-22/-44 the system
 * resolver, 30-33 the fallback IPs; the resolve type is the way the record was found (2, 4 or 8).
 */
public class DnsResponse {

    private final DnsCall<DnsResponse> call;
    private final String step;
    private int code;
    private String message;
    private int httpCode;
    private boolean errorIp;
    private int resolveType;
    private boolean success;
    private DnsRecord record;

    /**
     * The call and step name are fixed here; code, message and the other fields stay settable
     * until commit.
     */
    private DnsResponse(Builder builder) {
        this.call = builder.chain.getContext();
        this.step = builder.interceptor.getName();
        this.code = builder.code;
        this.message = builder.message;
        this.httpCode = builder.httpCode;
        this.errorIp = builder.errorIp;
        this.resolveType = builder.resolveType;
        this.success = builder.success;
        this.record = builder.record;
    }

    public DnsRecord getRecord() {
        return record;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DnsResponse setCode(int code) {
        this.code = code;
        return this;
    }

    public DnsResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public DnsResponse setHttpCode(int httpCode) {
        this.httpCode = httpCode;
        return this;
    }

    public DnsResponse setErrorIp(boolean errorIp) {
        this.errorIp = errorIp;
        return this;
    }

    public DnsResponse setResolveType(int resolveType) {
        this.resolveType = resolveType;
        return this;
    }

    /** Ends the step: the record takes the way it was found, and the step goes into the lookup's report. */
    public DnsResponse commit() {
        // A resolve type of 0 leaves the record's status and flags as they were, so a step that
        // found nothing marks nothing.
        if (record != null && resolveType != 0) {
            record.setStatusAndFlags(resolveType);
        }
        // The code goes in as it stands now, so a code set after commit does not reach this entry;
        // commit once per step.
        call.addRecord(step, code);
        return this;
    }

    public static class Builder {
        private final InterceptorChain.Chain<DnsResponse> chain;
        private final BaseInterceptor<DnsResponse> interceptor;
        private int code;
        private String message;
        private int httpCode;
        private boolean errorIp;
        private int resolveType;
        private boolean success;
        private DnsRecord record;
        private String content;
        private DnsProvider provider;

        public Builder(InterceptorChain.Chain<DnsResponse> chain, BaseInterceptor<DnsResponse> interceptor) {
            this.chain = chain;
            this.interceptor = interceptor;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setHttpCode(int httpCode) {
            this.httpCode = httpCode;
            return this;
        }

        public Builder setErrorIp(boolean errorIp) {
            this.errorIp = errorIp;
            return this;
        }

        public Builder setResolveType(int resolveType) {
            this.resolveType = resolveType;
            return this;
        }

        public Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public Builder setRecord(DnsRecord record) {
            this.record = record;
            return this;
        }

        /** The answer's text and the provider that reads it into the record. */
        public Builder setContent(String content, DnsProvider provider) {
            this.content = content;
            this.provider = provider;
            return this;
        }

        /** Reads the content into the record; the caller commits the response. */
        public DnsResponse parse() {
            DnsResponse response = new DnsResponse(this);
            // Without both content and provider, the record stays the one given to setRecord, or
            // null.
            if (provider != null && content != null) {
                DnsCall<DnsResponse> call = chain.getContext();
                // The provider's result replaces any record given to setRecord, even when it is
                // null.
                response.record = provider.provide(response, call.getRequest(), call.getConfig(), content);
            }
            return response;
        }

        /**
         * Parses and commits in one go; use parse() when the code or resolve type must still
         * change before the step is recorded.
         */
        public DnsResponse build() {
            return parse().commit();
        }
    }
}
