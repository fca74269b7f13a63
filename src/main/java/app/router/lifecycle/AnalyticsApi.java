package app.router.lifecycle;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.adapter.AdSlot2;

/**
 * Contract for a single object that combines ad display, event reporting, device and app queries,
 * key/value settings and lifecycle callbacks. Every member is abstract, so an implementer must
 * supply all of them, even ones it leaves as no-ops.
 */
public interface AnalyticsApi {
    /**
     * Separate from the owner-based onPause and onResume further down. Both pairs exist on the
     * contract, so an implementation may receive pause and resume signals through either path.
     */
    void pause();

    void setLoginListener(GameManager.LoginListener loginListener);

    int getAdCount();

    void setCode(String code);

    void setSource(String source);

    void setAdIcon(String adIcon);

    boolean hasAd(String placement);

    void setParam(String key, String value);

    void reportPurchase(String orderId, String productId, String price, String currency);

    void skipAd();

    void showAdBanner(int position, String placement);

    void refreshToken();

    void setAdLimit(int limit);

    void clearAdSlots();

    void setBody(String body);

    void trackLevel(String level, int attempts, String status);

    /**
     * Takes HashMap rather than Map, so callers holding another Map implementation must copy it
     * into a HashMap first.
     */
    void setHeaders(HashMap<String, String> headers);

    void trackProgress(String name, int step, float progress);

    void saveState();

    void setDebugMode(boolean enabled, String tag);

    int getStatus();

    String getUserAgent();

    void reset();

    boolean isActive();

    String getAdTitle();

    void setNote(String key, String note);

    String getCountry();

    void setUrl(String url);

    String getAdStatus();

    void trackRating(String category, String item, float score);

    boolean isAdEnabled();

    void unregister();

    void setMode(int mode);

    void recordEvent(String tag, String eventType);

    void setRegion(String region);

    void showBannerAt(String placement, int x, int y, int width, int height);

    String getAdProgress();

    void setLabel(String label);

    void clearAds();

    void trackScore(String name, int level, float score);

    void setAdSpeed(int speed);

    void setScene(String scene);

    /**
     * The params map comes first and the result code comes last. This differs from reportAdShow
     * and reportAdClose, which start with adType and result.
     */
    void reportAdEvent(HashMap<String, String> params, String placement, int adType, String adId, int result);

    String getAdBackgroundImage();

    String getAdConfig(String key);

    void destroy();

    String getHeader();

    void flush();

    void setOption(String key, String value);

    String readStream(BufferedInputStream input);

    void setTimeout(boolean enabled, long timeoutMillis);

    /**
     * Declares the two checked reflection exceptions, so every caller must catch or rethrow
     * IllegalAccessException and InvocationTargetException, even when the implementation never
     * uses reflection.
     */
    String fetchResponse() throws IllegalAccessException, InvocationTargetException;

    /**
     * Argument order is positional and long. Width and height come before x and y, and the params
     * map sits between the coordinates and requestId. Swapping two adjacent String arguments still
     * compiles, so check call sites against this order.
     */
    void reportFullEvent(int eventType, String adId, String placement, String adType, String platform, int width, int height, int x, int y,
            HashMap<String, String> params, String requestId, String sessionId, String extraInfo);

    void setFlag(String key, String value, boolean enable);

    void putExtras(HashMap<String, String> extras);

    boolean isReady();

    void cancelAd();

    void clearData();

    void trackPage(String pageName, int action, int duration, String adType);

    void release();

    String getPlacementId();

    void setAdSkip(boolean adSkip);

    void startAd();

    void finish();

    /**
     * The price is a double and the currency is an int code here, while reportPurchase and
     * reportOrder pass the price and currency as Strings.
     */
    void setPrice(double price, int currencyType);

    void onLoaded();

    void show();

    void reportOrder(String orderId, String productId, String price, String channel);

    void setAdVol(int volume);

    void setHost(String host);

    void loadAdUnit(String adUnit);

    void hideBanner();

    int getCount();

    boolean isLoaded();

    void setDelay(int delay);

    void setToken(String token);

    void showSplash();

    void putString(String key, String value);

    boolean isOnline();

    String getTitle(int index);

    void trackEvent(String eventName, HashMap<String, String> params, int trackId);

    boolean isConnected();

    void setCount(int count);

    void setUserId(String userId);

    String getValue(String name);

    void setBrightness(int brightness);

    void logEvent(String name, HashMap<String, String> params);

    void trackGrid(String adType, int row, int column, String label);

    void refresh();

    /**
     * requestAd, requestAdAsync and requestAdWithCallback all share the signature (int type,
     * GameApi callback). The name alone distinguishes them, so the contract does not enforce any
     * difference in threading or delivery.
     */
    void requestAdWithCallback(int type, GameManager.GameApi callback);

    void showInterstitial();

    String getAppVersion();

