package com.vivo.mobilead.unified.exitFloat;

import com.vivo.ad.model.AdData;

/**
 * An ad shown in the exit float layer.
 */
public class ExitFloatItem {
    /**
     * Set once at construction and only handed out after that.
     */
    private final AdData adData;

    public ExitFloatItem(AdData adData) {
        this.adData = adData;
    }

    public AdData getAdData() {
        return adData;
    }
}
