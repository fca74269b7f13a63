package com.adsdk.ads.agent;

import ads.adapter.AdSlot2;
import ads.adapter.AdViewHost;

public abstract class BannerAgent extends AdAgent {
    public abstract void loadAd(AdSlot2 adSlot);

    public abstract void openAd(AdSlot2 adSlot, AdViewHost host);

    public abstract void closeAd(AdSlot2 adSlot);
}
