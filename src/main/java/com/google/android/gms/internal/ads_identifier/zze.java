/*
 * Turns an IBinder into a zzf. Null gives null. A binder whose local interface is already a zzf is
 * returned directly, with no IPC. Any other binder is wrapped in a new zzd proxy.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;

import com.android.lib.string.decrypt.HexDecryptUtils;

public abstract class zze extends zzb implements zzf {
    public static zzf zza(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }

        IInterface queryLocalInterface = iBinder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[] {
        }, 149));
        if (queryLocalInterface instanceof zzf) {
            return (zzf) queryLocalInterface;
        }
        return new zzd(iBinder);
    }
}
