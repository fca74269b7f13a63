package com.vivo.unionsdk.open;

import java.util.Map;

/**
 * The game's settings for the SDK: its app type, main process, privacy consent and self-check.
 * They travel to the client as a string map (appendToMap / fromMap).
 */
public class VivoConfigInfo {
    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_PROCESS = "processName";
    private static final String KEY_PRIVACY = "passPrivacy";
    private static final String KEY_SELF_CHECK = "selfCheck";

    /**
     * -1 stands for no app type set, and fromMap also falls back to it.
     */
    private int appType = -1;
    private String processName;
    private boolean passPrivacy;
    private boolean selfCheck;
    /**
     * Not written to the map, so it never travels with appendToMap.
     */
    private InitCallback initCallback;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void appendToMap(Map<String, String> map) {
        map.put(KEY_APP_TYPE, String.valueOf(appType));
        // Left out when null, so fromMap reads it back as null.
        if (processName != null) {
            map.put(KEY_PROCESS, processName);
        }
        map.put(KEY_PRIVACY, String.valueOf(passPrivacy));
        map.put(KEY_SELF_CHECK, String.valueOf(selfCheck));
    }

    public void fromMap(Map<String, String> map) {
        // A null map leaves every field as it was. Otherwise all four fields are overwritten, even
        // those whose keys are missing.
        if (map == null) {
            return;
        }
        try {
            // A missing or non-numeric value gives -1, because parseInt throws. For example, "7" →
            // 7 and "x" → -1.
            appType = Integer.parseInt(map.get(KEY_APP_TYPE));
        } catch (Exception e) {
            appType = -1;
        }
        processName = map.get(KEY_PROCESS);
        // Boolean.parseBoolean gives false for null or for anything but "true" in any case.
        passPrivacy = Boolean.parseBoolean(map.get(KEY_PRIVACY));
        selfCheck = Boolean.parseBoolean(map.get(KEY_SELF_CHECK));
    }
}
