// Stand-in for the interface the vendor's account/pay service app exposes over AIDL (the shape the
// aidl tool gives: an interface and its Stub). Only local (in-process) binders are served; no such app
// is installed here, so the SDK finds it absent.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExecuteServiceAIDL extends IInterface {

    void registerCallBack(String pkg, IAccountCallBack account, IPayAndRechargeCallBack pay, int orientation,
                          ISinglePayCallBack singlePay) throws RemoteException;

    void registerClient(IClient client, String pkg, String appKey, int type, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String pkg) throws RemoteException;

    void doCommand(String key, String json, String pkg, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String pkg, String ability, String extra) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Remote binders give null here; generated aidl code returns a Proxy for them.
            return local instanceof ExecuteServiceAIDL ? (ExecuteServiceAIDL) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
