package com.vivo.mobilead.util;

import com.vivo.mobilead.model.VLocation;

/**
 * Hears the device location once it is found.
 */
public interface LocationCallback {
    void onLocated(VLocation location);
}
