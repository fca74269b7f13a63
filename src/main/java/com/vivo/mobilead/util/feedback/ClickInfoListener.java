package com.vivo.mobilead.util.feedback;

/** Hears the click info of an ad it was registered for. */
public interface ClickInfoListener {
    /**
     * Registered per ad through ClickReporter; one listener per ad.
     */
    void onClickInfo(ClickInfo info);
}
