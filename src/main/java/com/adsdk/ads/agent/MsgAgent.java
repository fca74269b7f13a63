package com.adsdk.ads.agent;

import ads.adapter.AdSlot2;

/** Native ("msg") ads in their several layouts. */
public abstract class MsgAgent extends AdAgent {
    public abstract void loadMsgAd(AdSlot2 adSlot);

    public abstract void loadExtraMsgAd(AdSlot2 adSlot);

    public abstract void loadMainShowAd(AdSlot2 adSlot);

    public abstract void loadRvShowAd(AdSlot2 adSlot);

    public abstract void loadPicTextAd(AdSlot2 adSlot);
}
