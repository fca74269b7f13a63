package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of the SDK shown inside a host activity, which forwards its lifecycle to the page.
 */
public abstract class BasePage {
    public static final String KEY_CALLER = "callerId";

    protected final Activity activity;
    protected final Map<String, String> params;
    protected final String callerId;

    public BasePage(Activity activity, Map<String, String> params) {
        this.activity = activity;
        // A null map becomes an empty one, so lookups here and in subclasses need no null check.
        this.params = params == null ? new HashMap<String, String>() : params;
        String caller = this.params.get(KEY_CALLER);
        // A missing or empty caller falls back to the host activity's package.
        this.callerId = TextUtils.isEmpty(caller) ? activity.getPackageName() : caller;
    }

    public void onCreate() {
        // Every page asks for portrait first; the base version does nothing.
        forcePortrait();
    }

    public void forcePortrait() {
    }

    public void onResume() {
    }

    public boolean onBackPressed() {
        // false means the page did not handle the back press.
        return false;
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void closePage() {
        activity.finish();
    }
}
