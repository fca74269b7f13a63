package com.dradavel;

import android.app.Application;
import android.content.Context;

import com.android.google.billing.IInApp;
import com.vivo.httpdns.HttpDnsSDKService;

import app.config.xml.SplashConfig;
import app.device.DeviceInfoProvider;
import app.login.account.AccountManager;
import app.report.ReportConfig;
import app.report.SdkLifecycleDispatcher;

public class GameApplication extends Application implements IInApp {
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
        SdkLifecycleDispatcher.dispatchAppCreate(this);
        SdkLifecycleDispatcher.initialize(this, new ReportConfig.Builder().build());
        SplashConfig.getInstance().loadConfig(this);
        DeviceInfoProvider.registerAll();
    }
}
