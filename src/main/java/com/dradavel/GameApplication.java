package com.dradavel;

import android.app.Application;
import android.content.Context;

import com.vivo.httpdns.HttpDnsSDKService;

import app.config.params.PayBridge;
import app.config.xml.SplashConfig;
import app.device.DeviceInfoProvider;
import app.login.account.AccountManager;
import app.report.SdkLifecycleDispatcher;

public class GameApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkLifecycleDispatcher.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HttpDnsSDKService.init(this);
        AccountManager.getInstance().init(this);
        PayBridge.getInstance().init(this);
        SdkLifecycleDispatcher.dispatchAppCreate(this);
        SplashConfig.getInstance().loadConfig(this);
        DeviceInfoProvider.registerAll();
    }
}
