package com.adsdk.ads.agent;

/** Base of a network's per-kind ad agent that an adapter may set on BaseAdAdapter. */
public abstract class AdAgent {
    /** Drops the ad of this code id whose load or show ran out of time. */
    public void clearTimeOut(String adId) {
    }
}
