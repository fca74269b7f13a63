package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.utils.Helpers;

/**
 * Whether the SDK's client runs from the downloaded plug-in ("dynamic") or is the built-in one ("local").
 */
public class DynamicClientState {
    private static final DynamicClientState INSTANCE = new DynamicClientState();

    public static DynamicClientState getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return Helpers.isDynamicEnv();
    }

    public boolean isLocalMode() {
        // Always the opposite of isAvailable.
        return !isAvailable();
    }

    /** the client's version: "" for the built-in one */
    public String getVersion() {
        // Returns the same empty string whether or not the dynamic environment is on.
        return "";
    }
}
