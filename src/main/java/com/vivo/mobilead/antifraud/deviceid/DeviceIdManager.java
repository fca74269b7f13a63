/*
 * Obtains a device identifier for the anti-fraud SDK, from a server-assigned value when one exists
 * and otherwise from stored or locally derived values. The singleton's constructor builds a
 * RequestConfig whose network callback checks the response status, lets handleResponse store the
 * returned ID, limits and cache, and turns failures into negative codes for the server-ID
 * callback. pollTask posts itself back with a one-second argument while a server-configured retry
 * limit allows, then resets the shared counter and launches a ReportTask. getDeviceId walks a
 * fixed chain of sources. getEncodedFlags and getAppId implement the provider interfaces that
 * ReportTask reads before sending.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.config.AppContextHolder;
import com.vivo.mobilead.antifraud.config.AppContextHolder$1;
import com.vivo.mobilead.antifraud.config.ErrorFormatter;
import com.vivo.mobilead.antifraud.config.ServerConfig;
import com.vivo.mobilead.antifraud.config.limit.LimitStore;
import com.vivo.mobilead.antifraud.config.report.ReportRecorder;
import com.vivo.mobilead.antifraud.device.DeviceState;
import com.vivo.mobilead.antifraud.thread.HandlerManager;
import com.vivo.mobilead.antifraud.handler.HandlerTask;
import com.vivo.mobilead.antifraud.log.FileHasher;
import com.vivo.mobilead.antifraud.log.StringUtils;
import com.vivo.mobilead.antifraud.net.NetworkHandler;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class DeviceIdManager implements RequestConfig.FlagProvider, RequestConfig.AppIdProvider {

    /**
     * Error codes handed to the server-ID callback: CODE_FAILED for network error codes 0 or 1,
     * CODE_ERROR for 2 or 3, and CODE_INVALID for any other code or a cancelled request.
     */
    private static final int CODE_FAILED = -1;
    private static final int CODE_INVALID = -3;
    private static final int CODE_ERROR = -2;
    private RequestConfig config;
    private static int fallbackCode = -4;
    private static final String emptyValue = null;

    /**
     * Passes this instance as both the flag provider and the app-ID provider. The callback is also
     * kept in responseHandler. Field initializers run before this body, so the assignment here is
     * not overwritten by the null initializer further down.
     */
    private DeviceIdManager() {
        // 网络请求回调
        config = new RequestConfig(
                this,
                this,
                true,
                1,
                responseHandler = new NetworkHandler.Callback<Object>(true, 2) {
                    // Parses the body and reads an integer status under an encoded key, where 1100
                    // means success. A malformed body throws, is swallowed below, and no callback
                    // fires.
                    @Override
                    public final void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);

                            int status = json.getInt(HexDecryptUtils.decrypt(new byte[]{}, 204));

                            if (status != 1100) {
                                handleError("", status);
                                return;
                            }

                            // Cancellation is checked only after a success status, so a cancelled
                            // request reports CODE_INVALID without storing the returned ID.
                            if (this.request.cancelled) {
                                VivoAntiFraud.getServerIdCallback().onError(CODE_INVALID);
                                return;
                            }

                            // A success status with no usable ID is routed through handleError
                            // with status 1100, which maps to CODE_INVALID.
                            if (!handleResponse(json)) {
                                handleError("", status);
                            }

                        } catch (Exception e) {
                            // 忽略
                        }
                    }

                    // On 1902 the request body is rebuilt from freshly encoded flags while another
                    // retry remains. With maxRetry 2, retryCount 0 gives 1 < 2 and rebuilds, while
                    // retryCount 1 gives 2 < 2 and keeps the old body. Only the test-mode bit is
                    // encoded here, unlike getEncodedFlags, which also sets bit 1.
                    @Override
                    public final boolean handleError(String response, int errorCode) {
                        // 1902 时在重试次数内重新生成请求体
                        if (errorCode == 1902) {
                            if (this.request.retryCount + 1 < this.request.maxRetry) {
                                this.request.body = LegacyIdProvider
                                        .getInstance()
                                        .encodeFlags(VivoAntiFraud.option.isTestMode() ? 1 : 0)
                                        .getBytes();
                            }
                        }

                        // Recording and the error callback happen only when the superclass call
                        // returns true.
                        boolean result = super.handleError(response, errorCode);

                        if (result) {
                            ReportRecorder.getInstance().record(
                                    new String(this.request.body),
                                    this.request.tag
                            );

                            int callbackError;
                            // For example, errorCode 3 gives CODE_ERROR (-2), and 1902 gives
                            // CODE_INVALID (-3).
                            if (errorCode == 0 || errorCode == 1) {
                                callbackError = CODE_FAILED;
                            } else if (errorCode == 2 || errorCode == 3) {
                                callbackError = CODE_ERROR;
                            } else {
                                callbackError = CODE_INVALID;
                            }

                            if (VivoAntiFraud.getServerIdCallback() != null) {
                                VivoAntiFraud.getServerIdCallback()
                                        .onError(callbackError);
                            }
                        }

                        return result;
                    }
                },
                ""
        );
    }

    /**
     * Lets the holder reach the private constructor. The byte argument is ignored.
     */
    public DeviceIdManager(byte b) {
        this();
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization runs that creation once.
     */
    public static final class InstanceHolder {
        private static final DeviceIdManager INSTANCE = new DeviceIdManager((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取实例
     */
    public static DeviceIdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 按前缀规则拼接两个值
     */
    public static String composeValue(String appVersion, String uuid, boolean testMode) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = HexDecryptUtils.decrypt(new byte[]{}, 81);
        }
        if (uuid.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 250))) {
            return uuid;
        }
        StringBuilder prefix;
        if (appVersion.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 58))) {
            prefix = new StringBuilder();
        } else if (appVersion.equals(uuid)) {
            appVersion = HexDecryptUtils.decrypt(new byte[]{}, 153);
            prefix = testMode
                    ? new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 174))
                    : new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 220));
        } else {
            prefix = testMode
                    ? new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 174))
                    : new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 220));
        }
        return prefix.append(appVersion).append(uuid).toString();
    }

    /**
     * Static accessors used by the anonymous pollTask to reach the counter and config.
     */
    public static AtomicInteger getRequestCounter(DeviceIdManager deviceIdManager) {
        return deviceIdManager.requestCounter;
    }

    public static RequestConfig getConfig(DeviceIdManager deviceIdManager) {
        return deviceIdManager.config;
    }

    /**
     * 轮询任务
     */
    private HandlerTask pollTask = new HandlerTask(true, 1) {
        @Override
        public final void run() {
            try {
                ServerConfig configTask = AppContextHolder.getInstance().getServerConfig();

                if (configTask != null
                        && configTask.getRetryLimit() > 0
                        && !DeviceState.isBlocked()
                        && getRequestCounter(DeviceIdManager.this).incrementAndGet() <= configTask.getRetryLimit()
                ) {
                    HandlerManager.getInstance().postDelayed(this, 1, 1000L, false);
                } else {
                    getRequestCounter(DeviceIdManager.this).set(0);
                    RequestConfig cfg = getConfig(DeviceIdManager.this);
                    boolean enabled = cfg.reportEnabled;
                    // The counter is reset even when reporting is disabled and no ReportTask is
                    // started.
                    if (VivoAntiFraud.option.isReportEnabled())
                        new ReportTask(cfg, enabled, cfg.retryCount, false, 0L, false).execute();
                }
            } catch (Exception e) {
                // 忽略
            }
        }
    };

    /**
     * Attempt counter shared with pollTask through getRequestCounter.
     */
    private AtomicInteger requestCounter = new AtomicInteger(0);

    /**
     * Starts a new thread on every call and returns at once. Results arrive through the callback
     * passed in.
     */
    public final void requestDeviceId(final VivoAntiFraud.IDeviceIdCallback callback, final boolean resetCounter) {
        new Thread(new DeviceIdManager$2(this, resetCounter, callback)).start();
    }

    private NetworkHandler.Callback<?> responseHandler = null;

    /**
     * Reads two integers that default to -1 and stores them only when both are non-negative.
     * LimitStore takes the period first and the type second.
     */
    private static void storeIdPair(JSONObject response) {
        int invalid = -1;
        int type = response.optInt(HexDecryptUtils.decrypt(new byte[]{}, 56),
                invalid);
        int period = response.optInt(HexDecryptUtils.decrypt(new byte[]{}, 246),
                invalid);

        if (type >= 0 && period >= 0) {
            LimitStore.getInstance().setLimits(period, type);
        }
    }

    /**
     * Returns false when the nested object is missing, because getJSONObject throws, or when the
     * ID is empty. Limits are stored before the ID check, so they update even without an ID. Once
     * the ID is non-empty the method returns true, even if saving or notifying throws.
     */
    public final boolean handleResponse(JSONObject response) {
        try {
            JSONObject subObj = response.getJSONObject(
                    StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 65))
            );

            String id = subObj.optString(StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 223)));
            int category = subObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 147), -1);
            int duration = subObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 227), -1);

            if (category >= 0 && duration >= 0) {
                LimitStore.getInstance().setLimits(duration, category);
            }

            if (TextUtils.isEmpty(id)) {
                return false;
            }

            try {
                ServerIdStore.getInstance().saveId(id);

                if (VivoAntiFraud.getServerIdCallback() != null) {
                    // The in-memory cache is filled only when a callback is registered.
                    // getDeviceId fills it from storage otherwise.
                    AppContextHolder$1.cachedServerId = id;
                    StringBuilder msg = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 207));
                    String msgStr = msg.append(id).toString();
                    VivoAntiFraud.getServerIdCallback().onSuccess(msgStr);
                }

                HandlerManager.releaseAll();
            } catch (Exception e) {
                // 忽略
            }

            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Synchronized so the shared cache is read and filled by one caller at a time. The sources are
     * tried in order: the cached server ID, the stored primary ID, the legacy ID, then a hash.
     * Each source has its own prefix, so the result shows where it came from.
     */
    public synchronized final String getDeviceId() {
        if (!TextUtils.isEmpty(AppContextHolder$1.cachedServerId)) {
            StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 13));
            return sb.append(AppContextHolder$1.cachedServerId).toString();
        }

        String devId = ServerIdStore.getInstance().getPrimaryId();
        if (!TextUtils.isEmpty(devId)) {
            // Caching here means the next call takes the first branch and returns the same ID
            // under the first branch's prefix rather than this one.
            AppContextHolder$1.cachedServerId = devId;
            StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 67));
            return sb.append(AppContextHolder$1.cachedServerId).toString();
        }

        String oldId = LegacyIdProvider.getInstance().getLegacyId();
        if (!TextUtils.isEmpty(oldId)) {
            StringBuilder sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 178));
            return sb.append(oldId).toString();
        }

        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        // Without options the result is a hash of a formatted IllegalAccessException. If hashing
        // fails, it falls back to Base64 of the message, a separator and the exception text.
        if (option == null) {
            String msg = StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 229));
            try {
                StringBuilder sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 224));
                String hash = FileHasher.hashToHex(ErrorFormatter.getInstance().format(new IllegalAccessException(msg)).getBytes());
                return sb.append(hash).toString();
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 94));
                return sb.append(Base64.encodeToString((msg + Base64DecryptUtils.decrypt(new byte[]{}, 46) + e.toString()).getBytes(), Base64.DEFAULT)).toString();
            }
        } else {
            // Only the test-mode bit is encoded here.
            int flag = option.isTestMode() ? 1 : 0;
            String encoded = LegacyIdProvider.getInstance().encodeFlags(flag);
            if (!TextUtils.isEmpty(encoded)) {
                try {
                    StringBuilder sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 19));
                    String hash = FileHasher.hashToHex(encoded.getBytes());
                    return sb.append(hash).toString();
                } catch (Exception e) {
                    try {
                        StringBuilder sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 168));
                        String hash = FileHasher.hashToHex(ErrorFormatter.getInstance().format(e).getBytes());
                        return sb.append(hash).toString();
                    } catch (Exception e2) {
                        StringBuilder sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 177));
                        return sb.append(Base64.encodeToString(e2.toString().getBytes(), Base64.DEFAULT)).toString();
                    }
                }
            } else {
                // Only IOException is caught on this path. Other exceptions from formatting or
                // hashing propagate to the caller.
                try {
                    StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 56));
                    String hash = FileHasher.hashToHex(ErrorFormatter.getInstance().format(new IllegalStateException()).getBytes());
                    return sb.append(hash).toString();
                } catch (IOException e) {
                    StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 157));
                    return sb.append(Base64.encodeToString(e.toString().getBytes(), Base64.DEFAULT)).toString();
                }
            }
        }
    }

    /**
     * Bit 0 is set in test mode. Bit 1 is set unless a server config exists and is disabled. For
     * example, test mode with no config gives 1 | 2 = 3, and non-test mode with a disabled config
     * gives 0.
     */
    @Override
    public String getEncodedFlags() {
        // 构建 flag 编码
        boolean enabled = true;
        ServerConfig cfg = AppContextHolder.getInstance().getServerConfig();
        if (cfg != null && !cfg.isEnabled()) {
            enabled = false;
        }
        int value = (VivoAntiFraud.option.isTestMode() ? 1 : 0) | (enabled ? 2 : 0);
        return LegacyIdProvider.getInstance().encodeFlags(value);
    }

    /**
     * Starts the polling sequence described at pollTask.
     */
    public final void runPendingTask() {
        this.pollTask.execute();
    }

    @Override
    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }

    /**
     * Holds the two providers, the network callback and the values ReportTask caches from the
     * providers before each send.
     */
    public static class RequestConfig {

        private FlagProvider flagProvider;
        private String cachedId = null;
        private String cachedToken = null;

        private static String PACKAGE_NAME = "com.vivo.mobilead.antifraud";
        private static String BUILD_TYPE = "release";
        private static String EXTRA_TAG = "";
        private static int VERSION_CODE = -1;
        private static String CHANNEL = "";
        private AppIdProvider idSource = null;

        public interface FlagProvider {
            String getEncodedFlags();
        }
        public interface AppIdProvider {
            String getAppId();
        }

        private static boolean debugMode;
        private static boolean testMode;
        public NetworkHandler.Callback<?> callback = null;
        private String tag;

        public boolean reportEnabled;
        public int retryCount;

        public RequestConfig() {
        }

        /**
         * The enabled and retries arguments are not stored; reportEnabled is always true and
         * retryCount is always 1 after this constructor.
         */
        public RequestConfig(FlagProvider flagProvider,
                             AppIdProvider idSource,
                             boolean enabled, int retries,
                             NetworkHandler.Callback<?> cb, String tag) {
            this.flagProvider = flagProvider;
            this.idSource     = idSource;
            this.reportEnabled = true;
            this.retryCount    = 1;
            this.callback = cb;
            this.tag      = tag;
        }

        public static FlagProvider getFlagProvider(RequestConfig config) {
            return config.flagProvider;
        }

        /**
         * Setters return the value they store, so a caller can assign and use it in one
         * expression.
         */
        public static String setCachedId(RequestConfig config, String cachedId) {
            config.cachedId = cachedId;
            return cachedId;
        }

        /**
         * Does nothing when reporting is disabled in the options.
         */
        private void startTask(boolean useReport) {
            if (VivoAntiFraud.option.isReportEnabled())
                new ReportTask(this, useReport, this.retryCount, false, 0L, false).execute();
        }

        public static String getCachedToken(RequestConfig config) {
            return config.cachedToken;
        }

        public static String getCachedId(RequestConfig config) {
            return config.cachedId;
        }

        public static AppIdProvider getIdSource(RequestConfig config) {
            return config.idSource;
        }

        public static String setCachedToken(RequestConfig config, String cachedToken) {
            config.cachedToken = cachedToken;
            return cachedToken;
        }

        public final void start() {
            startTask(reportEnabled);
        }
    }
}
