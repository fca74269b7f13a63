package app.sdk.net.http.service.lifecycle;

import app.sdk.net.http.module.SdkModule;

/** The pay module of the SDK layer (activity results, new intents, the pay bridge's start). */
public interface IntentHandler extends SdkModule {
}
