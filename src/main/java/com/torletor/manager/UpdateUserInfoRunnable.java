package com.torletor.manager;

import com.ooOo.oo.social.SocialPlatform;

public class UpdateUserInfoRunnable implements Runnable {
	public final int type;

	public final int friends;

	public UpdateUserInfoRunnable(SocialManager manager, int type, int friends) {
		this.type = type;
		this.friends = friends;
	}

	@Override
	public void run() {
		SocialPlatform agent = SocialManager.getInstance().getAgent(this.type);
		if (agent != null) {
			if (this.friends == 0) {
				agent.updateUserInfo(new UpdateUserInfoCallback(this));
			} else {
				agent.updateUserInfo(new UpdateUserInfoIntCallback(this), this.friends);
			}
		}
	}
}
