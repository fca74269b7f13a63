/*
 * Declares one contract of abstract methods for payment orders, login and account binding, ad
 * display, event and pay reporting, cash withdrawal, device and app queries, config lookups and
 * lifecycle callbacks; it holds no state and no behaviour. Callers reach an implementation only
 * through these signatures, so results come back as String, int, boolean or HashMap returns, while
 * void members hand nothing back to the caller. Context enters through init and LifecycleOwner
 * through the six lifecycle members, and several members take GameManager nested types as
 * parameters. Nothing in the interface fixes an order of calls among them. Many names are
 * overloaded, so the compiler picks a variant from the static argument types, and some variants
 * differ only in argument order or in using an int or a String identifier.
 */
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
 * Contract for a single object that combines pay, login, ad display, event reporting, device and app
 * queries, config values and lifecycle callbacks. Every member is abstract, so an implementer must
 * supply all of them, even ones it leaves as no-ops.
 */
public interface AnalyticsApi {
    /**
     * Void and argument-free, like getProdouctData, so whatever product data it fetches cannot
     * reach the caller through this call's result.
     */
    void getProdouctDataV3();

    /**
     * Overloads the no-argument getLoginNoticeConfig; only this form gives the implementation a
     * listener to hand anything back to.
     */
    void getLoginNoticeConfig(GameManager.LoginListener callback);

    int getVideoLimitOpenNum();

    /**
     * The V3 order methods take a thirdParty string, while updateOrderState and getOrderData take
     * an order or pay id, so the two families are not interchangeable.
     */
    void updateOrderStateV3(String thirdParty);

    void getOrderDataV3(String thirdParty);

    void closeAd(String appId);

    boolean isAdTypeExist(String position);

    void openMarketPlus(String appKey, String appName);

    void updateWxInfoUserData(String openId, String token, String name, String url);

    void getLostOrderDataV3();

    /**
     * The meaning of each dataType value is not defined by the contract, so callers and
     * implementation must agree on the numbers separately.
     */
    void kafkaReport(int dataType, String dataString);

    void getSceneName();

    void initGameConfig(int adStyle);

    void getNodeInfo();

    void ohayooGetAbConfig(String key);

    void CallNoticeConfigListener(String s, int i, String s1);

    void share(HashMap<String, String> shareWayMap);

    /**
     * Cash amounts across the netCash and invite members are float, which cannot hold most decimal
     * amounts exactly; 0.1f is stored as about 0.100000001, so comparisons of sums can drift.
     */
    void netCashLimitWithdraw(String cashId, int winArmType, float amount);

    void wordFilterUpdate();

    void xyxAdClickExposure(boolean click, String type);

    int authState();

    String getAppid();

    void getSurveyWinConfig();

    boolean CDKeyIsSupport();

    String getBuyChannel();

    void upScoreUserData(String dataString, String s);

    String getCity();

    void openInnerUrl(String type);

    String getDnid();

    void netCashGetRequireWithDraw(String appName, String logType, float cash);

    boolean getAuditSwitch();

    void getQuestionWinConfig();

    /**
     * The setter and getHideAdFlag exchange a raw int, and the contract does not require the
     * getter to return what was last set.
     */
    void setHideAdFlag(int flag);

    void TJCustomEvent(String eventId, String label);

    void setCommonParameter(String params);

    /**
     * The five-argument openAd adds size, gravity and yOffset to the single-String openAd; there
     * is no xOffset here, unlike openYsAdLimitSize.
     */
    void openAd(String type, int width, int height, int gravity, int yOffset);

    String getCLsn();

    void setTrackArtifact(String level);

    void getSurveyVerForNet();

    void netCashWithDrawCoins(String year, int month, float cash);

    void getWeChatInfo(int weChat);

    void setSceneName(String sceneName);

    /**
     * The params map comes first, ahead of the String and int arguments.
     */
    void TjPayCharge(HashMap<String, String> params, String payStatus, int payType, String orderId, int reportType);

    String getUpdateInfo();

    String getNativeData(String cmd);

    void getChatList();

    String getLsn();

    void gameHolidays();

