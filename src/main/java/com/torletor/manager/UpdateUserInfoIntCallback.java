package com.torletor.manager;

import java.util.HashMap;

import app.router.api.OverlayListenerCallback;
import app.router.api.RouteParams;

public class UpdateUserInfoIntCallback implements OverlayListenerCallback {
	public final UpdateUserInfoRunnable this$0;

	public UpdateUserInfoIntCallback(UpdateUserInfoRunnable runnable) {
		this.this$0 = runnable;
	}

	@Override
	public void onResult(RouteParams params) {
		params.setParams(new HashMap<>());
		throw null;
	}
}
