package com.vivo.mobilead.http;

import com.vivo.ad.model.AdError;

/**
 * Hears whether an ad's material was loaded.
 */
public interface AdLoadListener {
    void onSuccess();

    void onFailure(AdError error);
}
