/*
 * Supplies a fixed table of service implementations, keyed first by the service interface class
 * and then by an integer slot in a SparseArray. The table is built once in the static initializer,
 * with EntryService as its only registration. getServices hands back that same static map, so
 * changes a caller makes are seen by every later caller.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.extension.ExtensionEntry;
import app.sdk.net.http.module.ServiceModule;
import app.sdk.net.http.module.entry.EntryService;

public final class ServiceRegistry implements ServiceModule {
    // ========================================================================================
    // : the definition of service|module
    // ========================================================================================
    private static final HashMap<Class, SparseArray<Object>> services;

    // ========================================================================================
    // : the adapter of service|module
    // ========================================================================================
    static {
        // Filled exactly once, when the class is loaded, before any call to getServices.
        services = new HashMap<Class, SparseArray<Object>>();
        {
            SparseArray<Object> adapters = new SparseArray<Object>();

            // the default entry adapter
            adapters.put(0, new ExtensionEntry());

            // Only EntryService is registered, and its array holds a single adapter at slot 0.
            services.put(EntryService.class, adapters);
        }
    }

    // ========================================================================================
    // : the implementations of module interface
    // ========================================================================================
    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Returns the live static map rather than a copy.
        return services;
    }
}