    void showTipDialog(String title, String contnet);

    /**
     * The contract does not say whether the implementation reads the stream to its end or closes
     * it, so the caller keeps ownership of it.
     */
    String getStrFromBufferInputSteam(BufferedInputStream stream);

    void setKeyEnable(boolean enabled, long time);

    /**
     * Both exceptions are checked, so every caller must catch or declare IllegalAccessException
     * and InvocationTargetException even if an implementation never throws them.
     */
    String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException;

    /**
     * Argument order is positional and long. The map sits between the int totals and amKey. Swapping two
     * adjacent String arguments still compiles, so check call sites against this order.
     */
    void gameSystemLogin(int type, String token, String openId, String nickname, String headImgUrl, int score, int level, int userMoneyAll, int userIntegralAll, HashMap<String, String> a, String amKey, String skey, String c);

    void openClientCenter(String title, String url, boolean type);

    /**
     * orderPay is heavily overloaded and resolved from static types, with the second int changing
     * meaning between forms: orderPay(7, 100) binds 100 to payType through the (int, int) form,
     * while orderPay("7", 100) binds it to chargeFee through the (String, int) form.
     */
    void orderPay(HashMap<String, String> hashMap);

    boolean isPayReady();

    void openDB();

    void getUnshippedOrderListInThread();

    /**
     * Here payType comes before chargeFee, the reverse of the four-argument orderPay forms; both
     * are int, so swapping the two methods compiles yet passes each value into the other slot.
     */
    void orderPayWithType(String orderId, int payType, int chargeFee, String cpParam);

    void replenishmentPayOrder();

    String getPkgName();

    void setForceUpdate(boolean update);

    void getProdouctData();

    void applicationExit();

    /**
     * The two bonus forms share no parameter types, so a call with a double first selects this one
     * and a String first selects the four-argument form.
     */
    void bonus(double bonus, int coin);

    void openFeedback();

    void openRank();

    void netCashBindWX(String openids, String nickname, String avatarPath, String token);

    void pvpAdReport(int id);

    void setNodeInfo(String nodeInfo);

    void closeMSGAD(String adType);

    void profileSignOff();

    int getHideAdFlag();

    boolean isMoreGameBtn();

    void setDomainType(int domainType);

    void pullLaunchAppList(String packageList);

    void setPayZfbFirst();

    void rankListUserData(String apstring, String personal);

    boolean redeemEnable();

    String getFeeInfoByType(int feeItemType);

    /**
     * With the (String), (String, String) and (String, HashMap) TJCustomEvent forms all declared,
     * TJCustomEvent("id", null) does not compile: null fits both the String and the HashMap form,
     * and neither is more specific.
     */
    void TJEventValue(String eventId, HashMap<String, String> map, int value);

    boolean openNotificationSettings();

    void inviteADReport(int adsIndex);

    void setAccountId(String id);

    /**
     * getConfigVigameValue and getConfigValue share the String-to-String shape; the contract does
     * not relate the two key spaces.
     */
    String getConfigVigameValue(String key);

    void netCashAwardCoins(int amount);

    void TJCustomEvent(String eventId, HashMap<String, String> map);

    /**
     * chargeFee precedes payType here and in the int-id form; orderPay("a", 1, 2, "x") passes 1 as
     * chargeFee, whereas orderPayWithType("a", 1, 2, "x") passes 1 as payType.
     */
    void orderPay(String orderId, int chargeFee, int payType, String cpParam);

    void updateADCfg();

    /**
     * login, getUserInfo and loginAndGetUserInfo all share the signature (int type, GameApi callback).
     * The name alone distinguishes them, so the contract does not enforce any difference in threading
     * or delivery.
     */
    void loginAndGetUserInfo(int type, GameManager.GameApi callback);

    void showPayFailDialog();

    String getVerName();

    /**
     * Twelve positional fields whose types alternate between String and int, so check call sites
     * against this order.
     */
    void TJPayResult(String s, int i, String s1, int i1, String s2, int i2, String s3, String s4, int i3, String s5, String s6, int i4);

    void getHbGroupMsg(int type, String data);

