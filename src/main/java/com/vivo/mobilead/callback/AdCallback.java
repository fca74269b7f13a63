package com.vivo.mobilead.callback;

import com.vivo.mobilead.util.AdResultItem;

/**
 * Hears the result of one ad network's load.
 */
public interface AdCallback {
    void onAdResult(AdResultItem result);
}
