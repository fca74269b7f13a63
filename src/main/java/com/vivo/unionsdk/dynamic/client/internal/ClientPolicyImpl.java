package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.client.DefaultSdkClient;
import com.vivo.unionsdk.client.UnionSdkImpl;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;

/**
 * The built-in client policy: the client that talks to the service app, and the web client it falls back to.
 */
public class ClientPolicyImpl implements IClientPolicy {

    @Override
    public ISdkClient createClient(Context context, String version, SparseArray<ActivityInfo> activityInfos,
                                   int sdkVersion) {
        return new DefaultSdkClient();
    }

    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new UnionSdkImpl();
    }
}
