/*
 * Works out the device's current network and caches the result in static atomic fields so any
 * thread can read it. updateNetworkType and updateNetworkDescription fetch the active NetworkInfo
 * through getActiveNetworkInfo. The first stores a numeric type from classifyNetwork, and the
 * second stores a text label from describeNetwork. The boolean getters only read the cached type,
 * so they report the state as of the last update call. Until that first call they see -1 for the
 * type and null for the description.
 */
package com.vivo.httpdns.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class NetworkUtils {
   private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 12);
   /**
    * Holds a NETWORK_* value or one of the negative ERROR_* codes from classifyNetwork. It starts
    * at NETWORK_NONE.
    */
   private static AtomicInteger networkType = new AtomicInteger(-1);
   private static AtomicReference<String> cachedOperatorName = new AtomicReference<>(null);
   private static AtomicReference<String> networkDescription = new AtomicReference<>(null);
   public static final int NETWORK_NONE = -1;
   public static final int NETWORK_WIFI = 1;
   public static final int NETWORK_2G = 2;
   public static final int NETWORK_3G = 3;
   public static final int NETWORK_4G = 4;
   public static final int NETWORK_OTHER_MOBILE = 5;
   public static final int NETWORK_CONNECTED_OTHER = 6;
   /**
    * These negative codes are stored as-is by updateNetworkType, so isNetworkKnown and
    * isMobileNetwork both return false for them.
    */
   private static final int ERROR_NOT_CONNECTED = -4;
   private static final int ERROR_NOT_AVAILABLE = -5;
   /**
    * Subtype numbers that the switch in classifyNetwork matches directly, next to the
    * TelephonyManager constants.
    */
   private static final int NETWORK_TYPE_HSPA = 10;
   private static final int NETWORK_TYPE_GSM = 16;
   private static final int NETWORK_TYPE_TD_SCDMA = 17;
   private static final int NETWORK_TYPE_IWLAN = 18;
   private static final int NETWORK_TYPE_NR = 20;

   /**
    * When there is no active network, NETWORK_NONE is stored instead of calling classifyNetwork,
    * which would dereference a null NetworkInfo.
    */
   public static void updateNetworkType(Context context) {
      NetworkInfo networkInfo = getActiveNetworkInfo(context);
      if (networkInfo == null) {
         networkType.set(NETWORK_NONE);
      } else {
         networkType.set(classifyNetwork(networkInfo));
      }

   }

   public static void onNetworkChanged(Context context, boolean isNetworkChanged) {
   }

   /**
    * Returns null when the ConnectivityManager lookup throws, when the manager is absent, or when
    * the query throws. Callers therefore treat every failure the same way as having no network.
    */
   private static NetworkInfo getActiveNetworkInfo(Context context) {
      ConnectivityManager connectivityManager = null;

      try {
         connectivityManager = (ConnectivityManager)context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 101));
      } catch (Throwable e) {
         if (HttpDnsLogger.logEnabled) {
            HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 16), e);
         }
      }

      if (connectivityManager == null) {
         return null;
      } else {
         try {
            return connectivityManager.getActiveNetworkInfo();
         } catch (Exception e) {
            if (HttpDnsLogger.logEnabled) {
               HttpDnsLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 30), e);
            }

            return null;
         }
      }
   }

   public static int getNetworkType() {
      return networkType.get();
   }

   public static int getCurrentNetworkType() {
      return networkType.get();
   }

   public static boolean isNetworkConnectedOther() {
      return networkType.get() == NETWORK_CONNECTED_OTHER;
   }

   public static boolean isNetworkKnown() {
      // Only values from NETWORK_WIFI upward pass this check, so the ERROR_* codes -4 and -5 count
      // as unknown.
      return networkType.get() > NETWORK_NONE;
   }

   public static boolean isMobileNetwork() {
      // Anything known that is not Wi-Fi counts as mobile. That includes 5 for non-cellular links
      // such as Ethernet, and 6.
      return networkType.get() > NETWORK_NONE && networkType.get() != NETWORK_WIFI;
   }

   private static boolean isWifiConnected() {
      return networkType.get() == NETWORK_WIFI;
   }

   public static boolean isWifi() {
      return networkType.get() == NETWORK_WIFI;
   }

   public static boolean isNetwork4G() {
      return networkType.get() == NETWORK_4G;
   }

   public static void markNetworkOther() {
      // 5 equals NETWORK_OTHER_MOBILE.
      networkType.set(5);
   }

   public static String getOperatorName(Context context) {
      TelephonyManager tm = (TelephonyManager)context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 82));
      // Reads the operator name from the TelephonyManager on every call and does not store it in
      // cachedOperatorName.
      return tm != null ? tm.getNetworkOperatorName() : null;
   }

   public static void updateNetworkDescription(Context context, boolean needCarrierName) {
      NetworkInfo networkInfo = getActiveNetworkInfo(context);
      if (networkInfo == null) {
         // An empty string here means no active network, while null means no update has run yet.
         networkDescription.set("");
      } else {
         networkDescription.set(describeNetwork(networkInfo, context, needCarrierName));
      }

   }

   public static String getNetworkDescription() {
      return networkDescription.get();
   }

   public static String getCachedOperatorName() {
      return cachedOperatorName.get();
   }

   /**
    * The checks run in a fixed order: not connected (-4), then not available (-5), then Wi-Fi or
    * WiMAX (1), then mobile subtype. Any other link type, such as Ethernet, returns 5. For
    * example, a connected LTE link returns NETWORK_4G, and a connected NR link returns 6, the same
    * value isNetworkConnectedOther and typeToName treat as their sixth type.
    */
   public static int classifyNetwork(NetworkInfo networkInfo) {
      if (!networkInfo.isConnected()) {
         return ERROR_NOT_CONNECTED;
      } else if (!networkInfo.isAvailable()) {
         return ERROR_NOT_AVAILABLE;
      } else if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI && networkInfo.getType() != ConnectivityManager.TYPE_WIMAX) {
         if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch(networkInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case NETWORK_TYPE_GSM:
               return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case NETWORK_TYPE_TD_SCDMA:
               return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case NETWORK_TYPE_IWLAN:
               return NETWORK_4G;
            case NETWORK_TYPE_NR:
               return 6;
            default:
               // unknown mobile subtypes are matched by name before falling back to the generic mobile type
               String subType = networkInfo.getSubtypeName();
               // Compares the subtype name with three fixed strings, ignoring case, and maps a
               // match to 3G.
               if (subType.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 205)) || subType.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 136)) || subType.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 23))) {
                  return NETWORK_3G;
               }

               return NETWORK_OTHER_MOBILE;
            }
         } else {
            return 5;
         }
      } else {
         return NETWORK_WIFI;
      }
   }

   public static int getPhoneType(Context context) {
      TelephonyManager tm = (TelephonyManager)context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 89));
      return tm != null ? tm.getPhoneType() : -1;
   }

   /**
    * Every value without its own case, including 5 and the negative error codes, falls to the
    * default name.
    */
   public static String typeToName(int type) {
      switch(type) {
      case NETWORK_NONE:
         return HexDecryptUtils.decrypt(new byte[]{}, 235);
      case NETWORK_WIFI:
         return Base64DecryptUtils.decrypt(new byte[]{}, 100);
      case NETWORK_2G:
         return Base64DecryptUtils.decrypt(new byte[]{}, 166);
      case NETWORK_3G:
         return Base64DecryptUtils.decrypt(new byte[]{}, 86);
      case NETWORK_4G:
         return HexDecryptUtils.decrypt(new byte[]{}, 37);
      case 6:
         return HexDecryptUtils.decrypt(new byte[]{}, 87);
      default:
         return Base64DecryptUtils.decrypt(new byte[]{}, 122);
      }
   }

   /**
    * Reads the int low byte first, so the first printed octet is bits 0–7. For example, 0x0100A8C0
    * gives 192, 168, 0, 1 in that order, joined by the three separator strings. The & 255 after
    * each shift removes the sign bits that >> carries in for values with the top bit set.
    */
   public static String formatIpv4(int ipnum) {
      return (ipnum & 255) + Base64DecryptUtils.decrypt(new byte[]{}, 127) + (ipnum >> 8 & 255) + HexDecryptUtils.decrypt(new byte[]{}, 53) + (ipnum >> 16 & 255) + Base64DecryptUtils.decrypt(new byte[]{}, 88) + (ipnum >> 24 & 255);
   }

   private static String describeNetwork(NetworkInfo networkInfo, Context context, boolean hasCarrierInfo) {
      // Any state other than CONNECTED yields the same empty string as having no network.
      if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
         return "";
      }

      String networkDescription;
      if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
         networkDescription = HexDecryptUtils.decrypt(new byte[]{}, 17);
         // With carrier info requested, the SSID replaces the fixed Wi-Fi label. A missing manager
         // or connection info, or an exception, keeps the label.
         if (hasCarrierInfo) {
            try {
               WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 165));
               if (wifiManager == null) {
                  return networkDescription;
               }

               WifiInfo wifiInfo = wifiManager.getConnectionInfo();
               if (wifiInfo == null) {
                  return networkDescription;
               }

               networkDescription = wifiInfo.getSSID();
            } catch (Exception e) {
               if (HttpDnsLogger.logEnabled) {
                  String msg = HexDecryptUtils.decrypt(new byte[]{}, 78) + e;
                  HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 35), msg);
               }
            }
         }
      } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
         networkDescription = HexDecryptUtils.decrypt(new byte[]{}, 46);
         if (hasCarrierInfo) {
            // Joins the extra info and the subtype name with a fixed separator. A null extra info
            // is turned into text by string concatenation.
            networkDescription = networkInfo.getExtraInfo() + HexDecryptUtils.decrypt(new byte[]{}, 186) + networkInfo.getSubtypeName();
         }
      } else {
         networkDescription = HexDecryptUtils.decrypt(new byte[]{}, 97);
      }

      if (HttpDnsLogger.logEnabled) {
         String msg = HexDecryptUtils.decrypt(new byte[]{}, 71) + networkDescription;
         HttpDnsLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 187), msg);
      }

      return networkDescription;
   }
}
