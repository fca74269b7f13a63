/* Stand-in for Play services' advertising-id interface (play-services-ads-identifier, not served here): id, limit-tracking flag. */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzf extends IInterface {
    String zzc() throws RemoteException;

    boolean zzd() throws RemoteException;

    boolean zze(boolean z) throws RemoteException;
}
