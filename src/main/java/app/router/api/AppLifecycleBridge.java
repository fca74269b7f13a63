/*
 * Forwards SDK module hooks to the SocialManager singleton. preInit only obtains the instance,
 * init calls its init, and the activity create, resume and pause hooks pass the Activity to the
 * matching SocialManager methods.
 */
package app.router.api;

import android.app.Activity;
import android.content.Context;

import com.torletor.manager.SocialManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.net.http.module.SdkModule;

/**
 * 将生命周期回调转发给 SocialManager。
 * 通过 @ServiceImpl 注解标记为服务实现。
 */
@ServiceImpl
public class AppLifecycleBridge implements SdkModule {

    @Override
    public void preInit() {
        // The returned instance is not used here.
        SocialManager.getInstance();
    }

    @Override
    public void init(Context context) {
        SocialManager.getInstance().init();
    }

    @Override
    public void onActivityResume(Activity activity) {
        SocialManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        SocialManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        SocialManager.getInstance().activityOnCreate(activity);
    }
}
