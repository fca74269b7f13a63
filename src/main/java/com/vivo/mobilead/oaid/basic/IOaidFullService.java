/*
 * Client-side Binder plumbing for a remote service that answers two questions: whether OAID
 * retrieval is supported, and what the OAID is. Callers pass an IBinder to
 * OaidFullServiceStub.asInterface. That returns either a same-process implementation or an
 * OaidFullServiceProxy, which marshals each call into Parcels and sends it with IBinder.transact.
 * When a transaction goes unhandled and a static defaultImpl has been set, the proxy hands the
 * call to that fallback instead of reading the reply. Each proxy holds only its wrapped IBinder,
 * while defaultImpl is shared by every proxy instance.
 */
package com.vivo.mobilead.oaid.basic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface IOaidFullService extends IInterface {

    /**
     * Returns the status of whether the device supports getting OAID.
     *
     * @return boolean
     * @throws RemoteException
     */
    boolean isSupport() throws RemoteException;

    /**
     * Returns the device's OAID.
     *
     * @return String
     * @throws RemoteException
     */
    String getOAID() throws RemoteException;

    abstract class OaidFullServiceStub extends Binder implements IOaidFullService {

        /**
         * Convert a IBinder object: if a local object implementing this interface is found, it is returned directly, otherwise we return an OaidFullServiceProxy Object
         *
         * @param obj the binder to convert
         *
         * @return IOaidFullService
         */
        public static IOaidFullService asInterface(IBinder obj) {
            // A null binder yields null, so callers must check the result before calling either
            // method.
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{},193));
            // queryLocalInterface returns an object only when the service lives in this process,
            // and the instanceof check keeps an unrelated local object from being cast to
            // IOaidFullService.
            if (iInterface != null && iInterface instanceof IOaidFullService) {
                return (IOaidFullService) iInterface;
            }
            return new OaidFullServiceProxy(obj);
        }

        public static IOaidFullService getDefaultImpl() {
            return OaidFullServiceProxy.defaultImpl;
        }

        public static class OaidFullServiceProxy implements IOaidFullService {
            private IBinder remote;
            /**
             * Process-wide fallback shared by all proxies; while it stays null, an unhandled
             * transaction simply falls through to reading the reply.
             */
            public static IOaidFullService defaultImpl;

            public OaidFullServiceProxy(IBinder remote) {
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
                    // The interface token goes in before anything else so the receiving side can
                    // match the call to this interface.
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{},31));
                    // transact returns false when the remote side did not handle code 1; only
                    // then, and only with a defaultImpl set, is the call rerouted.
                    if (!remote.transact(1, _data, _reply, 0) && OaidFullServiceStub.getDefaultImpl() != null) {
                        String _result = OaidFullServiceStub.getDefaultImpl().getOAID();
                        return _result;
                    }
                    // Rethrows any exception the remote side wrote into the reply; it must be read
                    // before the string, matching the order the reply was written.
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    // Both Parcels return to the pool on every path, including when a
                    // RemoteException is thrown.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(
                        Base64DecryptUtils.decrypt(new byte[]{
                            67, 71, 99, 75, 74, 70, 52, 114, 81, 109, 119, 73, 98, 82, 
                            116, 121, 69, 88, 81, 100, 101, 81, 112, 118, 72, 87, 115, 
                            67, 89, 81, 81, 113, 89, 121, 100, 67, 78, 70, 48, 43, 87, 
                            122, 74, 87, 72, 51, 69, 70, 89, 66, 74, 48, 70, 88, 89, 
                            84, 10
                        }, 107));
                    boolean _result;
                    // isSupport uses transaction code 3, distinct from getOAID's code 1, because
                    // the remote stub dispatches on this number.
                    if (!remote.transact(3, _data, _reply, 0) && OaidFullServiceStub.getDefaultImpl() != null) {
                        _result = OaidFullServiceStub.getDefaultImpl().isSupport();
                        return _result;
                    }
                    _reply.readException();
                    // The boolean crosses Binder as an int: a reply of 1 (or any non-zero value)
                    // returns true, 0 returns false.
                    _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
