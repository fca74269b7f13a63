package com.torletor.manager;

import app.router.api.OverlayListenerCallback;
import app.router.api.RouteParams;

public class UpdateUserInfoCallback implements OverlayListenerCallback {
	public final UpdateUserInfoRunnable this$0;

	public UpdateUserInfoCallback(UpdateUserInfoRunnable runnable) {
		this.this$0 = runnable;
	}

	@Override
	public void onResult(RouteParams params) {
		// the agent keeps the user info it delivers; SocialManager.getUserInfo reads it from there
	}
}
