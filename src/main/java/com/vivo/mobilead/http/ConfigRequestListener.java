package com.vivo.mobilead.http;

import com.vivo.mobilead.model.AdModel;

/**
 * Hears the outcome of the SDK's config request.
 */
public interface ConfigRequestListener {
    void onSuccess(AdModel model);

    void onFailure(int code, String message);
}
