package app.sdk.net.http.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A generated service table: for each service interface, its implementations by index (0 = the default). */
public interface ServiceMapProvider {
    /**
     * Keys are service interfaces; index 0 in each array holds the default implementation.
     */
    HashMap<Class, SparseArray<Object>> getServiceMap();
}
