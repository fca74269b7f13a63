package com.vivo.unionsdk.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.utils.LOG;

/**
 * The session with a service app too old for the client protocol: it only binds the app's service by
 * the interface's action. No binder (no such app) fails with 3.
 */
public class LegacyAuthSession extends LoginState {
    private static final String TAG = "LegacyAuthSession";

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Connected with no usable interface reports 3, else 0.
            report(ExecuteServiceAIDL.Stub.asInterface(binder) != null ? 0 : 3);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public LegacyAuthSession(Context context, String appKey, int type, ConnectListener listener) {
        super(context, appKey, type, listener);
    }

    private void report(int result) {
        LOG.i(TAG, "connect result " + result);
        if (listener != null) {
            listener.onAuthResult(result);
        }
    }

    @Override
    public void connect() {
        boolean bound;
        try {
            // The action is the interface's fully qualified class name.
            Intent intent = new Intent(ExecuteServiceAIDL.class.getName());
            ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
            if (info != null && info.serviceInfo != null) {
                // When a service resolves, the intent is made explicit to it; otherwise the
                // implicit intent is bound, which recent Android releases refuse with an
                // exception, caught below as failure.
                intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
            }
            bound = context.bindService(intent, connection,
                    Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            bound = false;
        }
        // A refused bind or any exception reports 3 at once; a successful bind reports later
        // through onServiceConnected.
        if (!bound) {
            report(3);
        }
    }
}
