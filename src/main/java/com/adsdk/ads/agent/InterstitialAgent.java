package com.adsdk.ads.agent;

import ads.adapter.AdSlot2;

/** Interstitials, and their "alt" (full-screen video) form. */
public abstract class InterstitialAgent extends AdAgent {
    public abstract void loadAd(AdSlot2 adSlot);

    public abstract void openAd(AdSlot2 adSlot);

    public abstract void closeAd(AdSlot2 adSlot);

    public abstract void loadAltAd(AdSlot2 adSlot);

    public abstract void openAltAd(AdSlot2 adSlot);

    public abstract void closeAltAd(AdSlot2 adSlot);
}
