package com.dradavel;

import android.app.Application;
import android.content.Context;

import com.android.google.billing.IInApp;
import com.vivo.httpdns.HttpDnsSDKService;

import app.config.xml.SplashConfig;
import app.consent.ConsentManager;
import app.device.DeviceInfoProvider;
import app.login.account.AccountManager;
import app.report.ReportConfig;
import app.report.SdkLifecycleDispatcher;

public class GameApplication extends Application implements IInApp {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super, so the context is already attached when the SDK layer is handed it.
        SdkLifecycleDispatcher.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // DNS and the account manager are set up before the SDK layer hears that the app was
        // created.
        HttpDnsSDKService.init(this);
        AccountManager.getInstance().init(this);
        SdkLifecycleDispatcher.dispatchAppCreate(this);
        // the SDK layer starts once the player has agreed to the privacy terms: here when agreed in an earlier run
        if (ConsentManager.getInstance(this).isAgreed()) {
            SdkLifecycleDispatcher.initialize(this, new ReportConfig.Builder().build());
        }
        // Splash config and device info providers load whether or not the player has agreed.
        SplashConfig.getInstance().loadConfig(this);
        DeviceInfoProvider.registerAll();
    }
}
