/*
 * Hosts the Unity player and bridges it to a game SDK layer. Most public methods are entry points
 * that forward to the GameManager singleton, many of them posted to the main thread through
 * MainThreadRunner. Results travel the other way: callbacks post EventMessage, AdEvent or String
 * objects on the default EventBus, and this activity receives them on the main thread and turns
 * each into a UnityPlayer.UnitySendMessage call with a fixed target, a fixed method and a
 * delimited text payload. onCreate must run first, because it registers with EventBus, binds
 * GameManager to the activity and to the lifecycle from LifecycleDelegate, and starts the SDK
 * layer only after ConsentManager reports agreement. The create, start, resume, pause, stop,
 * destroy, new-intent, activity-result, back and focus callbacks are forwarded to gameLifecycle.
 * Payment results with one recorded code are kept in three in-memory lists that callers read and
 * clear.
 */
package com.dradavel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.google.start.IStart;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.util.DensityUtils;
import app.util.Logger;
import app.util.MainThreadRunner;
import app.util.StringCodec;
import app.sdk.net.http.module.AdCacheHolder;
import app.sdk.base.common.view.widget.OverlayService;
import app.sdk.base.common.view.widget.UsageReporter;
import app.config.xml.SplashConfig;
import app.util.ConfigCache;
import ads.adapter.AdEvent;
import ads.adapter.AdSlot2;
import app.router.lifecycle.EventMessage;
import app.router.lifecycle.GameManager;
import app.router.lifecycle.LifecycleDelegate;
import app.bootstrap.ActivityHolder;
import app.consent.Callback2;
import app.consent.ConsentManager;
import app.login.account.AccountManager;
import app.report.ReportConfig;
import app.report.SdkLifecycleDispatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LifecycleOwner by handing out the lifecycle of gameLifecycle rather than the base
 * activity's own, so observers such as GameManager follow only the events that the on* overrides
 * below forward.
 */