    String wordFilter(String text);

    String getImei();

    void setLogFlag(boolean isOpen);

    void setGameName(String name);

    void setPayWxFirst();

    void setExitCallBack(GameManager.ExitCallback callBack);

    void ohayooSetInitCallback(String appId, String appName, String buyChannel, String dnid, String clsn);

    void orderPay(int money, HashMap<String, String> hashMap);

    String getUuid();

    void openMoreGame();

    String getCustomSwitch(String key);

    int getNetState();

    void requestXyxConfig(String url);

    /**
     * The result is a plain Object and the list holds raw Map elements, so callers must cast the
     * result and read map values as Object.
     */
    Object doMethod(String name, List<Map> list);

    void setAdCallback();

    String getAutoNodeInfo();

    void openSurveyH5(String url);

    String getLaunchOption();

    void openAuth();

    String getAdPositionParam(String position, String key);

    void getAccountInfo();

    /**
     * use and buy share the exact signature (String, int, double), so calling one name in place of
     * the other compiles silently.
     */
    void use(String appName, int markName, double recordType);

    void getAccountLevel();

    void profileSignIn(String account, String userId);

    void onPageEnd(String page);

    void pvpBindWX(String oid, String name, String url);

    String getTasksActvitys();

    void getInviteInfo();

    void orderPay(String orderId, int chargeFee, String market);

    void reportPayResult(String orderId, int payType, int price, int status);

    void inviteVisit();

    /**
     * Paired with the String-feeId form; an int literal picks this one, and a numeric string picks
     * the other.
     */
    String getFeeItemByTypeAndId(int feeItemType, int feeId);

    boolean getConsumeOrderSwitch();

    void setConsumeOrderSwitch(boolean isopen);

    void setTjParameter(String key);

    void openQuestionH5(String url);

    void openIntegralActivity();

    /**
     * The amount is a float, so an int literal passed here silently widens to float.
     */
    void inviteWithDraw(int type, float amount);

    boolean isAdBeOpenInLevel(String point, int level);

    void openFeedback(String title, String url);

    int getMarketType();

    void bonus(String currencyName, int currencyAmount, double amount, int source);

    boolean isSupportExit();

    void openDialogWeb(String type, String url);

    void certification(String type, String url);

    void pvpGameStart(String oid);

    void pvpReceiveAward(String cmdString);

    void netCashWithdraw(String cashId, int payType, float ccy);

    void setAuthForceClose(boolean isClose);

    void pvpWithDraw(String id);

    String getAndroidId();

    void checkAndShowDialogIfBlacklist();

    /**
     * A short logging hook taking a tag and a message.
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

    void openCDKeyDialog();

    void openActivityPage();

    /**
     * Throws the same checked reflection exceptions as getScreenSafeRect, so callers need the same
     * catch handling before they can use the boolean result.
     */
    boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException;

    void getVerForNet();

    void invitePassReport(int index);

    void openActivityNotice();

    void netCashQuickAward(int fcoins, String cashName, int empId);

    String getSubChannel();

    int getChargeStatus();

    void setGameSystemUrl(String sysurl, String aesKey);

    void requestPermissions(String permissions);

    /**
     * Returns a String rather than a boolean, so success must be read from its content by whatever
     * convention the implementation uses.
     */
    String consumePayOrder(String orderId);

    void finishLevel(String gameName, String deviceId);

    /**
     * Starts with two ints (amount, buyNum), unlike the String-first orderPay forms.
     */
    void orderPay(int amount, int buyNum, String productId, String itemName, int dollarCredit, String extData, String yuanbao, String callbackUrl, String d);

    /**
     * Pairs with setDeeplinkParams; the contract does not say whether the returned map is the one
     * that was set or a fresh map.
     */
    HashMap<String, String> getDeeplinkParams();

    void getDhmInfo(String url);

    void TJChargeResult(String orderNo);

    void getOrderData(String payId);

    void reportIntegral(String data);

    int getSurveyResState();

    boolean isBillingPointExist(String orderId);

    String getXyxConfigString();

    void reportUserData(String userData);

