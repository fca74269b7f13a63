package com.torletor.manager;

import java.util.HashMap;

import app.router.api.OverlayListenerCallback;
import app.router.api.RouteParams;

public class LoginWithTypeCallback implements OverlayListenerCallback {
	public final LoginWithTypeRunnable this$0;

	public LoginWithTypeCallback(LoginWithTypeRunnable runnable) {
		this.this$0 = runnable;
	}

	@Override
	public void onResult(RouteParams params) {
		params.setParams(new HashMap<>());
		throw null;
	}
}
