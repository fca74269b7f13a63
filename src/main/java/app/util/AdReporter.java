package app.util;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.telvirix.NativeBridge;

import app.sdk.core.base.ad.AdCacheHolder;

import java.util.HashMap;

public class AdReporter {
  public static void reportIsHasAdEvent(Context context, String monitorName) {
    int hasAssault = NativeBridge.checkAdFlag(monitorName) ? '\001' : '\0';
    if (AdCacheHolder.reporter != null) {
      HashMap<String, String> pairs = new HashMap<>();
      pairs.put(HexDecryptUtils.decrypt(new byte[] {}, 168), monitorName);
      pairs.put(HexDecryptUtils.decrypt(new byte[] {}, 5), String.valueOf(hasAssault));
      AdCacheHolder.reporter.report(context, HexDecryptUtils.decrypt(new byte[] {}, 57), pairs);
    }
  }

  public static void reportX2Data(Context context, String adx2Data, HashMap<String, String> data) {
    if (AdCacheHolder.reporter != null) {
      data.put(Base64DecryptUtils.decrypt(new byte[] {}, 234), adx2Data);
      AdCacheHolder.reporter.report(context, Base64DecryptUtils.decrypt(new byte[] {}, 153), data);
    }
  }
}
