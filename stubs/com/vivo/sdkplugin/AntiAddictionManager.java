// Stand-in for the vendor's anti-addiction module (outside code), which takes the anti-addiction page's
// instruction (time limits for a minor's account) and enforces it. Here it keeps the last instruction and
// logs it; it enforces nothing and verifies nothing.
package com.vivo.sdkplugin;

import android.content.Context;
import android.util.Log;

public class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();
    private String lastInstruction;

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void doAntiAddiction(Context context, String json, boolean fromPage) {
        lastInstruction = json;
        Log.i("AntiAddiction", "instruction from page=" + fromPage + ": " + json);
    }
}
