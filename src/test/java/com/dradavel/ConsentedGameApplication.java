package com.dradavel;

import app.consent.ConsentManager;

/** The app as it starts once the player has agreed to the privacy terms (agreed before the app's start). */
public class ConsentedGameApplication extends GameApplication {
    @Override
    public void onCreate() {
        // Set before super.onCreate so the app's start already finds the player's agreement.
        ConsentManager.getInstance(this).setAgreed();
        super.onCreate();
    }
}
