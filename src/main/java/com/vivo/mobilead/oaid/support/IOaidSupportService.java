/*
 * Client-side Binder interface for a remote service that reports OAID support and returns the
 * OAID. OaidSupportServiceStub.asInterface chooses between a same-process implementation and an
 * OaidSupportServiceProxy wrapping the IBinder. The proxy sends getOaid as transaction code 1 and
 * isSupported as code 2, each with an interface token, and reads back an exception header plus the
 * result. If the remote binder does not handle a code and the static defaultImpl has been
 * assigned, that fallback serves the call. Each proxy's only per-instance state is the wrapped
 * binder.
 */
package com.vivo.mobilead.oaid.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidSupportService extends IInterface {

    /**
     * Returns whether the remote service reports OAID support.
     *
     * @return boolean
     * @throws RemoteException
     */
    boolean isSupported() throws RemoteException;

    /**
     * Returns identifier （OAID）
     *
     * @return String value
     * @throws RemoteException
     */
    String getOaid() throws RemoteException;

    abstract class OaidSupportServiceStub extends Binder implements IOaidSupportService {

        /**
         * Convert a IBinder object: if a local object implementing this interface is found, it is returned directly, otherwise we return an OaidSupportServiceProxy Object
         *
         * @param obj the binder to convert
         *
         * @return IOaidSupportService
         */
        public static IOaidSupportService asInterface(IBinder obj) {
            // Null yields null, so the caller must handle a missing service before invoking it.
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 123));
            // Returns the local object directly only when it implements IOaidSupportService; any
            // other binder gets a proxy.
            if (iInterface != null && iInterface instanceof IOaidSupportService) {
                return (IOaidSupportService) iInterface;
            }
            return new OaidSupportServiceProxy(obj);
        }

        public static IOaidSupportService getDefaultImpl() {
            return OaidSupportServiceProxy.defaultImpl;
        }

        public static class OaidSupportServiceProxy
            implements IOaidSupportService {
            private IBinder remote;
            /**
             * Static fallback shared by every proxy and used only for transactions the remote side
             * did not handle.
             */
            public static IOaidSupportService defaultImpl;

            public OaidSupportServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The interface token is written before any other data so the receiver can
                    // match the call to this interface.
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{
                        111, 56, 121, 104, 106, 47, 113, 86, 
                        56, 90, 106, 114, 120, 97, 114, 97, 
                        118, 57, 71, 49, 48, 75, 98, 80, 
                        114, 77, 110, 110, 104, 117, 43, 76, 
                        53, 56, 109, 71, 57, 112, 80, 57, 
                        117, 100, 121, 113, 119, 54, 68, 70, 
                        106, 79, 105, 78, 52, 53, 102, 43, 
                        109, 80, 71, 85, 53, 114, 88, 81, 
                        111, 116, 83, 57, 51, 114, 115, 61, 
                        10
                    }, 192));
                    boolean _result;
                    // transact returning false means code 2 was not handled; with no defaultImpl
                    // set, execution falls through and reads the reply as usual.
                    if (!remote.transact(2, _data, _reply, 0) && OaidSupportServiceStub.getDefaultImpl() != null) {
                        _result = OaidSupportServiceStub.getDefaultImpl().isSupported();
                        return _result;
                    }
                    _reply.readException();
                    // The reply carries the boolean as an int: non-zero, e.g. 1, gives true, and 0
                    // gives false.
                    _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 17));
                    String _result;
                    // Code 1 selects getOaid on the remote side; the same unhandled-call fallback
                    // rule applies as for isSupported.
                    if (!remote.transact(1, _data, _reply, 0) && OaidSupportServiceStub.getDefaultImpl() != null) {
                        _result = OaidSupportServiceStub.getDefaultImpl().getOaid();
                        return _result;
                    }
                    // Any exception the remote side recorded is rethrown here before the string
                    // result is read.
                    _reply.readException();
                    _result = _reply.readString();
                    return _result;
                } finally {
                    // Recycling in finally returns both Parcels to the pool on success and on
                    // failure alike.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
