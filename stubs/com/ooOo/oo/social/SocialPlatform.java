// Stand-in for the social SDKs' common agent type (outside code: each social SDK ships its agent, which the
// app loads by the class name its config lists). This build ships no agent, so SocialManager finds none.
package com.ooOo.oo.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.router.api.OverlayListenerCallback;
import app.router.api.RouteParams;

public interface SocialPlatform {

    void init(Context context, Runnable onReady);

    int getType();

    void login(OverlayListenerCallback callback);

    void login(int loginType, OverlayListenerCallback callback);

    void logout();

    void updateUserInfo(OverlayListenerCallback callback);

    void updateUserInfo(OverlayListenerCallback callback, int friends);

    RouteParams getLoginResult();

    RouteParams getUserInfo();

    void setUserInfo(HashMap<String, String> userInfo);

    void share(HashMap<String, String> shareInfo, OverlayListenerCallback callback);

    void shareWithDialog(HashMap<String, String> shareInfo, OverlayListenerCallback callback);

    void invite(HashMap<String, String> inviteInfo, OverlayListenerCallback callback);

    boolean inviteEnable();

    void askPeopleForSomething(int formCode, String[] prompts, String title, String message,
                               OverlayListenerCallback callback);

    void launchMiniProgram(String programId, String pageUrl);

    boolean isLogined();

    boolean isInited();

    boolean isSupport();

    void openWxCustomer(String url, String secret, OverlayListenerCallback callback);

    void openApplication();

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle bundle);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onConfigurationChanged(Activity activity, Configuration newConfig);
}