    /**
     * Field types alternate between String and int in an order that differs from logAdResult. Here
     * adClick, retryCount and realShow are int and clickTime is String, while logAdResult uses the
     * opposite types for the same names.
     */
    void reportLaunch(String adId, int adAction, String adType, int adClick, String clickTime, int retryCount, String requestAd, String showAdTime, int realShow, String adKey,
            String requestVideo, int currentTime);

    void setKey(int type, String name);

    String getHeaderValue(String name);

    String getDeviceId();

    void setEnabled(boolean enabled);

    void setName(String name);

    void clearCallbacks();

    void setEventListener(GameManager.EventListener eventListener);

    void reportClick(String adId, String placement, String adType, String platform, String extra);

    void trackCustom(int eventId, HashMap<String, String> params);

    String getSessionId();

    void resumeAds();

    String getString(String name);

    int getNetworkType();

    void setAppId(String appId);

    /**
     * Uses raw Map elements, so entries are unchecked and the return type is plain Object. Callers
     * must cast the result themselves.
     */
    Object queryItems(String table, List<Map> items);

    void gameStart();

    String getLanguage();

    void setAdPlatform(String adPlatform);

    String getDeviceModel();

    void connect();

    /**
     * getOrDefault and getConfigValue both take a fallback value. getString, getValue, getSetting
     * and getCache take none, so their behaviour for a missing key is left to the implementation.
     */
    String getOrDefault(String key, String defaultValue);

    void restoreState();

    void trackRevenue(String adType, int count, double revenue);

    void stopAds();

    void putAdStatus(String adUrl, String status);

    void setPlatform(String platform);

    void trackMessage(String tag, String level, String message);

    String getOsVersion();

    void resume();

    void trackPurchase(String productId, int quantity, String currency);

    void trackStage(String stage, int level, int score, int stars);

    void pauseAds();

    String getAdSize(int width, int height);

    boolean isMuted();

    void setTag(String tag);

    void setAdVer(String adVer);

    void connectAds();

    /**
     * Two setVolume-style methods share the stream argument. This one takes a float volume and
     * setVolume takes an int, so an int literal passed here silently widens to float.
     */
    void setVolumeLevel(int stream, float volume);

    boolean checkFlag(String uid, int flag);

    void setHeader(String key, String value);

    int getOrientation();

    void trackTransaction(String adType, int code, double amount, int level);

    boolean hasPermission();

    void setUserProperty(String key, String value);

    void setExtra(String key, String value);

    void setChannelId(String channelId);

    void putAdExtra(String extra);

    void trackTime(String name, int index, float seconds);

    void setMuted(boolean muted);

    void setServer(String server);

    String getAndroidId();

    void loadCache();

    /**
     * A short logging hook taking a tag and a message. setLogEnabled and setDebugMode also take a
     * tag along with their flag.
     */
    void d(String tag, String message);

    String getAppKey();

    String getAppName();

    String getChannel();

    String getImsi();

    String getIp();

    String getOaid();

    String getSignature();

    boolean isAdReady(String placement);

    void clearQueue();

    void load();

    /**
     * Throws the same checked reflection exceptions as fetchResponse, so callers need the same
     * catch handling before they can use the boolean result.
     */
    boolean checkEnvironment() throws IllegalAccessException, InvocationTargetException;

    void requestUpdate();

    void setDisplayMode(int displayMode);

    void closeAd();

    void reportResult(int code, String message, int type);

    String getCarrier();

    int getAdType();

    void setConfig(String key, String value);

    void setAdTitle(String adTitle);

    String getAd(String adName);

    void setProperty(String key, String value);

    /**
     * Starts with adType then result, the opposite of reportAdEvent, where the map and placement
     * come first.
     */
    void reportAdShow(int adType, int result, String adId, String placement, int duration, String platform, String requestId, String sessionId, String extra);

    HashMap<String, String> getExtras();

    void setLanguage(String language);

    void setLocation(String location);

    void setCurrency(String currency);

    void setReferrer(String referrer);

    int getLevel();

    boolean hasKey(String key);

    String getTimeZone();

    void setTheme(String theme);

    void setUserType(String userType);

    void setCustomData(String key, String value);

    void setParams(HashMap<String, String> params);

    String getScreenSize();

    void setPageName(String pageName);

    void trackClick(String adId, String placement);

    void reportAdClick(int adType, String adId, int x, int y, int duration, String placement, String platform, String extra);

    void closePanel();

    void openUrl(String url);

    void trackLayout(int width, int height, String placement);

    String getAdUnit(int type, String placement);

    void showToast(String message);

    void copyToClipboard(String text);

    void init(Context context);

    String getMetaData(String key);

    void reportShare(String adId, String placement, String adType, String platform, String extra, int result);

    void openPanel();

    void requestAdAsync(int type, GameManager.GameApi callback);

    void pauseAd();

    void connectAd();

    void closeAdWithReason(int code, String reason);

    /**
     * Same leading order as reportFullEvent, but here the params map is replaced by a trailing
     * customData String after extraInfo. The two methods are not interchangeable at call sites.
     */
    void reportImpression(int eventType, String adId, String placement, String adType, String platform, int width, int height, int x, int y, String requestId,
            String sessionId, String extraInfo, String customData);

