package com.torletor.manager;

import app.router.api.OverlayListenerCallback;
import app.router.api.RouteParams;

public class LoginCallback implements OverlayListenerCallback {
	public final LoginRunnable this$0;

	public LoginCallback(LoginRunnable runnable) {
		this.this$0 = runnable;
	}

	@Override
	public void onResult(RouteParams params) {
		// the agent keeps the login result it delivers; SocialManager.getLoginResult reads it from there
	}
}
