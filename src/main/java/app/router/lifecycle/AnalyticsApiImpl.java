package app.router.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.dalritor.ConfigStore;
import com.device.DeviceInfoCollector;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.talmetec.dispatch.PluginDispatcher;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import ads.adapter.AdController;
import ads.adapter.AdManager;
import ads.adapter.AdSlot2;
import app.http.CashClient;
import app.http.GameConfigClient;
import app.http.GameSystemClient;
import app.http.IntegralClient;
import app.http.InviteClient;
import app.http.OhayooClient;
import app.http.OrderClient;
import app.http.PvpClient;
import app.http.SurveyClient;
import app.bootstrap.ActivityHolder;
import app.config.params.AdParams2;
import app.config.params.PayBridge;
import app.config.params.PayHost;
import app.config.params.RequestManager;
import app.config.params.XmlConfigLoader;
import app.log2.LogManager;
import app.login.account.AccountManager;
import app.report.AdSdkManager;
import app.stats.report.ReportClient;
import app.util.Logger;
import app.util.PrefsUtils;
import com.sdk.pay.PayChannel;
import app.config.xml.SplashConfig;
import app.util.AssetLoader;
import app.util.ChannelHelper;
import app.util.ConfigCache;
import app.util.DeviceInfo;
import app.util.NetIpCityUtils;
import app.util.PermissionUtils;
import app.util.TimeSync;
import app.download.DownloadManager2;
import app.download.UpdateChecker;
import app.notice.SupportServerClient;
import app.notice.login.LoginNoticeManager;
import app.telemetry.upload.RemoteConfig;
import app.util.MainHandler;
import com.braratra.browser.WebViewActivity;
import com.torletor.manager.SocialManager;
import com.vivo.mobilead.device2.OaidManager;
import com.auth.AuthDialogActivity;
import com.vivo.sdkplugin.dialog.BaseTipDialog;
import com.yysg.dddzz.vivo.R;

/**
 * The app's own game API, created by GameManager when the bundled config names no other class.
 * Each method gives the answer GameManager gives without a game API until its part is routed here.
 */
public class AnalyticsApiImpl implements AnalyticsApi {
    /** the game's activity, which GameManager holds */
    private static Activity gameActivity() {
        // A context that is not an activity fails this cast, so login, auth and real-name calls
        // need GameManager to hold an activity.
        return (Activity) GameManager.getInstance().context;
    }

