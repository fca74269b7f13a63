package app.sdk.net.http.registry.api;

import app.sdk.net.http.module.SdkModule;

/** The module that is also handed the activity's new intents and results (the pay layer's). */
public interface IntentHandler extends SdkModule {
}
