/*
 * Holds one array of Class objects for types from many packages, among them the dialog activity,
 * the rounded image view, the service map provider and the native bridge defined alongside it. The
 * array is the class's only member. Nothing else is computed here, so other code reaches all of
 * these types through a single ComponentTable instance and its public field.
 */
package com.components;

import com.sdk.ads.AdApi;
import com.adlaunch.TransparentAdActivity;
import com.oo.ads.vivo.VivoAdapter;
import com.adsplash.AdSplashActivity;
import com.ralmevio.dialog.AgreementDialogActivity;
import com.talmetec.dispatch.PluginDispatcher;
import com.midavio.AnalyticsEventAdapter;
import com.app.analytics.core.AnalyticsAdapter;
import com.quatetia.ui.DebugActivity;
import com.lorvavik.AuthDialogActivity;
import com.authprompt.AuthPromptActivity;
import com.sdk.pay.PayChannel;
import com.bootstrap.Bootstrap;
import com.telvirix.NativeBridge;
import com.ooO.Oo.pay.AltPayChannel;
import com.sdk.adapter.reyun.ReyunAdapter;
import com.componenthelper.ComponentHelper;
import com.componentinit.ComponentInitializer;
import com.componentloader.ComponentLoader;
import com.dalritor.ConfigStore;
import com.coreservice.CoreServiceRegistry;
import com.fwsjxy.CountdownView;
import com.deeplink.DeeplinkActivity;
import com.device.DeviceInfoCollector;
import com.extramodule.ExtraModuleRegistry;
import com.extraservice.ExtraServiceRegistry;
import com.galvavio.SdkFacade;
import com.evsarix.AppFileProvider;
import com.filecache.receiver.FileActionReceiver;
import com.dradavel.GameActivity;
import com.britezo.GifView;
import com.holder.ComponentHolder;
import com.sdk.impl.DefaultSdkEntry;
import com.zendevex.JustifiedTextView;
import com.gehrzo.LaunchActivity;
import com.lannolin.ServiceModule;
import com.gartevan.LoadingView;
import com.module.ModuleRegistry;
import com.nativeconnector.NativeConnector;
import com.nativecore.NativeCore;
import com.nativecorebridge.CoreNativeBridge;
import com.belviren.guard.NativeGuard;
import com.nativehelper.NativeHelper;
import com.nativeinvoker.NativeInvoker;
import com.nativeloader.NativeLoader;
import com.pay.vivo.VivoPayChannel;
import com.popup.PopupActivity;
import com.sytarel.ServiceRegistry;
import com.prlogd.RatioFrameLayout;
import com.registrychannel.ChannelRegistry;
import com.registryfeature.FeatureRegistry;
import com.registryhandler.HandlerRegistry;
import com.registryplugin.PluginRegistry;
import com.lorvelix.RoundedShaderImageView;
import com.widget.HalfHeightScrollView;
import com.sdk.base.SdkEntry;
import com.torletor.manager.SocialManager;
import com.sdkmodule.SdkModuleRegistry;
import com.sdkservice.SdkServiceRegistry;
import com.ooOo.oo.social.SocialPlatform;
import com.zvrbqo.StatusBarDialogActivity;
import com.survey.SurveyActivity;
import com.calsato.TaskModuleRegistry;
import app.analytics.events.EventTracker;
import com.utils.AppUtils;
import com.app.webshell.WebActivity;
import com.braratra.browser.WebViewActivity;
import com.widget.CustomWidget;

/**
 * 组件类清单。
 */
public class ComponentTable {
    /**
     * The array is built by the field initializer, so each new ComponentTable gets its own copy
     * when constructed, and because the field is public and not final a caller can read or replace
     * it. Evaluating a class literal such as ServiceModule.class or ServiceRegistry.class does not
     * initialize that class, so building this array does not by itself run the static blocks that
     * fill their service maps.
     */
    public Class[] clzz = {DebugActivity.class, VivoPayChannel.class, DefaultSdkEntry.class, VivoAdapter.class, ReyunAdapter.class, PluginDispatcher.class, AnalyticsAdapter.class, SocialPlatform.class, SocialManager.class, AltPayChannel.class, PayChannel.class, SdkEntry.class, CountdownView.class, RatioFrameLayout.class, LoadingView.class, JustifiedTextView.class, GifView.class, CustomWidget.class, RoundedShaderImageView.class, HalfHeightScrollView.class, DeeplinkActivity.class, WebViewActivity.class, WebActivity.class, StatusBarDialogActivity.class, TransparentAdActivity.class, LaunchActivity.class, SurveyActivity.class, AdSplashActivity.class, GameActivity.class, AuthDialogActivity.class, AuthPromptActivity.class, PopupActivity.class, AgreementDialogActivity.class, AppFileProvider.class, FileActionReceiver.class, ServiceRegistry.class, PluginRegistry.class, AnalyticsEventAdapter.class, ChannelRegistry.class, FeatureRegistry.class, HandlerRegistry.class, SdkModuleRegistry.class, ServiceModule.class, ExtraServiceRegistry.class, TaskModuleRegistry.class, CoreServiceRegistry.class, ModuleRegistry.class, SdkServiceRegistry.class, ExtraModuleRegistry.class, ComponentLoader.class, ComponentInitializer.class, ComponentHelper.class, SdkFacade.class, NativeCore.class, NativeLoader.class, NativeHelper.class, Bootstrap.class, NativeBridge.class, EventTracker.class, AppUtils.class, NativeGuard.class, CoreNativeBridge.class, NativeInvoker.class, NativeConnector.class, ConfigStore.class, DeviceInfoCollector.class, AdApi.class, ComponentHolder.class};
}
