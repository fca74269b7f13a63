/*
 * Client-side Binder access to a remote service with a single operation, fetching the OAID string.
 * OaidIdServiceStub.asInterface turns an IBinder into either the in-process implementation or an
 * OaidIdServiceProxy. That proxy writes an interface token, sends transaction code 1, and reads
 * back an exception header followed by the string. If the remote side does not handle the call and
 * the shared static defaultImpl is set, the proxy returns that fallback's answer instead.
 */
package com.vivo.mobilead.oaid.basic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidIdService extends IInterface {

    /**
     * Returns identifier （OAID）
     *
     * @return String
     * @throws RemoteException remoteException
     */
    String getOAID() throws RemoteException;

    abstract class OaidIdServiceStub extends Binder implements IOaidIdService {

        /**
         * Convert a IBinder object: if a local object implementing this interface is found, it is returned directly, otherwise we return an OaidIdServiceProxy Object
         *
         * @param obj the binder to convert
         *
         * @return IOaidIdService
         */
        public static IOaidIdService asInterface(IBinder obj) {
            // Null in, null out, so callers need to check before use.
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 234));
            // A same-process object is returned directly only if it really implements
            // IOaidIdService; otherwise a proxy wraps the binder.
            if (iInterface != null && iInterface instanceof IOaidIdService) {
                return (IOaidIdService) iInterface;
            }
            return new OaidIdServiceProxy(obj);
        }

        public static IOaidIdService getDefaultImpl() {
            return OaidIdServiceProxy.defaultImpl;
        }

        public static class OaidIdServiceProxy implements IOaidIdService {
            private IBinder remote;
            /**
             * Static fallback shared by all proxies, consulted only when transact reports that the
             * call was not handled.
             */
            public static IOaidIdService defaultImpl;

            public OaidIdServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 206));
                    if (!remote.transact(1, _data, _reply, 0) && OaidIdServiceStub.getDefaultImpl() != null) {
                        String _result = OaidIdServiceStub.getDefaultImpl().getOAID();
                        return _result;
                    }
                    // Rethrows a remote exception if one was written; otherwise the string that
                    // follows is the result, which is null if the service wrote null.
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    // Both Parcels are recycled whether the call returns or throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

}
