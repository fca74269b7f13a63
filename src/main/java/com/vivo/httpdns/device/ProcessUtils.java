/*
 * Finds out which OS process the code runs in and how that process relates to the app's package,
 * with results cached per instance. getProcessName tries up to three sources in turn and stops at
 * the first non-empty name. getProcessSuffix, isMainProcess and appendProcessSuffix all compare
 * that name with getPackageName, so their results depend on the lookup succeeding. The cached
 * fields start empty or zero and are filled only with usable values, so a failed lookup is retried
 * on a later call.
 */
package com.vivo.httpdns.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public final class ProcessUtils {
   private static final String NO_VALUE = null;
   private final Context context;
   private final Object lock = new Object();
   private String cachedPackageName = "";
   private String cachedProcessName = "";
   private int cachedPid = 0;

   public ProcessUtils(Context context) {
      this.context = context;
   }

   /**
    * Loads a class by name without initializing it and calls a static no-argument method through
    * reflection, hence the null receiver. A non-String result, an empty result or any Throwable
    * yields an empty string.
    */
   private static String getProcessNameFromReflection() {
      String clzName = HexDecryptUtils.decrypt(new byte[]{}, 252);
      Object res = null;

      Method method;
      try {
         Class<?> clz = Class.forName(clzName, false, Application.class.getClassLoader());
         String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 138);
         method = clz.getDeclaredMethod(methodName);
         method.setAccessible(true);
         res = method.invoke(null);
         return res instanceof String ? (!TextUtils.isEmpty((String)res) ? (String)res : "") : "";
      } catch (Throwable e) {
         if (HttpDnsLogger.logEnabled) {
            HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 21), e);
         }

         return "";
      }
   }

   private static String getCurrentProcessName() {
      // Application.getProcessName exists only from API 28. Earlier versions skip straight to the
      // empty result so the next source is tried.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         try {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
               return processName;
            }
         } catch (Throwable e) {
            if (HttpDnsLogger.logEnabled) {
               HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 11), e);
            }
         }
      }

      return "";
   }

   public String getProcessSuffix() {
      String packageName = this.getPackageName();
      String processName = this.getProcessName();
      // Returns an empty suffix for the main process. Otherwise it returns the text after the
      // first separator, or the whole name when the separator is missing or comes first. For
      // example, a name of the package followed by the separator and "remote" gives "remote".
      if (packageName.equals(processName)) {
         return "";
      } else {
         int colonIndex = processName.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 56));
         return colonIndex > 0 ? processName.substring(colonIndex + 1) : processName;
      }
   }

   public String getPackageName() {
      if (TextUtils.isEmpty(this.cachedPackageName)) {
         String pkgName = this.context.getPackageName();
         if (!TextUtils.isEmpty(pkgName)) {
            this.cachedPackageName = pkgName;
         }
      }

      return this.cachedPackageName;
   }

   public int getPid() {
      // myPid is positive for a running process, so the value is read once and reused.
      if (this.cachedPid <= 0) {
         this.cachedPid = android.os.Process.myPid();
      }

      return this.cachedPid;
   }

   // tries the API 28 call first, then reflection, then the running process list
   public String getProcessName() {
      if (TextUtils.isEmpty(this.cachedProcessName)) {
         // The lock stops concurrent lookups from running at the same time. The empty check is not
         // repeated inside it, though, so a thread that waited still does its own lookup.
         synchronized(this.lock) {
            String processName = getCurrentProcessName();
            if (TextUtils.isEmpty(processName)) {
               processName = getProcessNameFromReflection();
            }

            if (TextUtils.isEmpty(processName)) {
               processName = getProcessNameFromActivityManager(this.context);
            }

            // Only a non-empty name is cached, so when all three sources fail the empty string is
            // returned and the sources are tried again on the next call.
            if (!TextUtils.isEmpty(processName)) {
               this.cachedProcessName = processName;
            }
         }
      }

      return this.cachedProcessName;
   }

   public boolean isMainProcess() {
      // If every process-name source fails, the empty name does not match the package, so this
      // returns false.
      return this.getPackageName().equals(this.getProcessName());
   }

   public String appendProcessSuffix(String part) {
      String processSuffix = this.getProcessSuffix();
      if (TextUtils.isEmpty(processSuffix)) {
         // With no suffix, a fixed string is appended. Otherwise the suffix is placed between two
         // fixed strings.
         return part + HexDecryptUtils.decrypt(new byte[]{}, 240);
      } else {
         return part + Base64DecryptUtils.decrypt(new byte[]{}, 25) + processSuffix + Base64DecryptUtils.decrypt(new byte[]{}, 116);
      }
   }

   private static String getProcessNameFromActivityManager(Context context) {
      if (context == null) {
         return "";
      } else {
         try {
            int currentPid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager)context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 220));
            if (activityManager != null) {
               List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
               if (processList != null) {
                  String processName = "";
                  Iterator<ActivityManager.RunningAppProcessInfo> iterator = processList.iterator();

                  while(iterator.hasNext()) {
                     ActivityManager.RunningAppProcessInfo info = iterator.next();
                     // Stops at the first entry whose pid matches. When none matches, or the
                     // manager or list is null, the result is an empty string.
                     if (info.pid == currentPid) {
                        processName = info.processName;
                        break;
                     }
                  }

                  return !TextUtils.isEmpty(processName) ? processName : "";
               }
            }
         } catch (Throwable e) {
            if (HttpDnsLogger.logEnabled) {
               HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 119), e);
            }
         }

         return "";
      }
   }
}
