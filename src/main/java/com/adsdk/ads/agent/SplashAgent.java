package com.adsdk.ads.agent;

import ads.adapter.AdSlot2;
import ads.adapter.AdViewHost;

public abstract class SplashAgent extends AdAgent {
    public InitAgent initAgent;

    public abstract void loadAd(AdSlot2 adSlot);

    public abstract void openAd(AdSlot2 adSlot, AdViewHost host);

    public abstract void closeAd();

    public abstract void openSplash(String source, String appKey, String appConfigVersion, String placeId);
}
