/* Stand-in for the crash SDK's client interface (com.uc.crashsdk, used by Umeng's crash SDK; outside code, not rebuilt). */
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onAddCrashStats(String key, int state, int amount);

    void onCrashRestarting(boolean isDuringCrashing);

    String onGetCallbackInfo(String type, boolean isDuringCrashing);

    void onClientProcessLogGenerated(String processName, File file, String type);

    void onLogGenerated(File file, String processName);

    File onBeforeUploadLog(File file);
}