    void getMailConfig(String type);

    void failLevel(String gameName, String deviceId);

    void setDeeplinkParams(HashMap<String, String> map);

    String getUnshippedOrderList();

    void onPageStart(String page);

    void exposure(String posId, String adId);

    /**
     * As with gameSystemLogin, this form and the HashMap form differ only in the sixth parameter,
     * so passing a literal null there is ambiguous and fails to compile unless it is cast.
     */
    void gameSystemReport(int type, String token, int IaId, int level, int moneyNum, String a, String amKey, String Skey);

    void getLostOrderData();

    void openUrl(String url);

    void orderPay(int orderId, int chargeFee, String market);

    String getFeeItemByTypeAndId(int feeItemType, String feeId);

    void showToast(String message);

    void openNewIntegralActivity(String name);

    /**
     * Takes the Context every other member lacks; no other member receives one, though the
     * interface does not force init to run first.
     */
    void init(Context context);

    /**
     * Like getFeeItemByTypeAndId, the int and String forms split on the static type of feeId.
     */
    String getDefaultFeeItem(String feeId);

    void gameSystemBind(String tid, String token, String picPath, String name, String orderID, int type);

    void getGameNoticeConfig();

    void getUserInfo(int type, GameManager.GameApi callback);

    void getLoginNoticeConfig();

    void openUserAgreementByWeb();

    void orderPay(int orderId, String cpParam);

    /**
     * Same order as the HashMap form of gameSystemLogin, but here the map's place is taken by a String.
     */
    void gameSystemLogin(int type, String token, String openId, String nickname, String headImgUrl, int score, int level, int userMoneyAll, int userIntegralAll, String a, String amKey, String skey, String c);

    void openNewIntegralActivityV3(String name);

    void OpenWebGLGame(String name);

    void openUserAgreement();

    boolean getKeyEnable();

    void setDebug(boolean isDebug);

    void reportBalance(int remain, int coinNumber);

    void netCashGetNewWithDraw(String appName, String logType, float cash);

    boolean identityCardVerification(String id);

    void getBlackConfig(String type);

    /**
     * Same as the 8-argument String-first form with a trailing String d.
     */
    void orderPay(String a, int money, String b, String c, int picHeight, String area, String city, String value, String d);

    void openAutoPos(String posID);

    void getCashConfig();

    void netCashLogin();

    void pvpTicketReport(int sl, int data);

    String getDefaultFeeItem(int feeId);

    void netCashGetWithDrawConfig();

    void openExitGame();

    String getWifiSSID();

    int getMusicVolume();

    void netCashWXLogin(String appName, String logType, String recordType, String extra);

    void closeAutoPos(String posID);

    boolean isKey();

    void getUserSysInfo(String sysInfo);

    int getQuestionResState();

    boolean isPatch();

    void pvpWithDrawList(int pageNum, int pageSize);

    void useCDKey(String key);

    void showCdKeyDialog(String key);

    void reportUserGameInfo(String userId, String nick, int vipLevel, String balance, String partyName, String roleId, int roleLevel, int roleCareer, String gameServer);

    void netCashEnterWallet();

    void startLevel(String key);

    void TJPayAndBuy(double bonus, String item, int buyN, double buycost, int coin);

    void openMarket(String gameName);

    String getAssetsFileData(String fileName);

    int getDefaultPayType();

    /**
     * openFeedback has no-argument, one-String and two-String forms; a single-String call always
     * lands here, whatever that string holds.
     */
    void openFeedback(String output);

    void getInviteDrawList(int page, int limit);

    String getBuyUserId();

    /**
     * The only orderPay form with a leading boolean, so a boolean literal selects it
     * unambiguously.
     */
    void orderPay(boolean flag, String a);

