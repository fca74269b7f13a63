package app.sdk.net.http.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/** One module of the SDK layer, told of each step of the app's and its activities' lives. */
public interface SdkModule {
    /**
     * Every step defaults to doing nothing, so a module overrides only the steps it cares about.
     */
    default void preInit() {
    }

    default void onAttachBaseContext(Application application, Context base) {
    }

    default void onAppCreate(Application application) {
    }

    default void init(Context context) {
    }

    default void onActivityCreate(Activity activity) {
    }

    default void onActivityResume(Activity activity) {
    }

    default void onActivityPause(Activity activity) {
    }

    default void onActivityDestroy(Activity activity) {
    }

    /**
     * data may be null, as in an activity's own onActivityResult.
     */
    default void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    default void onNewIntent(Intent intent) {
    }
}
