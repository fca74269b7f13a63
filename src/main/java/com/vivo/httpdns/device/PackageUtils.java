/*
 * Reads the host app's package name, manifest metadata and version info from PackageManager,
 * keeping each in a static field after the first lookup. The cached values are process-wide and
 * are never cleared, so later changes to the installed package are not seen. The remaining helpers
 * shorten or blank a given package name relative to the app's own package, for use as a compact
 * label.
 */
package com.vivo.httpdns.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.log.HttpDnsLogger;

public class PackageUtils {
   private static String cachedPackageName;
   private static String cachedVersionCode;
   private static String cachedVersionName;
   public static final String NO_VALUE = null;
   private static final String placeholder = null;
   private static Bundle cachedMetaData;

   public static String getPackageName(Context context) {
      // The name is cached only once it is non-empty, so an empty result is looked up again on the
      // next call.
      if (TextUtils.isEmpty(cachedPackageName)) {
         cachedPackageName = context.getPackageName();
      }

      return cachedPackageName;
   }

   @Nullable
   public static ApplicationInfo getApplicationInfo(Context context) {
      String packageName = context.getPackageName();

      try {
         PackageManager pm = context.getPackageManager();
         // GET_META_DATA is needed so the returned ApplicationInfo has its metaData bundle filled
         // in.
         return pm != null ? pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA) : null;
      } catch (PackageManager.NameNotFoundException e) {
         if (HttpDnsLogger.logEnabled) {
            HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 200), e);
         }

         return null;
      }
   }

   @Nullable
   public static Bundle getMetaData(Context context) {
      if (context == null) {
         return null;
      } else {
         // Only a non-null bundle stays cached, so an app without metadata repeats the
         // PackageManager lookup on every call.
         if (cachedMetaData == null) {
            ApplicationInfo info = getApplicationInfo(context);
            cachedMetaData = info != null ? info.metaData : null;
         }

         return cachedMetaData;
      }
   }

   @Nullable
   private static PackageInfo getPackageInfo(Context context) {
      try {
         PackageManager pm = context.getPackageManager();
         return pm != null ? pm.getPackageInfo(context.getPackageName(), 0) : null;
      } catch (PackageManager.NameNotFoundException e) {
         if (HttpDnsLogger.logEnabled) {
            HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 115), e);
         }

         return null;
      }
   }

   public static String getVersionCode(Context context) {
      if (context == null) {
         // A null context returns a fixed string without touching the cache.
         return Base64DecryptUtils.decrypt(new byte[]{}, 31);
      } else {
         if (cachedVersionCode == null) {
            PackageInfo info = getPackageInfo(context);
            // A missing PackageInfo is cached as "-1", so a failed lookup is not retried.
            cachedVersionCode = String.valueOf(info != null ? info.versionCode : -1);
         }

         return cachedVersionCode;
      }
   }

   public static String getVersionName(Context context) {
      if (context == null) {
         return Base64DecryptUtils.decrypt(new byte[]{}, 165);
      } else {
         if (cachedVersionName == null) {
            PackageInfo info = getPackageInfo(context);
            if (info != null && !TextUtils.isEmpty(info.versionName)) {
               cachedVersionName = info.versionName;
            } else {
               // The fixed fallback name is cached too, so a failed or empty lookup is never
               // retried.
               cachedVersionName = Base64DecryptUtils.decrypt(new byte[]{}, 107);
            }
         }

         return cachedVersionName;
      }
   }

   // drops the two leading segments and keeps at most the last three
   private static String trimPackageName(String fullPackage) {
      String simpleStr = "";
      if (TextUtils.isEmpty(fullPackage)) {
         return "";
      } else {
         String[] splits = fullPackage.split(HexDecryptUtils.decrypt(new byte[]{}, 107));
         int size = splits.length;
         // Reached only when the split gives an empty array. The input is then returned unchanged.
         if (size <= 0) {
            return fullPackage;
         } else if (size <= 3) {
            return splits[size - 1];
         } else {
            // The loop starts at index 2 for four or five segments and at size - 3 for six or
            // more. For example, s0..s3 gives s2 + separator + s3, and s0..s6 gives s4, s5 and s6
            // joined by separators.
            for(int index = size >= 6 ? size - 3 : 2; index < size; ++index) {
               simpleStr = simpleStr + splits[index];
               if (index != size - 1) {
                  simpleStr = simpleStr + Base64DecryptUtils.decrypt(new byte[]{}, 161);
               }
            }

            return simpleStr;
         }
      }
   }

   public static String getSimplifiedPackage(Context context, String fullPackage) {
      if (context == null) {
         return trimPackageName(fullPackage);
      } else {
         // Returns an empty string for an empty name or the app's own package, so only other
         // packages get shortened.
         return !TextUtils.isEmpty(fullPackage) && !context.getPackageName().equals(fullPackage) ? trimPackageName(fullPackage) : "";
      }
   }

   public static String orDefaultPackage(Context context, String packageName) {
      return TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
   }

   public static String stripOwnPackage(Context context, String fullPackage) {
      String packageName = TextUtils.isEmpty(fullPackage) ? "" : fullPackage;
      if (packageName.equals(context.getPackageName())) {
         packageName = "";
      }

      // After blanking the app's own package, every match of a fixed pattern is replaced with a
      // fixed string.
      return packageName.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{105}, 68));
   }
}
