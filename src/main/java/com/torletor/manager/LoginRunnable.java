package com.torletor.manager;

import com.ooOo.oo.social.SocialPlatform;

public class LoginRunnable implements Runnable {
	public final int type;

	public LoginRunnable(SocialManager manager, int type) {
		this.type = type;
	}

	@Override
	public void run() {
		SocialPlatform agent = SocialManager.getInstance().getAgent(this.type);
		if (agent != null) {
			agent.login(new LoginCallback(this));
		}
	}
}
