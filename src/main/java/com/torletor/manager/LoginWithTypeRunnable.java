package com.torletor.manager;

import com.ooOo.oo.social.SocialPlatform;

public class LoginWithTypeRunnable implements Runnable {
	public final int type;
	public final int loginType;

	public LoginWithTypeRunnable(SocialManager manager, int type, int loginType) {
		this.type = type;
		this.loginType = loginType;
	}

	@Override
	public void run() {
		SocialPlatform agent = SocialManager.getInstance().getAgent(this.type);
		if (agent != null) {
			agent.login(this.loginType, new LoginWithTypeCallback(this));
		}
	}
}