public class GameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Receives every forwarded lifecycle event. It is built by the field initialisers before
     * onCreate runs, so getLifecycle() and init() can use it at once.
     */
    public LifecycleDelegate gameLifecycle = new LifecycleDelegate(this);
    /**
     * Log tag for this class, produced once per instance by the decrypt helper and used by most of
     * the logging below.
     */
    private String TAG = HexDecryptUtils.decrypt(new byte[]{}, 61);
    /**
     * Set in init() from GameManager.getInstance(). Key handling, onPause, onResume and
     * isExistModule read this field, so they depend on onCreate having run; the other bridges
     * fetch the singleton on every call instead.
     */
    public GameManager gameManager;
    /**
     * Start time of the current tap window for the transparent corner view added in test(). It
     * starts at 0, so the first tap is always far outside any window and opens a new one.
     */
    private long clickStartTime;
    /**
     * Taps counted inside the current window. It is reset to 0 when the fifth tap fires the
     * configured action, and set to 1 when a tap opens a new window.
     */
    private int clickTime;
    //存放成功调起但是确没有发货的 库存列表
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * One text entry per recorded payment: the order id, a fixed separator and then the fee.
     * ClearTradeIdList finds entries by a substring test on this text.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    /**
     * Same entries as tradeList with a second fixed separator and the result message appended.
     * Both lists are filled together in PayResultCallUnity but are cleared by separate calls.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    //获取丢失订单的 Id
    public String[] GetLostTradeIdList() {
        // Copies into an array sized to the list at this moment; with no recorded payments the
        // result is an empty array, never null. Each id is also logged as it is copied.
        String lostTradeIds[] = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Logger.logDebugTagged(TAG, HexDecryptUtils.decrypt(new byte[]{}, 80) + tradeList.get(i));
            lostTradeIds[i] = tradeList.get(i);
        }
        return lostTradeIds;
    }

    //获取丢失订单的  订单Info 内容
    public String[] GetLostTradeInfoList() {
        // Same copy as GetLostTradeIdList, without logging; each element keeps its order id, fee
        // and message text as stored.
        String lostTradeInfos[] = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            lostTradeInfos[i] = tradeInfoList.get(i);
        }
        return lostTradeInfos;
    }

    //清理 TradeList
    public void ClearTradeIdList(String orderId) {
        // Removes only the first entry whose text contains orderId and then stops, so a second
        // entry for the same order stays until another call. The list is changed in place and read
        // by GetLostTradeIdList afterwards.
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(orderId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    //清理 TradeInfoList
    public void ClearTradeInfoList(String orderId) {
        // Same first-match substring removal as ClearTradeIdList, applied to the info list.
        // Clearing one list does not touch the other, so callers usually clear both for an order.
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(orderId)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    //获取 PayList
    public int[] GetPayList() {
        // Unboxes each recorded fee into a primitive array in insertion order; an empty list gives
        // an empty array.
        int lostFees[] = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            lostFees[i] = payList.get(i);
        }
        return lostFees;
    }

    //清理 PayList
    public void ClearPayList(int fee) {
        // remove(i) takes the int index here, not the value. Only the first entry equal to fee is
        // removed, so duplicates need one call each: [600, 600, 100] after ClearPayList(600)
        // becomes [600, 100].
        for (int i = 0; i < payList.size(); i++) {
            int lostFee = payList.get(i);
            if (lostFee == fee) {
                payList.remove(i);
                break;
            }
        }
    }

    //支付结果回调
    public void PayResultCallUnity(String code, String fee, String resultMsg, String orderId) {
        // Reached through EventMessage type 11 in event(). code must not be null, since every
        // branch calls code.equals on it. Only the first code records the order; the other two
        // codes only choose the text placed between fee and resultMsg.
        String msg = "";
        if (code.equals(Base64DecryptUtils.decrypt(new byte[]{}, 38))) {
            //记录没有发货商品
            try {
                // A fee that is not a whole number is logged and left out of payList, but the
                // order is still added to tradeList and tradeInfoList below. For example, fee
                // "6.0" adds nothing to payList and one entry to each trade list.
                int toInt = Integer.parseInt(fee);
                payList.add(toInt);
            } catch (NumberFormatException e) {
                Logger.logDebugTagged(TAG, HexDecryptUtils.decrypt(new byte[]{}, 138) + fee);
            }

            tradeList.add(orderId + Base64DecryptUtils.decrypt(new byte[]{}, 225) + fee);
            tradeInfoList.add(orderId + HexDecryptUtils.decrypt(new byte[]{}, 193) + fee
                    + Base64DecryptUtils.decrypt(new byte[]{}, 177) + resultMsg);
            Logger.logDebugTagged(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 222) + orderId
                    + Base64DecryptUtils.decrypt(new byte[]{}, 223) + fee
                    + HexDecryptUtils.decrypt(new byte[]{}, 132) + resultMsg);
            // In the recording branch the Unity message starts with the fee, then a fixed
            // separator and resultMsg.
            msg = fee + Base64DecryptUtils.decrypt(new byte[]{}, 174) + resultMsg;
        } else if (code.equals(Base64DecryptUtils.decrypt(new byte[]{}, 9))) {
            msg = fee + HexDecryptUtils.decrypt(new byte[]{}, 96) + resultMsg;
        } else if (code.equals(HexDecryptUtils.decrypt(new byte[]{}, 20))) {
            msg = fee + HexDecryptUtils.decrypt(new byte[]{}, 119) + resultMsg;
        } else {
            // An unknown code leaves the prefix empty. The order id is still appended below, so
            // the payload is just the separator and the id.
            msg = "";
        }

        //上报信息
        msg = msg + HexDecryptUtils.decrypt(new byte[]{}, 72) + orderId;
        // Whichever branch ran, the order id follows a fixed separator at the end of the payload.
        Logger.logDebugTagged(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 238) + msg);

        // UnitySendMessage delivers the whole payload as one string to a fixed object and method,
        // so the receiver has to split it on the same separators used above.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 116),
                HexDecryptUtils.decrypt(new byte[]{}, 88), msg);
    }

    /**
     * Stores the activity in ActivityHolder and passes it to GameManager.initContext before
     * GameManager starts observing the lifecycle. That way GameManager already holds the activity
     * when its first lifecycle callback arrives.
     */
    public void init() {
        ActivityHolder.getInstance().setActivity(this);
        //调用GameManager的initContext方法，传入activiy
        gameManager = GameManager.getInstance();
        gameManager.initContext(this);
        //绑定GameManager的生命周期
        getLifecycle().addObserver(gameManager);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwarded after super, so the delegate sees the new intent only after the base activity
        // has handled it.
        gameLifecycle.handleNewIntent(this, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation comes from SplashConfig and must be set before super.onCreate. Any exception
        // is swallowed, and the default orientation then stays.
        try {
            //动态设置横竖屏
            setRequestedOrientation(SplashConfig.getInstance().getNavColor());
        } catch (Exception e) {
        }
        // Resets the tap counters used by test(), so a recreated activity starts with no open tap
        // window.
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        //注册 EventBus
        EventBus.getDefault().register(this);
        // Runs after EventBus registration and before handleCreate. GameManager is therefore bound
        // and observing when the delegate publishes the create event, and any EventMessage posted
        // during setup can reach this activity.
        init();
        //通知生命周期
        gameLifecycle.handleCreate(savedInstanceState, this);
        // the SDK layer starts once the player has agreed to the privacy terms (at once when agreed before)
        ConsentManager.checkAndRequest(this, 0, new Callback2() {
            @Override
            public void onAgree() {
                // On agreement the choice is recorded in AccountManager, and the reporting layer
                // is started with a default ReportConfig built from an empty builder. Only after
                // that is the exit callback set again.
                AccountManager.getInstance().agreePrivacy(getApplicationContext());
                SdkLifecycleDispatcher.initialize(getApplicationContext(), new ReportConfig.Builder().build());
                GameManager.getInstance().setExitCallBack(exitCallback);
            }

            @Override
            public void onDisagree() {
                // Declining closes the activity; onDestroy then unregisters it from EventBus.
                finish();
            }
        });

        // Both config reads share one try, so an exception in getShowInfo or hideUpdateWin also
        // skips the force-update check below.
        try {
            if (SplashConfig.getInstance().getShowInfo()) {
                hideUpdateWin();
            }
            // setForceUpdate is only ever called with true here; a false flag leaves whatever
            // GameManager already holds.
            boolean updateStatus = SplashConfig.getInstance().getShowTips();
            if (updateStatus) {
                GameManager.getInstance().setForceUpdate(updateStatus);
            }
        } catch (Exception e) {
        }
        GameManager.getInstance().setExitCallBack(exitCallback);
    }

    // the game's exit: set at create, and again once an agreement in the run started the SDK layer, whose pay bridge sets its own
    private final GameManager.ExitCallback exitCallback = new GameManager.ExitCallback() {
        @Override
        public void onExit() {
            // Destroys the Unity player held by the base activity in mUnityPlayer; it does not
            // call finish() itself. The callback is a field initialised at construction, so it is
            // already non-null when onCreate passes it on.
            Logger.logDebugTagged(TAG, HexDecryptUtils.decrypt(new byte[]{}, 191));
            mUnityPlayer.destroy();
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters after super.onDestroy, pairing with the register in onCreate. Without this,
        // EventBus would keep a reference to this activity and keep calling its subscribers after
        // destroy.
        super.onDestroy();
        //注销 EventBus
        EventBus.getDefault().unregister(this);
        gameLifecycle.handleDestroy();
    }

    //============================以下用来做bridge的包装========================================

    //登陆回调 U3D
    public void loginResultCallUnity(boolean code) {
        // Picks one of two fixed strings for success or failure; Unity receives only that string.
        // Reached through EventMessage type 0, which login() posts.
        String msg = "";
        if (code) {
            msg = HexDecryptUtils.decrypt(new byte[]{}, 45);
        } else {
            msg = Base64DecryptUtils.decrypt(new byte[]{}, 113);
        }
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 205),
                HexDecryptUtils.decrypt(new byte[]{}, 147), msg);
    }

    //用户信息返回回调 U3D
    public void getUserInfoResultCallUnity(boolean result, String msg) {
        // The result flag travels as a fixed suffix after msg. A null msg becomes the text null
        // through string concatenation, so Unity still gets a payload.
        String info = "";
        if (result) {
            info = msg + Base64DecryptUtils.decrypt(new byte[]{}, 68);
        } else {
            info = msg + Base64DecryptUtils.decrypt(new byte[]{}, 239);
        }
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 169),
                Base64DecryptUtils.decrypt(new byte[]{}, 25) + info);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 65),
                HexDecryptUtils.decrypt(new byte[]{}, 162), info);
    }

    //调用打开对应公众号回调 U3D
    public void openWxCustomerResultCallUnity(String path, String isJump) {
        // Joins path and isJump with one fixed separator. Both come from openWxCustomer, which
        // passes empty strings when its JSON could not be read.
        String result = path + HexDecryptUtils.decrypt(new byte[]{}, 26) + isJump;
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 177),
                Base64DecryptUtils.decrypt(new byte[]{}, 83) + result);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 53),
                Base64DecryptUtils.decrypt(new byte[]{}, 43), result);
    }

    //请求推送信息回调u3d
    public void requestPushInfoCallUnity(boolean open) {
        // Same two-way choice as loginResultCallUnity, driven by EventMessage type 3.
        String msg = "";
        if (open) {
            msg = HexDecryptUtils.decrypt(new byte[]{}, 129);
        } else {
            msg = Base64DecryptUtils.decrypt(new byte[]{}, 106);
        }
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 29),
                Base64DecryptUtils.decrypt(new byte[]{}, 150), msg);
    }

    //请求pvp 信息回调 U3D
    public void requestPvpInfoCallUnity(int status, String url, String msg) {
        // Status comes first, then url and msg, each after its own fixed separator; the int status
        // becomes decimal text through concatenation.
        String result = status + Base64DecryptUtils.decrypt(new byte[]{}, 55) + url
                + Base64DecryptUtils.decrypt(new byte[]{}, 163) + msg;
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 205),
                HexDecryptUtils.decrypt(new byte[]{}, 44), result);
    }

    //请求现金信息回调 U3D
    public void requestCashInfoCallUnity(int code, int cash, String msg) {
        // The field order differs from the neighbouring callbacks: msg leads, then code and cash,
        // each after a separator.
        String result = msg + HexDecryptUtils.decrypt(new byte[]{}, 21) + code
                + HexDecryptUtils.decrypt(new byte[]{}, 190) + cash;
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 224),
                HexDecryptUtils.decrypt(new byte[]{}, 75), result);
    }

    //请求网络现金信息回调 U3D
    public void requestNetCashInfoCallUnity(int code, String msg, String phone) {
        // Sends code, msg and phone in that order, joined by two fixed separators; reached through
        // EventMessage type 7.
        String result = code + Base64DecryptUtils.decrypt(new byte[]{}, 207) + msg
                + HexDecryptUtils.decrypt(new byte[]{}, 11) + phone;
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 244),
                HexDecryptUtils.decrypt(new byte[]{}, 135), result);
    }

    //请求滚动积分信息回调U3D
    public void requestIntegralDataCallUnity(String count, String data) {
        String result = count + Base64DecryptUtils.decrypt(new byte[]{}, 120) + data;
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 93),
                HexDecryptUtils.decrypt(new byte[]{}, 104), result);
    }

    //场景切换命名回调
    public void requestGetSceneNameCallUnity() {
        // Sends an empty payload; the call itself is the signal to Unity. Reached through
        // EventMessage type 9.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 216),
                HexDecryptUtils.decrypt(new byte[]{}, 29), "");
    }

    //请求红包群信息回调U3D
    public void requestHbGroupInfoCallUnity(int code, String msg, String url) {
        String result = code + HexDecryptUtils.decrypt(new byte[]{}, 7) + msg
                + HexDecryptUtils.decrypt(new byte[]{}, 187) + url;
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 143),
                Base64DecryptUtils.decrypt(new byte[]{}, 160), result);
    }

    //请求问题信息回调U3D
    public void requestQuestionCallUnity(String title, String increase) {
        String result = title + Base64DecryptUtils.decrypt(new byte[]{}, 58) + increase;
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 157),
                Base64DecryptUtils.decrypt(new byte[]{}, 190), result);
    }

    //获取CDKEY结果的回调给U3D
    public void requestCDKeyCallUnity(String code, String cdkey, String reward) {
        String result = code + Base64DecryptUtils.decrypt(new byte[]{}, 27) + cdkey
                + Base64DecryptUtils.decrypt(new byte[]{}, 66) + reward;
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 132),
                Base64DecryptUtils.decrypt(new byte[]{}, 203), result);
    }

    //请求问卷信息回调U3D
    public void requestSurveyCallUnity(String name, String size) {
        String result = name + HexDecryptUtils.decrypt(new byte[]{}, 166) + size;
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 38),
                Base64DecryptUtils.decrypt(new byte[]{}, 230), result);
    }

    //请求游戏参数回调U3D
    public void requestGameParamCallUnity(String key, int value) {
        // value is sent as decimal text built by concatenation, so 7 arrives as "7". Reached
        // through EventMessage type 4.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 86),
                Base64DecryptUtils.decrypt(new byte[]{}, 63), "" + value);
    }

    //请求是否需要更新游戏APK 回调U3D
    public void requestApkUpdateCallUnity(String result) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 93),
                Base64DecryptUtils.decrypt(new byte[]{}, 66), result);
    }

    //获取邀请信息回调U3D
    public void requestInviteInfoCallUnity(int code, String id, String info) {
        String result = code + HexDecryptUtils.decrypt(new byte[]{}, 87) + id
                + HexDecryptUtils.decrypt(new byte[]{}, 100) + info;
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 44),
                Base64DecryptUtils.decrypt(new byte[]{}, 91), result);
    }

    //获取节点信息回调U3D
    public void requestGetNodeInfoCallUnity() {
        // Empty payload again; only the log line and the call to the fixed Unity method carry
        // meaning.
        Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 220),
                Base64DecryptUtils.decrypt(new byte[]{}, 179));
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 53),
                HexDecryptUtils.decrypt(new byte[]{}, 226), "");
    }

    // 调用统计上报回调U3D
    public void reportUserDataCallUnity(String msg, int status, String counter) {
        // Joins msg, a status word and counter with '#'. Status 0 selects the first word and any
        // other value, negative included, the second: msg "a", status 2 and counter "5" give "a#"
        // plus the second word plus "#5".
        Logger.logDebug(TAG, counter);
        String result = "";
        if (status == 0) {
            result = msg + "#" + Base64DecryptUtils.decrypt(new byte[]{}, 194) + "#" + counter;
        } else {
            result = msg + "#" + Base64DecryptUtils.decrypt(new byte[]{}, 89) + "#" + counter;
        }
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 135),
                Base64DecryptUtils.decrypt(new byte[]{}, 148), result);
    }

    public void orderPay(int grid) {
        // Handed to MainThreadRunner so GameManager.orderPay runs on the main thread; this method
        // may return before the order is placed and gives the caller no result.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(grid);
            }
        });

    }

    /**
     * Reads an asset file by a fixed name and uses its whole content as the deep link. The int
     * result comes straight from GameManager.openDeepLink.
     */
    public int openZfbDp() {
        String deepLink = getAssetsFileData(HexDecryptUtils.decrypt(new byte[]{}, 214));
        return GameManager.getInstance().openDeepLink(deepLink);
    }

    public void orderPay(int gridId, int payType) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(gridId, payType);
            }
        });

    }

    public void orderPay(int payId, int number, int payChannel, String payData) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(payId, number, payChannel, payData);
            }
        });

    }

    /**
     * Runs on the calling thread, unlike openAd and closeAd, which are posted to the main thread.
     */
    public void closeAutoPos(final String pos) {
        GameManager.getInstance().closeAutoPos(pos);

    }

    public void openAutoPos(final String pos) {
        GameManager.getInstance().openAutoPos(pos);

    }

    public void setConsumeOrderSwitch(boolean enable) {
        GameManager.getInstance().setConsumeOrderSwitch(enable);
    }

    public boolean getConsumeOrderSwitch() {
        boolean flag = GameManager.getInstance().getConsumeOrderSwitch();
        return flag;
    }

    public String getHostUrl(String key, String url) {
        return GameManager.getInstance().getHostUrl(key, url);
    }

    public int getVideoLimitOpenNum() {
        return GameManager.getInstance().getVideoLimitOpenNum();
    }


    /**
     * These getters read straight from GameManager on the caller's thread; this class caches none
     * of the values.
     */
    public String getDnid() {
        return GameManager.getInstance().getDnid();
    }

    public String getCLsn() {
        return GameManager.getInstance().getCLsn();

    }

    public String getImei() {
        return GameManager.getInstance().getImei();
    }

    public int getHideAdFlag() {
        return GameManager.getInstance().getHideAdFlag();

    }

    public String getImsi() {
        return GameManager.getInstance().getImsi();
    }

    public String getAppid() {
        return GameManager.getInstance().getAppid();
    }

    public String getAppKey() {
        return GameManager.getInstance().getAppKey();
    }

    public void setCommonParameter(String params) {
        GameManager.getInstance().setCommonParameter(params);
    }

    public void setHideAdFlag(int flag) {
        GameManager.getInstance().setHideAdFlag(flag);
    }

    public int getChargeStatus() {
        return GameManager.getInstance().getChargeStatus();
    }

    public String getConfigVigameValue(String key) {
        return GameManager.getInstance().getConfigVigameValue(key);
    }

    public String getConfigValue(String key) {
        return GameManager.getInstance().getConfigValue(key);
    }

    //点击出排行榜界面或者弹框
    public void openRank() {

        // Posted to the main thread like the other calls that open a screen; the caller gets no
        // result back.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openRank();
            }
        });


    }

    public void orderPay(int grid, String spareId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(grid, spareId);
            }
        });
    }

    public String getSubChannel() {
        return GameManager.getInstance().getSubChannel();
    }

    public void startLevel(String level) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().startLevel(level);
            }
        });
    }


    public void setSceneName(String sceneName) {
        GameManager.getInstance().setSceneName(sceneName);
    }

    //=======================广告================================================

    //判断广告是否准备好
    public boolean isAdReady(String pos) {
        return GameManager.getInstance().isAdReady(pos);
    }

    //判断广告类型是否存在
    public boolean isAdTypeExist(String pos) {
        return GameManager.getInstance().isAdTypeExist(pos);
    }

    public boolean isBillingPointExist(String pos) {
        boolean flag = GameManager.getInstance().isBillingPointExist(pos);
        return flag;
    }

    //获取节点信息
    public String getAutoNodeInfo() {
        return GameManager.getInstance().getAutoNodeInfo();
    }

    //设置节点信息
    public void setNodeInfo(String nodeId) {
        GameManager.getInstance().setNodeInfo(nodeId);
    }

    //进行打开广告
    public void openAd(String pos) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openAd(pos);
            }
        });

    }

    public void openMarketPlus(String name, String reason) {

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMarketPlus(name, reason);
            }
        });

    }

    //获取原生数据
    public String getNativeData(String id) {
        return GameManager.getInstance().getNativeData(id);
    }

    //第三个参数不传给 GameManager
    public void openYsAd(String pos, int width, int height, int gravity, int yOffset) {
        // The six-argument openYsAd near the end of the class passes every size and both offsets
        // to openYsAdLimitSize instead of this call.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openYsAd(pos, width, gravity, yOffset);
            }
        });

    }

    //关闭当前广告
    public void closeAd(final String pos) {

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().closeAd(pos);
            }
        });
    }

    public void getUserInfo(int type) {
        // The GameApi callback may run on any thread. Posting EventMessage type 1 lets event()
        // deliver the result on the main thread through getUserInfoResultCallUnity.
        GameManager.getInstance().getUserInfo(type, new GameManager.GameApi() {
            @Override
            public void onResult(boolean code, String msg) {
                EventBus.getDefault().post(new EventMessage(1, code, msg));
            }
        });
    }

    //登陆
    public void login(int type) {
        GameManager.getInstance().login(type, new GameManager.GameApi() {
            @Override
            public void onResult(boolean result, String msg) {
                // Type 0 carries only the boolean result, which event() passes as params[0] to
                // loginResultCallUnity.
                EventBus.getDefault().post(new EventMessage(0, result));
            }
        });

    }

    //分享

    public void share(final HashMap<String, String> params) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().share(params);
            }
        });

    }

    //打开提示框
    public void showTipDialog(final String title, final String msg) {

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().showTipDialog(title, msg);
            }
        });

    }

    //打开测试框
    public void showYXDebugDialog() {
        // Delegates to ActivityHolder, which holds the activity stored by init().
        ActivityHolder.getInstance().invokeActivityMethod();
    }

    public void d(String TAG, String msg) {
        // Passes a tag and a message to GameManager.d; the parameter named TAG shadows the TAG
        // field inside this method.
        GameManager.getInstance().d(TAG, msg);
    }

    //设置进度参数
    public void setTrackArtifact(String params) {
        GameManager.getInstance().setTrackArtifact(params);
    }

    //是否存在模块
    public boolean isExistModule(String name) {
        // Uses the gameManager field rather than the singleton getter, so it needs init() to have
        // run.
        return gameManager.isExistModule(name);
    }

