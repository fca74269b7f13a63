/*
 * Carries a session id and a secret, built through the nested Builder. The with methods fill the
 * builder, and build hands it to the constructor, which copies both values through the Builder's
 * static getters. SessionInfo has no setters, though its fields are public. toString places both
 * values between decrypted fragments, each followed by a single quote.
 */
package net.ellazo.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class SessionInfo {
    public String sessionId;
    public String secret;

    public SessionInfo(Builder builder) {
        this.sessionId = Builder.getSessionId(builder);
        this.secret = Builder.getSecret(builder);
    }

    public String getSecret() {
        return secret;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[] {}, 14) + sessionId + "'" +
                Base64DecryptUtils.decrypt(new byte[] {}, 31) + secret + '\'' + '}';
    }

    public static class Builder {
        public String sessionId;
        public String secret;

        public Builder withSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder withSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public SessionInfo build() {
            return new SessionInfo(this);
        }

        /**
         * Static readers that the SessionInfo constructor uses to copy the builder's state.
         */
        public static String getSessionId(Builder builder) {
            return builder.sessionId;
        }

        public static String getSecret(Builder builder) {
            return builder.secret;
        }
    }
}