    @Override
    public void getProdouctDataV3() { OrderClient.order("/v3", "products"); }
    @Override
    public void getLoginNoticeConfig(GameManager.LoginListener callback) {
        SupportServerClient.get("/notice", "type", "login", body -> {
            // A null body counts as failure; any other body, even an empty one, is a success.
            if (body == null) {
                callback.onFail(false, "");
            } else {
                callback.onSuccess(true, body);
            }
        });
    }
    @Override
    public int getVideoLimitOpenNum() { return AdController.obtain().getVideoLimitOpenNum(); }
    @Override
    public void updateOrderStateV3(String thirdParty) { OrderClient.order("/v3", "update", thirdParty); }
    @Override
    public void getOrderDataV3(String thirdParty) { OrderClient.order("/v3", "get", thirdParty); }
    @Override
    public void closeAd(String appId) { AdController.obtain().closeAd(appId); }
    /**
     * A position exists when AdController holds a slot under that name.
     */
    @Override
    public boolean isAdTypeExist(String position) { return AdController.obtain().getPosition(position) != null; }
    @Override
    public void openMarketPlus(String appKey, String appName) { AdManager.getInstance().openMarketPlus(appKey, appName); }
    @Override
    public void updateWxInfoUserData(String openId, String token, String name, String url) { }
    @Override
    public void getLostOrderDataV3() { OrderClient.order("/v3", "lost"); }
    @Override
    public void kafkaReport(int dataType, String dataString) {
        try {
            // A dataString that fails to parse is logged and nothing is uploaded. The copy widens
            // the values to Object for the dispatcher.
            PluginDispatcher.getInstance().realTimeUpload(String.valueOf(dataType), new HashMap<String, Object>(PrefsUtils.parseStringMap(dataString)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void getSceneName() { EventBus.getDefault().post(new EventMessage(9)); }
    @Override
    public void initGameConfig(int adStyle) { SplashConfig.getInstance().loadConfig(AdSdkManager.getSharedInstance().getContext()); }
    @Override
    public void getNodeInfo() {
        // the game is told to send its node info (setNodeInfo)
        EventBus.getDefault().post(new EventMessage(18));
    }
    @Override
    public void ohayooGetAbConfig(String key) { OhayooClient.getAbConfig(key); }
    @Override
    public void CallNoticeConfigListener(String s, int i, String s1) { }
    @Override
    public void share(HashMap<String, String> shareWayMap) { SocialManager.getInstance().share(shareWayMap); }
    @Override
    public void netCashLimitWithdraw(String cashId, int winArmType, float amount) { CashClient.netCash("limitWithdraw", cashId, winArmType, amount); }
    @Override
    public void wordFilterUpdate() { GameConfigClient.wordFilterUpdate(); }
    @Override
    public void xyxAdClickExposure(boolean click, String type) { AdManager.getInstance().xyxAdClickExposure(click, type); }
    /**
     * The answer is 1 when the account is real-name verified, else 0.
     */
    @Override
    public int authState() { return AccountManager.getInstance().isRealNameVerified() ? 1 : 0; }
    @Override
    public String getAppid() { return ConfigStore.getConfigValue("appid"); }
    @Override
    public void getSurveyWinConfig() { SurveyClient.survey("winConfig"); }
    /**
     * Only the exact value "1" turns a switch on; a missing or other value reads as off. The audit
     * and patch switches follow the same rule.
     */
    @Override
    public boolean CDKeyIsSupport() { return "1".equals(ConfigStore.getConfigValue("cdkey")); }
    @Override
    public String getBuyChannel() { return ConfigStore.getConfigValue("buychannel"); }
    @Override
    public void upScoreUserData(String dataString, String s) { }
    @Override
    public String getCity() {
        NetIpCityUtils.getInstance().fetchCityInfoIfMissing();
        return NetIpCityUtils.getInstance().getCachedString1();
    }
    @Override
    public void openInnerUrl(String type) { WebViewActivity.open(GameManager.getInstance().context, type); }
    @Override
    public String getDnid() { return ConfigStore.getConfigValue("dnid"); }
    @Override
    public void netCashGetRequireWithDraw(String appName, String logType, float cash) { CashClient.netCash("requireWithDraw", appName, logType, cash); }
    @Override
    public boolean getAuditSwitch() { return "1".equals(ConfigStore.getConfigValue("audit")); }
    @Override
    public void getQuestionWinConfig() { SurveyClient.getQuestionWinConfig(); }
    @Override
    public void setHideAdFlag(int flag) { AdController.obtain().setHideAdFlag(flag); }
    @Override
    public void TJCustomEvent(String eventId, String label) { PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), eventId, label); }
    @Override
    public void setCommonParameter(String params) {
        try {
            // An unparsable params string is logged and nothing is tracked.
            PluginDispatcher.getInstance().trackCommonParameter(new HashMap<String, Object>(PrefsUtils.parseStringMap(params)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The x offset is fixed at 0 here.
     */
    @Override
    public void openAd(String type, int width, int height, int gravity, int yOffset) { AdManager.getInstance().openAd(type, width, height, gravity, 0, yOffset); }
    @Override
    public String getCLsn() { return ConfigStore.getConfigValue("clsn"); }
    @Override
    public void setTrackArtifact(String level) {
        try {
            // Surrounding spaces are trimmed; a level that is not an integer is logged and not
            // set.
            PluginDispatcher.getInstance().setPlayerLevel(Integer.parseInt(level.trim()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void getSurveyVerForNet() { SurveyClient.survey("version"); }
    @Override
    public void netCashWithDrawCoins(String year, int month, float cash) { CashClient.netCash("withDrawCoins", year, month, cash); }
    @Override
    public void getWeChatInfo(int weChat) { }
    /**
     * getAutoSceneName reads this back; both use GameManager's sceneName field.
     */
    @Override
    public void setSceneName(String sceneName) { GameManager.getInstance().sceneName = sceneName; }
    @Override
    public void TjPayCharge(HashMap<String, String> params, String payStatus, int payType, String orderId, int reportType) { PayBridge.getInstance().TjPayCharge(params, payStatus, payType, orderId, reportType); }
    @Override
    public String getUpdateInfo() { return UpdateChecker.updateInfo; }
    @Override
    public String getNativeData(String cmd) { return AdManager.getInstance().getNativeData(cmd); }
    @Override
    public void getChatList() { GameConfigClient.param("chat", "chat"); }
    @Override
    public String getLsn() { return ConfigStore.getConfigValue("lsn"); }
    @Override
    public void gameHolidays() { GameConfigClient.param("holidays", "holidays"); }
    @Override
    public void showTipDialog(String title, String contnet) {
        // Unlike showToast, this runs on the caller's thread, so it expects to be called on the UI
        // thread.
        BaseTipDialog dialog = new BaseTipDialog(GameManager.getInstance().context);
        dialog.setTitleText(title);
        dialog.setContentText(contnet);
        dialog.setRightButtonText(dialog.getContext().getString(android.R.string.ok)).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
    @Override
    public String getStrFromBufferInputSteam(BufferedInputStream stream) {
        // the stream's text (UTF-8) to its end; "" when it cannot be read
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            // Bytes are gathered first and decoded once, so a UTF-8 character split across two
            // 4096-byte reads still decodes whole.
            for (int n = stream.read(buffer); n != -1; n = stream.read(buffer)) text.write(buffer, 0, n);
        } catch (IOException e) {
            // Anything read before the failure is dropped. This method never closes the stream;
            // the caller does.
            return "";
        }
        return new String(text.toByteArray(), StandardCharsets.UTF_8);
    }
    @Override
    public void setKeyEnable(boolean enabled, long time) {
        // keys off: with a time, GameManager counts keyTime seconds from then and turns them on
        GameManager manager = GameManager.getInstance();
        manager.keyEnabled = enabled;
        // Turning keys on, or a time of 0 or less, schedules nothing.
        if (!enabled && time > 0) {
            // Dropping a pending message 3 first means a repeated call restarts the delay instead
            // of queuing a second re-enable.
            manager.mHandler.removeMessages(3);
            manager.mHandler.sendEmptyMessageDelayed(3, time);
        }
    }
    @Override
    public String getScreenSafeRect() { return AdManager.getInstance().getScreenSafeRect(); }
    @Override
    public void gameSystemLogin(int type, String token, String openId, String nickname, String headImgUrl, int score, int level, int userMoneyAll, int userIntegralAll, HashMap<String, String> a, String amKey, String skey, String c) { GameSystemClient.call("login", type, token, openId, nickname, headImgUrl, score, level, userMoneyAll, userIntegralAll, a, amKey, skey, c); }
    @Override
    public void openClientCenter(String title, String url, boolean type) { WebViewActivity.open(GameManager.getInstance().context, url); }
    @Override
    public void orderPay(HashMap<String, String> hashMap) { PayBridge.getInstance().orderPay(new HashMap<String, Object>(hashMap)); }
    @Override
    public boolean isPayReady() {
        // Pay is ready only when the default pay type has a channel and that channel reports
        // itself initialised.
        PayChannel channel = PayHost.getHost().getChannelByPayType(getDefaultPayType());
        return channel != null && channel.isInited();
    }
    @Override
    public void openDB() { ActivityHolder.getInstance().invokeActivityMethod(); }
    @Override
    public void getUnshippedOrderListInThread() { PayBridge.getInstance().getUnshippedOrderListInThread(); }
    /**
     * PayBridge takes the fee before the pay type, the reverse of this method's parameter order;
     * the int overload forwards here.
     */
    @Override
    public void orderPayWithType(String orderId, int payType, int chargeFee, String cpParam) { PayBridge.getInstance().orderPay(orderId, chargeFee, payType, cpParam); }
    /**
     * This does the same as getUnshippedOrderListInThread.
     */
    @Override
    public void replenishmentPayOrder() { PayBridge.getInstance().getUnshippedOrderListInThread(); }
    @Override
    public String getPkgName() { return DeviceInfoCollector.getPackageName(); }
    @Override
    public void setForceUpdate(boolean update) { UpdateChecker.forced = update; }
    @Override
    public void getProdouctData() { OrderClient.order("", "products"); }
    /**
     * This does the same as openExitGame.
     */
    @Override
    public void applicationExit() { PayBridge.getInstance().openExitGame(); }
    @Override
    public void bonus(double bonus, int coin) { PluginDispatcher.getInstance().bonus(bonus, coin); }
    @Override
    public void openFeedback() { WebViewActivity.open(GameManager.getInstance().context, ConfigStore.getConfigValue("feedback")); }
    @Override
    public void openRank() { }
    @Override
    public void netCashBindWX(String openids, String nickname, String avatarPath, String token) { CashClient.netCash("bindWX", openids, nickname, avatarPath, token); }
    @Override
    public void pvpAdReport(int id) { PvpClient.pvp("adReport", id); }
    /**
     * getAutoNodeInfo reads the same preference key and gets "" until this has stored a value.
     */
    @Override
    public void setNodeInfo(String nodeInfo) { PrefsUtils.putString("node_info", nodeInfo); }
    @Override
    public void closeMSGAD(String adType) { AdManager.getInstance().closeMsgAd(adType); }
    @Override
    public void profileSignOff() { PluginDispatcher.getInstance().profileSignOff(); }
    @Override
    public int getHideAdFlag() { return AdController.obtain().getHideAdFlag(); }
    @Override
    public boolean isMoreGameBtn() { return PayBridge.getInstance().isMoreGame(); }
    @Override
    public void setDomainType(int domainType) { }
    @Override
    public void pullLaunchAppList(String packageList) { AdManager.getInstance().pullLaunchAppList(packageList); }
    @Override
    public void setPayZfbFirst() { }
    @Override
    public void rankListUserData(String apstring, String personal) { }
    /**
     * This is the same switch as CDKeyIsSupport.
     */
    @Override
    public boolean redeemEnable() { return CDKeyIsSupport(); }
    @Override
    public String getFeeInfoByType(int feeItemType) {
        XmlConfigLoader feeInfo = PayBridge.getInstance().getFeeInfo(feeItemType);
        // An unknown pay type gives "" instead of null.
        return feeInfo == null ? "" : feeInfo.toJson();
    }
    @Override
    public void TJEventValue(String eventId, HashMap<String, String> map, int value) { PluginDispatcher.getInstance().eventValue(AdSdkManager.getSharedInstance().getContext(), eventId, map, value); }
    @Override
    public boolean openNotificationSettings() {
        Context context = GameManager.getInstance().context;
        context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
        // This is reached whenever startActivity did not throw; a throw reaches the caller
        // instead.
        return true;
    }
    @Override
    public void inviteADReport(int adsIndex) { InviteClient.invite("adReport", adsIndex); }
    @Override
    public void setAccountId(String id) { PluginDispatcher.getInstance().setAccountId(id); }
    @Override
    public String getConfigVigameValue(String key) { return SplashConfig.getInstance().getConfigValue(key); }
    @Override
    public void netCashAwardCoins(int amount) { CashClient.netCash("awardCoins", amount); }
    @Override
    public void TJCustomEvent(String eventId, HashMap<String, String> map) { PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), eventId, map); }
    @Override
    public void orderPay(String orderId, int chargeFee, int payType, String cpParam) { PayBridge.getInstance().orderPay(orderId, chargeFee, payType, cpParam); }
    @Override
    public void updateADCfg() { AdManager.getInstance().updateConfig(); }
    @Override
    public void loginAndGetUserInfo(int type, final GameManager.GameApi callback) {
        // Login comes first, and user info is fetched only after a successful login. A failed
        // login answers false with "" without asking for it.
        AccountManager.getInstance().loginForGame(gameActivity(), new GameManager.GameApi() {
            @Override
            public void onResult(boolean result, String msg) {
                if (result) {
                    AccountManager.getInstance().getUserInfo(callback);
                } else {
                    callback.onResult(false, "");
                }
            }
        });
    }
    @Override
    public void showPayFailDialog() {
        // Without pay params no dialog is shown.
        AdParams2 params = PayBridge.getInstance().getPayParams();
        if (params != null) {
            PayBridge.getInstance().showPayFailDialog(GameManager.getInstance().context, params);
        }
    }
    @Override
    public String getVerName() { return DeviceInfoCollector.getVersionName(); }
    @Override
    public void TJPayResult(String s, int i, String s1, int i1, String s2, int i2, String s3, String s4, int i3, String s5, String s6, int i4) { }
    @Override
    public void getHbGroupMsg(int type, String data) { IntegralClient.getHbGroupMsg(type, data); }
    @Override
    public String wordFilter(String text) { return GameConfigClient.wordFilter(text); }
    @Override
    public String getImei() { return DeviceInfo.getImei(AdSdkManager.getSharedInstance().getContext()); }
    @Override
    public void setLogFlag(boolean isOpen) { LogManager.getInstance().setDebuggable(isOpen); }
    @Override
    public void setGameName(String name) { }
    @Override
    public void setPayWxFirst() { }
    /**
     * The game's exit callback becomes the pay host's logout callback.
     */
    @Override
    public void setExitCallBack(GameManager.ExitCallback callBack) { PayHost.getHost().setLogoutCallback(callBack::onExit); }
    @Override
    public void ohayooSetInitCallback(String appId, String appName, String buyChannel, String dnid, String clsn) { OhayooClient.setInitCallback(appId, appName, buyChannel, dnid, clsn); }
    @Override
    public void orderPay(int money, HashMap<String, String> hashMap) { PayBridge.getInstance().orderPay(money, hashMap); }
    @Override
    public String getUuid() { return DeviceInfoCollector.getOrCreateDeviceId(); }
    @Override
    public void openMoreGame() { PayBridge.getInstance().openMoreGame(); }
    @Override
    public String getCustomSwitch(String key) { return ConfigCache.getSharedInstance().getValueOrDefault(key, ""); }
    @Override
    public int getNetState() {
        // 0 no network, 1 Wi-Fi, 2 another network
        ConnectivityManager cm = (ConnectivityManager) AdSdkManager.getSharedInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        // Wi-Fi is tested first, so a network that reports Wi-Fi and another transport counts as
        // 1.
        return caps == null ? 0 : caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? 1 : 2;
    }
    @Override
    public void requestXyxConfig(String url) { AdManager.getInstance().requestXyxConfig(url); }
    @Override
    public Object doMethod(String name, List<Map> list) { return null; }
    @Override
    public void setAdCallback() { }
    @Override
    public String getAutoNodeInfo() { return PrefsUtils.getString("node_info", ""); }
    @Override
    public void openSurveyH5(String url) { WebViewActivity.open(GameManager.getInstance().context, url); }
    @Override
    public String getLaunchOption() {
        // the data the game was launched with (a deep link), "" for a plain launch
        Activity activity = AdSdkManager.getSharedInstance().getTopActivity();
        // When no activity is on top, the result is "" as well.
        String data = activity == null ? null : activity.getIntent().getDataString();
        return data == null ? "" : data;
    }
    @Override
    public void openAuth() { AccountManager.getInstance().queryRealName(gameActivity()); }
    @Override
    public String getAdPositionParam(String position, String key) { return AdManager.getInstance().getAdPositionParam(position, key); }
    @Override
    public void getAccountInfo() { GameSystemClient.account("accountInfo", 28); }
    @Override
    public void use(String appName, int markName, double recordType) { PluginDispatcher.getInstance().use(appName, markName, recordType); }
    @Override
    public void getAccountLevel() { GameSystemClient.account("accountLevel", 29); }
    @Override
    public void profileSignIn(String account, String userId) { PluginDispatcher.getInstance().profileSignIn(account, userId); }
    @Override
    public void onPageEnd(String page) { PluginDispatcher.getInstance().onPageEnd(page); }
    @Override
    public void pvpBindWX(String oid, String name, String url) { PvpClient.pvp("bindWX", oid, name, url); }
    @Override
    public String getTasksActvitys() { return ConfigStore.getConfigValue("tasks"); }
    @Override
    public void getInviteInfo() { InviteClient.invite("info"); }
    @Override
    public void orderPay(String orderId, int chargeFee, String market) { PayBridge.getInstance().orderPay(orderId, chargeFee, market); }
    @Override
    public void reportPayResult(String orderId, int payType, int price, int status) { PayBridge.getInstance().reportPayResult(orderId, payType, price, status); }
    @Override
    public void inviteVisit() { InviteClient.invite("visit"); }
    /**
     * An int id is looked up by its decimal text, for example 12 as "12".
     */
    @Override
    public String getFeeItemByTypeAndId(int feeItemType, int feeId) { return getFeeItemByTypeAndId(feeItemType, String.valueOf(feeId)); }
    @Override
    public boolean getConsumeOrderSwitch() { return RequestManager.getInstance().isUnavailable(); }
    @Override
    public void setConsumeOrderSwitch(boolean isopen) { RequestManager.getInstance().setConsumeOrderSwitch(isopen); }
    @Override
    public void setTjParameter(String key) { PluginDispatcher.getInstance().trackCustomParameter(key); }
    @Override
    public void openQuestionH5(String url) { WebViewActivity.open(GameManager.getInstance().context, url); }
    @Override
    public void openIntegralActivity() { IntegralClient.openIntegralActivity("", ""); }
    @Override
    public void inviteWithDraw(int type, float amount) { InviteClient.invite("withDraw", type, amount); }
    @Override
    public boolean isAdBeOpenInLevel(String point, int level) { return AdManager.getInstance().isAdBeOpenInLevel(point, level); }
    @Override
    public void openFeedback(String title, String url) { WebViewActivity.open(GameManager.getInstance().context, url); }
    @Override
    public int getMarketType() { return PayBridge.getInstance().getMarketType(); }
    @Override
    public void bonus(String currencyName, int currencyAmount, double amount, int source) { PluginDispatcher.getInstance().bonus(currencyName, currencyAmount, amount, source); }
    @Override
    public boolean isSupportExit() { return PayBridge.getInstance().isExitGame(); }
    @Override
    public void openDialogWeb(String type, String url) { WebViewActivity.open(GameManager.getInstance().context, url); }
    @Override
    public void certification(String type, String url) { AccountManager.getInstance().queryRealName(gameActivity()); }
    @Override
    public void pvpGameStart(String oid) { PvpClient.pvp("gameStart", oid); }
    @Override
    public void pvpReceiveAward(String cmdString) { PvpClient.pvp("receiveAward", cmdString); }
    @Override
    public void netCashWithdraw(String cashId, int payType, float ccy) { CashClient.netCash("withdraw", cashId, payType, ccy); }
    @Override
    public void setAuthForceClose(boolean isClose) {
        Context context = GameManager.getInstance().context;
        context.startActivity(new Intent(context, AuthDialogActivity.class).putExtra(AuthDialogActivity.FORCE_CLOSE, isClose));
    }
    @Override
    public void pvpWithDraw(String id) { PvpClient.pvp("withDraw", id); }
    @Override
    public String getAndroidId() { return DeviceInfo.getAndroidId(AdSdkManager.getSharedInstance().getContext()); }
    @Override
    public void checkAndShowDialogIfBlacklist() { GameConfigClient.checkBlacklist(); }
    @Override
    public void d(String tag, String message) { Logger.logDebug(tag, message); }
    @Override
    public String getAppKey() { return ConfigStore.getConfigValue("appkey"); }
    @Override
    public String getAppName() {
        Context context = AdSdkManager.getSharedInstance().getContext();
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }
    @Override
    public String getChannel() { return ChannelHelper.getChannel(AdSdkManager.getSharedInstance().getContext()); }
    @Override
    public String getImsi() { return DeviceInfo.getSubscriberId(AdSdkManager.getSharedInstance().getContext()); }
    @Override
    public String getIp() {
        InetAddress address = DeviceInfo.getLocalIpAddress();
        // When there is no local address the result is "" instead of null.
        return address == null ? "" : address.getHostAddress();
    }
    @Override
    public String getOaid() {
        // the device's OAID from its id service, through the ad SDK's OaidManager; "" when the device gives none
        String oaid = OaidManager.getInstance().getOaid();
        return oaid == null ? "" : oaid;
    }
    @Override
    public String getSignature() {
        // MD5 of the app's signing certificate, "" when the package shows none
        try {
            Context context = AdSdkManager.getSharedInstance().getContext();
            // Only the first certificate is hashed. Any failure along the way, including the
            // lookup or the digest, gives "".
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return signatures == null || signatures.length == 0 ? ""
                    : DeviceInfoCollector.bytesToHex(MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }
    @Override
    public boolean isAdReady(String placement) { return AdController.obtain().isAdReady(placement); }
    @Override
    public void openCDKeyDialog() { showCdKeyDialog(""); }
    @Override
    public void openActivityPage() { WebViewActivity.open(GameManager.getInstance().context, ConfigStore.getConfigValue("activity")); }
    @Override
    public boolean checkHasCutout() { return AdManager.getInstance().checkHasCutout(); }
    @Override
    public void getVerForNet() { UpdateChecker.check(GameManager.getInstance().context); }
    @Override
    public void invitePassReport(int index) { InviteClient.invite("passReport", index); }
    @Override
    public void openActivityNotice() { showNotice("activity"); }
    @Override
    public void netCashQuickAward(int fcoins, String cashName, int empId) { CashClient.netCash("quickAward", fcoins, cashName, empId); }
    @Override
    public String getSubChannel() { return ConfigStore.getConfigValue("subchannel"); }
    @Override
    public int getChargeStatus() { return DeviceInfoCollector.getBatteryLevel(); }
    @Override
    public void setGameSystemUrl(String sysurl, String aesKey) { GameSystemClient.setUrl(sysurl); }
    /**
     * Names are split on commas without trimming, so "a, b" passes " b" with its leading space.
     */
    @Override
    public void requestPermissions(String permissions) {
        // the permissions, comma-separated; the answer reaches the game through GameActivity.onRequestPermissionsResult
        PermissionUtils.requestPermissions(AdSdkManager.getSharedInstance().getTopActivity(), permissions.split(","));
    }
    @Override
    public String consumePayOrder(String orderId) { return PayBridge.getInstance().consumeOrderLocked(orderId); }
    @Override
    public void finishLevel(String gameName, String deviceId) { PluginDispatcher.getInstance().finishLevel(gameName, deviceId); }
    @Override
    public void orderPay(int amount, int buyNum, String productId, String itemName, int dollarCredit, String extData, String yuanbao, String callbackUrl, String d) {
        // This forwards to the nine-argument String overload, which adds the default pay type.
        // amount travels as its first argument and buyNum as its money.
        orderPay(String.valueOf(amount), buyNum, productId, itemName, dollarCredit, extData, yuanbao, callbackUrl, d);
    }
    @Override
    public HashMap<String, String> getDeeplinkParams() { return deeplinkParams; }
    @Override
    public void getDhmInfo(String url) { }
    @Override
    public void TJChargeResult(String orderNo) { PayBridge.getInstance().TJChargeResult(orderNo); }
    @Override
    public void getOrderData(String payId) { OrderClient.order("", "get", payId); }
    @Override
    public void reportIntegral(String data) { ReportClient.report("/report/integral", data); }
    @Override
    public int getSurveyResState() { return SurveyClient.getSurveyResState(); }
    @Override
    public boolean isBillingPointExist(String orderId) {
        XmlConfigLoader feeInfo = PayBridge.getInstance().getDefaultFeeInfo();
        // This looks only in the default pay type's fee info, matching the order id as an entry
        // name.
        return feeInfo != null && feeInfo.findEntryByName(orderId) != null;
    }
    @Override
    public String getXyxConfigString() { return AdManager.getInstance().getXyxConfigString(); }
    @Override
    public void reportUserData(String userData) { ReportClient.reportUserData(userData); }
    @Override
    public void getMailConfig(String type) { GameConfigClient.param("mail", type, type); }
    @Override
    public void failLevel(String gameName, String deviceId) { PluginDispatcher.getInstance().failLevel(gameName, deviceId); }
    /**
     * The map is stored as given, and getDeeplinkParams hands back the same object. It is null
     * until this is called.
     */
    @Override
    public void setDeeplinkParams(HashMap<String, String> map) { deeplinkParams = map; }
    // the launch intent's extras and query parameters, as LifecycleDelegate hands them over
    private HashMap<String, String> deeplinkParams;
    @Override
    public String getUnshippedOrderList() { return PayBridge.getInstance().getUnshippedOrderList(); }
    @Override
    public void onPageStart(String page) { PluginDispatcher.getInstance().onPageStart(page); }
    @Override
    public void exposure(String posId, String adId) { AdManager.getInstance().exposure(posId, adId); }
    @Override
    public void gameSystemReport(int type, String token, int IaId, int level, int moneyNum, String a, String amKey, String Skey) { GameSystemClient.call("report", type, token, IaId, level, moneyNum, a, amKey, Skey); }
    @Override
    public void getLostOrderData() { OrderClient.order("", "lost"); }
    @Override
    public void openUrl(String url) { WebViewActivity.open(GameManager.getInstance().context, url); }
    @Override
    public void orderPay(int orderId, int chargeFee, String market) { PayBridge.getInstance().orderPay(String.valueOf(orderId), chargeFee, market); }
    @Override
    public String getFeeItemByTypeAndId(int feeItemType, String feeId) {
        XmlConfigLoader feeInfo = PayBridge.getInstance().getFeeInfo(feeItemType);
        XmlConfigLoader.ConfigEntry entry = feeInfo == null ? null : feeInfo.findEntryByName(feeId);
        // The result is "" when either the fee info for the type or the named entry is missing.
        return entry == null ? "" : entry.toJson().toString();
    }
    /**
     * The toast is posted to the main thread because Toast needs a looper thread, and the game may
     * call from its own thread.
     */
    @Override
    public void showToast(String message) { MainHandler.post(() -> Toast.makeText(GameManager.getInstance().context, message, Toast.LENGTH_SHORT).show()); }
    @Override
    public void openNewIntegralActivity(String name) { IntegralClient.openIntegralActivity("/new", name); }
    @Override
    public void init(Context context) { }
    @Override
    public String getDefaultFeeItem(String feeId) { return getFeeItemByTypeAndId(getDefaultPayType(), feeId); }
    @Override
    public void gameSystemBind(String tid, String token, String picPath, String name, String orderID, int type) { GameSystemClient.call("bind", tid, token, picPath, name, orderID, type); }
    @Override
    public void getGameNoticeConfig() { showNotice("game"); }
    @Override
    public void getUserInfo(int type, GameManager.GameApi callback) { AccountManager.getInstance().getUserInfo(callback); }
    @Override
    public void getLoginNoticeConfig() { showNotice("login"); }
    /**
     * Both user-agreement calls open the tertiary dialog with 0; the privacy policy uses the
     * secondary one.
     */
    @Override
    public void openUserAgreementByWeb() { RemoteConfig.obtainInstance().showTertiaryDialog((Activity) GameManager.getInstance().context, 0); }
    @Override
    public void orderPay(int orderId, String cpParam) { PayBridge.getInstance().orderPay(String.valueOf(orderId), cpParam); }
    @Override
    public void gameSystemLogin(int type, String token, String openId, String nickname, String headImgUrl, int score, int level, int userMoneyAll, int userIntegralAll, String a, String amKey, String skey, String c) { GameSystemClient.call("login", type, token, openId, nickname, headImgUrl, score, level, userMoneyAll, userIntegralAll, a, amKey, skey, c); }
    @Override
    public void openNewIntegralActivityV3(String name) { IntegralClient.openIntegralActivity("/v3", name); }
    @Override
    public void OpenWebGLGame(String name) { WebViewActivity.open(GameManager.getInstance().context, name); }
    @Override
    public void openUserAgreement() { RemoteConfig.obtainInstance().showTertiaryDialog((Activity) GameManager.getInstance().context, 0); }
    @Override
    public boolean getKeyEnable() { return GameManager.getInstance().keyEnabled; }
    @Override
    public void setDebug(boolean isDebug) { AdSdkManager.getSharedInstance().setLogEnabled(isDebug); }
    @Override
    public void reportBalance(int remain, int coinNumber) { ReportClient.report("/report/balance", remain, coinNumber); }
    @Override
    public void netCashGetNewWithDraw(String appName, String logType, float cash) { CashClient.netCash("newWithDraw", appName, logType, cash); }
    @Override
    public boolean identityCardVerification(String id) {
        // 17 digits and the national check digit: digit i weighs 2^(17-i) mod 11 (7, 9, 10, 5, ...); the sum mod 11 picks it
        if (id == null || !id.matches("\\d{17}[\\dX]")) {
            // Only an uppercase X passes as the last character. A lowercase x, a null, or any
            // length other than 18 is rejected before the sum.
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The shift runs from 1 << 17 (131072, weight 7) down to 1 << 1 (2, weight 2), so
            // nothing overflows, and the sum stays under 17 * 9 * 10 = 1530.
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        // The remainder indexes the check table. A weighted sum of 25 leaves 3 and asks for '9' as
        // the 18th character; a remainder of 2 asks for 'X'.
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
    @Override
    public void getBlackConfig(String type) { GameConfigClient.param("black", type, type); }
    @Override
    public void orderPay(String a, int money, String b, String c, int picHeight, String area, String city, String value, String d) {
        PayBridge.getInstance().orderPay(a, money, getDefaultPayType(), b, c, picHeight, area, city, value, d);
    }
    @Override
    public void openAutoPos(String posID) { AdManager.getInstance().openAutoPos(posID); }
    @Override
    public void getCashConfig() { CashClient.cash("config"); }
    @Override
    public void netCashLogin() { CashClient.netCash("login"); }
    @Override
    public void pvpTicketReport(int sl, int data) { PvpClient.pvp("ticketReport", sl, data); }
    /**
     * The int id becomes its text, then it is looked up in the fee info of the default pay type.
     */
    @Override
    public String getDefaultFeeItem(int feeId) { return getDefaultFeeItem(String.valueOf(feeId)); }
    @Override
    public void netCashGetWithDrawConfig() { CashClient.netCash("withDrawConfig"); }
    @Override
    public void openExitGame() { PayBridge.getInstance().openExitGame(); }
    @Override
    public String getWifiSSID() { return DeviceInfoCollector.getWifiSsid(); }
    @Override
    public int getMusicVolume() { return DeviceInfoCollector.getMusicVolume(); }
    @Override
    public void netCashWXLogin(String appName, String logType, String recordType, String extra) { CashClient.netCash("wxLogin", appName, logType, recordType, extra); }
    @Override
    public void closeAutoPos(String posID) { AdManager.getInstance().closeAutoPos(posID); }
    @Override
    public boolean isKey() { return GameManager.getInstance().isKey; }
    @Override
    public void getUserSysInfo(String sysInfo) {
        // the device's push state (notifications on for the app), answered as the push info (event 3)
        NotificationManager manager = (NotificationManager) AdSdkManager.getSharedInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing NotificationManager is reported as notifications off.
        EventBus.getDefault().post(new EventMessage(3, manager != null && manager.areNotificationsEnabled()));
    }
    @Override
    public int getQuestionResState() { return SurveyClient.getQuestionResState(); }
    @Override
    public boolean isPatch() { return "1".equals(ConfigStore.getConfigValue("patch")); }
    @Override
    public void pvpWithDrawList(int pageNum, int pageSize) { PvpClient.pvp("withDrawList", pageNum, pageSize); }
    @Override
    public void useCDKey(String key) { CdKeyDialog.redeem(key); }
    @Override
    public void showCdKeyDialog(String key) {
        // The dialog is built on the main thread for the same reason as the toast.
        MainHandler.post(() -> {
            CdKeyDialog dialog = new CdKeyDialog(GameManager.getInstance().context, R.style.xgt);
            dialog.setListener(CdKeyDialog::redeem);
            dialog.show();
        });
    }
    @Override
    public void reportUserGameInfo(String userId, String nick, int vipLevel, String balance, String partyName, String roleId, int roleLevel, int roleCareer, String gameServer) {
        // The info is sent only through the default pay type's channel; without one it is dropped.
        PayChannel channel = PayHost.getHost().getChannelByPayType(PayBridge.getInstance().getDefaultPayType());
        if (channel != null) {
            channel.reportUserGameInfo(userId, nick, vipLevel, balance, partyName, roleId, roleLevel, roleCareer, gameServer);
        }
    }
    @Override
    public void netCashEnterWallet() { CashClient.netCash("enterWallet"); }
    @Override
    public void startLevel(String key) { PluginDispatcher.getInstance().startLevel(key); }
    @Override
    public void TJPayAndBuy(double bonus, String item, int buyN, double buycost, int coin) { PluginDispatcher.getInstance().pay(bonus, item, buyN, buycost, coin); }
    @Override
    public void openMarket(String gameName) { PayBridge.getInstance().openMarket(gameName); }
    @Override
    public String getAssetsFileData(String fileName) { return AssetLoader.readContent(AdSdkManager.getSharedInstance().getContext(), fileName); }
    @Override
    public int getDefaultPayType() { return PayBridge.getInstance().getDefaultPayType(); }
    @Override
    public void openFeedback(String output) { WebViewActivity.open(GameManager.getInstance().context, output); }
    @Override
    public void getInviteDrawList(int page, int limit) { InviteClient.invite("drawList", page, limit); }
    @Override
    public String getBuyUserId() { return ""; }
    @Override
    public void orderPay(boolean flag, String a) { }
    @Override
    public void onCreate(LifecycleOwner owner) { }
    @Override
    public void onDestroy(LifecycleOwner owner) { }
    @Override
    public void onPause(LifecycleOwner owner) { }
    @Override
    public void onResume(LifecycleOwner owner) { }
    @Override
    public void onStart(LifecycleOwner owner) { }
    @Override
    public void onStop(LifecycleOwner owner) { }
    @Override
    public void login(int type, GameManager.GameApi callback) { AccountManager.getInstance().loginForGame(gameActivity(), callback); }
    @Override
    public void orderPay(String a, int money, String b, String c, int picHeight, String area, String city, String value) {
        // This fills d with "" for the nine-argument overload, which adds the default pay type.
        orderPay(a, money, b, c, picHeight, area, city, value, "");
    }
    @Override
    public void orderPay(String orderId, int chargeFee) { PayBridge.getInstance().orderPay(orderId, chargeFee); }
    @Override
    public boolean grantedPermission(String permission) { return PermissionUtils.hasPermission(AdSdkManager.getSharedInstance().getContext(), permission); }
    @Override
    public void openQuestionnaire(String output) { SurveyClient.openQuestionnaire(output); }
    @Override
    public void openAd(String type) { AdManager.getInstance().openAd(type); }
    @Override
    public void orderPay(int orderId) { PayBridge.getInstance().orderPay(String.valueOf(orderId)); }
    @Override
    public void netCashGetCoins() { CashClient.netCash("coins"); }
    @Override
    public void netCashGetPigglyInfo() { CashClient.netCash("pigglyInfo"); }
    @Override
    public boolean isExistModule(String posId) {
        // a module is present when its class (named through the channel config) is in the app
        try {
            // Class.forName also initialises the class it finds, so the module's static code runs
            // on the first check.
            Class.forName(ConfigCache.getSharedInstance().mapName(posId));
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
    @Override
    public void showMsgAD(String position, String adType) { AdManager.getInstance().showMsgAd(position, adType); }
    @Override
    public void updateOrderState(String orderId) { OrderClient.order("", "update", orderId); }
    @Override
    public void netCashGetPiggly() { CashClient.netCash("piggly"); }
    @Override
    public void inviteGetRankInfo() { InviteClient.invite("rankInfo"); }
    @Override
    public void openYsAdLimitSize(String position, int width, int height, int gravity, int xOffset, int yOffset) { AdManager.getInstance().openAd(position, width, height, gravity, xOffset, yOffset); }
    @Override
    public void inviteShare() { InviteClient.invite("share"); }
    @Override
    public String getDefaultFeeInfo() { return getFeeInfoByType(getDefaultPayType()); }
    @Override
    public void gameSystemReport(int type, String token, int IaId, int level, int moneyNum, HashMap<String, String> a, String amKey, String Skey) { GameSystemClient.call("report", type, token, IaId, level, moneyNum, a, amKey, Skey); }
    @Override
    public String getAutoSceneName() { return GameManager.getInstance().sceneName; }
    @Override
    public void getInviteDevoteList(int page, int limit) { InviteClient.invite("devoteList", page, limit); }
    @Override
    public String getConfigValue(String key) { return ConfigStore.getConfigValue(key); }
    @Override
    public long getElapsedRealtime() { return TimeSync.getInstance().getElapsedRealtime(); }
    @Override
    public void orderPayWithType(int orderId, int payType, int chargeFee, String cpParam) { orderPayWithType(String.valueOf(orderId), payType, chargeFee, cpParam); }
    @Override
    public void openActivityWeb(String type, String url) { WebViewActivity.open(GameManager.getInstance().context, url); }
    @Override
    public void checkOrderId(String orderId) { PayBridge.getInstance().checkOrderId(orderId); }
    @Override
    public void setALiYunUpData(String s) { }
    @Override
    public void orderPay(int orderId, int chargeFee, int payType, String cpParam) { PayBridge.getInstance().orderPay(String.valueOf(orderId), chargeFee, payType, cpParam); }
    @Override
    public void netCashBindAL(String authCode) { CashClient.netCash("bindAL", authCode); }
    @Override
    public void getReportUserData() { ReportClient.getReportUserData(); }
    @Override
    public String getPrjid() { return ConfigStore.getConfigValue("prjid"); }
    @Override
    public void netCashGetRecordRequire(String appName) { CashClient.netCash("recordRequire", appName); }
    @Override
    public void shockPhoneTime(long milliseconds) {
        Vibrator vibrator = (Vibrator) AdSdkManager.getSharedInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // createOneShot rejects a duration of 0 or less, so milliseconds must be positive.
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
    @Override
    public String getRedPacketSwitch() { return ConfigStore.getConfigValue("redpacket"); }
    @Override
    public void reportAbTestAction(String action) { ReportClient.report("/report/abTestAction", action); }
    @Override
    public void TJPay(double cash, double coin, int source) { PluginDispatcher.getInstance().pay(cash, coin, source); }
    @Override
    public void downloadApp(String url) { DownloadManager2.getInstance(GameManager.getInstance().context).submit(new DownloadManager2.TaskConfig(url)); }
    @Override
    public void getIntegralData() { IntegralClient.getIntegralData(); }
    @Override
    public void hideUpdateWin() { UpdateChecker.hideWindow(); }
    @Override
    public void netCashCustomWithDraw(String type, float amount) { CashClient.netCash("customWithDraw", type, amount); }
    @Override
    public boolean isSameAdParam(AdSlot2 adSlot) {
        // the game's position has the config held for that position name
        AdSlot2 held = AdController.obtain().getPosition(adSlot.getAdName());
        // The result is false when no position of that name is held; otherwise the two extras must
        // be equal.
        return held != null && held.getExtra().equals(adSlot.getExtra());
    }
    @Override
    public boolean isSupportSocialAgent(int type) { return SocialManager.getInstance().isSupportSocialAgent(type); }
    @Override
    public String getHostUrl(String section, String itemName) { return ConfigCache.getSharedInstance().getSectionValue(section, itemName); }
    @Override
    public void shockPhone() { shockPhoneTime(500); }
    @Override
    public void inviteBindWX(String openid, String nickname, String avatarPath, String token) { InviteClient.invite("bindWX", openid, nickname, avatarPath, token); }
    @Override
    public int openDeepLink(String adInfo) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo));
            // This flag lets the start work from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GameManager.getInstance().context.startActivity(intent);
            return 1;
        } catch (Exception e) {
            // Any failure, such as no app handling the URI, gives 0. A 1 only means the start call
            // returned.
            return 0;
        }
    }
    @Override
    public void netCashGetUserInfo(String openID, String token) { CashClient.netCash("userInfo", openID, token); }
    @Override
    public void cashMoney(int cashType, String gameName, String userId, float amount, int level) { CashClient.cash("money", cashType, gameName, userId, amount, level); }
    @Override
    public void pvpLogin(String iconUrl, String id, String name) { PvpClient.pvp("login", iconUrl, id, name); }
    @Override
    public void openWxCustomer(String s1, String s2, GameManager.GameApi gameCallback) {
        // Success means params came back non-null. The message is their map as JSON, or "" when
        // there is none.
        SocialManager.getInstance().openWxCustomer(s1, s2, params -> gameCallback.onResult(params != null,
                params == null || params.params == null ? "" : new JSONObject(params.params).toString()));
    }
    @Override
    public String getOpenGLVersion() {
        ActivityManager am = (ActivityManager) AdSdkManager.getSharedInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the result is ""; otherwise it is the GL ES version string
        // from the device configuration.
        return am == null ? "" : am.getDeviceConfigurationInfo().getGlEsVersion();
    }
    /**
     * The order id doubles as the name of a fee entry for payType, and that entry's code is the
     * charge. With no such entry nothing is ordered.
     */
    @Override
    public void orderPay(int orderId, int payType) {
        XmlConfigLoader feeInfo = PayBridge.getInstance().getFeeInfo(payType);
        XmlConfigLoader.ConfigEntry entry = feeInfo == null ? null : feeInfo.findEntryByName(String.valueOf(orderId));
        if (entry != null) {
            PayBridge.getInstance().orderPay(String.valueOf(orderId), entry.getCode(), payType, "");
        }
    }
    /**
     * Height and x offset are both fixed at 0.
     */
    @Override
    public void openYsAd(String position, int width, int gravity, int yOffset) { AdManager.getInstance().openAd(position, width, 0, gravity, 0, yOffset); }
    @Override
    public void inviteLogin() { InviteClient.invite("login"); }
    @Override
    public String nativeGetConfigString() { return ConfigStore.getDefaultConfig(); }
    @Override
    public void TJCustomEvent(String eventId) { PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), eventId); }
    @Override
    public void buy(String appName, int markName, double recordType) { PluginDispatcher.getInstance().buy(appName, markName, recordType); }
    @Override
    public void orderPay(String orderId) { PayBridge.getInstance().orderPay(orderId); }
    @Override
    public void closeAccount() { }
    @Override
    public void openPrivacyPolicy() { RemoteConfig.obtainInstance().showSecondaryDialog((Activity) GameManager.getInstance().context, 0); }
    @Override
    public int getIsHarmonyOs() {
        // HarmonyOS names itself through the OS brand of its build class; other systems lack that class
        try {
            Class<?> build = Class.forName("com.huawei.system.BuildEx");
            // invoke gets the class object as receiver, which only a static getOsBrand accepts;
            // any other outcome lands in the catch and gives 0. String.valueOf makes a null brand
            // "null", which does not match.
            return "harmony".equalsIgnoreCase(String.valueOf(build.getMethod("getOsBrand").invoke(build))) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }
    @Override
    public void orderPay(String orderId, String cpParam) { PayBridge.getInstance().orderPay(orderId, cpParam); }
    @Override
    public int getBannerHeight(String tag) { return AdController.obtain().getViewHeight(tag); }
    @Override
    public void setGameSystemUrl(String url) { GameSystemClient.setUrl(url); }
    @Override
    public void openAppraise() { PayBridge.getInstance().openAppraise(); }
    @Override
    public void orderPay(int amount, int buyNum, String productId, String itemName, int dollarCredit, String extData, String yuanbao, String callbackUrl) {
        // This fills d with "" and goes through the nine-argument int overload, so it too ends in
        // the String overload.
        orderPay(amount, buyNum, productId, itemName, dollarCredit, extData, yuanbao, callbackUrl, "");
    }

    // the notice of the given kind from the game's support server, shown by the notice manager
    private void showNotice(String type) {
        // The body goes to the notice manager as received. Unlike the listener form of
        // getLoginNoticeConfig, there is no failure branch here.
        SupportServerClient.get("/notice", "type", type, body -> LoginNoticeManager.getInstance().showNextNotice(body));
    }
}
