/*
 * Acts as a process-wide facade that forwards a large set of game, ad, payment, login, reporting
 * and device-query calls to one AnalyticsApi implementation chosen at runtime. getInstance creates
 * the single instance, and initContext must run before the forwarding methods do anything: until
 * an implementation exists, each forwarding method skips the call and returns a fixed default such
 * as an empty string, 0, false, -1, 3 or null. The implementation class name comes from
 * getClassName, which reads a JSON entry from bundled assets, and a blank name selects
 * AnalyticsApiImpl. The object also relays AndroidX lifecycle events to the implementation. Its
 * Handler drives repeated and single ad refreshes and a one-second countdown that sets the key
 * flags.
 */
package app.router.lifecycle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.adapter.AdManager;
import ads.adapter.AdSlot2;
import app.util.AssetLoader;
import app.util.ConfigCache;
import app.util.Logger;
import app.report.AdSdkManager;

import org.json.JSONObject;

public class GameManager implements LifecycleObserver {
    /**
     * Holds the instance that getInstance creates lazily. Because the field is public and
     * writable, code that assigns it directly changes what every later getInstance call returns.
     */
    public static GameManager gameManager;
    /**
     * Set once by initContext and then reused. It stays null before that call, or when creating
     * the configured class fails, and that null is the condition every forwarding method tests.
     */
    private AnalyticsApi gameApi;
    /**
     * Assigned by initContext before the class lookup, because getClassName hands it to
     * ConfigCache.
     */
    public Context context;
    public final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 196);
    public String sceneName;
    private Map<String, Object> natMap = new HashMap<>();
    public boolean isInit;
    /**
     * Within this class, only the message-3 countdown sets this flag, to true. The isKey() method
     * does not read it; it asks the implementation instead.
     */
    public boolean isKey;
    public int bannerCount = 0;
    /**
     * Like isKey, this is set to true only when the countdown reaches zero. getKeyEnable() and
     * setKeyEnable() go to the implementation and never touch this field.
     */
    public boolean keyEnabled = false;
    /**
     * Seconds left in the countdown run by message 3. Starting from 6, six ticks one second apart
     * bring it to 0, which sets isKey and keyEnabled and stops the rescheduling.
     */
    public int keyTime = 6;
    public boolean isRedPacketModuleExist = false;

    // what 0: ad refresh repeated every 30 s, what 2: single ad refresh, what 3: one-second key countdown
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            int what = message.what;
            // A message whose what is anything other than 0, 2 or 3 fails all three tests and is
            // ignored.
            if (what != 0) {
                if (what != 2) {
                    if (what == 3) {
                        // Dropping any queued 3 before rescheduling keeps at most one tick
                        // pending. Posting 3 twice therefore does not make the countdown run twice
                        // as fast.
                        GameManager.this.mHandler.removeMessages(3);
                        GameManager.this.keyTime--;
                        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 103),
                                HexDecryptUtils.decrypt(new byte[]{}, 54)
                                + GameManager.this.keyTime + Base64DecryptUtils.decrypt(new byte[]{}, 126) + GameManager.this.keyEnabled);
                        GameManager manager = GameManager.this;
                        // With keyTime 1, this tick leaves 0, sets both flags and posts nothing.
                        // If keyTime is already 0 when a tick arrives, it drops to -1, is clamped
                        // back to 0, and the flags are set the same way.
                        if (manager.keyTime <= 0) {
                            manager.keyTime = 0;
                            manager.isKey = true;
                            manager.keyEnabled = true;
                        } else {
                            // The countdown reschedules itself only while time remains, so it
                            // stops on its own once it reaches zero.
                            manager.mHandler.sendEmptyMessageDelayed(3, 1000L);
                        }
                    }
                } else {
                    // Clearing queued 2 messages folds several pending requests into this single
                    // refresh. Unlike message 0, nothing is posted again afterwards.
                    GameManager.this.mHandler.removeMessages(2);
                    AdManager.getInstance().refresh();
                }
            } else {
                // Removing pending 0 messages first means a second post of 0 restarts the
                // 30-second cycle instead of starting a parallel one. The cycle keeps reposting
                // itself until 0 messages are removed by some other code.
                GameManager.this.mHandler.removeMessages(0);
                AdManager.getInstance().refresh();
                GameManager.this.mHandler.sendEmptyMessageDelayed(0, 30000L);
            }
        }
    };

    /**
     * Creates the instance on the first call and returns that same object afterwards. Because the
     * first call also constructs mHandler, it decides which thread's Looper handles the refresh
     * and countdown messages.
     */
    public static GameManager getInstance() {
        if (gameManager == null) {
            gameManager = new GameManager();
        }
        return gameManager;
    }


    /**
     * Each lifecycle callback is forwarded only when an implementation exists. Events that arrive
     * before initContext are dropped, not queued for later.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
        if (gameApi != null) gameApi.onCreate(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        if (gameApi != null) gameApi.onStart(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        if (gameApi != null) gameApi.onResume(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        if (gameApi != null) gameApi.onPause(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        if (gameApi != null) gameApi.onStop(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        // The observer is detached before the event is forwarded, so this owner sends no further
        // callbacks. Since the instance is shared, another owner can still register it later.
        if (owner != null) {
            owner.getLifecycle().removeObserver(this);
        }
        if (gameApi != null) gameApi.onDestroy(owner);
    }

    private boolean isSingleHJ;

    /**
     * This flag is stored only in this object and is never passed to the implementation.
     * isSingleHJ() returns the last value set, or false if it was never set.
     */
    public void setSingleHJ(boolean singleHJ) {
        isSingleHJ = singleHJ;
    }

    public boolean isSingleHJ() {
        return isSingleHJ;
    }

    // The implementation class is loaded by reflection from the name in the bundled config, once the context is set;
    // without a configured name the app's own AnalyticsApiImpl is used
    public void initContext(Context context) {
        // The context must be stored before the lookup, because getClassName resolves folder and
        // file names through ConfigCache using this field.
        this.context = context;
        String name = null;
        // Any exception while reading the name is swallowed and leaves name null, which selects
        // the built-in implementation below.
        try {
            name = getClassName();
        } catch (Exception e) {
        }
        try {
            // An existing implementation is kept, so calling initContext again does not reload the
            // class. If Class.forName or newInstance fails, or the loaded class is not an
            // AnalyticsApi, the exception is swallowed and gameApi stays null, which leaves every
            // forwarding method on its default.
            if (gameApi == null) {
                gameApi = (AnalyticsApi) (TextUtils.isEmpty(name) ? new AnalyticsApiImpl() : Class.forName(name).newInstance());
            }
        } catch (Exception e) {
        }
        // init runs on every initContext call with the newest context, even when the
        // implementation was created by an earlier call.
        if (gameApi != null) gameApi.init(context);
    }

    public void initGameConfig(int adStyle) {
        if (gameApi != null) gameApi.initGameConfig(adStyle);
    }

    /**
     * The string queries return an empty string when there is no implementation. A caller cannot
     * tell that case apart from an implementation that really returned an empty value.
     */
    public String getAppid() {
        if (gameApi != null) return gameApi.getAppid();
        return "";
    }

    public String getBuyChannel() {
        if (gameApi != null) return gameApi.getBuyChannel();
        return "";
    }

    public String getDnid() {
        if (gameApi != null) return gameApi.getDnid();
        return "";
    }

    public String getCLsn() {
        if (gameApi != null) return gameApi.getCLsn();
        return "";
    }

    public void openExitGame() {
        if (gameApi != null) gameApi.openExitGame();
    }

    /**
     * Boolean queries such as this one answer false without an implementation, so a feature reads
     * as unsupported until initContext has succeeded.
     */
    public boolean CDKeyIsSupport() {
        if (gameApi != null) return gameApi.CDKeyIsSupport();
        return false;
    }

    public void getProdouctDataV3() {
        if (gameApi != null) gameApi.getProdouctDataV3();
    }

    public void getLostOrderDataV3() {
        if (gameApi != null) gameApi.getLostOrderDataV3();
    }

    public void updateOrderStateV3(String thirdParty) {
        if (gameApi != null) gameApi.updateOrderStateV3(thirdParty);
    }

    public void getOrderDataV3(String thirdParty) {
        if (gameApi != null) gameApi.getOrderDataV3(thirdParty);
    }

    public String getNativeData(String cmd) {
        if (gameApi != null) return gameApi.getNativeData(cmd);
        return "";
    }


    /**
     * Returns 0 without an implementation. The same 0 fallback applies to the other int queries in
     * this class, except getChargeStatus, getCurBatteryLev and the survey and question states.
     */
    public int getHideAdFlag() {
        if (gameApi != null) return gameApi.getHideAdFlag();
        return 0;
    }

    public void setHideAdFlag(int flag) {
        if (gameApi != null) gameApi.setHideAdFlag(flag);
    }

    /**
     * Returns 0 when no implementation exists, without attempting to open the link.
     */
    public int openDeepLink(String adInfo) {
        if (gameApi != null) return gameApi.openDeepLink(adInfo);
        return 0;
    }

    public void d(String tag, String info) {
        if (gameApi != null) gameApi.d(tag, info);
    }


    public void exposure(String posId, String adId) {
        if (gameApi != null) gameApi.exposure(posId, adId);
    }

    public void closeAd(String appId) {
        if (gameApi != null) gameApi.closeAd(appId);
    }

    public int authState() {
        if (gameApi != null) return gameApi.authState();
        return 0;
    }

    public String getUpdateInfo() {
        if (gameApi != null) return gameApi.getUpdateInfo();
        return "";
    }

    public int getMarketType() {
        if (gameApi != null) return gameApi.getMarketType();
        return 0;
    }

    public void ohayooGetAbConfig(String key) {

        if (gameApi != null) gameApi.ohayooGetAbConfig(key);
    }

    public void ohayooSetInitCallback(String appId,String appName,String buyChannel,String dnid,String clsn) {

        if (gameApi != null) gameApi.ohayooSetInitCallback(appId,appName,buyChannel,dnid,clsn);
    }

    public String getLsn() {
        if (gameApi != null) return gameApi.getLsn();
        return "";
    }

    public void getHbGroupMsg(int type,String data) {
        if (gameApi != null) gameApi.getHbGroupMsg(type,data);
    }

    public void bonus(String currencyName,int currencyAmount, double amount,int source) {
        if (gameApi != null) gameApi.bonus(currencyName,currencyAmount,amount,source);
    }

    public void getVerForNet() {
        if (gameApi != null) gameApi.getVerForNet();
    }

    public String getPkgName() {
        if (gameApi != null) return gameApi.getPkgName();
        return "";
    }

    public String getVerName() {
        if (gameApi != null) return gameApi.getVerName();
        return "";
    }

    public void setCommonParameter(String params) {
        if (gameApi != null) gameApi.setCommonParameter(params);
    }

    /**
     * The name is passed only to the implementation. The public sceneName field of this class is
     * not updated here.
     */
    public void setSceneName(String sceneName) {
        if (gameApi != null) gameApi.setSceneName(sceneName);
    }

    /**
     * Declared void, so any scene name the implementation produces does not come back through this
     * method. getNodeInfo below works the same way.
     */
    public void getSceneName() {
        if (gameApi != null) gameApi.getSceneName();
    }

    public void setTrackArtifact(String level) {
        if (gameApi != null) gameApi.setTrackArtifact(level);
    }

    public void setNodeInfo(String nodeInfo) {
        if (gameApi != null) gameApi.setNodeInfo(nodeInfo);
    }

    public void getNodeInfo() {
        if (gameApi != null) gameApi.getNodeInfo();
    }

    public String getAutoNodeInfo() {
        if (gameApi != null) return gameApi.getAutoNodeInfo();
        return "";
    }

    /**
     * Declares the checked reflection exceptions so that those thrown by the implementation reach
     * the caller unchanged. Callers must handle them even though the fallback path returns an
     * empty string and does not throw.
     */
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        if (gameApi != null) return gameApi.getScreenSafeRect();
        return "";
    }

    /**
     * Uses the same exception contract as getScreenSafeRect, and answers false when there is no
     * implementation.
     */
    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        if (gameApi != null) return gameApi.checkHasCutout();
        return false;
    }

    public String getLaunchOption() {
        if (gameApi != null) return gameApi.getLaunchOption();
        return "";
    }

    // Delegates to the same implementation call as getChargeStatus()
    public int getCurBatteryLev() {
        if (gameApi != null) return gameApi.getChargeStatus();
        // -1 marks a missing implementation, the same fallback that getChargeStatus uses.
        return -1;
    }

    public String getOpenGLVersion() {
        if (gameApi != null) return gameApi.getOpenGLVersion();
        return "";
    }

    public void closeMSGAD(String adType) {
        if (gameApi != null) gameApi.closeMSGAD(adType);
    }

    public void openMarketPlus(String appKey, String appName) {
        if (gameApi != null) gameApi.openMarketPlus(appKey,appName);
    }

    /**
     * The data type and string are forwarded unchanged. Without an implementation the report is
     * silently lost, not buffered.
     */
    public void kafkaReport(int dataType, String dataString) {
        if (gameApi != null) gameApi.kafkaReport(dataType,dataString);
    }

    public void sumbitRankData(String cmdType, int level, int cityRank, int provinceRank, int countryRank) {
    }

    public String getTasksActvitys() {
        if (gameApi != null) return gameApi.getTasksActvitys();
        return "";
    }

    public int getNetState() {
        if (gameApi != null) return gameApi.getNetState();
        return 0;
    }

    public int getMusicVolume() {
        if (gameApi != null) return gameApi.getMusicVolume();
        return 0;
    }

    public long getElapsedRealtime() {
        if (gameApi != null) return gameApi.getElapsedRealtime();
        return 0;
    }

    public String getAndroidId() {
        if (gameApi != null) return gameApi.getAndroidId();
        return "";
    }

    /**
     * Falls back to -1, not 0, so a caller can tell a missing implementation from a real status of
     * 0.
     */
    public int getChargeStatus() {
        if (gameApi != null) return gameApi.getChargeStatus();
        return -1;
    }

    public void share(HashMap<String , String> shareWayMap){
        if (gameApi != null) gameApi.share(shareWayMap);
    }

    public boolean getAuditSwitch() {
        if (gameApi != null) return gameApi.getAuditSwitch();
        return false;
    }

    public void reportPayResult(String orderId, int payType, int price, int status) {
        if (gameApi != null) gameApi.reportPayResult(orderId,payType,price,status);
    }

    public void gameSystemBind(String tid, String token, String picPath, String name, String orderID, int type) {
        if (gameApi != null) gameApi.gameSystemBind(tid, token, picPath, name, orderID, type);
    }

    public String getXyxConfigString() {
        if (gameApi != null) return gameApi.getXyxConfigString();
        return "";
    }

    public void TjPayCharge(HashMap<String , String> params , String payStatus , int payType , String orderId , int reportType) {
        if (gameApi != null) gameApi.TjPayCharge(params , payStatus , payType , orderId , reportType);
    }


    public void TJPay(double cash , double coin , int source) {
        if (gameApi != null) gameApi.TJPay(cash , coin , source);
    }

    public void TJPayAndBuy(double bonus , String item , int buyN , double buycost , int coin) {
        if (gameApi != null) gameApi.TJPayAndBuy(bonus , item , buyN , buycost , coin);
    }

    public void TJPayResult(String s, int i, String s1, int i1, String s2, int i2, String s3, String s4, int i3,
            String s5, String s6, int i4) {
        if (gameApi != null) gameApi.TJPayResult(s, i, s1, i1, s2, i2, s3, s4, i3, s5, s6, i4);
    }


    /**
     * The three overloads are chosen by argument type: TJCustomEvent("e") takes the one-argument
     * form, TJCustomEvent("e", "l") the label form, and TJCustomEvent("e", map) the map form. A
     * literal null as the second argument matches both two-argument forms and does not compile
     * without a cast.
     */
    public void TJCustomEvent(String eventId) {
        if (gameApi != null) gameApi.TJCustomEvent(eventId);
    }

    public void TJCustomEvent(String eventId, String label) {
        if (gameApi != null) gameApi.TJCustomEvent(eventId, label);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> map) {
        if (gameApi != null) gameApi.TJCustomEvent(eventId, map);
    }

    public void TJEventValue(String eventId, HashMap<String, String> map, int value) {
        if (gameApi != null) gameApi.TJEventValue(eventId , map , value);
    }


    public void getWeChatInfo(int weChat) {
        if (gameApi != null) gameApi.getWeChatInfo(weChat);
    }


    public void bonus(double bonus, int coin) {
        if (gameApi != null) gameApi.bonus(bonus , coin);
    }

    public int getVideoLimitOpenNum() {
        if (gameApi != null) return gameApi.getVideoLimitOpenNum();
        return 0;
    }

    public String getCity() {
        if (gameApi != null) return gameApi.getCity();
        return "";
    }

    public void pullLaunchAppList(String packageList) {
        if (gameApi != null) gameApi.pullLaunchAppList(packageList);
    }

    public void updateWxInfoUserData(String openId, String token, String name, String url) {
        if (gameApi != null) gameApi.updateWxInfoUserData(openId, token, name, url);
    }

    /**
     * Without an implementation this returns an empty string, not the input. For example,
     * wordFilter("abc") yields an empty string before initContext has run.
     */
    public String wordFilter(String text) {
        if (gameApi != null) return gameApi.wordFilter(text);
        return "";
    }

    public void wordFilterUpdate() {
        if (gameApi != null) gameApi.wordFilterUpdate();
    }

    public void openUrl(String url) {
        if (gameApi != null) gameApi.openUrl(url);
    }

    public boolean grantedPermission(String permission) {
        if (gameApi != null) return gameApi.grantedPermission(permission);
        return false;
    }

    public boolean identityCardVerification(String id) {
        if (gameApi != null) return gameApi.identityCardVerification(id);
        return false;
    }

    public void setForceUpdate(boolean update) {
        if (gameApi != null) gameApi.setForceUpdate(update);
    }

    public String getOaid() {
        if (gameApi != null) return gameApi.getOaid();
        return "";
    }

    public void upScoreUserData(String dataString, String s) {
        if (gameApi != null) gameApi.upScoreUserData(dataString, s);
    }

    /**
     * Falls back to 3 rather than 0. getQuestionResState uses the same fallback value.
     */
    public int getSurveyResState() {
        if (gameApi != null) return gameApi.getSurveyResState();
        return 3;
    }

    public void requestXyxConfig(String url) {
        if (gameApi != null) gameApi.requestXyxConfig(url);
    }

    public void getSurveyWinConfig() {
        if (gameApi != null) gameApi.getSurveyWinConfig();
    }

    public String getSignature() {
        if (gameApi != null) return gameApi.getSignature();
        return "";
    }

    public void openSurveyH5(String url) {
        if (gameApi != null) gameApi.openSurveyH5(url);
    }

    public void onPageEnd(String page) {
        if (gameApi != null) gameApi.onPageEnd(page);
    }

    public void onPageStart(String page) {
        if (gameApi != null) gameApi.onPageStart(page);
    }


    public void reportBalance(int remain, int coinNumber) {
        if (gameApi != null) gameApi.reportBalance(remain , coinNumber);
    }


    public void openQuestionH5(String url) {
        if (gameApi != null) gameApi.openQuestionH5(url);
    }


    public int getQuestionResState() {
        if (gameApi != null) return gameApi.getQuestionResState();
        return 3;
    }

    public void getQuestionWinConfig() {
        if (gameApi != null) gameApi.getQuestionWinConfig();
    }

    public void openPrivacyPolicy() {
        if (gameApi != null) gameApi.openPrivacyPolicy();
    }

    public void pvpTicketReport(int sl, int data) {
        if (gameApi != null) gameApi.pvpTicketReport(sl, data);
    }

    public void pvpBindWX(String oid, String name, String url) {
        if (gameApi != null) gameApi.pvpBindWX(oid, name, url);
    }

    public void pvpGameStart(String oid) {
        if (gameApi != null) gameApi.pvpGameStart(oid);
    }

    public void pvpLogin(String iconUrl, String id, String name) {
        if (gameApi != null) gameApi.pvpLogin(iconUrl, id, name);
    }

    public void pvpReceiveAward(String cmdString) {
        if (gameApi != null) gameApi.pvpReceiveAward(cmdString);
    }

    public void pvpWithDrawList(int pageNum, int pageSize) {
        if (gameApi != null) gameApi.pvpWithDrawList(pageNum, pageSize);
    }

    public void pvpWithDraw(String id) {
        if (gameApi != null) gameApi.pvpWithDraw(id);
    }

    public void pvpAdReport(int id) {
        if (gameApi != null) gameApi.pvpAdReport(id);

    }

    public void getSurveyVerForNet() {
        if (gameApi != null) gameApi.getSurveyVerForNet();
    }

    public void requestPermissions(String permissions) {
        if (gameApi != null) gameApi.requestPermissions(permissions);
    }


    public void getChatList(){
        if (gameApi != null) gameApi.getChatList();
    }

    public void gameHolidays() {
        if (gameApi != null) gameApi.gameHolidays();
    }

    public void showTipDialog(String title, String contnet) {
        if (gameApi != null) gameApi.showTipDialog(title, contnet);
    }

    public void showToast(String msg) {
        if (gameApi != null) gameApi.showToast(msg);
    }

    /**
     * This callback is carried by login, getUserInfo, loginAndGetUserInfo and openWxCustomer to
     * the implementation. This class never invokes onResult itself, so when no implementation
     * exists the call is skipped and the callback is never called.
     */
    public interface GameApi {
        void onResult(boolean result, String msg);
    }

    public void openWxCustomer(String s1, String s2, GameApi gameCallback) {
        if (gameApi != null) gameApi.openWxCustomer(s1, s2, gameCallback);
    }


    public void openDB() {
        if (gameApi != null) gameApi.openDB();
    }

    public void getDhmInfo(String url) {
        if (gameApi != null) gameApi.getDhmInfo(url);
    }

    public void TJChargeResult(String orderNo) {
        if (gameApi != null) gameApi.TJChargeResult(orderNo);
    }

    public String getUnshippedOrderList() {
        if (gameApi != null) return gameApi.getUnshippedOrderList();
        return "";
    }

    public void getUnshippedOrderListInThread() {
        if (gameApi != null) gameApi.getUnshippedOrderListInThread();
    }

    public void replenishmentPayOrder() {
        if (gameApi != null) gameApi.replenishmentPayOrder();
    }

    public void openYsAd(String position, int width, int gravity, int yOffset) {
        if (gameApi != null) gameApi.openYsAd(position, width, gravity, yOffset);
    }

    public void openYsAdLimitSize(String position, int width, int height, int gravity, int xOffset, int yOffset) {
        if (gameApi != null) gameApi.openYsAdLimitSize(position, width, height, gravity, xOffset, yOffset);
    }

    public boolean isAdBeOpenInLevel(String point, int level) {
        if (gameApi != null) return gameApi.isAdBeOpenInLevel(point, level);
        return false;
    }

    public void getOrderData(String payId) {
        if (gameApi != null) gameApi.getOrderData(payId);
    }

    public void getProdouctData() {
        if (gameApi != null) gameApi.getProdouctData();
    }

    public int getButtonType(int a) {
        return 0;
    }

    public int getGiftCtrlFlagUse(int id) {
        return -1;
    }

    public void notifyNotification(int time, String pkg, long timeInterval, int repeat, HashMap<String, String> map) {
    }

    public void rankListUserData(String apstring,String personal) {
        if (gameApi != null) gameApi.rankListUserData(apstring, personal);
    }

    public void profileSignIn(String account, String userId) {
        if (gameApi != null) gameApi.profileSignIn(account, userId);
    }

    public void openMiniProgram(String appId,String path) {
    }

    public void shockPhone() {
        if (gameApi != null) gameApi.shockPhone();
    }

    public void shockPhoneTime(long milliseconds) {
        if (gameApi != null) gameApi.shockPhoneTime(milliseconds);
    }


    public void openFeedback() {
        if (gameApi != null) gameApi.openFeedback();
    }

    public void openFeedback(String title, String url) {
        if (gameApi != null) gameApi.openFeedback(title, url);
    }

    public void openRank() {
        if (gameApi != null) gameApi.openRank();
    }

    public void openDialogWeb(String type, String url) {
        if (gameApi != null) gameApi.openDialogWeb(type, url);
    }

    public void profileSignOff() {
        if (gameApi != null) gameApi.profileSignOff();
    }

    public void setPayZfbFirst() {
        if (gameApi != null) gameApi.setPayZfbFirst();
    }

    public void setPayWxFirst() {
        if (gameApi != null) gameApi.setPayWxFirst();
    }

    public void certification(String type, String url) {
        if (gameApi != null) gameApi.certification(type, url);
    }

    public void openClientCenter(String title, String url, boolean type) {
        if (gameApi != null) gameApi.openClientCenter(title, url, type);
    }

    public boolean isPatch() {
        if (gameApi != null) return gameApi.isPatch();
        return false;
    }

    public void openMoreGame() {
        if (gameApi != null) gameApi.openMoreGame();
    }

    public void closeAccount() {
        if (gameApi != null) gameApi.closeAccount();
    }

    public void closeBanner() {
    }

    public boolean isExistModule(String posId) {
        if (gameApi != null) return gameApi.isExistModule(posId);
        return false;
    }

    public int getBannerHeight(String tag) {
        if (gameApi != null) return gameApi.getBannerHeight(tag);
        return 0;
    }

    public String getUuid() {
        if (gameApi != null) return gameApi.getUuid();
        return "";
    }

    public void reportUserGameInfo(String userId, String nick, int vipLevel, String balance, String partyName, String roleId, int roleLevel, int roleCareer, String gameServer) {
        if (gameApi != null) gameApi.reportUserGameInfo(userId, nick, vipLevel, balance, partyName, roleId, roleLevel, roleCareer, gameServer);
    }

    public void reportIntegral(String data) {
        if (gameApi != null) gameApi.reportIntegral(data);
    }

    public void setAdCallback() {
        if (gameApi != null) gameApi.setAdCallback();
    }

    public void updateADCfg() {
        if (gameApi != null) gameApi.updateADCfg();
    }

    public void setDomainType(int domainType) {
        if (gameApi != null) gameApi.setDomainType(domainType);
    }

    public void setDebug(boolean isDebug) {
        if (gameApi != null) gameApi.setDebug(isDebug);
    }

    public void setConsumeOrderSwitch(boolean isopen) {
        // The debug log is written before the null check, so it appears even when no
        // implementation receives the switch.
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 100),
                HexDecryptUtils.decrypt(new byte[]{}, 245));
        if (gameApi != null) gameApi.setConsumeOrderSwitch(isopen);
    }

    /**
     * The orderPay overloads are resolved at compile time from the argument types. orderPay(5)
     * picks the int form, orderPay("5") the String form, orderPay(5, 2) the (int, int) form and
     * orderPay("5", 2) the (String, int) form. orderPay(null) matches both the String and HashMap
     * forms and needs a cast to compile.
     */
    public void orderPay(int amount, int buyNum,String productId,String itemName,int dollarCredit,String extData,String yuanbao,String callbackUrl) {
        if (gameApi != null) gameApi.orderPay(amount , buyNum, productId,itemName,dollarCredit,extData,yuanbao,callbackUrl);
    }

    /**
     * Differs from the eight-argument form only by the trailing d. Each form maps to its own
     * implementation overload, so the two are not interchangeable.
     */
    public void orderPay(int amount, int buyNum,String productId,String itemName,int dollarCredit,String extData,String yuanbao,String callbackUrl,String d) {
        if (gameApi != null) gameApi.orderPay(amount , buyNum, productId,itemName,dollarCredit,extData,yuanbao,callbackUrl,d);
    }

    public void orderPay(int orderId) {
        if (gameApi != null) gameApi.orderPay(orderId);
    }

    public void orderPay(int orderId,int payType) {
        if (gameApi != null) gameApi.orderPay(orderId,payType);
    }

    public void orderPay(String orderId) {
        if (gameApi != null) gameApi.orderPay(orderId);
    }

    public void orderPay(int orderId,String cpParam) {
        if (gameApi != null) gameApi.orderPay(orderId,cpParam);
    }

    public void orderPay(int orderId,int chargeFee,String market) {
        if (gameApi != null) gameApi.orderPay(orderId,chargeFee,market);
    }

    public void orderPay(int orderId,int chargeFee,int payType,String cpParam) {
        if (gameApi != null) gameApi.orderPay(orderId,chargeFee,payType,cpParam);
    }

    public void orderPay(String a,int money,String b,String c, int picHeight,String area,String city,String value) {
        if (gameApi != null) gameApi.orderPay(a,money,b,c,picHeight,area,city,value);
    }

    public void orderPay(String a,int money,String b,String c, int picHeight,String area,String city,String value,String d) {
        if (gameApi != null) gameApi.orderPay(a,money,b,c,picHeight,area,city,value,d);
    }

    public void orderPay(HashMap<String, String> hashMap) {
        if (gameApi != null) gameApi.orderPay(hashMap);
    }

    public void orderPay(int money,HashMap<String, String> hashMap) {
        if (gameApi != null) gameApi.orderPay(money,hashMap);
    }

    public void orderPay(boolean flag,String a) {
        if (gameApi != null) gameApi.orderPay(flag,a);
    }

    public void orderPay(String orderId,int chargeFee) {
        if (gameApi != null) gameApi.orderPay(orderId,chargeFee);
    }

    public void orderPay(String orderId,String cpParam) {
        if (gameApi != null) gameApi.orderPay(orderId,cpParam);
    }

    public void orderPay(String orderId,int chargeFee,String market) {
        if (gameApi != null) gameApi.orderPay(orderId,chargeFee,market);
    }

    public void orderPay(String orderId,int chargeFee,int payType,String cpParam) {
        if (gameApi != null) gameApi.orderPay(orderId,chargeFee,payType,cpParam);
    }

    /**
     * The argument order here is orderId, payType, chargeFee, cpParam, while orderPay takes
     * orderId, chargeFee, payType, cpParam. Both middle values are int, so swapping them still
     * compiles.
     */
    public void orderPayWithType(int orderId, int payType, int chargeFee, String cpParam) {
        if (gameApi != null) gameApi.orderPayWithType(orderId, payType, chargeFee, cpParam);
    }

    public void orderPayWithType(String orderId,int payType,int chargeFee,String cpParam) {
        if (gameApi != null) gameApi.orderPayWithType(orderId, payType, chargeFee, cpParam);
    }

    public void openAuth() {
        if (gameApi != null) gameApi.openAuth();
    }

    public boolean isMoreGameBtn() {
        if (gameApi != null) return gameApi.isMoreGameBtn();
        return false;
    }

    /**
     * The callback goes to the implementation unchanged. If there is no implementation, it is
     * never called and the caller gets no result.
     */
    public void login(int type, GameApi callback) {
        if (gameApi != null) gameApi.login(type, callback);
    }

    public void use(String appName, int markName, double recordType) {
        if (gameApi != null) gameApi.use(appName, markName, recordType);
    }

    public void buy(String appName, int markName, double recordType) {
        if (gameApi != null) gameApi.buy(appName, markName, recordType);
    }

    public void reportUserData(String userData) {
        if (gameApi != null) gameApi.reportUserData(userData);
    }

    public void getAccountInfo() {
        if (gameApi != null) gameApi.getAccountInfo();
    }

    public void getAccountLevel() {
        if (gameApi != null) gameApi.getAccountLevel();
    }

    public void setGameSystemUrl(String url) {
        if (gameApi != null) gameApi.setGameSystemUrl(url);
    }


    public void getInviteInfo() {
        if (gameApi != null) gameApi.getInviteInfo();
    }

    public void getMailConfig(String type) {
        if (gameApi != null) gameApi.getMailConfig(type);
    }

    public void inviteADReport(int adsIndex) {
        if (gameApi != null) gameApi.inviteADReport(adsIndex);
    }

    public void inviteVisit() {
        if (gameApi != null) gameApi.inviteVisit();
    }


    public void openIntegralActivity() {

        if (gameApi != null) gameApi.openIntegralActivity();

    }

    public void openNewIntegralActivity(String name) {

        if (gameApi != null) gameApi.openNewIntegralActivity(name);

    }

    public void openNewIntegralActivityV3(String name) {

        if (gameApi != null) gameApi.openNewIntegralActivityV3(name);

    }

    public void OpenWebGLGame(String name) {
        if (gameApi != null) gameApi.OpenWebGLGame(name);
    }


    public void setAuthForceClose(boolean isClose) {
        if (gameApi != null) gameApi.setAuthForceClose(isClose);
    }

    public void getBlackConfig(String type) {
        if (gameApi != null) gameApi.getBlackConfig(type);
    }

    public void checkAndShowDialogIfBlacklist() {
        if (gameApi != null) gameApi.checkAndShowDialogIfBlacklist();
    }

    /**
     * Unlike the string getters, this returns null without an implementation, so callers must
     * check for null before reading the map.
     */
    public HashMap<String, String> getDeeplinkParams() {
        if (gameApi != null) return gameApi.getDeeplinkParams();
        return null;
    }

    public void setDeeplinkParams(HashMap<String, String> map) {
        if (gameApi != null) gameApi.setDeeplinkParams(map);
    }

    public void setAccountId(String id) {
        if (gameApi != null) gameApi.setAccountId(id);
    }

    public void openAutoPos(String posID) {
        if (gameApi != null) gameApi.openAutoPos(posID);
    }

    public void closeAutoPos(String posID) {
        if (gameApi != null) gameApi.closeAutoPos(posID);
    }

    public void getUserSysInfo(String sysInfo) {
        if (gameApi != null) gameApi.getUserSysInfo(sysInfo);
    }

    public String getImei() {
        if (gameApi != null) return gameApi.getImei();
        return "";
    }

    public String getImsi() {
        if (gameApi != null) return gameApi.getImsi();
        return "";
    }

    public String getIp() {
        if (gameApi != null) return gameApi.getIp();
        return "";
    }

    public boolean redeemEnable() {
        if (gameApi != null) return gameApi.redeemEnable();
        return false;
    }

    public void useCDKey(String key) {
        if (gameApi != null) gameApi.useCDKey(key);
    }


    public void openCDKeyDialog() {
        if (gameApi != null) gameApi.openCDKeyDialog();
    }

    public void showCdKeyDialog(String key) {
        if (gameApi != null) gameApi.showCdKeyDialog(key);
    }

    public boolean openNotificationSettings() {
        if (gameApi != null) return gameApi.openNotificationSettings();
        return false;
    }

    public boolean isSameAdParam(AdSlot2 adSlot) {
        if (gameApi != null) return gameApi.isSameAdParam(adSlot);
        return false;
    }

    public void setLogFlag(boolean isOpen) {
        if (gameApi != null) gameApi.setLogFlag(isOpen);
    }


    public boolean isAdReady(String key) {
        if (gameApi != null) return gameApi.isAdReady(key);
        return false;
    }

    public void startLevel(String key) {
        if (gameApi != null) gameApi.startLevel(key);

    }

    public void finishLevel(String gameName, String deviceId) {
        if (gameApi != null) gameApi.finishLevel(gameName,deviceId);

    }

    public void failLevel(String gameName, String deviceId) {
        if (gameApi != null) gameApi.failLevel(gameName,deviceId);

    }

    public void cashMoney(int cashType, String gameName, String userId, float amount, int level) {
        if (gameApi != null) gameApi.cashMoney(cashType,gameName,userId,amount,level);

    }

    public void openMarket(String gameName) {
        if (gameApi != null) gameApi.openMarket(gameName);
    }

    /**
     * openFeedback(), openFeedback("x") and openFeedback("t", "u") reach three separate
     * implementation calls. A one-argument call never falls through to the two-argument form.
     */
    public void openFeedback(String output) {
        if (gameApi != null) gameApi.openFeedback(output);
    }

    public void openQuestionnaire(String output) {
        if (gameApi != null) gameApi.openQuestionnaire(output);
    }

    public void openAd(String type) {
        if (gameApi != null) gameApi.openAd(type);
    }

    /**
     * The five-argument form carries size, gravity and yOffset. openAd(type) passes none of these,
     * so the implementation applies whatever layout it uses for that call.
     */
    public void openAd(String type, int width, int height, int gravity, int yOffset) {
        if (gameApi != null) gameApi.openAd(type, width, height, gravity, yOffset);
    }

    public void showMsgAD(String position,String adType) {
        if (gameApi != null) gameApi.showMsgAD(position,adType);
    }

    public void openActivityPage() {

        if (gameApi != null) gameApi.openActivityPage();

    }

    public void openActivityNotice() {
        if (gameApi != null) gameApi.openActivityNotice();
    }

    public void openActivityWeb(String type, String url) {
        if (gameApi != null) gameApi.openActivityWeb(type, url);
    }


    public void openInnerUrl(String type) {

        if (gameApi != null) gameApi.openInnerUrl(type);

    }

    public String getAssetsFileData(String fileName) {
        if (gameApi != null) return gameApi.getAssetsFileData(fileName);
        return "";
    }

    /**
     * The stream is handed over without being read or closed here. When there is no
     * implementation, an empty string is returned and the stream is left untouched for the caller
     * to close.
     */
    public String getStrFromBufferInputSteam(BufferedInputStream stream) {
        if (gameApi != null) return gameApi.getStrFromBufferInputSteam(stream);
        return "";
    }

    public void setTjParameter(String key) {
        if (gameApi != null) gameApi.setTjParameter(key);
    }

    public boolean getConsumeOrderSwitch() {
        if (gameApi != null) return gameApi.getConsumeOrderSwitch();
        return false;
    }

    public String consumePayOrder(String orderId) {
        if (gameApi != null) return gameApi.consumePayOrder(orderId);
        return "";
    }

    public void updateOrderState(String orderId) {
        if (gameApi != null) gameApi.updateOrderState(orderId);
    }

    public void checkOrderId(String orderId) {
        if (gameApi != null) gameApi.checkOrderId(orderId);
    }

    public void getLostOrderData() {
        if (gameApi != null) gameApi.getLostOrderData();
    }

    // Reads the implementation class name from the bundled class config
    public String getClassName() {
        // Both names pass through ConfigCache.mapName before use, so the folder and file actually
        // read depend on that cache's mapping for the current context.
        String folder = ConfigCache.getInstance(context).mapName(Base64DecryptUtils.decrypt(new byte[]{}, 220));
        String fileName = ConfigCache.getInstance(context).mapName(Base64DecryptUtils.decrypt(new byte[]{}, 99));
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 231),Base64DecryptUtils.decrypt(new byte[]{}, 171)+folder);
        // The assets are read with AdSdkManager's shared context, not the context field, so that
        // manager must already hold a context when initContext runs.
        List<String> contents = AssetLoader.loadContents(AdSdkManager.getSharedInstance().getContext(), folder, fileName);
        // A missing or empty list returns null, which initContext treats as no configured class
        // and answers with AnalyticsApiImpl.
        if (contents == null || contents.size() == 0) {
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 139),HexDecryptUtils.decrypt(new byte[]{}, 41));
            return null;
        }
        try {
            // Empty entries are skipped, and the method returns from inside the loop. Only the
            // first non-empty entry is ever parsed; any later entries are ignored.
            for (String content : contents) {
                if (!TextUtils.isEmpty(content)) {
                    JSONObject jsonObject = new JSONObject(content);
                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 163),Base64DecryptUtils.decrypt(new byte[]{}, 72) + jsonObject.opt(Base64DecryptUtils.decrypt(new byte[]{}, 12)));

                    // opt returns null when the key is absent. A present value that is not a
                    // String makes the cast throw, and the catch below turns that into a null
                    // result.
                    return (String) jsonObject.opt(HexDecryptUtils.decrypt(new byte[]{}, 138));
                }
            }
        } catch (Exception e) {
            // JSON parse and cast failures are printed and end in null, which gives the same
            // fallback as a missing file.
            e.printStackTrace();
        }
        return null;
    }


    public void setALiYunUpData(String s) {
        if (gameApi != null) gameApi.setALiYunUpData(s);
    }

    public void setGameSystemUrl(String sysurl,String aesKey) {
        if (gameApi != null) gameApi.setGameSystemUrl(sysurl, aesKey);
    }

    /**
     * The two gameSystemLogin overloads differ only in whether a is a HashMap or a String. A null
     * literal for a is ambiguous between them and needs a cast; gameSystemReport below has the
     * same pair.
     */
    public void gameSystemLogin(int type,String token,String openId,String nickname,String headImgUrl,int score,int level,int userMoneyAll,int userIntegralAll,HashMap<String,String> a,String amKey,String skey,String c) {
        if (gameApi != null) gameApi.gameSystemLogin(type, token, openId, nickname, headImgUrl, score, level, userMoneyAll, userIntegralAll, a, amKey, skey, c);
    }

    public void gameSystemLogin(int type,String token,String openId,String nickname,String headImgUrl,int score,int level,int userMoneyAll,int userIntegralAll,String a,String amKey,String skey,String c) {
        if (gameApi != null) gameApi.gameSystemLogin(type, token, openId, nickname, headImgUrl, score, level, userMoneyAll, userIntegralAll, a, amKey, skey, c);
    }

    public void gameSystemReport(int type,String token,int IaId,int level,int moneyNum,HashMap<String,String> a,String amKey , String Skey) {
        if (gameApi != null) gameApi.gameSystemReport(type, token, IaId, level, moneyNum, a, amKey, Skey);
    }

    public void gameSystemReport(int type,String token,int IaId,int level,int moneyNum,String a,String amKey , String Skey) {
        if (gameApi != null) gameApi.gameSystemReport(type, token, IaId, level, moneyNum, a, amKey, Skey);
    }

    public void xyxAdClickExposure(boolean click,String type) {

        if (gameApi != null) gameApi.xyxAdClickExposure(click,type);

    }


    public void getGameNoticeConfig() {
        if (gameApi != null) gameApi.getGameNoticeConfig();
    }

    public void CallNoticeConfigListener(String s, int i, String s1) {
        if (gameApi != null) gameApi.CallNoticeConfigListener(s, i, s1);
    }

    /**
     * The listener form and the no-argument form reach separate implementation calls. Without an
     * implementation, the LoginListener receives neither onSuccess nor onFail.
     */
    public void getLoginNoticeConfig(LoginListener callback) {
        if (gameApi != null) gameApi.getLoginNoticeConfig(callback);
    }

    public void getLoginNoticeConfig() {
        if (gameApi != null) gameApi.getLoginNoticeConfig();
    }



    public void openUserAgreementByWeb() {
        if (gameApi != null) gameApi.openUserAgreementByWeb();
    }

    public void openUserAgreement() {
        if (gameApi != null) gameApi.openUserAgreement();
    }

    // Delegates to the same implementation call as openUserAgreementByWeb()
    public void openUserAgreementNoCompany() {
        if (gameApi != null) gameApi.openUserAgreementByWeb();
    }

    /**
     * Takes the same GameApi callback as login. loginAndGetUserInfo is a distinct implementation
     * call, not login followed by this one.
     */
    public void getUserInfo(int type, GameApi callback){
        if (gameApi != null) gameApi.getUserInfo(type, callback);
    }
    public void loginAndGetUserInfo(int type, GameApi callback) {
        if (gameApi != null) gameApi.loginAndGetUserInfo(type, callback);
    }

    public void getCashConfig() {
        if (gameApi != null) gameApi.getCashConfig();
    }
    /**
     * Each netCash method returns void and forwards its arguments unchanged, so any result must
     * come back through the implementation rather than through this class.
     */
    public void netCashLogin() {
        if (gameApi != null) gameApi.netCashLogin();
    }
    public void netCashGetUserInfo(String openID,String token) {
        if (gameApi != null) gameApi.netCashGetUserInfo( openID, token);
    }
    public void netCashGetWithDrawConfig() {
        if (gameApi != null) gameApi.netCashGetWithDrawConfig();
    }
    public void netCashEnterWallet() {
        if (gameApi != null) gameApi.netCashEnterWallet();
    }
    public void netCashAwardCoins(int amount) {
        if (gameApi != null) gameApi.netCashAwardCoins(amount);
    }
    public void netCashCustomWithDraw(String type,float amount) {
        if (gameApi != null) gameApi.netCashCustomWithDraw(type, amount);
    }
    public void netCashGetCoins() {
        if (gameApi != null) gameApi.netCashGetCoins();
    }
    public void netCashBindWX(String openids,String nickname,String avatarPath,String token) {
        if (gameApi != null) gameApi.netCashBindWX(openids,nickname,avatarPath,token);
    }
    public void netCashBindAL(String authCode) {
        if (gameApi != null) gameApi.netCashBindAL(authCode);
    }
    public void netCashGetPigglyInfo() {
        if (gameApi != null) gameApi.netCashGetPigglyInfo();
    }
    public void netCashGetPiggly() {
        if (gameApi != null) gameApi.netCashGetPiggly();
    }
    public void netCashGetRecordRequire(String appName) {
        if (gameApi != null) gameApi.netCashGetRecordRequire(appName);
    }
    public void netCashGetRequireWithDraw(String appName,String logType,float cash) {
        if (gameApi != null) gameApi.netCashGetRequireWithDraw(appName,logType,cash);
    }
    public void netCashGetNewWithDraw(String appName,String logType,float cash) {
        if (gameApi != null) gameApi.netCashGetNewWithDraw(appName,logType,cash);
    }
    public void netCashWXLogin(String appName,String logType,String recordType,String extra) {
        if (gameApi != null) gameApi.netCashWXLogin(appName,logType,recordType,extra);
    }
    public void netCashQuickAward(int fcoins, String cashName, int empId) {
        if (gameApi != null) gameApi.netCashQuickAward(fcoins, cashName, empId);
    }
    public void netCashLimitWithdraw(String cashId,int winArmType,float amount) {
        if (gameApi != null) gameApi.netCashLimitWithdraw(cashId,winArmType,amount);
    }
    /**
     * The year is passed as a String and the month as an int, and both are forwarded without
     * checking.
     */
    public void netCashWithDrawCoins(String year,int month,float cash) {
        if (gameApi != null) gameApi.netCashWithDrawCoins(year,month,cash);
    }
    public void netCashWithdraw(String cashId,int payType,float ccy) {
        if (gameApi != null) gameApi.netCashWithdraw( cashId, payType, ccy);
    }
    public void getInviteDrawList(int page,int limit) {
        if (gameApi != null) gameApi.getInviteDrawList(page,limit);
    }
    public void getInviteDevoteList(int page,int limit) {
        if (gameApi != null) gameApi.getInviteDevoteList(page,limit);
    }
    public void inviteWithDraw(int type,float amount) {
        if (gameApi != null) gameApi.inviteWithDraw(type,amount);
    }
    public void inviteGetRankInfo() {
        if (gameApi != null) gameApi.inviteGetRankInfo();
    }
    public void inviteBindWX(String openid,String nickname,String avatarPath,String token) {
        if (gameApi != null) gameApi.inviteBindWX(openid,nickname,avatarPath,token);
    }
    public void inviteShare() {
        if (gameApi != null) gameApi.inviteShare();
    }
    public void inviteLogin() {
        if (gameApi != null) gameApi.inviteLogin();
    }
    public void invitePassReport(int index) {
        if (gameApi != null) gameApi.invitePassReport(index);
    }



    /**
     * Passed to getLoginNoticeConfig(LoginListener). This class never calls onFail or onSuccess
     * itself; it only hands the listener to the implementation.
     */
    public interface LoginListener {
         void onFail(boolean isChecked, String s);

         void onSuccess(boolean isChecked, String body);
    }

    /**
     * Registered through setExitCallBack. With no implementation the registration is dropped, and
     * onExit cannot be called for it.
     */
    public interface ExitCallback {
        void onExit();
    }

    public void setExitCallBack(ExitCallback callBack) {
        if (gameApi != null) gameApi.setExitCallBack(callBack);
    }

    public int getDefaultPayType() {
        if (gameApi != null) return gameApi.getDefaultPayType();
        return 0;
    }
    /**
     * The int and String overloads reach different implementation calls: getDefaultFeeItem(3) and
     * getDefaultFeeItem("3") are not the same request.
     */
    public String getDefaultFeeItem(int feeId) {
        if (gameApi != null) return gameApi.getDefaultFeeItem(feeId);
        return "";
    }
    public String getDefaultFeeItem(String feeId) {
        if (gameApi != null) return gameApi.getDefaultFeeItem(feeId);
        return "";
    }
    public String getFeeItemByTypeAndId(int feeItemType,int feeId) {
        if (gameApi != null) return gameApi.getFeeItemByTypeAndId(feeItemType,feeId);
        return "";
    }
    public String getFeeItemByTypeAndId(int feeItemType,String feeId) {
        if (gameApi != null) return gameApi.getFeeItemByTypeAndId(feeItemType,feeId);
        return "";
    }
    public String getFeeInfoByType(int feeItemType) {
        if (gameApi != null) return gameApi.getFeeInfoByType(feeItemType);
        return "";
    }
    public String getDefaultFeeInfo() {
        if (gameApi != null) return gameApi.getDefaultFeeInfo();
        return "";
    }




    public boolean isSupportSocialAgent(int type) {
        if (gameApi != null) return gameApi.isSupportSocialAgent(type);
        return false;
    }

    public boolean isSupportExit() {
        if (gameApi != null) return gameApi.isSupportExit();
        return false;
    }

    /**
     * Forwards only to the implementation. It does not change keyTime, keyEnabled or mHandler, so
     * the local countdown is unaffected.
     */
    public void setKeyEnable(boolean enabled, long time) {
        if (gameApi != null) gameApi.setKeyEnable(enabled, time);
    }

    /**
     * Returns the implementation's answer, not the keyEnabled field, so the two can differ after
     * the local countdown finishes.
     */
    public boolean getKeyEnable() {
        if (gameApi != null) return gameApi.getKeyEnable();
        return false;
    }

    /**
     * Like getKeyEnable, this reads the implementation rather than the isKey field that the
     * countdown sets.
     */
    public boolean isKey() {
        if (gameApi != null) return gameApi.isKey();
        return false;
    }


    public boolean isPayReady() {
        if (gameApi != null) return gameApi.isPayReady();
        return false;
    }

    public boolean isAdTypeExist(String position) {
        if(gameApi!=null)return gameApi.isAdTypeExist(position);
        return false;
    }

    public boolean isBillingPointExist(String orderId) {
        if(gameApi!=null)return gameApi.isBillingPointExist(orderId);
        return false;
    }

    public void applicationExit() {
        if (gameApi != null) gameApi.applicationExit();
    }

    public void getReportUserData() {
        if (gameApi != null) gameApi.getReportUserData();
    }

    public void reportAbTestAction(String action) {
        if (gameApi != null) gameApi.reportAbTestAction(action);

    }

    /**
     * A generic entry point: the name and list are handed over unchanged. It returns null when
     * there is no implementation, so callers must handle a null result.
     */
    public Object doMethod(String name, List<Map> list) {
        if (gameApi != null) return gameApi.doMethod(name, list);
        return null;
    }

    public void downloadApp(String url) {
        if (gameApi != null) gameApi.downloadApp(url);
    }

    public String getAdPositionParam(String position, String key) {
        if (gameApi != null) return gameApi.getAdPositionParam(position, key);
        return "";
    }

    public String getAppKey() {
        if (gameApi != null) return gameApi.getAppKey();
        return "";
    }

    public String getAppName() {
        if (gameApi != null) return gameApi.getAppName();
        return "";
    }

    public String getAutoSceneName() {
        if (gameApi != null) return gameApi.getAutoSceneName();
        return "";
    }

    public String getBuyUserId() {
        if (gameApi != null) return gameApi.getBuyUserId();
        return "";
    }

    public String getChannel() {
        if (gameApi != null) return gameApi.getChannel();
        return "";
    }

    public String getConfigValue(String key) {
        if (gameApi != null) return gameApi.getConfigValue(key);
        return "";
    }

    public String getConfigVigameValue(String key) {
        if (gameApi != null) return gameApi.getConfigVigameValue(key);
        return "";
    }

    public String getCustomSwitch(String key) {
        if (gameApi != null) return gameApi.getCustomSwitch(key);
        return "";
    }

    public String getHostUrl(String section, String itemName) {
        if (gameApi != null) return gameApi.getHostUrl(section, itemName);
        return "";
    }

    public void getIntegralData() {
        if (gameApi != null) gameApi.getIntegralData();
    }

    /**
     * Returns 0 when there is no implementation, the same value as any other int query falling
     * back.
     */
    public int getIsHarmonyOs() {
        if (gameApi != null) return gameApi.getIsHarmonyOs();
        return 0;
    }

    public String getPrjid() {
        if (gameApi != null) return gameApi.getPrjid();
        return "";
    }

    public String getRedPacketSwitch() {
        if (gameApi != null) return gameApi.getRedPacketSwitch();
        return "";
    }

    public String getSubChannel() {
        if (gameApi != null) return gameApi.getSubChannel();
        return "";
    }

    public String getWifiSSID() {
        if (gameApi != null) return gameApi.getWifiSSID();
        return "";
    }

    public void hideUpdateWin() {
        if (gameApi != null) gameApi.hideUpdateWin();
    }

    public String nativeGetConfigString() {
        if (gameApi != null) return gameApi.nativeGetConfigString();
        return "";
    }

    public void openAppraise() {
        if (gameApi != null) gameApi.openAppraise();
    }

    public void setGameName(String name) {
        if (gameApi != null) gameApi.setGameName(name);
    }

    /**
     * Like every other forwarding method, it does nothing until initContext has created an
     * implementation.
     */
    public void showPayFailDialog() {
        if (gameApi != null) gameApi.showPayFailDialog();
    }

}
