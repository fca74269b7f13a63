package com.adsdk.ads.agent;

import ads.adapter.KeyValueHolder;

/** Starts a network's SDK with the ad-source keys. */
public abstract class InitAgent extends AdAgent {
    public boolean initialized;

    public interface InitCallback {
    }

    public abstract void init(KeyValueHolder keyValueHolder, InitCallback callback);
}
