package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/**
 * A page that shows one dialog over its host activity: prepared, checked, shown, then released.
 */
public abstract class ActivityInfo2 extends BasePage {

    public ActivityInfo2(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /** the kind of dialog (1: a tip dialog with buttons) */
    public abstract int getDialogType();

    @Override
    public void onCreate() {
        super.onCreate();
        // Prepared before the state check, so checkState can use what onPrepare set up.
        onPrepare();
        if (checkState()) {
            showDialog();
        } else {
            // A dialog that cannot show releases its page and finishes the host activity.
            closeDialog();
        }
    }

    public void onPrepare() {
    }

    public boolean checkState() {
        return !activity.isFinishing();
    }

    public void showDialog() {
    }

    public void onRelease() {
    }

    public void closeDialog() {
        onRelease();
        closePage();
    }

    @Override
    public void onDestroy() {
        // onRelease runs here and in closeDialog, so it must tolerate a second call.
        onRelease();
        super.onDestroy();
    }
}
