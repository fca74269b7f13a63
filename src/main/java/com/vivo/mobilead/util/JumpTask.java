package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppAdInfo;

/**
 * Opens an ad's app page: the app's web page when it has one, else the ad's target by type.
 */
class JumpTask implements Runnable {
    private final boolean fromDownload;
    private final Context context;
    private final AppAdInfo app;
    private final AdData adData;
    private final int type;

    JumpTask(boolean fromDownload, Context context, AppAdInfo app, AdData adData, int type) {
        this.fromDownload = fromDownload;
        this.context = context;
        this.app = app;
        this.adData = adData;
        this.type = type;
    }

    @Override
    public void run() {
        // The app's web address wins; a missing or empty one falls back to the ad's target by
        // type.
        if (app != null && !TextUtils.isEmpty(app.getWebUrl())) {
            AdJumpUtils.jumpToUrl(context, app.getWebUrl(), adData, null, type);
        } else {
            // fromDownload is used only on this fallback path.
            AdJumpUtils.jumpByType(context, adData, fromDownload, null, "", -1, type, 1);
        }
    }
}
