/*
 * Settings object built through its nested Builder. Only debug and uploadEnabled are kept as final
 * fields with getters; the other builder flags are read into constructor locals and not stored.
 * Builder starts every flag at true except debug, its setters return the builder for chaining, and
 * build copies the current values.
 */
package app.report;

public final class ReportConfig {

    public final boolean debug;
    public final boolean uploadEnabled;

    public ReportConfig(Builder builder) {
        this.debug = builder.debug;
        boolean cacheEnabled = builder.cacheEnabled;
        boolean crashEnabled = builder.crashEnabled;
        boolean eventEnabled = builder.eventEnabled;
        boolean sessionEnabled = builder.sessionEnabled;
        this.uploadEnabled = builder.uploadEnabled;
    }

    public boolean getDebug() {
        return debug;
    }

    public boolean getUploadEnabled() {
        return uploadEnabled;
    }

    public static final class Builder {
        public boolean debug = false;
        public boolean cacheEnabled = true;
        public boolean crashEnabled = true;
        public boolean eventEnabled = true;
        public boolean sessionEnabled = true;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

    public Builder disableCache() {
        cacheEnabled = false;
        return this;
    }

        /**
         * No Builder method changes this flag, so it differs from true only when the public field
         * is assigned directly.
         */
        public boolean uploadEnabled = true;

        public Builder disableSession() {
            sessionEnabled = false;
            return this;
        }

        public ReportConfig build() {
            return new ReportConfig(this);
        }
    }
}
