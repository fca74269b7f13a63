package com.vivo.httpdns;

/**
 * Built only through Builder; every field is final once built.
 */
public class ConfigOptions {

    private final String appId;
    private final BaseCollector collector;
    /**
     * Any non-zero value allows reading the network's name; zero, the default, forbids it.
     */
    private final int sensitiveFlag;

    private ConfigOptions(Builder builder) {
        this.appId = builder.appId;
        this.collector = builder.collector;
        this.sensitiveFlag = builder.sensitiveFlag;
    }

    public String getAppId() {
        return appId;
    }

    public BaseCollector getCollector() {
        return collector;
    }

    /**
     * Whether the network's own name (Wi-Fi SSID, APN) may be read to key the cache.
     */
    public boolean getNetworkDescription() {
        return sensitiveFlag != 0;
    }

    public static class Builder {
        private String appId;
        private BaseCollector collector;
        private int sensitiveFlag;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setSensitiveFlag(int sensitiveFlag) {
            this.sensitiveFlag = sensitiveFlag;
            return this;
        }

        public ConfigOptions build() {
            return new ConfigOptions(this);
        }
    }
}
