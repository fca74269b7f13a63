/*
 * Holds the outcome of a request as a status code, message, success flag, reason and detail, built
 * through the nested Builder. Callers chain the with methods on a Builder and call build, which
 * passes the builder to the constructor. The constructor copies each value out through the
 * Builder's static getters. Fields are public, and reason and detail can still be changed after
 * construction. toString joins the field values with text fragments returned by the decrypt
 * utilities.
 */
package net.ellazo.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class HttpResult {
    public String reason;
    /**
     * The -1 initializer is always replaced, since the constructor assigns the builder's
     * statusCode, whose own default is also -1.
     */
    public int statusCode = -1;
    public String message;
    public String detail;
    public boolean success = false;

    public HttpResult(Builder builder) {
        this.statusCode = Builder.getStatusCode(builder);
        this.message = Builder.getMessage(builder);
        this.success = Builder.isSuccess(builder);
        this.reason = Builder.getReason(builder);
        this.detail = Builder.getDetail(builder);
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }

    public String getReason() {
        return reason;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        // Field values are interleaved with decrypted fragments in the order statusCode, message,
        // success, reason, detail; message, reason and detail are each followed by a single quote,
        // and a closing brace ends the string.
        return Base64DecryptUtils.decrypt(new byte[] {}, 2) + statusCode + HexDecryptUtils.decrypt(new byte[] {}, 146) + message + '\'' +
                HexDecryptUtils.decrypt(new byte[] {}, 91) + success + Base64DecryptUtils.decrypt(new byte[] {}, 44) + reason + '\'' +
                HexDecryptUtils.decrypt(new byte[] {}, 48) + detail + '\'' + '}';
    }

    public static class Builder {
        public int statusCode = -1;
        public String message;
        public boolean success = false;
        public String reason;
        /**
         * No with method sets detail, so it reaches the result only if this public field is
         * assigned directly; otherwise the built result's detail is null until setDetail is
         * called.
         */
        public String detail;

        public Builder withStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder withSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public Builder withReason(String reason) {
            this.reason = reason;
            return this;
        }

        public HttpResult build() {
            return new HttpResult(this);
        }

        /**
         * Static readers of a builder's fields, which the HttpResult constructor calls to copy its
         * state.
         */
        public static boolean isSuccess(Builder builder) {
            return builder.success;
        }

        public static int getStatusCode(Builder builder) {
            return builder.statusCode;
        }

        public static String getMessage(Builder builder) {
            return builder.message;
        }

        public static String getReason(Builder builder) {
            return builder.reason;
        }

        public static String getDetail(Builder builder) {
            return builder.detail;
        }
    }
}
