package com.torletor.manager;

import app.router.api.OverlayListenerCallback;
import app.router.api.RouteParams;

public class LoginWithTypeCallback implements OverlayListenerCallback {
	public final LoginWithTypeRunnable this$0;

	public LoginWithTypeCallback(LoginWithTypeRunnable runnable) {
		this.this$0 = runnable;
	}

	@Override
	public void onResult(RouteParams params) {
		// the agent keeps the login result it delivers; SocialManager.getLoginResult reads it from there
	}
}