//-------------------关卡----------------

    //结束关卡
    public void finishLevel(final String level, final String params) {

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().finishLevel(level, params);
            }
        });

    }

    //失败关卡
    public void failLevel(final String level, final String params) {

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().failLevel(level, params);
            }
        });


    }

    public int getQuestionResState() {
        return GameManager.getInstance().getQuestionResState();
    }

    public void openQuestionH5(String path) {
        GameManager.getInstance().openQuestionH5(path);
    }

    //获取问卷版本号
    public void getSurveyVerForNet() {
        GameManager.getInstance().getSurveyVerForNet();
    }

    //获取问卷结果状态
    public int getSurveyResState() {
        return GameManager.getInstance().getSurveyResState();
    }

    public void getLoginNoticeConfig() {
        GameManager.getInstance().getLoginNoticeConfig();
    }

    public void getSurveyWinConfig() {
        GameManager.getInstance().getSurveyWinConfig();
    }

    public void openSurveyH5(String path) {
        GameManager.getInstance().openSurveyH5(path);
    }

    public void initGameConfig(int result) {
        GameManager.getInstance().initGameConfig(result);
    }

    public void setDomainType(int type) {
        GameManager.getInstance().setDomainType(type);
    }

    //获取认证状态
    public int authState() {
        return GameManager.getInstance().authState();
    }

    //获取获取版本号
    public void getVerForNet() {
        GameManager.getInstance().getVerForNet();
    }


    //-------------------认证----------------

    //打开认证
    public void openAuth() {
        GameManager.getInstance().openAuth();
    }

    //身份证校验
    public boolean identityCardVerification(String idCard) {
        return GameManager.getInstance().identityCardVerification(idCard);
    }

    //进行认证
    public void certification(String authName, String authId) {
        GameManager.getInstance().certification(authName, authId);
    }

    public int getButtonType(int param) {
        return GameManager.getInstance().getButtonType(param);
    }

    //更新广告配置
    public void updateADCfg() {
        GameManager.getInstance().updateADCfg();
    }

    //获取XyxConfig
    public String getXyxConfigString() {
        return GameManager.getInstance().getXyxConfigString();
    }

    //======================================================

    //充值相关
    public void getProdouctData() {
        GameManager.getInstance().getProdouctData();
    }

    //补单
    public void replenishmentPayOrder() {
        GameManager.getInstance().replenishmentPayOrder();
    }

    //获取丢单的数据
    public void getLostOrderData() {
        GameManager.getInstance().getLostOrderData();
    }

    //======================================================

    public void getOrderData(String data) {
        GameManager.getInstance().getOrderData(data);
    }

    public void updateOrderState(String data) {

        GameManager.getInstance().updateOrderState(data);
    }

    //======================================================

    //V3
    public void getProdouctDataV3() {
        GameManager.getInstance().getProdouctDataV3();
    }

    public void getLostOrderDataV3() {
        GameManager.getInstance().getLostOrderDataV3();
    }

    public void getOrderDataV3(String data) {
        GameManager.getInstance().getOrderDataV3(data);
    }

    public void updateOrderStateV3(String data) {
        GameManager.getInstance().updateOrderStateV3(data);
    }

    public void pullLaunchAppList(String pos) {
        GameManager.getInstance().pullLaunchAppList(pos);
    }

    //======================================================

    public void setPayZfbFirst() {
        GameManager.getInstance().setPayZfbFirst();
    }

    public void setPayWxFirst() {
        GameManager.getInstance().setPayWxFirst();
    }

    //上报广告
    public void exposure(String codeId, String price) {
        GameManager.getInstance().exposure(codeId, price);
    }

    //domain
    public void setGameSystemUrl(String account, String password) {
        GameManager.getInstance().setGameSystemUrl(account, password);
    }

    /**
     * Sends code 1001 with an empty account ahead of the caller's values; gameSystemRegister and
     * the gameSystemLogin overload taking extra as a String send the same code.
     */
    public void gameSystemLogin(String userName, String password, String nickName, int age, int sex, int marriage, int area, HashMap<String, String> simInfos, String imei, String imsi, String appKey) {
        GameManager.getInstance().gameSystemLogin(1001, "", userName, password, nickName, age, sex, marriage, area, simInfos, imei, imsi, appKey);
    }

    public void gameSystemBind(String account, String password, String userName, String commonId, String token, int statusID) {
        GameManager.getInstance().gameSystemBind(account, password, userName, commonId, token, statusID);
    }

    public void gameSystemReport(String account, int amount, int currTime, int orderId, HashMap<String, String> aboutOrder, String score, String version) {
        // Every report wrapper passes 2001 ahead of the caller's arguments; the overload taking
        // aboutOrder as a String does the same.
        GameManager.getInstance().gameSystemReport(2001, account, amount, currTime, orderId, aboutOrder, score, version);
    }

    public void setTjParameter(String params) {
        GameManager.getInstance().setTjParameter(params);
    }


    public void TJPayCharge(String OrderId, int charge, int whichWay) {
        // Fills the pay type from GameManager.getDefaultPayType() before reporting, so callers
        // pass only the order id, charge and way.
        GameManager.getInstance().reportPayResult(OrderId, GameManager.getInstance().getDefaultPayType(), charge, whichWay);
    }

    public void TJProfileSignIn(String user, String openCode) {
        GameManager.getInstance().profileSignIn(user, openCode);
    }

    public void TJEventValue(String open, HashMap<String, String> map, int markId) {
        // The map form passes markId through unchanged, without the -1 check that the JSON form of
        // TJEventValue applies.
        GameManager.getInstance().TJEventValue(open, map, markId);
    }


    public void TJPay(double pay, double charge, int whichWay) {
        GameManager.getInstance().TJPay(pay, charge, whichWay);
    }

    public int getDefaultPayType() {
        return GameManager.getInstance().getDefaultPayType();
    }


    public void TJBuy(String open, int markId, double whichWay) {
        GameManager.getInstance().buy(open, markId, whichWay);
    }

    public void TJUse(String open, int markId, double whichWay) {
        GameManager.getInstance().use(open, markId, whichWay);
    }

    public void TJBonus(double amount, int count) {
        GameManager.getInstance().bonus(amount, count);

    }

    public void TJCustomEvent(String open) {
        GameManager.getInstance().TJCustomEvent(open);

    }


    public void TJPayAndBuy(double currency, String open, int markId, double sDouble, int loID) {
        GameManager.getInstance().TJPayAndBuy(currency, open, markId, sDouble, loID);
    }


    public void TJChargeResult(String orderNo) {
        GameManager.getInstance().TJChargeResult(orderNo);
    }

    public void closeAccount() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().closeAccount();
            }
        });

    }

    public String getAppName() {
        return GameManager.getInstance().getAppName();
    }

    //进入活动界面
    public void openActivityPage() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openActivityPage();
            }
        });
    }

    public void setDebug(boolean flag) {
        GameManager.getInstance().setDebug(flag);
    }

    public void setGameSystemUrl(String url) {
        // Supplies a fixed second argument to the two-argument GameManager.setGameSystemUrl.
        GameManager.getInstance().setGameSystemUrl(url, HexDecryptUtils.decrypt(new byte[]{}, 237));
    }

    //获取更新信息
    public String getUpdateInfo() {
        return GameManager.getInstance().getUpdateInfo();
    }

    public void getCashConfig() {
        GameManager.getInstance().getCashConfig();
    }

    public void applicationExit() {

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().applicationExit();
            }
        });
    }

    public void hideUpdateWin() {
        GameManager.getInstance().hideUpdateWin();
    }

    /**
     * Declares the reflection exceptions that GameManager.checkHasCutout can throw, so callers
     * must handle them; getScreenSafeRect does the same.
     */
    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return GameManager.getInstance().checkHasCutout();
    }

    public String getRedPacketSwitch() {
        return GameManager.getInstance().getRedPacketSwitch();
    }

    public String getTasksActvitys() {
        return GameManager.getInstance().getTasksActvitys();
    }

    public void openActivityWeb(final String key, final String url) {

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openActivityWeb(key, url);
            }
        });
    }


    public String consumePayOrder(String order) {
        return GameManager.getInstance().consumePayOrder(order);
    }

    public String getSignature() {
        return GameManager.getInstance().getSignature();
    }

    public void setKeyEnable(boolean isEnable) {
        // Passes 0 as the second argument, the same value onPause uses; onResume passes 600
        // instead.
        GameManager.getInstance().setKeyEnable(isEnable, 0);
    }

    //当前广告是否在第几关
    public boolean isAdBeOpenInLevel(String adId, int level) {
        return GameManager.getInstance().isAdBeOpenInLevel(adId, level);
    }

    public String getBuyChannel() {
        return GameManager.getInstance().getBuyChannel();
    }

    /**
     某些币种有余额上报
     *
     * @param remain     余额
     * @param coinNumber 币种
     */
    public void reportBalance(int remain, int coinNumber) {
        GameManager.getInstance().reportBalance(remain, coinNumber);

    }

    /**
     电子积分
     */
    public void reportIntegral(String counter) {
        GameManager.getInstance().reportIntegral(counter);
    }

    /**
     上传用户档案
     */
    public void reportUserData(final String info) {
        GameManager.getInstance().reportUserData(info);
    }

    /**
     * 内部链接
     *
     * @param url 地址
     */
    public void openInnerUrl(final String url) {

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openInnerUrl(url);
            }
        });
    }

    public void wordFilterUpdate() {
        GameManager.getInstance().wordFilterUpdate();
    }

    public String getDefaultFeeItem(String id) {
        return GameManager.getInstance().getDefaultFeeItem(id);
    }

    public String getFeeItemByTypeAndId(int type, String id) {
        return GameManager.getInstance().getFeeItemByTypeAndId(type, id);
    }

    public boolean getAuditSwitch() {
        return GameManager.getInstance().getAuditSwitch();
    }

    /**
     * 激活码使用
     *
     * @param code 激活码
     */
    public void useCDKey(String code) {
        GameManager.getInstance().useCDKey(code);
    }

    public boolean CDKeyIsSupport() {
        return GameManager.getInstance().CDKeyIsSupport();
    }

    public void showCdKeyDialog(String pid) {
        GameManager.getInstance().showCdKeyDialog(pid);
    }

    public String getChannel() {
        return GameManager.getInstance().getChannel();
    }

    public void getInviteInfo() {
        GameManager.getInstance().getInviteInfo();

    }

    public void inviteGetRankInfo() {
        GameManager.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        GameManager.getInstance().inviteLogin();

    }

    /**
     * 微信登陆
     */
    public void netCashWXLogin(String wxId, String openId, String wxSkey, String userName) {
        GameManager.getInstance().netCashWXLogin(wxId, openId, wxSkey, userName);

    }

    public void netCashGetUserInfo(String wxId, String openId) {
        GameManager.getInstance().netCashGetUserInfo(wxId, openId);
    }

    public void getGameNoticeConfig() {
        GameManager.getInstance().getGameNoticeConfig();
    }

    public void onPageStart(final String name) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().onPageStart(name);
            }
        });
    }

    public void onPageEnd(final String name) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().onPageEnd(name);
            }
        });
    }

    public void getIntegralData() {
        GameManager.getInstance().getIntegralData();
    }

    public void netCashLogin() {
        GameManager.getInstance().netCashLogin();
    }

    public void netCashGetRecordRequire(String reqType) {
        GameManager.getInstance().netCashGetRecordRequire(reqType);
    }

    public void netCashAwardCoins(int coins) {
        GameManager.getInstance().netCashAwardCoins(coins);
    }

    public void netCashWithdraw(int drawType, float awards) {
        // Supplies a fixed key; the three-argument overload near the end of the class lets the
        // caller pass its own.
        GameManager.getInstance().netCashWithdraw(Base64DecryptUtils.decrypt(new byte[]{}, 198), drawType, awards);
    }

    public void netCashLimitWithdraw(int drawType, float awards) {
        // Same fixed-key pattern as netCashWithdraw, with its own key.
        GameManager.getInstance().netCashLimitWithdraw(Base64DecryptUtils.decrypt(new byte[]{}, 33), drawType, awards);
    }

    public void netCashBindAL(String securityNumber) {
        GameManager.getInstance().netCashBindAL(securityNumber);
    }

    public void netCashGetNewWithDraw(String phone, String userSign, float rmb) {
        GameManager.getInstance().netCashGetNewWithDraw(phone, userSign, rmb);
    }

    /**
     * 商城邀请
     */
    public void getInviteDrawList(int page, int size) {
        GameManager.getInstance().getInviteDrawList(page, size);
    }
    //======================================PVP================================================

    public void pvpLogin(String iconUrl, String id, String name) {
        GameManager.getInstance().pvpLogin(iconUrl, id, name);
    }

    public void pvpGameStart(String key) {
        GameManager.getInstance().pvpGameStart(key);
    }

    public void pvpReceiveAward(String key) {
        GameManager.getInstance().pvpReceiveAward(key);
    }

    public void pvpWithDraw(String id) {
        GameManager.getInstance().pvpWithDraw(id);
    }

    public void pvpTicketReport(int classId, int allId) {
        GameManager.getInstance().pvpTicketReport(classId, allId);
    }

    public void inviteVisit() {
        GameManager.getInstance().inviteVisit();
    }

    //获取当前电量信息
    public int getCurBatteryLev() {
        return GameManager.getInstance().getCurBatteryLev();
    }

    //检查黑名单并弹框
    public void checkAndShowDialogIfBlacklist() {
        GameManager.getInstance().checkAndShowDialogIfBlacklist();
    }

    public void getMailConfig(String reqType) {
        GameManager.getInstance().getMailConfig(reqType);
    }

    //获取用户设备系统信息
    public void getUserSysInfo(String infotype) {
        GameManager.getInstance().getUserSysInfo(infotype);
    }

    //获取当前设置屏幕的安全显示区域
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return GameManager.getInstance().getScreenSafeRect();
    }

    //打开客户中心
    public void openClientCenter(String title, String gid, boolean open) {
        GameManager.getInstance().openClientCenter(title, gid, open);
    }

    public String getWifiSSID() {
        return GameManager.getInstance().getWifiSSID();
    }

    public String getIp() {
        return GameManager.getInstance().getIp();
    }

    public String getUuid() {
        return GameManager.getInstance().getUuid();
    }

    public String getAndroidId() {
        return GameManager.getInstance().getAndroidId();
    }

    public void openAppraise() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openAppraise();
            }
        });
    }

    public void openMoreGame() {

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMoreGame();
            }
        });


    }

    //隐私协议
    public void openPrivacyPolicy() {

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openPrivacyPolicy();
            }
        });


    }

    public boolean getKeyEnable() {
        return GameManager.getInstance().getKeyEnable();
    }

    //跳应用内浏览器
    public void openUrl(final String url) {

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUrl(url);
            }
        });


    }

    public boolean isPatch() {
        return GameManager.getInstance().isPatch();
    }

    public String getCustomSwitch(String key) {
        return GameManager.getInstance().getCustomSwitch(key);
    }

    public void getBlackConfig(String channelNo) {
        GameManager.getInstance().getBlackConfig(channelNo);
    }

    public String wordFilter(String text) {
        return GameManager.getInstance().wordFilter(text);
    }

    public void xyxAdClickExposure(boolean click, String code) {
        GameManager.getInstance().xyxAdClickExposure(click, code);
    }

    public boolean grantedPermission(String permissionType) {
        return GameManager.getInstance().grantedPermission(permissionType);
    }

    public void requestPermissions(String data) {
        GameManager.getInstance().requestPermissions(data);
    }

    public void setALiYunUpData(String data) {
        GameManager.getInstance().setALiYunUpData(data);
    }

    public void notifyNotification(final int time, final String pkg, final long delay, final int repeat, final HashMap<String, String> map) {

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().notifyNotification(time, pkg, delay, repeat, map);
            }
        });

    }

    public void shockPhoneTime(final long time) {
        GameManager.getInstance().shockPhoneTime(time);
    }

    public int openDeepLink(String pkg) {
        return GameManager.getInstance().openDeepLink(pkg);
    }

    public void shockPhone() {
        GameManager.getInstance().shockPhone();
    }

    public boolean openNotificationSettings() {
        return GameManager.getInstance().openNotificationSettings();
    }

    public long getElapsedRealtime() {
        return GameManager.getInstance().getElapsedRealtime();
    }

    public int getMarketType() {
        return GameManager.getInstance().getMarketType();
    }

    public int getIsHarmonyOs() {
        return GameManager.getInstance().getIsHarmonyOs();
    }

    public void openMiniProgram(final String type, final String path) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        GameManager.getInstance().openMiniProgram(type, path);
                    }
                }
        );
    }

    public void cashMoney(int type, String aliPayAccount, String realName, float currentCash, int cashWay) {
        GameManager.getInstance().cashMoney(type, aliPayAccount, realName, currentCash, cashWay);
    }

    public void getDhmInfo(String path) {
        GameManager.getInstance().getDhmInfo(path);
    }

    public boolean isPayReady() {
        return GameManager.getInstance().isPayReady();
    }

    public void showPayFailDialog() {
        GameManager.getInstance().showPayFailDialog();
    }

    public String getAssetsFileData(String fileName) {
        return GameManager.getInstance().getAssetsFileData(fileName);
    }

    //实现广告弹窗功能
    public void showMsgAD(String data, String adType) {
        GameManager.getInstance().showMsgAD(data, adType);
    }

    public void closeMSGAD(String adId) {
        GameManager.getInstance().closeMSGAD(adId);
    }

    //extra 为 JSON，markId 为 -1 时按自定义事件上报
    public void TJEventValue(String open, String extra, int markId) {
        // Nothing is reported when extra is null or empty. Each value is read with getString, so
        // numbers and booleans arrive as text, and entries with empty keys are skipped. Example:
        // extra {"lv":3} with markId -1 sends a custom event with lv mapped to "3".
        try {
            if (!TextUtils.isEmpty(extra)) {
                HashMap<String, String> extraInfo = new HashMap<>();
                JSONObject json = new JSONObject(extra);
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String paramsKey = iterator.next();
                    String paramsValue = json.getString(paramsKey);
                    if (!TextUtils.isEmpty(paramsKey)) {
                        extraInfo.put(paramsKey, paramsValue);
                    }
                }
                // markId -1 routes to the custom-event call; any other value, 0 included, goes to
                // TJEventValue with that mark id.
                if (markId == -1) {
                    GameManager.getInstance().TJCustomEvent(open, extraInfo);
                } else {
                    GameManager.getInstance().TJEventValue(open, extraInfo, markId);
                }
            }
        } catch (Exception e) {
            // Malformed JSON is printed and nothing is reported; since the send comes after the
            // loop, no partial map is ever sent.
            e.printStackTrace();
        }
    }

    public void pvpBindWX(String id, String name, String url) {
        GameManager.getInstance().pvpBindWX(id, name, url);
    }

    public void pvpAdReport(int id) {
        GameManager.getInstance().pvpAdReport(id);
    }

    public void netCashBindWX(String id1, String id2, String name, String url) {
        GameManager.getInstance().netCashBindWX(id1, id2, name, url);
    }

    public void inviteWithDraw(int type, float count) {
        GameManager.getInstance().inviteWithDraw(type, count);
    }

    public void inviteADReport(int type) {
        GameManager.getInstance().inviteADReport(type);
    }

    public void invitePassReport(int type) {
        GameManager.getInstance().invitePassReport(type);
    }

    public void inviteShare() {
        GameManager.getInstance().inviteShare();
    }

    public void inviteBindWX(String id1, String id2, String name, String url) {
        GameManager.getInstance().inviteBindWX(id1, id2, name, url);
    }

    public void netCashGetCoins() {
        GameManager.getInstance().netCashGetCoins();
    }

    public void netCashCustomWithDraw(String phone, float money) {
        GameManager.getInstance().netCashCustomWithDraw(phone, money);
    }

    public void netCashWithDrawCoins(String phone, int coin, float money) {
        GameManager.getInstance().netCashWithDrawCoins(phone, coin, money);
    }

    public void netCashGetPigglyInfo() {
        GameManager.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetPiggly() {
        GameManager.getInstance().netCashGetPiggly();
    }

    public void netCashGetWithDrawConfig() {
        GameManager.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashQuickAward(int id1, String id2, int id3) {
        GameManager.getInstance().netCashQuickAward(id1, id2, id3);
    }

    public void netCashEnterWallet() {
        GameManager.getInstance().netCashEnterWallet();
    }

    public void getWeChatInfo(int channel) {
        GameManager.getInstance().getWeChatInfo(channel);
    }

    public void getHbGroupMsg(int type, String data) {
        GameManager.getInstance().getHbGroupMsg(type, data);
    }

    public void setLogFlag(boolean flag) {
        GameManager.getInstance().setLogFlag(flag);
    }

    public void checkOrderId(String orderId) {
        GameManager.getInstance().checkOrderId(orderId);
    }

    /**
     * permissions and grantResults are read with the same index, so they must be the same length.
     * Any exception, including a failed parse of one item, is caught and printed, and Unity then
     * gets nothing.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int state) {
        try {
            JSONObject result = new JSONObject();
            JSONArray permissionResults = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                // Each item is built as JSON text by concatenation and parsed back into a
                // JSONObject before being added to the array.
                String item = Base64DecryptUtils.decrypt(new byte[]{}, 141) + permissions[i]
                        + HexDecryptUtils.decrypt(new byte[]{}, 64) + grantResults[i]
                        + HexDecryptUtils.decrypt(new byte[]{}, 131);
                permissionResults.put(new JSONObject(item));
            }
            // The wrapper carries the request code, the state chosen in onRequestPermissionsResult
            // (0 to 3) and the per-permission array.
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 160), requestCode);
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 145), state);
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 232), permissionResults);
            Logger.logDebugTagged(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 27) + result.toString());
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 154),
                    Base64DecryptUtils.decrypt(new byte[]{}, 67), result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends pos as the whole payload to a fixed Unity method; called for click events from
     * adevent.
     */
    public void AdClickedCall(String pos) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 117),
                HexDecryptUtils.decrypt(new byte[]{}, 197), pos);
    }

    public void AdResultCall(boolean success, AdEvent ad) {
        // Formats eight ad fields in a fixed order into one string: position, success, code,
        // message, platform, code id, extra and sub code.
        String result = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 223),
                ad.getPosition(), success, ad.getCode(), ad.getMessage(), ad.getPlatform(),
                ad.getCodeId(), ad.getExtra(), ad.getSubCode());
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 67),
                HexDecryptUtils.decrypt(new byte[]{}, 194), result);
        // A second message to another fixed target carries ad.toString(), so Unity receives two
        // messages for each result.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 217),
                Base64DecryptUtils.decrypt(new byte[]{}, 92), ad.toString());
    }

    public void OpenWebGLGame(String url) {
        GameManager.getInstance().OpenWebGLGame(url);
    }

    public void TJProfileSignOff() {
        GameManager.getInstance().profileSignOff();
    }

    public void abConfigCallUnity(String config) {
        Logger.logDebugTraced(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 20) + config);
        // config must not be null. When it equals one fixed value, a fetch is started through
        // ohayooGetAbConfig and the method returns without sending anything; any other value goes
        // to Unity unchanged.
        if (config.equals(Base64DecryptUtils.decrypt(new byte[]{}, 141))) {
            Logger.logDebugTraced(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 141));
            ohayooGetAbConfig(HexDecryptUtils.decrypt(new byte[]{}, 13));
            return;
        }
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 231),
                HexDecryptUtils.decrypt(new byte[]{}, 124), config);
    }

    public void accountLevelUnity(String level) {
        Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 75) + level);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 44),
                HexDecryptUtils.decrypt(new byte[]{}, 124), "" + level);
    }

    //广告事件：0 为点击，3 为结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(AdEvent ad) {
        // Ad events arrive here on the main thread through EventBus, and null is ignored. Click
        // events go to AdClickedCall; result events go to AdResultCall unless the ad type equals
        // one fixed value; other event types only produce the log line.
        if (ad != null) {
            String pos = ad.getPosition();
            String adType = ad.getAdType();
            int status = ad.getStatus();
            Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 35),
                    HexDecryptUtils.decrypt(new byte[]{}, 29) + ad.getEventType()
                    + HexDecryptUtils.decrypt(new byte[]{}, 211) + pos);
            if (ad.getEventType() == AdSlot2.EVENT_CLICK) {
                AdClickedCall(pos);
            } else if (ad.getEventType() == AdSlot2.EVENT_RESULT && !adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 1))) {
                // adType must not be null for result events, since equals is called on it.
                Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 247),
                        Base64DecryptUtils.decrypt(new byte[]{}, 4) + status);
                // Status 0 counts as success and any other value as failure.
                if (status == 0) {
                    AdResultCall(true, ad);
                } else {
                    AdResultCall(false, ad);
                }
            }
        }
    }

    //解析认证结果并回调U3D
    public void authCertifyCallUnity(String msg) {
        Logger.logDebug(TAG, msg);
        // A non-empty msg is parsed as JSON. code starts at 1 and age at 0, and each is
        // overwritten only by what the JSON holds. Example: code 0 with a data field whose decoded
        // text holds an age of 18 gives code 0 and age 18 in the final payload.
        if (!TextUtils.isEmpty(msg)) {
            int code = 1;
            int age = 0;
            try {
                JSONObject json = new JSONObject(msg);
                if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 44))) {
                    code = json.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 95));
                    if (code == 0 && json.has(HexDecryptUtils.decrypt(new byte[]{}, 250))) {
                        // The data field is text that StringCodec.decode turns into a second JSON
                        // object; age is read only from that inner object, and only when code is
                        // 0.
                        String data = StringCodec.decode(json.getString(Base64DecryptUtils.decrypt(new byte[]{}, 223)));
                        JSONObject dataJson = new JSONObject(data);
                        if (dataJson.has(HexDecryptUtils.decrypt(new byte[]{}, 26))) {
                            age = dataJson.getInt(HexDecryptUtils.decrypt(new byte[]{}, 34));
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse failure at any step ends here. The payload gets a literal 0 in place of
                // the age, and code keeps whatever was read before the failure, so an unreadable
                // inner object after code 0 still reports code 0.
                try {
                    Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 18));
                } catch (Throwable t) {
                    // Reached only if logging itself throws: the fallback payload goes to a
                    // separate fixed target and the throwable is rethrown.
                    UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 147),
                            HexDecryptUtils.decrypt(new byte[]{}, 168),
                            code + HexDecryptUtils.decrypt(new byte[]{}, 183) + msg
                            + HexDecryptUtils.decrypt(new byte[]{}, 244) + "0");
                    throw t;
                }
                UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 240),
                        Base64DecryptUtils.decrypt(new byte[]{}, 105),
                        code + Base64DecryptUtils.decrypt(new byte[]{}, 114) + msg
                        + HexDecryptUtils.decrypt(new byte[]{}, 171) + "0");
                return;
            } catch (Throwable t) {
                // Any other throwable, such as an unchecked exception raised while decoding, sends
                // the same fallback payload with age 0 and is then rethrown to the caller.
                UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 147),
                        HexDecryptUtils.decrypt(new byte[]{}, 168),
                        code + HexDecryptUtils.decrypt(new byte[]{}, 183) + msg
                        + HexDecryptUtils.decrypt(new byte[]{}, 244) + "0");
                throw t;
            }
            // Success path: code, msg and the age read above, each after its own fixed separator.
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 247),
                    Base64DecryptUtils.decrypt(new byte[]{}, 27),
                    code + Base64DecryptUtils.decrypt(new byte[]{}, 226) + msg
                    + HexDecryptUtils.decrypt(new byte[]{}, 70) + age);
            return;
        }
        // A null or empty msg skips parsing and is sent between two fixed strings.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 39),
                Base64DecryptUtils.decrypt(new byte[]{}, 94),
                Base64DecryptUtils.decrypt(new byte[]{}, 25) + msg
                + Base64DecryptUtils.decrypt(new byte[]{}, 195));
    }

    public void closeMSGADByPos(String adId) {
        closeMSGAD(adId);
    }

    public void coolSplashCallUnity(String type, String result) {
        Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 14) + type
                + Base64DecryptUtils.decrypt(new byte[]{}, 98) + result);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 9),
                Base64DecryptUtils.decrypt(new byte[]{}, 249), type + HexDecryptUtils.decrypt(new byte[]{}, 98) + result);
    }

    public void downloadApp(String url) {
        GameManager.getInstance().downloadApp(url);
    }

    /**
     * EventBus picks subscribers by parameter type, so this handler gets EventMessage posts and
     * event(String) below gets string posts. params are read by position and cast, so each poster
     * must supply the count and types its case expects; a mismatch throws ClassCastException on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventMessage message) {
        if (message != null) {
            Object[] params = message.getParams();
            // Types 10 and 19, and any value not listed, fall to default and are dropped.
            switch (message.getType()) {
                case 0:
                    loginResultCallUnity((Boolean) params[0]);
                    return;
                case 1:
                // Types 1 and 2 share one handler: 1 is posted by getUserInfo and 2 by
                // loginAndGetUserInfo.
                case 2:
                    getUserInfoResultCallUnity((Boolean) params[0], (String) params[1]);
                    return;
                case 3:
                    requestPushInfoCallUnity((Boolean) params[0]);
                    return;
                case 4:
                    requestGameParamCallUnity((String) params[0], (Integer) params[1]);
                    return;
                case 5:
                    requestCashInfoCallUnity((Integer) params[0], (Integer) params[1], (String) params[2]);
                    return;
                case 6:
                    requestIntegralDataCallUnity((String) params[0], (String) params[1]);
                    return;
                case 7:
                    requestNetCashInfoCallUnity((Integer) params[0], (String) params[1], (String) params[2]);
                    return;
                case 8:
                    requestInviteInfoCallUnity((Integer) params[0], (String) params[1], (String) params[2]);
                    return;
                case 9:
                    requestGetSceneNameCallUnity();
                    return;
                case 11:
                    PayResultCallUnity((String) params[0], (String) params[1], (String) params[2], (String) params[3]);
                    return;
                case 12:
                    requestHbGroupInfoCallUnity((Integer) params[0], (String) params[1], (String) params[2]);
                    return;
                case 13:
                    requestQuestionCallUnity((String) params[0], (String) params[1]);
                    return;
                case 14:
                    requestCDKeyCallUnity((String) params[0], (String) params[1], (String) params[2]);
                    return;
                case 15:
                    requestPvpInfoCallUnity((Integer) params[0], (String) params[1], (String) params[2]);
                    return;
                case 16:
                    requestSurveyCallUnity((String) params[0], (String) params[1]);
                    return;
                case 17:
                    requestApkUpdateCallUnity((String) params[0]);
                    return;
                case 18:
                    requestGetNodeInfoCallUnity();
                    return;
                case 20:
                    onAdStart((Boolean) params[0], (String) params[1]);
                    return;
                case 21:
                    msgAdResultCall((String) params[0]);
                    return;
                case 22:
                    openWxCustomerResultCallUnity((String) params[0], (String) params[1]);
                    return;
                case 23:
                    reportUserDataCallUnity((String) params[0], (Integer) params[1], (String) params[2]);
                    return;
                case 24:
                    authCertifyCallUnity((String) params[0]);
                    return;
                case 25:
                    coolSplashCallUnity((String) params[0], (String) params[1]);
                    return;
                case 26:
                    unshippedCallUnity((String) params[0], (String) params[1]);
                    return;
                case 27:
                    questionnaireUnity((Boolean) params[0]);
                    return;
                case 28:
                    //28 回调两次，29 回调一次
                    accountLevelUnity((String) params[0]);
                case 29:
                    accountLevelUnity((String) params[0]);
                    return;
                case 30:
                    abConfigCallUnity((String) params[0]);
                    return;
                case 31: {
                    // type must not be null. Only the second pair of values compared below sends
                    // empty strings in place of params[3] and params[4], so those posts need just
                    // three params; every other type, the first pair included, passes all five and
                    // needs at least five entries.
                    String type = (String) params[0];
                    if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 76))
                            && !type.equals(HexDecryptUtils.decrypt(new byte[]{}, 116))) {
                        if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 183))
                                && !type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 209))) {
                            ohayooInitCallBack((String) params[0], (String) params[1], (String) params[2], (String) params[3],
                                    (String) params[4]);
                            return;
                        }
                        ohayooInitCallBack((String) params[0], (String) params[1], (String) params[2], "", "");
                        return;
                    }
                    ohayooInitCallBack((String) params[0], (String) params[1], (String) params[2], (String) params[3],
                            (String) params[4]);
                    return;
                }
                default:
                    return;
            }
        }
    }

    public void gameHolidays() {
        GameManager.getInstance().gameHolidays();
    }

    public void gameSystemQuery(String account, String userName, String password, String nickName, int age, int sex,
            int marriage, int area, HashMap<String, String> simInfos, String imei, String imsi, String appKey) {
        GameManager.getInstance().gameSystemLogin(1002, account, userName, password, nickName, age, sex, marriage, area, simInfos, imei, imsi, appKey);
    }

    public void gameSystemRegister(String userName, String password, String nickName, int age, int sex, int marriage,
            int area, HashMap<String, String> simInfos, String imei, String imsi, String appKey) {
        // Sends the same 1001 code and empty account as gameSystemLogin; the two methods differ
        // only in name.
        GameManager.getInstance().gameSystemLogin(1001, "", userName, password, nickName, age, sex, marriage, area, simInfos, imei, imsi, appKey);
    }

    public void getAccountInfo() {
        GameManager.getInstance().getAccountInfo();
    }

    public void getAccountLevel() {
        GameManager.getInstance().getAccountLevel();
    }

    public String getAdPositionParam(String pos, String key) {
        return GameManager.getInstance().getAdPositionParam(pos, key);
    }

    public int getBannerHeight(String pos) {
        return GameManager.getInstance().getBannerHeight(pos);
    }

    public void getChatList() {
        GameManager.getInstance().getChatList();
    }

    public String getCity() {
        return GameManager.getInstance().getCity();
    }

    public String getDefaultFeeInfo() {
        return GameManager.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int id) {
        return GameManager.getInstance().getDefaultFeeItem(id);
    }

    public String getFeeInfoByType(int type) {
        return GameManager.getInstance().getFeeInfoByType(type);
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        return GameManager.getInstance().getFeeItemByTypeAndId(type, id);
    }

    public int getGiftCtrlFlagUse(int id) {
        return GameManager.getInstance().getGiftCtrlFlagUse(id);
    }

    public void getInviteDevoteList(int page, int size) {
        GameManager.getInstance().getInviteDevoteList(page, size);
    }

    public String getLaunchOption() {
        return GameManager.getInstance().getLaunchOption();
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        // init() registers GameManager on this Lifecycle, so GameManager follows the events the
        // on* methods forward to the delegate.
        return gameLifecycle.getLifecycle();
    }

    public String getLsn() {
        return GameManager.getInstance().getLsn();
    }

    public int getMusicVolume() {
        return GameManager.getInstance().getMusicVolume();
    }

    public int getNetState() {
        return GameManager.getInstance().getNetState();
    }

    public String getOaid() {
        return GameManager.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return GameManager.getInstance().getOpenGLVersion();
    }

    public String getPkgName() {
        return GameManager.getInstance().getPkgName();
    }

    public String getPrjid() {
        return GameManager.getInstance().getPrjid();
    }

    public void getQuestionWinConfig() {
        GameManager.getInstance().getQuestionWinConfig();
    }

    public void getReportUserData() {
        GameManager.getInstance().getReportUserData();
    }

    public String getUnshippedOrderList() {
        return GameManager.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        GameManager.getInstance().getUnshippedOrderListInThread();
    }

    public String getVerName() {
        return GameManager.getInstance().getVerName();
    }

    public boolean isMoreGameBtn() {
        return GameManager.getInstance().isMoreGameBtn();
    }

    public boolean isSupportExit() {
        return GameManager.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int type) {
        return GameManager.getInstance().isSupportSocialAgent(type);
    }

    public void kafkaReport(int type, String data) {
        GameManager.getInstance().kafkaReport(type, data);
    }

    public void loginAndGetUserInfo(int type) {
        GameManager.getInstance().loginAndGetUserInfo(type, new GameManager.GameApi() {
            @Override
            public void onResult(boolean code, String msg) {
                // Posts type 2, which event() routes to the same handler as type 1.
                EventBus.getDefault().post(new EventMessage(2, code, msg));
            }
        });
    }

    public void msgAdResultCall(String result) {
        Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 69),
                Base64DecryptUtils.decrypt(new byte[]{}, 2) + result);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 213),
                Base64DecryptUtils.decrypt(new byte[]{}, 255), result);
    }

    public String nativeGetConfigString() {
        return GameManager.getInstance().nativeGetConfigString();
    }

    public void netCashGetRequireWithDraw(String phone, String userSign, int money) {
        GameManager.getInstance().netCashGetRequireWithDraw(phone, userSign, money);
    }

    public void ohayooGetAbConfig(String key) {
        GameManager.getInstance().ohayooGetAbConfig(key);
    }

    /**
     * type must not be null. The first two matching types are logged and passed whole to
     * GameManager.ohayooSetInitCallback. The third sends s1 and s2 to Unity, the fourth sends all
     * four strings, and any other type is sent to Unity as the payload on its own.
     */
    public void ohayooInitCallBack(String type, String s1, String s2, String s3, String s4) {
        Logger.logDebugTraced(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 54) + type);
        if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 140))) {
            Logger.logDebugTraced(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 56));
            Logger.logDebugTraced(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 14) + s1);
            Logger.logDebugTraced(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 220) + s2);
            Logger.logDebugTraced(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 224) + s2);
            Logger.logDebugTraced(TAG, HexDecryptUtils.decrypt(new byte[]{}, 242) + s2);
            GameManager.getInstance().ohayooSetInitCallback(type, s1, s2, s3, s4);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 237))) {
            Logger.logDebugTraced(TAG, HexDecryptUtils.decrypt(new byte[]{}, 118));
            Logger.logDebugTraced(TAG, HexDecryptUtils.decrypt(new byte[]{}, 6) + s1);
            Logger.logDebugTraced(TAG, HexDecryptUtils.decrypt(new byte[]{}, 154) + s2);
            GameManager.getInstance().ohayooSetInitCallback(type, s1, s2, s3, s4);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 71))) {
            Logger.logDebugTraced(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 144));
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 27),
                    HexDecryptUtils.decrypt(new byte[]{}, 112),
                    s1 + Base64DecryptUtils.decrypt(new byte[]{}, 253) + s2);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 0))) {
            Logger.logDebugTraced(TAG, HexDecryptUtils.decrypt(new byte[]{}, 136));
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 173),
                    HexDecryptUtils.decrypt(new byte[]{}, 79),
                    s1 + Base64DecryptUtils.decrypt(new byte[]{}, 39) + s2
                    + Base64DecryptUtils.decrypt(new byte[]{}, 140) + s3
                    + Base64DecryptUtils.decrypt(new byte[]{}, 216) + s4);
        } else {
            Logger.logDebugTraced(TAG, HexDecryptUtils.decrypt(new byte[]{}, 31));
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 80),
                    Base64DecryptUtils.decrypt(new byte[]{}, 62), type);
        }
    }

    public void ohayooSetInitCallback() {
        // Calls the five-argument form with an empty string for every value.
        GameManager.getInstance().ohayooSetInitCallback("", "", "", "", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded after super; the delegate receives this activity along with the result.
        gameLifecycle.handleActivityResult(this, requestCode, resultCode, intent);
    }

    public void onAdStart(boolean success, String pos) {
        // Reached through EventMessage type 20. Boolean.toString gives "true" or "false", followed
        // by a fixed separator and the position.
        String result = Boolean.toString(success) + HexDecryptUtils.decrypt(new byte[]{}, 205) + pos;
        Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 22),
                Base64DecryptUtils.decrypt(new byte[]{}, 238) + result);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 155),
                HexDecryptUtils.decrypt(new byte[]{}, 49), result);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the base activity does not finish on back; the
        // delegate decides what back does.
        gameLifecycle.handleBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Both helpers are static fields on AdCacheHolder and may be unset; each one is told about
        // the change only when present.
        OverlayService overlayService = AdCacheHolder.overlayService;
        if (overlayService != null) {
            overlayService.onConfigurationChanged();
        }
        UsageReporter usageReporter = AdCacheHolder.usageReporter;
        if (usageReporter != null) {
            usageReporter.onConfigurationChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While keys are disabled the event is reported as unhandled and never reaches the Unity
        // player; onKeyUp applies the same check, so down and up are blocked together.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are disabled on pause with 0 as the second argument; onResume re-enables them from
        // isKey() with 600.
        gameManager.setKeyEnable(false, 0L);
        gameLifecycle.handlePause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes other than 1 are reported with state 3 and return before super is called.
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        // For code 1 on API 23 and later: state 0 when no result is PERMISSION_DENIED, state 1
        // when there is a denial and shouldShowRequestPermissionRationale is false for the first
        // permission, state 2 otherwise. Example: results [GRANTED, DENIED] with the rationale
        // allowed for permissions[0] give state 2. Below API 23 nothing is sent for code 1.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int denied = 0;
            // Any single denial sets denied and the loop does not stop early; with empty arrays
            // denied stays 0, so state 0 is sent.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    denied = 1;
                }
            }
            if (denied == 0) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
            } else {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables keys from GameManager's stored flag, pairing with the disable in onPause.
        gameManager.setKeyEnable(gameManager.isKey(), 600L);
        gameLifecycle.handleResume(this);
        // Forces a focus-gained pass through onWindowFocusChanged, so the delegate sees focus on
        // every resume even when no real focus change follows.
        onWindowFocusChanged(true);
        // test() runs on every resume, and each call adds another transparent view with its own
        // listener; all of them share clickStartTime and clickTime.
        test();
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.handleStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.handleStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameLifecycle.handleWindowFocusChanged(hasFocus);
        Logger.logDebugTagged(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 178));
    }

    public void openActivityNotice() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openActivityNotice();
            }
        });
    }

    public void openDB() {
        GameManager.getInstance().openDB();
    }

    public void openDialogWeb(final String key, final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openDialogWeb(key, url);
            }
        });
    }

    public void openExitGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openExitGame();
            }
        });
    }

    public void openFeedback() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openFeedback();
            }
        });
    }

    public void openIntegralActivity() {
        GameManager.getInstance().openIntegralActivity();
    }

    public void openMarket(final String pkg) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMarket(pkg);
            }
        });
    }

    public void openNewIntegralActivity(String data) {
        GameManager.getInstance().openNewIntegralActivity(data);
    }

    public void openNewIntegralActivityV3(String data) {
        GameManager.getInstance().openNewIntegralActivityV3(data);
    }

    public void openQuestionnaire(String data) {
        GameManager.getInstance().openQuestionnaire(data);
    }

    public void openUserAgreement() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void openWxCustomer(String id, String path) {
        GameManager.getInstance().openWxCustomer(id, path, new GameManager.GameApi() {
            @Override
            public void onResult(boolean code, String msg) {
                // Both values default to empty strings and keep them when msg is not valid JSON or
                // lacks a field, so Unity still receives a type 22 result after any failure.
                String isJump = "";
                String resultPath = "";
                try {
                    JSONObject json = new JSONObject(msg);
                    resultPath = json.getString(Base64DecryptUtils.decrypt(new byte[]{}, 27));
                    isJump = json.getString(Base64DecryptUtils.decrypt(new byte[]{}, 29));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new EventMessage(22, resultPath, isJump));
            }
        });
    }

    /**
     * Posted to the main thread; the String payId overload further down calls GameManager on the
     * caller's thread instead.
     */
    public void orderPayWithType(final int payId, final int payType, final int number, final String payData) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPayWithType(payId, payType, number, payData);
            }
        });
    }

    public void pvpWithDrawList(int page, int size) {
        GameManager.getInstance().pvpWithDrawList(page, size);
    }

    public void questionnaireUnity(boolean result) {
        Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 54) + result);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 150),
                HexDecryptUtils.decrypt(new byte[]{}, 52), "" + result);
    }

    public boolean redeemEnable() {
        return GameManager.getInstance().redeemEnable();
    }

    public void reportAbTestAction(String action) {
        GameManager.getInstance().reportAbTestAction(action);
    }

    public void reportUserGameInfo(String userId, String nick, int vipLevel, String balance, String partyName, String roleId,
            int roleLevel, int roleCareer, String gameServer) {
        GameManager.getInstance().reportUserGameInfo(userId, nick, vipLevel, balance, partyName, roleId, roleLevel, roleCareer, gameServer);
    }

    public void requestXyxConfig(String data) {
        GameManager.getInstance().requestXyxConfig(data);
    }

    public void setAccountId(String accountId) {
        GameManager.getInstance().setAccountId(accountId);
    }

    public void setAuthForceClose(boolean close) {
        GameManager.getInstance().setAuthForceClose(close);
    }

    public void setGameName(String name) {
        GameManager.getInstance().setGameName(name);
    }

    public void sumbitRankData(final String key, final int score, final int level, final int time, final int extra) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().sumbitRankData(key, score, level, time, extra);
            }
        });
    }

    //在右上角添加透明区域，2 秒内连续点击 5 次时反射调用配置中指定的类方法
    public void test() {
        // A 10 x 60 dp transparent view at the top right corner, laid over the existing content
        // with addContentView.
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The window is anchored at the first tap, not the latest. Taps at 0, 500, 1000,
                // 1500 and 1900 ms fire on the fifth, while a fifth tap at 2100 ms restarts the
                // count at 1 with a new window.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - clickStartTime < 2000L) {
                    clickTime = clickTime + 1;
                    if (clickTime >= 5) {
                        clickTime = 0;
                        clickStartTime = 0L;
                        Logger.logDebugTagged(TAG, HexDecryptUtils.decrypt(new byte[]{}, 24));
                        // The class name comes from ConfigCache. The class needs a public
                        // no-argument constructor and a public method taking an Activity; that
                        // method is named by a second config value or, when that value is empty,
                        // by a fixed fallback name.
                        String className = ConfigCache.getSharedInstance()
                                .getValue(HexDecryptUtils.decrypt(new byte[]{}, 202));
                        Logger.logDebugTagged(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 167) + className);
                        try {
                            Class<?> targetClass = Class.forName(className);
                            Object target = targetClass.newInstance();
                            Class[] parameterTypes = {Activity.class};
                            Object[] args = {GameActivity.this};
                            String methodName = ConfigCache.getSharedInstance()
                                    .getValueOrDefault(HexDecryptUtils.decrypt(new byte[]{}, 166),
                                    HexDecryptUtils.decrypt(new byte[]{}, 99));
                            // Any failure, such as a missing class, a missing method or a null
                            // class name, is only logged, and the counters are already reset.
                            targetClass.getMethod(TextUtils.isEmpty(methodName)
                                    ? HexDecryptUtils.decrypt(new byte[]{}, 13) : methodName, parameterTypes).invoke(target, args);
                        } catch (Exception e) {
                            Logger.logDebugTagged(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 140) + e.toString());
                        }
                    }
                } else {
                    // Outside a window, including the very first tap since clickStartTime starts
                    // at 0, the tap opens a new window and counts as 1.
                    clickTime = 1;
                    clickStartTime = currentTimeMillis;
                }
                Logger.logDebugTagged(TAG, HexDecryptUtils.decrypt(new byte[]{}, 30) + clickTime);
            }
        });
        // dp2px converts both sizes to pixels for the current screen density.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px(this, 10.0F),
                DensityUtils.dp2px(this, 60.0F));
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        addContentView(layout, params);
    }

    public void unshippedCallUnity(String orderId, String data) {
        Logger.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 14) + orderId
                + HexDecryptUtils.decrypt(new byte[]{}, 161) + data);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 55),
                Base64DecryptUtils.decrypt(new byte[]{}, 173),
                HexDecryptUtils.decrypt(new byte[]{}, 133) + orderId
                + Base64DecryptUtils.decrypt(new byte[]{}, 222) + data);
    }

    public void TJBonus(String open, int markId, double amount, int count) {
        GameManager.getInstance().bonus(open, markId, amount, count);
    }

    public void TJCustomEvent(String open, String extra) {
        GameManager.getInstance().TJCustomEvent(open, extra);
    }

    public void TJPay(String pay, String charge, int whichWay) {
        // Both strings go through Double.parseDouble, so non-numeric text throws
        // NumberFormatException and null throws NullPointerException to the caller; TJPayAndBuy
        // below behaves the same way.
        GameManager.getInstance().TJPay(Double.parseDouble(pay), Double.parseDouble(charge), whichWay);
    }

    public void TJPayAndBuy(String currency, String open, int markId, String sDouble, int loID) {
        GameManager.getInstance().TJPayAndBuy(Double.parseDouble(currency), open, markId, Double.parseDouble(sDouble), loID);
    }

    public void gameSystemLogin(String userName, String password, String nickName, int age, int sex, int marriage,
            int area, String extra, String imei, String imsi, String appKey) {
        GameManager.getInstance().gameSystemLogin(1001, "", userName, password, nickName, age, sex, marriage, area, extra, imei, imsi, appKey);
    }

    public void gameSystemQuery(String account, String userName, String password, String nickName, int age, int sex,
            int marriage, int area, String extra, String imei, String imsi, String appKey) {
        GameManager.getInstance().gameSystemLogin(1002, account, userName, password, nickName, age, sex, marriage, area, extra, imei, imsi, appKey);
    }

    public void gameSystemReport(String account, int amount, int currTime, int orderId, String aboutOrder, String score,
            String version) {
        GameManager.getInstance().gameSystemReport(2001, account, amount, currTime, orderId, aboutOrder, score, version);
    }

    public void netCashGetRequireWithDraw(String phone, String userSign, float money) {
        GameManager.getInstance().netCashGetRequireWithDraw(phone, userSign, money);
    }

    public void netCashLimitWithdraw(String key, int drawType, float awards) {
        GameManager.getInstance().netCashLimitWithdraw(key, drawType, awards);
    }

    public void netCashWithdraw(String key, int drawType, float awards) {
        GameManager.getInstance().netCashWithdraw(key, drawType, awards);
    }

    public void openAd(final String pos, final int width, final int height, final int gravity, final int yOffset) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openAd(pos, width, height, gravity, yOffset);
            }
        });
    }

    public void openFeedback(final String data) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openFeedback(data);
            }
        });
    }

    public void openYsAd(final String pos, final int width, final int height, final int gravity, final int xOffset,
            final int yOffset) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openYsAdLimitSize(pos, width, height, gravity, xOffset, yOffset);
            }
        });
    }

    public void orderPayWithType(String payId, int payType, int number, String payData) {
        // Unlike the int payId overload above, this one calls GameManager on the caller's thread.
        GameManager.getInstance().orderPayWithType(payId, payType, number, payData);
    }

    public void share(String data) {
        // Each JSON value is converted to text with getString. The map is built on the caller's
        // thread and only the share call is posted to the main thread; malformed JSON is printed
        // and nothing is shared.
        try {
            JSONObject json = new JSONObject(data);
            Iterator<String> iterator = json.keys();
            HashMap<String, String> params = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, json.getString(key));
            }
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    GameManager.getInstance().share(params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void TJCustomEvent(String open, HashMap<String, String> map) {
        GameManager.getInstance().TJCustomEvent(open, map);
    }

    public void gameSystemQuery(String account) {
        // A query with only the account: the other strings are empty and the numbers 0, under code
        // 1002.
        GameManager.getInstance().gameSystemLogin(1002, account, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    public void openFeedback(final String title, final String data) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openFeedback(title, data);
            }
        });
    }

    /**
     * Each orderPay overload differs only in argument shape and posts the matching
     * GameManager.orderPay overload to the main thread.
     */
    public void orderPay(final int payId, final int number, final String payData) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(payId, number, payData);
            }
        });
    }

    public void orderPay(final int payId, final int number, final String s, final String s1, final int i,
            final String s2, final String s3, final String s4) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(payId, number, s, s1, i, s2, s3, s4);
            }
        });
    }

    public void orderPay(final int payId, final int number, final String s, final String s1, final int i,
            final String s2, final String s3, final String s4, final String s5) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance()
                        .orderPay(payId, number, s, s1, i, s2, s3, s4, s5);
            }
        });
    }

    public void orderPay(final HashMap<String, String> params) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(params);
            }
        });
    }

    public void orderPay(final int payId, final HashMap<String, String> params) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(payId, params);
            }
        });
    }

    public void orderPay(final String payId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(payId);
            }
        });
    }

    public void orderPay(final String payId, final int number) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(payId, number);
            }
        });
    }

    public void orderPay(final String payId, final String payData) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(payId, payData);
            }
        });
    }

    public void orderPay(final String payId, final int number, final String payData) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(payId, number, payData);
            }
        });
    }

    public void orderPay(final String payId, final int number, final int payChannel, final String payData) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(payId, number, payChannel, payData);
            }
        });
    }

    public void orderPay(final String payId, final int number, final String s, final String s1, final int i,
            final String s2, final String s3, final String s4) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(payId, number, s, s1, i, s2, s3, s4);
            }
        });
    }

    public void orderPay(final String payId, final int number, final String s, final String s1, final int i,
            final String s2, final String s3, final String s4, final String s5) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance()
                        .orderPay(payId, number, s, s1, i, s2, s3, s4, s5);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String msg) {
        // The checks run in order, and the first fixed marker found in msg wins; messages with
        // none of the markers are ignored.
        if (!TextUtils.isEmpty(msg) && msg.contains(Base64DecryptUtils.decrypt(new byte[]{}, 154))) {
            // The payload is element 1 of split on a fixed separator, so msg must contain that
            // separator followed by non-empty text; otherwise split returns one element and
            // indexing throws.
            String value = msg.split(Base64DecryptUtils.decrypt(new byte[]{}, 159))[1];
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 2),
                    HexDecryptUtils.decrypt(new byte[]{}, 234), value);
        } else if (!TextUtils.isEmpty(msg) && msg.contains(Base64DecryptUtils.decrypt(new byte[]{}, 18))) {
            String value = msg.split(HexDecryptUtils.decrypt(new byte[]{}, 78))[1];
            // The second and third branches put a fixed prefix before value; the first branch
            // sends value as it is.
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 170),
                    HexDecryptUtils.decrypt(new byte[]{}, 121),
                    Base64DecryptUtils.decrypt(new byte[]{}, 65) + value);
        } else if (!TextUtils.isEmpty(msg)
                && msg.contains(HexDecryptUtils.decrypt(new byte[]{}, 121))) {
            String value = msg.split(HexDecryptUtils.decrypt(new byte[]{}, 91))[1];
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 137),
                    Base64DecryptUtils.decrypt(new byte[]{}, 51),
                    Base64DecryptUtils.decrypt(new byte[]{}, 19) + value);
        }
    }
}
