/*
 * Runs one ad request and turns its reply into a single success or error callback. safelyRun
 * records trace points, makes the timeout usable, picks an orientation and posts a timed report,
 * then moves to a background thread. There it submits an AdListTask built from this task's fields,
 * read through the static accessors, and waits up to timeout milliseconds for the result list.
 * Each returned AdData goes through a chain of checks: rejected items are reported through
 * failAdItem, and accepted ones collect in awaitResults. The outcome is posted to
 * AdRequestCallback through TaskExecutor, with the volatile hasCallbacked flag shared with the
 * AdListCallback error path so that the stored error is not delivered again once it has been sent.
 */
package com.vivo.mobilead.util;

import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdVersionInfo;
import com.vivo.mobilead.appwatch.ActivityMonitor;
import com.vivo.mobilead.http.AdListCallback;
import com.vivo.mobilead.http.AdListTask;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.parse.BaseParser;
import com.vivo.mobilead.splash.trace.SplashTracer;
import com.vivo.mobilead.unified.base.table.AdStringTable;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Configured through chained setters after create(), then run once through safelyRun; the
 * anonymous inner classes read and write its private state only through the public static
 * accessors below.
 */
public class AdRequestTask extends SafeRunnable {
   private String traceId;
   private String requestId;
   private String positionId;
   private String sessionId;
   /**
    * Defaults to 1; sent as the requested amount in the timed report, the AdListTask and every
    * detail event.
    */
   private int count = 1;
   private String appKey;
   /**
    * Written by setAdType and read by getAdType; it picks the orientation source, the ad source
    * match, the scene checks and the last field of each detail event.
    */
   private int sortType;
   private String extra;
   private int pageCount;
   private String reportUrl;
   private int priority;
   /**
    * Passed to AdListTask as 1 when true and 0 when false.
    */
   private boolean finished;
   private int loadType = 1;
   private int splashMode = 1;
   /**
    * Replaced during a run: error code 40218 once a result list arrives, 40213 if waiting or
    * filtering throws; delivered only when no item is accepted.
    */
   private AdError error;
   /**
    * Zero or negative values are replaced by Long.MAX_VALUE when the task runs.
    */
   private long timeout;
   private AdRequestCallback callback;
   /**
    * Volatile because the background request thread and the TaskExecutor runnables both read and
    * set it; once true, later paths skip onError.
    */
   private volatile boolean hasCallbacked = false;
   /**
    * Keys decide which third-party slot types are accepted in containsTargetType; its being
    * non-null is also the last flag of the timed report.
    */
   private Map<String, String> extraParams;
   private String splashKey;
   /**
    * Written by setSortType and read by getSortType; -1 until set.
    */
   private int sortKind = -1;

