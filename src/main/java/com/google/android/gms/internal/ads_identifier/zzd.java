/*
 * Binder client proxy built on zza's request and reply helpers. Each method starts a request,
 * sends it with its own transaction code (1, 6 or 2), reads a single result from the reply and
 * recycles the reply. The code numbers must match what the remote side expects, so they cannot
 * change independently.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class zzd extends zza implements zzf {
    public zzd(IBinder iBinder) {
        super(iBinder, HexDecryptUtils.decrypt(new byte[] {
        }, 57));
    }

    @Override
    public final String zzc() throws RemoteException {
        Parcel request = zza();
        Parcel reply = zzb(1, request);
        // The string must be read before recycle, because a recycled Parcel may be reused and its
        // contents are no longer valid.
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final boolean zzd() throws RemoteException {
        Parcel request = zza();
        Parcel reply = zzb(6, request);
        // The result is held in a local so the reply can be recycled before returning.
        boolean result = zzc.zzb(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean zze(boolean z) throws RemoteException {
        Parcel request = zza();
        zzc.zza(request, true);
        Parcel reply = zzb(2, request);
        boolean result = zzc.zzb(reply);
        reply.recycle();
        return result;
    }
}
