/*
 * Runs as a SafetyTask that opens a login page in the login worker's activity through LoginManager
 * and then reports an event for that activity.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.unionsdk.control.LoginManager;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.SafetyTask;

public class LoginAccountTask extends SafetyTask {
    public final LoginAction loginAction;

    public LoginAccountTask(LoginAction loginAction) {
        this.loginAction = loginAction;
    }

    /**
     * Reads the activity through loginAction.loginWorker each time, so loginAction and its worker
     * must be non-null when the task runs.
     */
    @Override
    public void doTask() {
        LoginManager.getInstance().jumpToUrl(this.loginAction.loginWorker.activity, Base64DecryptUtils.decrypt(new byte[]{}, 222), 0);
        Activity activity = this.loginAction.loginWorker.activity;
        ReportSender.reportEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 31), new String[0]);
    }
}
