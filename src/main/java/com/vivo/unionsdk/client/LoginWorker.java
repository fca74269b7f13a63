package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.control.AccountCookieManager;
import com.vivo.unionsdk.utils.SafetyTask;

/**
 * The web client's sign-in, first step (on a worker thread): brings the saved account's cookies into the
 * web view, then goes on with LoginAction.
 */
public class LoginWorker extends SafetyTask {
    public final UnionSdkImpl client;
    public final Activity activity;

    public LoginWorker(UnionSdkImpl client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void doTask() {
        // Hands itself on through LoginAction, so the next step reaches the client and activity.
        AccountCookieManager.getInstance(activity).syncCookies(new LoginAction(this));
    }
}
