/* Stand-in for Play services' parcel helpers of the advertising-id interface (play-services-ads-identifier, not served here). */
package com.google.android.gms.internal.ads_identifier;

import android.os.Parcel;

public final class zzc {
    public static void zza(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean zzb(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
