package com.torletor.manager;

import java.util.HashMap;

import app.router.api.ResultCallback;
import app.router.api.RouteParams;

public class UpdateUserInfoCallback implements ResultCallback {
	public final UpdateUserInfoRunnable this$0;

	public UpdateUserInfoCallback(UpdateUserInfoRunnable runnable) {
		this.this$0 = runnable;
	}

	@Override
	public void onResult(RouteParams params) {
		params.setParams(new HashMap<>());
		throw null;
	}
}
