/* Stand-in for the Binder base of Play services' advertising-id interface (play-services-ads-identifier, not served here). */
package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;

public abstract class zzb extends Binder {
}
