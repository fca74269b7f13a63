package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/**
 * Makes the SDK's clients: the main one, and the web one it falls back to ("degrade").
 */
public interface IClientPolicy {

    /**
     * activityInfos holds the activities seen before this client was loaded.
     */
    ISdkClient createClient(Context context, String version, SparseArray<ActivityInfo> activityInfos, int sdkVersion);

    ISdkClient createDegradeClient(Context context);
}
