package com.vivo.mobilead.http;

import com.vivo.ad.model.AdData;

import java.util.List;

/**
 * Hears the outcome of an ad list request.
 */
public interface AdListCallback {
    void onSuccess(List<AdData> list);

    void onError(int code, String message);
}
