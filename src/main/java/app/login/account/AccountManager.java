/*
 * Wraps the union SDK for the game: init starts it at most once per process, gated on the player's
 * stored privacy consent. It also registers a handler that reports recovered orders as complete,
 * and asks for the channel, which dispatchResult caches and hands to callbacks queued by
 * addResultCallback. Sign-in goes through login, which registers an SDK account callback; that
 * callback records the account in a static LoginInfo and forwards each outcome to a per-call
 * listener and to the shared listener field. The consented flag, set by init or agreePrivacy,
 * gates loginForGame and queryRealName, which otherwise answer failure at once.
 */
package app.login.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.consent.ConsentManager;
import app.router.api.StringResultCallback;
import app.router.lifecycle.EventMessage;
import app.router.lifecycle.GameManager;
import app.util.Logger;
import app.util.MainHandler;
import app.util.MmkvStorage;
import app.report.AdSdkManager;
import com.yysg.dddzz.vivo.R;

public class AccountManager {

    public AccountListener listener;
    public String cachedValue;

    /**
     * Callbacks waiting for the channel result; dispatchResult removes each after its one
     * delivery, and the copy-on-write list lets it remove entries while iterating.
     */
    public CopyOnWriteArrayList<StringResultCallback> resultCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Created on the first getInstance call.
     */
    public static AccountManager instance;
    /**
     * Set only by initPrivacy in dev mode; once set, later initPrivacy calls return early.
     */
    public boolean privacyAgreed;
    public boolean realNameVerified;
    /**
     * Set by the first init call, so later calls in the same process return at once.
     */
    public boolean sdkStarted;
    // whether the player has agreed to the privacy terms (before the SDK started or since); without it the SDK stays idle
    public boolean consented;

    /**
     * Static, so every AccountManager shares it; only recordLoginInfo writes it, on each
     * successful sign-in.
     */
    private static LoginInfo loginInfo;

    /**
     * Returns the same object it stores, so a caller can record and use it in one expression.
     */
    public static LoginInfo recordLoginInfo(LoginInfo loginInfo) {
        AccountManager.loginInfo = loginInfo;
        return loginInfo;
    }

    /** the signed-in account, null when none signed in */
    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /**
     * Accessors like this one let the anonymous callbacks below read the instance's fields.
     */
    public static AccountListener getListener(AccountManager accountManager) {
        return accountManager.listener;
    }

    public static String getCachedValue(AccountManager accountManager) {
        return accountManager.cachedValue;
    }

