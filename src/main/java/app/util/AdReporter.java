/*
 * Sends two kinds of analytics events through the shared AdCacheHolder.analyticsService, and does
 * nothing when that service is null. One event carries a monitor name plus a 0/1 flag from
 * NativeBridge.checkAdFlag. The other adds one extra value to a map from the caller before sending
 * it.
 */
package app.util;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.telvirix.NativeBridge;

import app.sdk.net.http.module.AdCacheHolder;

import java.util.HashMap;

public class AdReporter {
  public static void reportIsHasAdEvent(Context context, String monitorName) {
    // The char literals widen to int, so the reported flag is 1 when the native check passes and 0
    // otherwise; the check runs even when no service is set.
    int hasAssault = NativeBridge.checkAdFlag(monitorName) ? '\001' : '\0';
    if (AdCacheHolder.analyticsService != null) {
      HashMap<String, String> pairs = new HashMap<>();
      pairs.put(HexDecryptUtils.decrypt(new byte[] {}, 168), monitorName);
      pairs.put(HexDecryptUtils.decrypt(new byte[] {}, 5), String.valueOf(hasAssault));
      AdCacheHolder.analyticsService.event(context, HexDecryptUtils.decrypt(new byte[] {}, 57), pairs);
    }
  }

  public static void reportX2Data(Context context, String adx2Data, HashMap<String, String> data) {
    if (AdCacheHolder.analyticsService != null) {
      // The caller's map is changed in place, so the added entry is still in it after the call
      // returns.
      data.put(Base64DecryptUtils.decrypt(new byte[] {}, 234), adx2Data);
      AdCacheHolder.analyticsService.event(context, Base64DecryptUtils.decrypt(new byte[] {}, 153), data);
    }
  }
}
