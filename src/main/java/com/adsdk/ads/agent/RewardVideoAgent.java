package com.adsdk.ads.agent;

import ads.adapter.AdSlot2;

public abstract class RewardVideoAgent extends AdAgent {
    public abstract void loadAd(AdSlot2 adSlot);

    public abstract void openAd(AdSlot2 adSlot);

    public abstract void closeAd(AdSlot2 adSlot);
}