   @Override
   public void safelyRun() {

      SplashTracer.getInstance().record(this.splashKey, Base64DecryptUtils.decrypt(new byte[]{}, 210));
      // A non-positive timeout means no practical limit: future.get below then waits
      // Long.MAX_VALUE milliseconds, so setTimeout(0) waits until the list task finishes.
      if (this.timeout <= 0L) {
         this.timeout = Long.MAX_VALUE;
      }

      int orientation;
      // sortType 2 takes a stored preference int, with 1 if it is absent; every other type asks
      // the device for its current orientation.
      if (this.sortType == 2) {
         orientation = ConfigManager.getPrefs().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 200), 1);
      } else {
         orientation = DeviceUtils.getOrientation();
      }

      SplashTracer.getInstance().record(this.splashKey, Base64DecryptUtils.decrypt(new byte[]{}, 211));
      // Reported before the request starts, so the report goes out even if the request later fails
      // or times out.
      AdReporter.postTimedReport(this.sessionId, this.requestId, this.positionId, this.appKey, orientation, this.loadType, this.splashMode, 0, this.count, -1, this.sortKind, BaseParser.ReportConstants.SOURCE_DEFAULT, this.extraParams != null);
      String timeoutInfo = HexDecryptUtils.decrypt(new byte[]{}, 216) + this.timeout;
      LogUtils.verbose(HexDecryptUtils.decrypt(new byte[]{}, 145), timeoutInfo);
      // The network call and the blocking wait run off the calling thread; the outer safelyRun
      // returns right after this is scheduled.
      ThreadHelper.runOnBackground(new SafeRunnable() {
         @Override
         public void safelyRun() {
            try {
               // Install and update times go into customMap only when positive, so a zero or
               // negative time leaves its key out.
               HashMap<String, String> customMap = new HashMap<>();
               long installTime = DeviceUtils2.AppInfo.getFirstInstallTime();
               if (installTime > 0L) {
                  String value = String.valueOf(installTime);
                  customMap.put(HexDecryptUtils.decrypt(new byte[]{}, 254), value);
               }

               long tempValue = DeviceUtils2.AppInfo.getLastUpdateTime();
               if (tempValue > 0L) {
                  String updateValue = String.valueOf(tempValue);
                  customMap.put(HexDecryptUtils.decrypt(new byte[]{}, 24), updateValue);
               }

               // dataInfo receives positionId (getRequestId returns positionId), while deviceIds
               // below receives requestId through getRequestIdValue.
               String dataInfo = getRequestId(AdRequestTask.this);
               String androidOs = getAppKey(AdRequestTask.this);
               int versionCode = getAdType(AdRequestTask.this);
               int simType = getLoadType(AdRequestTask.this);
               int platformType = getCount(AdRequestTask.this);
               int deviceType = getPageCount(AdRequestTask.this);
               String deviceIds = getRequestIdValue(AdRequestTask.this);
               Map deviceOptions = getExtraParams(AdRequestTask.this);
               // Errors reported by the list task itself arrive here; onSuccess is empty because
               // the result list is read from the Future instead.
               AdListCallback callback = new AdListCallback() {
                  @Override
                  public void onError(int code, String message) {
                     String stateInfo = HexDecryptUtils.decrypt(new byte[]{}, 92) + code + HexDecryptUtils.decrypt(new byte[]{}, 248) + message;
                     VOpenLog.d(HexDecryptUtils.decrypt(new byte[]{}, 142), stateInfo);
                     SplashTracer.getInstance().record(AdRequestTask.getSplashKey(AdRequestTask.this), HexDecryptUtils.decrypt(new byte[]{}, 159));
                     // Only the first error delivery sets the flag and posts onError; later paths
                     // then see it set and skip their own onError.
                     if (!hasCallbackedFlag(AdRequestTask.this)) {
                        AdRequestTask.setHasCallbacked(AdRequestTask.this, true);
                        AdError adError = new AdError(code, message, null, null);
                        adError.setRequestId(getRequestIdValue(AdRequestTask.this));
                        if (getCallback(AdRequestTask.this) != null) {
                           TaskExecutor.getInstance().post(new SafeRunnable() {
                              @Override
                              public void safelyRun() {
                                 getCallback(AdRequestTask.this).onError(adError);
                              }
                           });
                        }
                     }

                     // The failure is reported whether or not the callback was already delivered.
                     failAdItem(AdRequestTask.this, null, Base64DecryptUtils.decrypt(new byte[]{}, 84));
                  }

                  @Override
                  public void onSuccess(List<AdData> list) {
                  }
               };
               int builderVersion = getSortType(AdRequestTask.this);
               String builderChannel = getExtra(AdRequestTask.this);
               String requestUrl = getReportUrl(AdRequestTask.this);
               int requestTimeout = getPriority(AdRequestTask.this);
               // The boolean finished flag is passed as an int, 1 or 0.
               int splashType = isFinished(AdRequestTask.this) ? 1 : 0;
               Future future = ThreadHelper.submit(new AdListTask(dataInfo, androidOs, versionCode, simType, platformType, deviceType, 1, deviceIds, deviceOptions, customMap, callback, -1, builderVersion, builderChannel, requestUrl, requestTimeout, splashType));
               List<AdData> awaitResults = new ArrayList<>();
               // last seen token and show priority, attached to the error when the request fails
               String deeplink = null;
               int[] sequence = null;
               try {
                  try {
                     // Throws TimeoutException once the timeout passes, or the task's own failure
                     // wrapped in ExecutionException; both reach the catch below and become error
                     // 40213.
                     List result = (List) future.get(getTimeout(AdRequestTask.this), TimeUnit.MILLISECONDS);
                     // Stamps requestId onto every returned item before any filtering.
                     notifyResults(AdRequestTask.this, result);
                     String timedCode = Base64DecryptUtils.decrypt(new byte[]{}, 65);
                     // Preset so that an empty or fully rejected result still has an error to
                     // deliver; a rejected item whose source type is not 1 overwrites its code and
                     // message.
                     AdRequestTask.setError(AdRequestTask.this, new AdError(40218, timedCode, getRequestIdValue(AdRequestTask.this), null, null));
                     SplashTracer.getInstance().record(getSplashKey(AdRequestTask.this), HexDecryptUtils.decrypt(new byte[]{}, 148));
                     // A null or empty list gives one report with no ad, leaves awaitResults empty
                     // and so delivers the 40218 error.
                     if (result == null || result.isEmpty()) {
                        failAdItem(AdRequestTask.this, null, HexDecryptUtils.decrypt(new byte[]{}, 149));
                     } else {
                        Iterator resultsIterator = result.iterator();

                        while (resultsIterator.hasNext()) {
                           AdData item = (AdData) resultsIterator.next();
                           // Updated for every item, rejected ones included, so the error ends up
                           // carrying the token and priority of the last item seen.
                           deeplink = item.getDeeplink();
                           sequence = item.getSequence();
                           // Any source type other than 1 rejects the item and rewrites the shared
                           // error code and message from AdStringTable; with several such items
                           // the last one wins.
                           if (item.getSourceType() != 1) {
                              LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 211) + item.getSourceType());
                              getError(AdRequestTask.this).setErrorCode(AdStringTable.decodeHexInt204(item.getSourceType()));
                              getError(AdRequestTask.this).setErrorMsg(AdStringTable.getString(item.getSourceType()));
                              failAdItem(AdRequestTask.this, item, HexDecryptUtils.decrypt(new byte[]{}, 80));
                              continue;
                           }

                           // Third-party items need a slot id and a slot type listed in
                           // extraParams; they skip every template and scene check below.
                           if (item.isThirdPartyAd()) {
                              if (item.getExtraConfig() == null || TextUtils.isEmpty(item.getExtraConfig().getSlotId())) {
                                 LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 159));
                                 failAdItem(AdRequestTask.this, item, Base64DecryptUtils.decrypt(new byte[]{}, 242));
                                 continue;
                              }
                              if (!hasTargetType(AdRequestTask.this, item.getExtraConfig().getSlotType())) {
                                 LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 153));
                                 failAdItem(AdRequestTask.this, item, HexDecryptUtils.decrypt(new byte[]{}, 224));
                                 continue;
                              }
                           } else {
                              // Other items must match the resolved type, where 10 counts as 2:
                              // with sortType 10 an item whose ad source is 2 passes and one whose
                              // ad source is 10 is rejected.
                              if (item.getAdSource() != getResolvedAdType(AdRequestTask.this)) {
                                 LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 5));
                                 failAdItem(AdRequestTask.this, item, HexDecryptUtils.decrypt(new byte[]{}, 0));
                                 continue;
                              }
                              // Template types 2 and 12 cannot be used without a material config.
                              if ((item.getTemplateType() == 2 || item.getTemplateType() == 12) && item.getMaterialConfig() == null) {
                                 LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 245));
                                 failAdItem(AdRequestTask.this, item, Base64DecryptUtils.decrypt(new byte[]{}, 92));
                                 continue;
                              }
                              // Web templates need both a material config and a report config.
                              if (item.isWebTemplate() && (item.getMaterialConfig() == null || item.getReportConfig() == null)) {
                                 LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 100));
                                 failAdItem(AdRequestTask.this, item, HexDecryptUtils.decrypt(new byte[]{}, 3));
                                 continue;
                              }
                              // Template type 1 is rejected when its click URL is null or empty.
                              if (item.getTemplateType() == 1 && TextUtils.isEmpty(item.getClickUrl())) {
                                 LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 39));
                                 failAdItem(AdRequestTask.this, item, HexDecryptUtils.decrypt(new byte[]{}, 51));
                                 continue;
                              }
                              // Template type 8 is rejected only when report, video and material
                              // configs are all null; any one of them is enough.
                              if (item.getTemplateType() == 8) {
                                 AdVersionInfo reportConfig = item.getReportConfig();
                                 AdVersionInfo videoConfig = item.getVideoConfig();
                                 if (reportConfig == null && videoConfig == null && item.getMaterialConfig() == null) {
                                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 211));
                                    failAdItem(AdRequestTask.this, item, Base64DecryptUtils.decrypt(new byte[]{}, 68));
                                    continue;
                                 }
                              }
                              // For sortType 9 only scene types 44, 7 and 45 are checked: 44 needs
                              // a shake URL, 7 a landing download URL, 45 both; other scene types
                              // pass.
                              if (9 == getAdType(AdRequestTask.this)) {
                                 if (44 == item.getSceneType() && (item.getShakeConfig() == null || TextUtils.isEmpty(item.getShakeConfig().getUrl()))) {
                                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 44));
                                    failAdItem(AdRequestTask.this, item, Base64DecryptUtils.decrypt(new byte[]{}, 172));
                                    continue;
                                 }
                                 if (7 == item.getSceneType()) {
                                    if (item.getLandingConfig() == null || TextUtils.isEmpty(item.getLandingConfig().getDownloadUrl())) {
                                       LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 206));
                                       failAdItem(AdRequestTask.this, item, HexDecryptUtils.decrypt(new byte[]{}, 153));
                                       continue;
                                    }
                                 } else if (45 == item.getSceneType() && (item.getLandingConfig() == null || TextUtils.isEmpty(item.getLandingConfig().getDownloadUrl()) || item.getShakeConfig() == null || TextUtils.isEmpty(item.getShakeConfig().getUrl()))) {
                                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 224));
                                    failAdItem(AdRequestTask.this, item, Base64DecryptUtils.decrypt(new byte[]{}, 20));
                                    continue;
                                 }
                              } else {
                                 // Other types need a resource config or a landing config with a
                                 // download URL; an item with neither is rejected.
                                 if (item.getResourceConfig() == null && (item.getLandingConfig() == null || TextUtils.isEmpty(item.getLandingConfig().getDownloadUrl()))) {
                                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 181));
                                    failAdItem(AdRequestTask.this, item, Base64DecryptUtils.decrypt(new byte[]{}, 164));
                                    continue;
                                 }

                                 // With loadType 2 and no landing config, only sortType 4 is kept;
                                 // for example sortType 3 under loadType 2 rejects the item here.
                                 if (item.getLandingConfig() == null && getLoadType(AdRequestTask.this) == 2) {
                                    if (4 != getAdType(AdRequestTask.this)) {
                                       failAdItem(AdRequestTask.this, item, Base64DecryptUtils.decrypt(new byte[]{}, 81));
                                       continue;
                                    }
                                    if (item.getResourceConfig() == null) {
                                       failAdItem(AdRequestTask.this, item, HexDecryptUtils.decrypt(new byte[]{}, 65));
                                       continue;
                                    }
                                 }
                              }
                           }

                           // Reached only when the item passed every check of its branch.
                           awaitResults.add(item);
                        }

                        // With nothing accepted, the last seen token and show priority are
                        // attached to the 40218 error prepared above.
                        if (awaitResults.size() == 0) {
                           getError(AdRequestTask.this).setToken(deeplink);
                           getError(AdRequestTask.this).setShowPriority(sequence);
                        } else {
                           // Only the first accepted item configures the activity monitor and gets
                           // its shake flag set.
                           AdData first = awaitResults.get(0);
                           if (first != null) {
                              handleAdItem(AdRequestTask.this, first);
                           }
                           if (first.getShakeConfig() != null) {
                              // getQueryParameter returns null when the parameter is absent, and
                              // TextUtils.equals then gives false, so a missing parameter leaves
                              // shake disabled.
                              String queryParameter = Uri.parse(first.getShakeConfig().getUrl()).getQueryParameter(HexDecryptUtils.decrypt(new byte[]{}, 234));
                              first.getShakeConfig().enabled = TextUtils.equals(queryParameter, Base64DecryptUtils.decrypt(new byte[]{}, 92));
                           }
                        }
                     }
                  } catch (Exception ex) {
                     LogUtils.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 36), ex);
                     // Replaces the error with code 40213 carrying the last token and priority;
                     // items accepted before the exception stay in awaitResults and still go to
                     // onSuccess.
                     AdRequestTask.setError(AdRequestTask.this, new AdError(40213, Base64DecryptUtils.decrypt(new byte[]{}, 192), getRequestIdValue(AdRequestTask.this), deeplink, sequence));
                     SplashTracer.getInstance().record(getSplashKey(AdRequestTask.this), HexDecryptUtils.decrypt(new byte[]{}, 187));
                     failAdItem(AdRequestTask.this, null, HexDecryptUtils.decrypt(new byte[]{}, 229));
                  }
               } catch (Throwable err) {
                  if (getCallback(AdRequestTask.this) != null) {
                     TaskExecutor.getInstance().post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                           // Accepted items always win; the stored error is delivered only if no
                           // earlier path set hasCallbacked.
                           if (awaitResults.size() > 0) {
                              getCallback(AdRequestTask.this).onSuccess(awaitResults);
                           } else if (getError(AdRequestTask.this) != null && !hasCallbackedFlag(AdRequestTask.this)) {
                              AdRequestTask.setHasCallbacked(AdRequestTask.this, true);
                              getCallback(AdRequestTask.this).onError(getError(AdRequestTask.this));
                           }

                        }
                     });
                  }

                  throw err;
               }

               // Normal delivery on the TaskExecutor thread, with the same choice as the Error
               // path above.
               if (getCallback(AdRequestTask.this) != null) {
                  TaskExecutor.getInstance().post(new SafeRunnable() {
                     @Override
                     public void safelyRun() {
                        if (awaitResults.size() > 0) {
                           getCallback(AdRequestTask.this).onSuccess(awaitResults);
                        } else if (getError(AdRequestTask.this) != null && !hasCallbackedFlag(AdRequestTask.this)) {
                           AdRequestTask.setHasCallbacked(AdRequestTask.this, true);
                           getCallback(AdRequestTask.this).onError(getError(AdRequestTask.this));
                        }

                     }
                  });
               }
            } catch (Throwable ex) {
                // Rethrows any throwable, checked ones included, without wrapping, so that this
                // safelyRun does not have to declare it.
                throw rethrowUnchecked(ex);
            }
         }

            // T is inferred as RuntimeException at the call site, so the unchecked cast lets the
            // original throwable pass the compiler; the return type exists only so the caller can
            // write throw.
            private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable ex) throws T {
                throw (T) ex;
            }
        });
   }

   /**
    * Static bridge so the inner classes can reach the private reportAdEvent; a null ad reports a
    * failure of the request as a whole.
    */
   public static void failAdItem(AdRequestTask task, AdData ad, String reason) {
      task.reportAdEvent(ad, reason);
   }

   public AdRequestTask setTraceId(String traceId) {
      this.traceId = traceId;
      return this;
   }

   public AdRequestTask setPositionId(String positionId) {
      this.positionId = positionId;
      return this;
   }

   public AdRequestTask setSessionId(String sessionId) {
      this.sessionId = sessionId;
      return this;
   }

   public AdRequestTask setRequestId(String requestId) {
      this.requestId = requestId;
      return this;
   }

   public AdRequestTask setAppKey(String appKey) {
      this.appKey = appKey;
      return this;
   }

   public AdRequestTask setCount(int count) {
      this.count = count;
      return this;
   }

   public AdRequestTask setSplashMode(int splashMode) {
      this.splashMode = splashMode;
      return this;
   }

   /**
    * Static bridge to reportAds, which stamps requestId onto each returned item.
    */
   public static void notifyResults(AdRequestTask task, List list) {
      task.reportAds(list);
   }

   public AdRequestTask setPageCount(int pageCount) {
      this.pageCount = pageCount;
      return this;
   }

   /**
    * Stores into sortType, not sortKind; setSortType below writes sortKind.
    */
   public AdRequestTask setAdType(int sortType) {
      this.sortType = sortType;
      return this;
   }

   public AdRequestTask setPriority(int priority) {
      this.priority = priority;
      return this;
   }

   /**
    * Stores into sortKind, which is sent to AdListTask and the timed report.
    */
   public AdRequestTask setSortType(int sortKind) {
      this.sortKind = sortKind;
      return this;
   }

   public AdRequestTask setLoadType(int loadType) {
      this.loadType = loadType;
      return this;
   }

   public AdRequestTask setSplashKey(String splashKey) {
      this.splashKey = splashKey;
      return this;
   }

   public AdRequestTask setReportUrl(String reportUrl) {
      this.reportUrl = reportUrl;
      return this;
   }

   /**
    * Returns its argument so that callers can assign and use the error in one step.
    */
   public static AdError setError(AdRequestTask task, AdError error) {
      task.error = error;
      return error;
   }

   // types 10 and 2 are both treated as type 2
   private int resolveAdType() {
      int type = this.sortType;
      if (type == 10 || type == 2) {
         type = 2;
      }
      return type;
   }

   /**
    * Static bridge to containsTargetType for the third-party slot check.
    */
   public static boolean hasTargetType(AdRequestTask task, int type) {
      return task.containsTargetType(type);
   }

   public static void handleAdItem(AdRequestTask task, AdData ad) {
      task.applyActivityConfig(ad);
   }

   public static boolean setHasCallbacked(AdRequestTask task, boolean value) {
      task.hasCallbacked = value;
      return value;
   }

   public static AdError getError(AdRequestTask task) {
      return task.error;
   }

   public static int getLoadType(AdRequestTask task) {
      return task.loadType;
   }

   public static int getCount(AdRequestTask task) {
      return task.count;
   }

   public static int getResolvedAdType(AdRequestTask task) {
      return task.resolveAdType();
   }

   /**
    * Returns positionId; getRequestIdValue is the accessor for requestId.
    */
   public static String getRequestId(AdRequestTask task) {
      return task.positionId;
   }

   public static String getAppKey(AdRequestTask task) {
      return task.appKey;
   }

   /**
    * Returns the raw sortType, while getResolvedAdType maps 10 to 2.
    */
   public static int getAdType(AdRequestTask task) {
      return task.sortType;
   }

   public static int getPriority(AdRequestTask task) {
      return task.priority;
   }

   /**
    * Returns sortKind, the field set by setSortType.
    */
   public static int getSortType(AdRequestTask task) {
      return task.sortKind;
   }

   public static String getExtra(AdRequestTask task) {
      return task.extra;
   }

   public static String getReportUrl(AdRequestTask task) {
      return task.reportUrl;
   }

   public static String getRequestIdValue(AdRequestTask task) {
      return task.requestId;
   }

   public static long getTimeout(AdRequestTask task) {
      return task.timeout;
   }

   public static AdRequestCallback getCallback(AdRequestTask task) {
      return task.callback;
   }

   public static Map getExtraParams(AdRequestTask task) {
      return task.extraParams;
   }

   public static String getSplashKey(AdRequestTask task) {
      return task.splashKey;
   }

   public static boolean hasCallbackedFlag(AdRequestTask task) {
      return task.hasCallbacked;
   }

   public static int getPageCount(AdRequestTask task) {
      return task.pageCount;
   }

   public static boolean isFinished(AdRequestTask task) {
      return task.finished;
   }

   /**
    * True when type equals one of three source constants and the key paired with that constant is
    * present in extraParams; map values are ignored, and a null or empty map gives false.
    */
   private boolean containsTargetType(int type) {
      Map<String, String> params = this.extraParams;
      if (params != null && !params.isEmpty()) {
         for (String key : this.extraParams.keySet()) {
            // Since && binds tighter than ||, each constant is tested only against its own key.
            if (type == BaseParser.ReportConstants.SOURCE_PRIMARY
                    && HexDecryptUtils.decrypt(new byte[]{}, 214).equals(key)
                    || type == BaseParser.ReportConstants.SOURCE_SECONDARY && Base64DecryptUtils.decrypt(new byte[]{}, 207).equals(key)
                    || type == BaseParser.ReportConstants.SOURCE_TERTIARY
                    && HexDecryptUtils.decrypt(new byte[]{}, 167).equals(key)) {
               return true;
            }
         }
      }
      return false;
   }

   private void reportAdEvent(AdData ad, String reason) {
      // With no ad, template type and URL are sent as empty strings and the version flag stays 0.
      String templateType = ad != null ? String.valueOf(ad.getTemplateType()) : "";
      String versionFlag = String.valueOf(0);
      if (ad != null) {
         AdVersionInfo versionInfo = ad.getReportConfig();
         // The flag becomes 1 only when the item's report config has version code 1.
         if (versionInfo != null && 1 == versionInfo.getVersionCode()) {
            versionFlag = String.valueOf(1);
         }
      }

      String url = ad != null ? ad.getUrl() : "";
      String countValue = String.valueOf(this.count);

      // Sends the failure reason with position, trace and request ids; count and sortType are sent
      // as strings.
      AdStatReporter.reportDetailEvent(this.positionId, this.traceId, templateType, versionFlag, this.requestId, url, reason, countValue, String.valueOf(0), String.valueOf(this.sortType));
   }

    public AdRequestTask setExtra(String extra) {
      this.extra = extra;
      return this;
   }

    public AdRequestTask setTimeout(long timeout) {
      this.timeout = timeout;
      return this;
   }

    public AdRequestTask setCallback(AdRequestCallback callback) {
      this.callback = callback;
      return this;
   }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void setFinished(boolean finished) {
      this.finished = finished;
   }

    public AdRequestTask setExtraParams(Map<String, String> extraParams) {
      this.extraParams = extraParams;
      return this;
   }

   /**
    * A null strategy leaves the activity monitor as it was; style 0 disables it and removes its
    * package receiver, and any other style turns both on.
    */
   private void applyActivityConfig(AdData ad) {
      AdConfig cfg = ad.getStrategy();
      if (cfg != null) {
         if (cfg.getStyle() == 0) {
            ActivityMonitor.getInstance().setEnabled(false);
            ActivityMonitor.getInstance().unregisterPackageReceiver();
         } else {
            ActivityMonitor.getInstance().setEnabled(true);
            ActivityMonitor.getInstance().registerPackageReceiver();
            // The strategy value is multiplied by 1000 before it is passed on, so 5 becomes 5000.
            ActivityMonitor.getInstance().setTimeout(cfg.getTimeoutMillis() * 1000);
         }
      }

   }

   /**
    * Only stamps requestId onto each ad's request info; a null or empty list does nothing.
    */
   private void reportAds(List<AdData> ads) {
      if (ads != null && ads.size() != 0) {
         Iterator<AdData> adIterator = ads.iterator();

         while(adIterator.hasNext()) {
            AdData ad = adIterator.next();
            ad.getRequestInfo().setRequestId(this.requestId);
         }

      }
   }

   /**
    * Factory for a task whose defaults are count 1, loadType 1, splashMode 1 and sortKind -1.
    */
   public static AdRequestTask create() {
      return new AdRequestTask();
   }

   /**
    * Its methods are called from runnables posted to TaskExecutor; onError is guarded by
    * hasCallbacked, while onSuccess gets only items that passed every check.
    */
   public interface AdRequestCallback {

      void onSuccess(List<AdData> ads);

      void onError(AdError error);
   }
}
