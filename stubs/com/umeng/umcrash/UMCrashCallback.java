/* Stand-in for the Umeng crash SDK's callback interface (outside code, not rebuilt). */
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
