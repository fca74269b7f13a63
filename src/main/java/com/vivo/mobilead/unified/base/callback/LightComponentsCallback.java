package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdClickInfo;

/** Hears the ad's light web components: ready, a click on one (its type), and the close. */
public interface LightComponentsCallback {
    void onClose();

    void onReady();

    /**
     * type is passed on from the page unchanged.
     */
    void onComponentClick(int type, AdClickInfo info);
}
