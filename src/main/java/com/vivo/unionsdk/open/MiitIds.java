package com.vivo.unionsdk.open;

import android.content.Context;

/**
 * The device ids of the platform's id service, read once and cached. The platform gives none here
 * (no id service is bound), so the ids stay null and callers fall back to their stored values.
 */
public class MiitIds {
    private static IdInfo ids;

    /**
     * Always returns null, because nothing here assigns ids.
     */
    public static synchronized IdInfo getDeviceAvalidIds(Context context) {
        return ids;
    }
}
