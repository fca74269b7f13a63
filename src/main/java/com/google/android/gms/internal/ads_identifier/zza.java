/*
 * Client-side binder proxy base. zza() starts a request Parcel with the interface token held in
 * zzb. zzb(int, Parcel) sends that request with a transaction code and returns the reply.
 * Subclasses write their arguments between these two calls.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class zza implements IInterface {
    private final IBinder zza;
    private final String zzb;

    public zza(IBinder binder, String descriptor) {
        this.zza = binder;
        // the interface token is decoded here; the passed descriptor is not used
        this.zzb = HexDecryptUtils.decrypt(new byte[] {
        }, 121);
    }

    @Override
    public final IBinder asBinder() {
        return this.zza;
    }

    public final Parcel zza() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.zzb);
        return obtain;
    }

    /**
     * The request parcel is always recycled. The caller owns the returned reply and must recycle
     * it. Flag 0 makes this a blocking two-way call. readException rethrows an exception the
     * remote side wrote into the reply, and on a RuntimeException the reply is recycled here
     * before rethrowing.
     */
    public final Parcel zzb(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.zza.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
