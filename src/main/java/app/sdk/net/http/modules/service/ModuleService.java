package app.sdk.net.http.modules.service;

import app.sdk.net.http.module.SdkModule;

/** The key-behaviour module of the SDK layer (event adapters, timers). */
public interface ModuleService extends SdkModule {
}
