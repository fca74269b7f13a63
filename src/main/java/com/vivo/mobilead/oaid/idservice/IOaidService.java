/*
 * Client-side Binder interface for a remote OAID service with a support query and an OAID getter.
 * OaidServiceStub.asInterface returns the in-process implementation when the binder is local and
 * otherwise wraps it in an OaidServiceProxy. Each proxy call obtains two Parcels, writes the
 * interface token, and transacts with its own code (1 for isSupport, 3 for getOAID). It then reads
 * an exception header and the result. When a transaction goes unhandled and the static defaultImpl
 * is non-null, that fallback answers instead, and finally blocks recycle the Parcels so none leak
 * on exceptions.
 */
package com.vivo.mobilead.oaid.idservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidService extends IInterface {

    /**
     * Returns the status of whether the device supports getting OAID.
     *
     * @return boolean
     * @throws RemoteException remoteException
     */
    boolean isSupport() throws RemoteException;

    /**
     * Returns the device's OAID.
     *
     * @return String
     * @throws RemoteException RemoteException
     */
    String getOAID() throws RemoteException;

    abstract class OaidServiceStub extends Binder implements IOaidService {

        /**
         * Convert a IBinder object: if a local object implementing this interface is found, it is returned directly, otherwise we return an OaidServiceProxy Object
         *
         * @param obj the binder to convert
         *
         * @return IOaidService
         */
        public static IOaidService asInterface(IBinder obj) {
            // A null binder gives a null service, so callers must guard against it.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface succeeds only for a service in this process, which lets calls
            // skip Parcel marshalling entirely.
            IInterface iInterface = obj.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{},
                170));
            if (iInterface != null && iInterface instanceof IOaidService) {
                return (IOaidService) iInterface;
            }
            return new OaidServiceProxy(obj);
        }

        public static IOaidService getDefaultImpl() {
            return OaidServiceProxy.defaultImpl;
        }

        public static class OaidServiceProxy implements IOaidService {
            private IBinder remote;
            /**
             * Shared across all proxy instances and null by default, in which case an unhandled
             * transaction proceeds to read whatever the reply holds.
             */
            public static IOaidService defaultImpl;

            public OaidServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Returns the current device's OAID support status
             */
            @Override
            public boolean isSupport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{
                        89, 81, 53, 106, 84, 83, 120, 102, 
                        75, 108, 108, 51, 71, 109, 107, 73, 
                        74, 110, 85, 65, 99, 65, 66, 115, 
                        67, 87, 81, 66, 98, 120, 116, 54, 
                        67, 72, 69, 49, 102, 68, 103, 87, 
                        88, 120, 116, 121, 70, 108, 99, 43, 
                        87, 106, 90, 47, 69, 87, 85, 65, 
                        99, 104, 82, 49, 70, 110, 77, 61, 
                        10
                    }, 2));
                    boolean _result;
                    // Code 1 must match the number the remote stub assigns to isSupport; in this
                    // interface getOAID uses code 3 instead.
                    if (!remote.transact(1, _data, _reply, 0) && OaidServiceStub.getDefaultImpl() != null) {
                        _result = OaidServiceStub.getDefaultImpl().isSupport();
                        return _result;
                    }
                    _reply.readException();
                    // A non-zero int becomes true: a reply int of 1 returns true, and 0 returns
                    // false.
                    _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{

                    }, 14));
                    // The fallback is used only when transact returns false for code 3 and a
                    // defaultImpl exists; otherwise the reply is read.
                    if (!remote.transact(3, _data, _reply, 0) && OaidServiceStub.getDefaultImpl() != null) {
                        String _result = OaidServiceStub.getDefaultImpl().getOAID();
                        return _result;
                    }
                    // Exception header first, then the string, mirroring the order in which the
                    // remote side writes its reply.
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    // Recycled in finally so both Parcels return to the pool even when
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
