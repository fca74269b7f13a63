/*
 * Keeps sign-in state for the host app and passes sign-in outcomes to per-activity callbacks. The
 * first init stores the application context, package name and app type, and it registers activity
 * lifecycle hooks. Those hooks track the resumed sign-in activity, record per-class resume state
 * and drop callbacks when their activity is destroyed. onLoginResult saves a success flag, updates
 * AccountStore, then notifies every registered callback and sends reports. Preferences are written
 * and reports carry a package name and app type only after init has run, because those values come
 * from init.
 */
package com.vivo.unionsdk.control;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    /**
     * Created lazily in getInstance under the class lock, so concurrent first calls still produce
     * one instance.
     */
    private static LoginManager instance;

    /**
     * Keyed by the activity's canonical class name, so two instances of one activity class share a
     * slot and the later registration wins; stays null until the first registerCallback.
     */
    private HashMap<String, VivoAccountCallback> callbacks;
    private Context context;
    private PluginInfo loginInfo;
    private String packageName;
    private int appType;
    /**
     * Set when a sign-in activity resumes and cleared when that same activity is destroyed;
     * jumpToUrl prefers it as the launch host.
     */
    private Activity loginActivity = null;
    /**
     * Becomes true only when a filtered sign-in activity resumes, and any later lifecycle event of
     * any activity resets it.
     */
    private boolean loginPageActive;
    /**
     * Only sign-in activities are ever put as true, but any paused activity is put as false;
     * entries are never removed, so there is one per class seen.
     */
    private HashMap<String, Boolean> activityStates = new HashMap<>();

    /**
     * True while at least one sign-in activity class has resumed and not paused since.
     */
    public boolean isActivityLoggedIn() {
        return activityStates.containsValue(true);
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Only the first call takes effect; later calls log a warning and keep the first context and
     * app type. The cast below relies on the application context being an Application.
     */
    public void init(Context context, VivoConfigInfo configInfo) {
        if (null == this.context) {
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = configInfo.getAppType();
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 174) + packageName + HexDecryptUtils.decrypt(new byte[]{}, 83) + appType;
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 73), msg);
            registerLifecycleCallbacks((Application) this.context);
        } else {
            LOG.w(Base64DecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 104));
        }
    }

    /**
     * A null activity is ignored.
     */
    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity == null) {
            return;
        }
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        callbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    /**
     * resultCode 0 with non-null info means signed in, 2 means signed out with logoutErrorCode,
     * anything else means cancelled; for example, resultCode 0 with null info falls to the cancel
     * branch.
     */
    public void onLoginResult(int resultCode, PluginInfo accountInfo, int logoutErrorCode) {
        if (context != null) {
            // commit writes synchronously; the flag is true only for resultCode 0 with non-null
            // info.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            boolean val = resultCode == 0 && accountInfo != null ? true : false;
            sp.edit().putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 100), val).commit();
        }
        // The identifier is updated whenever info is present, even if the result is not a success.
        if (accountInfo != null) {
            //更新当前AccountStore中的用户标识
            AccountStore.getInstance(context).setIdentifier(accountInfo.getIdentifier());
        }
        // Every non-null callback gets the same outcome, and a report is sent once per callback:
        // three callbacks give three reports. The sign-out branch sends no report.
        if (callbacks != null) {
            for (Map.Entry<String, VivoAccountCallback> entry : callbacks.entrySet()) {
                VivoAccountCallback callback = entry.getValue();
                if (callback == null) {
                    continue;
                }
                if (entry.getKey() != null && entry.getKey() instanceof String) {
                    String key = entry.getKey();
                    String msg = Base64DecryptUtils.decrypt(new byte[]{}, 114) + key;
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 10), msg);
                }
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 150) + callback.toString();
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 144), msg);
                if (resultCode == 0 && accountInfo != null) {
                    callback.onVivoAccountLogin(accountInfo.getNickName(), accountInfo.getOpenId(), accountInfo.getAccessToken());
                    reportLoginStatus(resultCode, accountInfo.getIdentifier(), accountInfo.getAccessToken());
                } else if (resultCode == 2) {
                    callback.onVivoAccountLogout(logoutErrorCode);
                } else {
                    callback.onVivoAccountLoginCancel();
                    reportLoginStatus(resultCode, null, null);
                }
            }
        }
    }

    /**
     * Status is chosen by code: 0 gives the success value, 2 leaves status null, any other code
     * gives the failure value. appType and packageName come from init.
     */
    private void reportLoginStatus(int resultCode, String openId, String remoteIp) {
        String status = null;
        if (resultCode == 0) {
            status = HexDecryptUtils.decrypt(new byte[]{}, 181);
        } else if (resultCode == 2) {
        } else {
            status = HexDecryptUtils.decrypt(new byte[]{}, 101);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 166));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 189), status);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 43));
        ReportSender.sendReportWithTag(params, context, appType, packageName, openId, remoteIp);
    }

    /**
     * Only whether type is null or empty matters, because TextUtils.isEmpty treats both alike;
     * type's content is not sent.
     */
    public void reportLoginEvent(String type) {
        ReportSender.reportEvent(context, Base64DecryptUtils.decrypt(new byte[]{}, 15), new String[]{TextUtils.isEmpty(type)
                ? Base64DecryptUtils.decrypt(new byte[]{}, 189)
                : Base64DecryptUtils.decrypt(new byte[]{}, 95)}
        );
    }

    /**
     * A reqCode of 0 is treated as a sign-in request; other codes end a payment only if one is in
     * progress.
     */
    public void jumpToUrl(Activity activity, String url, int reqCode) {
        // isNetworkUrl accepts only http and https URLs and returns false for null.
        if (!URLUtil.isNetworkUrl(url)) {
            // the page cannot open: it ends as a closed page ends (sign-in not done, nothing paid)
            if (reqCode == 0) {
                onLoginResult(1, null, -1);
            } else if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().finishPay(activity);
            }
            return;
        }
        // The fixed code 1001, the URL and reqCode are passed as strings to the client activity.
        HashMap<String, String> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 140), String.valueOf(1001));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 195), url);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 93), String.valueOf(reqCode));
        // The resumed sign-in activity hosts the launch when there is one, but the package name
        // still comes from the caller.
        Activity targetActivity = loginActivity != null ? loginActivity : activity;
        JumpUtils.jumpToClientActivity(targetActivity, Base64DecryptUtils.decrypt(new byte[]{}, 233), activity.getPackageName(), params);
    }

    /**
     * Set only through setLoginInfo; onLoginResult does not change it.
     */
    public PluginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(PluginInfo accountInfo) {
        this.loginInfo = accountInfo;
    }

    /**
     * The anonymous hooks read and write the manager's fields directly and run on the main thread.
     */
    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                loginPageActive = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                loginPageActive = false;
                // Clearing the field stops the manager from holding a destroyed activity.
                if (loginActivity == activity) {
                    loginActivity = null;
                }
                if (callbacks != null) {
                    // Destroying any instance of a class removes that class's slot, even if
                    // another live instance registered it.
                    callbacks.remove(activity.getClass().getCanonicalName());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                loginPageActive = false;
                activityStates.put(activity.getClass().getCanonicalName(), false);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only classes accepted by ActivityFilter are recorded; other resumed activities
                // change nothing here.
                if (ActivityFilter.isLoginActivity(activity.getClass().getCanonicalName())) {
                    loginActivity = activity;
                    loginPageActive = true;
                    activityStates.put(activity.getClass().getCanonicalName(), true);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                loginPageActive = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                loginPageActive = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                loginPageActive = false;
            }
        });
    }
}