    /**
     * Creates the instance on the first call, checking for null again inside the class lock.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the account SDK at the app's start if the player has agreed to the privacy terms, else when the
     * player agrees (agreePrivacy); the channel it reads is kept for the game.
     */
    public void init(Application app) {
        if (sdkStarted) {
            // the SDK starts once in a process
            return;
        }
        sdkStarted = true;
        // When consent is still missing, initSdk waits for agreePrivacy, but the privacy, order
        // and channel steps below run anyway.
        consented = ConsentManager.getInstance(app).isAgreed();
        if (consented) {
            initSdk(app);
        }
        initPrivacy(app);
        registerMissOrderHandler(app);
        // The channel arrives through the callback and goes to dispatchResult, which caches it and
        // delivers it to waiting callbacks.
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channel) {
                dispatchResult(channel);
            }
        });
    }

    /** the player agreed to the privacy terms in this run: the SDK starts now as it does when agreed before */
    public void agreePrivacy(Context context) {
        // Repeat calls, and calls after init already found consent, start nothing again.
        if (!consented) {
            consented = true;
            initSdk(context);
        }
    }

    // the SDK starts with the consent given; the calls made before wait in its queue
    private void initSdk(Context context) {
        VivoConfigInfo config = new VivoConfigInfo();
        // Privacy can be passed as accepted because only init with stored consent and agreePrivacy
        // reach this method.
        config.setPassPrivacy(true);
        VivoUnionSDK.initSdk(context, context.getString(R.string.union_app_id), false, config);
    }

    /** the game's sign-in: answers true with the open id once signed in, false when not */
    public void loginForGame(Activity activity, final GameManager.GameApi callback) {
        // Without consent the SDK was never started, so the game gets false with an empty id at
        // once.
        if (!consented) {
            callback.onResult(false, "");
            return;
        }
        // The account callback is registered before the sign-in UI opens so this request's
        // callback hears the outcome; a logout reported later also calls it with false.
        login(activity, new AccountListener() {
            @Override
            public void onLoginSuccess(String name, String openId, String token) {
                callback.onResult(true, openId);
            }

            @Override
            public void onLoginCancel() {
                callback.onResult(false, "");
            }

            @Override
            public void onLogout(int reason) {
                callback.onResult(false, "");
            }
        });
        VivoUnionSDK.login(activity);
    }

    /**
     * Reads the static field once so the null check and toString see the same object; the text
     * sent is LoginInfo's form, which includes the token.
     */
    public void getUserInfo(GameManager.GameApi callback) {
        LoginInfo info = loginInfo;
        callback.onResult(info != null, info == null ? "" : info.toString());
    }

    public boolean isRealNameVerified() {
        return realNameVerified;
    }

    /** asks the SDK whether the account's real name is verified; the answer goes to the game as event 24 */
    public void queryRealName(Activity activity) {
        // Without consent the SDK is idle, so the game still gets event 24, as a failure with age
        // 0.
        if (!consented) {
            postRealName(false, 0);
            return;
        }
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean verified, int age) {
                postRealName(verified, age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                postRealName(false, 0);
            }
        });
    }

    /**
     * Records the flag for isRealNameVerified and posts event 24; for example, verified at age 20
     * gives {"code":0,"age":20}, and any failure gives code 1 with age 0.
     */
    private void postRealName(boolean verified, int age) {
        realNameVerified = verified;
        JSONObject json = new JSONObject();
        try {
            json.put("code", verified ? 0 : 1);
            json.put("age", age);
        } catch (JSONException e) {
            // the keys are fixed and the values plain
        }
        EventBus.getDefault().post(new EventMessage(24, json.toString()));
    }

    /**
     * Only in dev mode does this tell the SDK the player agreed; outside dev mode it only logs,
     * and once dev mode has set privacyAgreed, later calls only log.
     */
    public void initPrivacy(Context context) {
        if (this.privacyAgreed) {
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[0], 202), Base64DecryptUtils.decrypt(new byte[0], 174));
            return;
        }
        boolean isDev = AdSdkManager.getSharedInstance().isDevMode();
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[0], 223), Base64DecryptUtils.decrypt(new byte[0], 230) + isDev);
        if (isDev) {
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[0], 255), HexDecryptUtils.decrypt(new byte[0], 222));
            this.privacyAgreed = true;
            VivoUnionSDK.onPrivacyAgreed(context);
        }
    }

    /**
     * Adds the callback once even if passed again, then dispatches: at once when the stored flag
     * is true, otherwise after 2000 ms, giving init's channel read time to land. Either way the
     * value sent is cachedValue at that moment, replaced by the stored string when null or empty.
     */
    public void addResultCallback(StringResultCallback resultCallback) {
        if (!this.resultCallbacks.contains(resultCallback)) {
            this.resultCallbacks.add(resultCallback);
        }
        if (MmkvStorage.getBoolean(HexDecryptUtils.decrypt(new byte[0], 102), false)) {
            dispatchResult(this.cachedValue);
        } else {
            MainHandler.postDelayed(new Runnable() {
                public void run() {
                    AccountManager.this.dispatchResult(AccountManager.getCachedValue(AccountManager.this));
                }
            }, 2000);
        }
    }

    /**
     * Only registers the account callback; the sign-in UI opens separately through
     * VivoUnionSDK.login, as loginForGame does.
     */
    public void login(Activity activity, final AccountListener accountListener) {
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[0], 173), HexDecryptUtils.decrypt(new byte[0], 41));
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            public void onVivoAccountLogin(String username, String openId, String authToken) {
                Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[0], 139), Base64DecryptUtils.decrypt(new byte[0], 185) + username);
                // The account is recorded before listeners run, so getLoginInfo and getUserInfo
                // already see it inside their callbacks.
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setUserName(username);
                loginInfo.setToken(authToken);
                loginInfo.setOpenId(openId);
                AccountManager.recordLoginInfo(loginInfo);
                // The per-call listener goes first, then the shared listener field; either may be
                // null and is then skipped.
                AccountListener callback = accountListener;
                if (callback != null) {
                    callback.onLoginSuccess(username, openId, authToken);
                }
                if (AccountManager.getListener(AccountManager.this) != null) {
                    AccountManager.getListener(AccountManager.this).onLoginSuccess(username, openId, authToken);
                }
            }

            public void onVivoAccountLoginCancel() {
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[0], 62), Base64DecryptUtils.decrypt(new byte[0], 252));
                AccountListener callback = accountListener;
                if (callback != null) {
                    callback.onLoginCancel();
                }
                if (AccountManager.getListener(AccountManager.this) != null) {
                    AccountManager.getListener(AccountManager.this).onLoginCancel();
                }
            }

            public void onVivoAccountLogout(int reason) {
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[0], 155), HexDecryptUtils.decrypt(new byte[0], 32) + reason);
                AccountListener callback = accountListener;
                if (callback != null) {
                    callback.onLogout(reason);
                }
                if (AccountManager.getListener(AccountManager.this) != null) {
                    AccountManager.getListener(AccountManager.this).onLogout(reason);
                }
            }
        });
    }

    public void registerMissOrderHandler(final Context context) {
        // Anything thrown while registering is caught and only logged, so init carries on.
        try {
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[0], 251), Base64DecryptUtils.decrypt(new byte[0], 163));
            VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                public void process(List<OrderResultInfo> list) {
                    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[0], 3), Base64DecryptUtils.decrypt(new byte[0], 55) + list);
                    // A null or empty list reports nothing, and null entries are skipped.
                    if (list != null && list.size() != 0) {
                        // Orders that carry a product price are reported back as completed
                        List<String> transNos = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) != null) {
                                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[0], 138), Base64DecryptUtils.decrypt(new byte[0], 72) + list.get(i).getCpOrderNumber());
                                // An order whose price is empty is left out and not marked
                                // complete; for example, three orders of which one has no price
                                // report two transaction numbers.
                                if (!TextUtils.isEmpty(list.get(i).getProductPrice())) {
                                    transNos.add(list.get(i).getTransNo());
                                }
                            }
                        }
                        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[0], 245), HexDecryptUtils.decrypt(new byte[0], 197) + transNos.size());
                        // All collected numbers go in one call, which still runs with an empty
                        // list when no order qualified.
                        VivoUnionSDK.reportOrderComplete(transNos);
                    }
                }
            });
        } catch (Throwable th) {
            Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[0], 37), Base64DecryptUtils.decrypt(new byte[0], 218) + th);
        }
    }

    /**
     * Stores the value, using the stored string instead when it is null or empty, then gives it to
     * each waiting callback and removes that callback, so each registration hears one result. The
     * iterator walks a snapshot, so removing inside the loop is allowed, and callbacks added
     * meanwhile wait for the next dispatch.
     */
    public void dispatchResult(String value) {
        this.cachedValue = value;
        if (value == null || value.isEmpty()) {
            this.cachedValue = MmkvStorage.getString(Base64DecryptUtils.decrypt(new byte[0], 218), "");
        }
        if (this.resultCallbacks != null) {
            Iterator it = this.resultCallbacks.iterator();
            while (it.hasNext()) {
                StringResultCallback cb = (StringResultCallback) it.next();
                if (cb != null) {
                    cb.onResult(this.cachedValue);
                }
                this.resultCallbacks.remove(cb);
            }
        }
    }

    /**
     * Overwrites the value without dispatching; callbacks see it only if a later dispatch reads
     * cachedValue, as addResultCallback's does.
     */
    public void setCachedValue(String value) {
        this.cachedValue = value;
    }
}
