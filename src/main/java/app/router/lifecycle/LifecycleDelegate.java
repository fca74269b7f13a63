/*
 * Drives a LifecycleRegistry from an Activity's callbacks and forwards some of them to
 * SdkLifecycleDispatcher, SplashConfig, AdManager and GameManager. The host Activity calls the
 * handle methods as its own callbacks fire, and getLifecycle exposes the registry so observers
 * follow those events. Resume and new-intent both pass an intent to handleDeeplink, which gathers
 * bundle extras and URI query parameters into one string map and gives it to GameManager when the
 * map is not empty.
 */
package app.router.lifecycle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Set;

import ads.adapter.AdManager;
import app.config.xml.SplashConfig;
import app.report.EventReporter;
import app.report.SdkLifecycleDispatcher;
import app.util.Logger;

public class LifecycleDelegate {
    /**
     * Built with the owner given to the constructor; the create, start, resume, pause, stop and
     * destroy handlers each post their matching event here.
     */
    public LifecycleRegistry registry;

    public LifecycleDelegate(LifecycleOwner lifecycleOwner) {
        registry = new LifecycleRegistry(lifecycleOwner);
    }

    public void handlePause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        SdkLifecycleDispatcher.onActivityPreStart(activity);
    }

    public void handleCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        SdkLifecycleDispatcher.onActivityPreCreate(activity);
        EventReporter.setLogLevel(Log.INFO);
        // Window setup runs after ON_CREATE is posted and the SDK pre-create dispatch has run.
        SplashConfig.getInstance().setupWindow(activity);
    }

    public final void handleDeeplink(Intent intent) {
        if (intent == null) {
            return;
        }
        ComponentName componentName = intent.getComponent();
        // Only intents whose target class name contains SplashConfig's header text are processed;
        // an intent with no component is ignored.
        if (componentName == null || !componentName.getClassName().contains(SplashConfig.getInstance().getHeaderText())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        HashMap<String, String> metaParams = new HashMap<String, String>();
        // Each non-null extra is stored as a string: String values as they are, Long, Integer and
        // Boolean through String.valueOf of the typed getter, anything else through
        // String.valueOf(Object). For example, an Integer extra level of 3 is stored as "3".
        for (String key : bundle.keySet()) {
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 187) + key + HexDecryptUtils.decrypt(new byte[]{}, 6) + bundle.get(key));
            Object value = bundle.get(key);
            if (value == null) {
                continue;
            }
            if (value instanceof String) {
                metaParams.put(key, bundle.getString(key));
            } else if (value instanceof Long) {
                metaParams.put(key, String.valueOf(bundle.getLong(key)));
            } else if (value instanceof Integer) {
                metaParams.put(key, String.valueOf(bundle.getInt(key)));
            } else if (value instanceof Boolean) {
                metaParams.put(key, String.valueOf(bundle.getBoolean(key)));
            } else {
                metaParams.put(key, String.valueOf(bundle.get(key)));
            }
        }

        Uri uri = intent.getData();
        if (uri != null) {
            Set<String> queryParams = uri.getQueryParameterNames();
            // Query parameters are added after the extras, so a matching key overwrites the extra.
            // For example, an extra id of 5 and a URI ending in ?id=7 leave id mapped to "7". When
            // a key repeats in the query, getQueryParameter returns its first value.
            for (String key : queryParams) {
                String value = uri.getQueryParameter(key);
                metaParams.put(key, value);

                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 14) + key + HexDecryptUtils.decrypt(new byte[]{}, 157) + value);
            }
        }
        // Nothing is passed on when neither extras nor query parameters produced an entry.
        if (metaParams.size() > 0) {
            GameManager.getInstance().setDeeplinkParams(metaParams);
        }

    }

    public Lifecycle getLifecycle() {
        return registry;
    }


    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkLifecycleDispatcher.dispatchActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Deeplink handling runs after ON_RESUME and reads the Activity's current intent, so the same
     * intent is processed again on every resume.
     */
    public void handleResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        SdkLifecycleDispatcher.onActivityPreStop(activity);

        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 208));
        handleDeeplink(activity.getIntent());
    }

    public void handleStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 175));
    }

    public void handleNewIntent(Activity activity, Intent intent) {
        SdkLifecycleDispatcher.dispatchNewIntent(activity, intent);
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 252) + intent);
        // The same deeplink path as on resume, but applied to the newly delivered intent instead
        // of getIntent.
        handleDeeplink(intent);
    }

    public void handleStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void handleDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);

    }

    public void handleWindowFocusChanged(boolean hasFocus) {
        int hideAdFlag = GameManager.getInstance().getHideAdFlag();
        // Focus gain reaches AdManager only when the hide-ad flag is not 1; focus loss is ignored.
        if (hasFocus && hideAdFlag != 1) {
            AdManager.getInstance().onWindowFocusGained();
        }
    }

    public void handleBackPressed() {
        // AdManager gets the first chance; when it returns true, the back press is consumed and
        // the exit flow is skipped.
        if (AdManager.getInstance().onBackPressed()) return;
        GameManager.getInstance().openExitGame();
    }

    /**
     * Has no body, so calling it has no effect.
     */
    public void clear() {
    }
}
