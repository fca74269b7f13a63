/*
 * Stand-in for the device-fingerprint SDK's entry (outside code). Keeps the options it is given; there is
 * no fingerprint service here, so create() answers false and no server id is ever delivered.
 */
package com.vivo.mobilead.antifraud;

import android.app.Application;

import java.util.HashSet;
import java.util.Set;

public final class VivoAntiFraud {
    public static VivoOption option = new VivoOption();

    private VivoAntiFraud() {
    }

    public static boolean create(Application application, VivoOption vivoOption) {
        option = vivoOption;
        return false;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
    }

    public interface IServerSmidCallback {
        void onError(int code);

        void onSuccess(String serverId);
    }

    public static class VivoOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String url;
        private String confUrl;
        private String channel;
        private String buildType;
        private boolean reportEnabled;
        private boolean testMode;
        private Set<String> notCollect = new HashSet<>();

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setConfUrl(String confUrl) {
            this.confUrl = confUrl;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }

        public Set<String> getBlockSet() {
            return notCollect;
        }

        public String getChannel() {
            return channel;
        }

        public String getBuildType() {
            return buildType;
        }

        public boolean isReportEnabled() {
            return reportEnabled;
        }

        public boolean isTestMode() {
            return testMode;
        }
    }
}