    /**
     * These six callbacks take a LifecycleOwner in the same form as androidx lifecycle observers.
     * This interface does not extend any observer type; GameManager, added as the activity's lifecycle
     * observer, forwards each event to them.
     */
    void onCreate(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void login(int type, GameManager.GameApi callback);

    void orderPay(String a, int money, String b, String c, int picHeight, String area, String city, String value);

    void orderPay(String orderId, int chargeFee);

    boolean grantedPermission(String permission);

    void openQuestionnaire(String output);

    void openAd(String type);

    /**
     * orderPay(int) and orderPay(String) split on the id's static type; orderPay(5) and
     * orderPay("5") reach different members.
     */
    void orderPay(int orderId);

    void netCashGetCoins();

    void netCashGetPigglyInfo();

    boolean isExistModule(String posId);

    void showMsgAD(String position, String adType);

    void updateOrderState(String orderId);

    void netCashGetPiggly();

    void inviteGetRankInfo();

    void openYsAdLimitSize(String position, int width, int height, int gravity, int xOffset, int yOffset);

    void inviteShare();

    String getDefaultFeeInfo();

    /**
     * Three ints (IaId, level, moneyNum) come before the map, and amKey and Skey come last.
     */
    void gameSystemReport(int type, String token, int IaId, int level, int moneyNum, HashMap<String, String> a, String amKey, String Skey);

    String getAutoSceneName();

    void getInviteDevoteList(int page, int limit);

    String getConfigValue(String key);

    /**
     * Returns a long, so values past Integer.MAX_VALUE (about 2.1 billion) fit without overflow.
     */
    long getElapsedRealtime();

    void orderPayWithType(int orderId, int payType, int chargeFee, String cpParam);

    void openActivityWeb(String type, String url);

    void checkOrderId(String orderId);

    void setALiYunUpData(String s);

    void orderPay(int orderId, int chargeFee, int payType, String cpParam);

    void netCashBindAL(String authCode);

    void getReportUserData();

    String getPrjid();

    void netCashGetRecordRequire(String appName);

    /**
     * The argument is a long, so an int such as 500 widens automatically; the argument-free
     * shockPhone takes no duration.
     */
    void shockPhoneTime(long milliseconds);

    String getRedPacketSwitch();

    void reportAbTestAction(String action);

    void TJPay(double cash, double coin, int source);

    void downloadApp(String url);

    void getIntegralData();

    void hideUpdateWin();

    void netCashCustomWithDraw(String type, float amount);

    /**
     * AdSlot2 is the only external ad type in the contract.
     */
    boolean isSameAdParam(AdSlot2 adSlot);

    boolean isSupportSocialAgent(int type);

    String getHostUrl(String section, String itemName);

    void shockPhone();

    void inviteBindWX(String openid, String nickname, String avatarPath, String token);

    /**
     * Returns an int whose values the contract does not define, so callers cannot tell success
     * from failure without knowing the implementation.
     */
    int openDeepLink(String adInfo);

    void netCashGetUserInfo(String openID, String token);

    void cashMoney(int cashType, String gameName, String userId, float amount, int level);

    void pvpLogin(String iconUrl, String id, String name);

    void openWxCustomer(String s1, String s2, GameManager.GameApi gameCallback);

    String getOpenGLVersion();

    void orderPay(int orderId, int payType);

    /**
     * Shorter than openYsAdLimitSize: no height and no xOffset are passed, so only width, gravity
     * and yOffset place the ad.
     */
    void openYsAd(String position, int width, int gravity, int yOffset);

    void inviteLogin();

    String nativeGetConfigString();

    void TJCustomEvent(String eventId);

    void buy(String appName, int markName, double recordType);

    void orderPay(String orderId);

    void closeAccount();

    void openPrivacyPolicy();

    /**
     * Answers with an int instead of a boolean, so callers compare it against values fixed outside
     * this contract.
     */
    int getIsHarmonyOs();

    void orderPay(String orderId, String cpParam);

    int getBannerHeight(String tag);

    /**
     * The one-argument form omits the aesKey that the two-argument setGameSystemUrl carries.
     */
    void setGameSystemUrl(String url);

    void openAppraise();

    /**
     * The eight-argument int-first orderPay; the nine-argument form appends String d, so leaving
     * off the last argument silently selects this one.
     */
    void orderPay(int amount, int buyNum, String productId, String itemName, int dollarCredit, String extData, String yuanbao, String callbackUrl);
}