    void setAdId(String adId);

    void removeKey(String key);

    void loadAd();

    boolean isInitialized();

    void setAutoPlay(boolean autoPlay);

    void setAdPosition(int x, int y);

    void trackRatio(String name, String unit, float ratio);

    boolean isPlacementEnabled(String placement);

    void setUserAgent(String userAgent);

    /**
     * The types are swapped relative to reportLaunch. adClick, retryCount and realShow are String,
     * and clickTime is int, so values cannot be forwarded between the two without conversion.
     */
    void logAdResult(String adId, int adAction, String adType, String adClick, int clickTime, String retryCount, String requestAd, String showAdTime, String realShow);

    void setDeviceId(String deviceId);

    void showAd();

    void disconnect();

    void setScreenSize(int width, int height);

    String getAdName(int index);

    void resumeAd();

    void exitGame();

    String getNetworkName();

    int getVolume();

    void reportError(String tag, String code, String message, String detail);

    void setSessionId(String sessionId);

    boolean isFirstLaunch();

    void setCountry(String country);

    int getVersionCode();

    boolean isDebug();

    void setAdSize(int width, int height);

    void setPackageName(String packageName);

    void setCarrier(String carrier);

    void reportDownload(String adId, String url, int progress, String fileName, String packageName, String platform, int status, int size, String extra);

    void showBanner();

    void setOaid(String oaid);

    void trackPayment(double amount, String currency, int quantity, double price, int status);

    void setNetworkType(String networkType);

    String getCache(String key);

    int getScreenWidth();

    void setLevelName(String levelName);

    void setScore(int score, int level);

    String getUserId();

    void setLogEnabled(boolean enabled, String tag);

    /**
     * These six callbacks take a LifecycleOwner in the same form as androidx lifecycle observers.
     * This interface does not extend any observer type, though, so nothing calls them
     * automatically. Either the implementation registers itself some other way, or the host must
     * call them in create, start, resume, pause, stop, destroy order.
     */
    void onCreate(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void requestAd(int type, GameManager.GameApi callback);

    void reportAdLoad(String adId, int adType, String placement, String platform, int result, String requestId, String sessionId, String extra);

    void logAdFinish(String adId, int count);

    boolean checkPermission(String permission);

    void setGameId(String gameId);

    void setPlayerName(String playerName);

    void setLevel(int level);

    void preloadAds();

    void showRewardedVideo();

    boolean isInstalled(String packageName);

    void setAttribute(String key, String value);

    void setAdPlacement(String placement);

    void showFeedAd();

    void hideFeedAd();

    void showNativeAdAt(String placement, int x, int y, int width, int height, int style);

    void showNativeAd();

    String getBrand();

    /**
     * Width, height and count are ints that come before the params map, and placement and platform
     * come last.
     */
    void reportAdRequest(int adType, String adId, int width, int height, int count, HashMap<String, String> params, String placement, String platform);

    String getManufacturer();

    void setVolume(int stream, int volume);

    String getSetting(String key);

    long getInstallTime();

    void trackAdState(int adType, int state, int code, String message);

    void setAlias(String key, String alias);

    void setAdFormat(String format);

    void setEnvironment(String environment);

    void trackAdError(int adType, int code, int retry, String message);

    void setAdUnitId(String adUnitId);

    void hideNativeAd();

    String getLocale();

    void setProvince(String province);

    void setInterval(long interval);

    String getCpuInfo();

    void setScreenName(String screenName);

    void setLocationCoordinates(double latitude, double longitude, int accuracy);

    void setOrderId(String orderId);

    void showFloatIcon();

    void hideFloatIcon();

    void setFloat(String key, float value);

    /**
     * AdSlot2 is the only external ad type in the contract. isAdTypeReady and isAdReady answer the
     * same question by int type and by placement String.
     */
    boolean isSlotAvailable(AdSlot2 slot);

    boolean isAdTypeReady(int adType);

    String getConfigValue(String key, String defaultValue);

    void vibrate();

    void reportLogin(String userId, String channel, String method, String result);

    int getInt(String key);

    void trackView(String page, String placement);

    void trackAdRevenue(int adType, String adId, String platform, float revenue, int currency);

    void trackShare(String channel, String content, String result);

    /**
     * The placement-based variant takes the ad type as a String, while the other request methods
     * take it as an int.
     */
    void requestAdForPlacement(String placement, String adType, GameManager.GameApi callback);

    String getSdkVersion();

    void setAdMargin(int left, int top);

    void trackMatch(String matchId, int round, int score, int result);

    void login();

    String getToken();

    void setAdGroup(String group);

    void trackReward(String rewardName, int amount, double value);

    void setInviteCode(String code);

    void logout();

    void showPrivacyPolicy();

    int getScreenHeight();

    void setTrackingParam(String key, String value);

    int getAdCountFor(String placement);

    void setTitle(String title);

    void hideInterstitial();

    void reportAdClose(int adType, int result, String adId, String placement, int duration, String platform, String requestId, String extra);
}
