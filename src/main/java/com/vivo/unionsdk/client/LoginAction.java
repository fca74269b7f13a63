package com.vivo.unionsdk.client;

import com.vivo.unionsdk.control.CookieManagerOptions;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * The web client's sign-in, second step: once the cookies are synced, opens the sign-in page on the UI thread.
 */
public class LoginAction implements CookieManagerOptions {
    public final LoginWorker loginWorker;

    public LoginAction(LoginWorker loginWorker) {
        this.loginWorker = loginWorker;
    }

    @Override
    public void onComplete() {
        // onComplete may come on the worker thread, so opening the page is moved to the UI thread.
        ThreadUtils.runOnUiThread(new LoginAccountTask(this));
    }
}
