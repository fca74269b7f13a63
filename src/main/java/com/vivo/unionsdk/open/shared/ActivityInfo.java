package com.vivo.unionsdk.open.shared;

import android.app.Activity;

/**
 * An activity seen before the client was loaded, with its last lifecycle state.
 */
public class ActivityInfo {
    public Activity mActivity;
    /**
     * Public and mutable, so a later lifecycle state can overwrite it.
     */
    public int mState;

    public ActivityInfo(Activity activity, int state) {
        mActivity = activity;
        mState = state;
    }
}
