package com.vivo.unionsdk.manifest;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * What the app's installed manifest declares, by name.
 */
public class ComponentRegistry {
    /**
     * Each map is keyed by component name, and adding the same name again replaces the earlier
     * entry.
     */
    private final Map<String, ActivityComponent> activities = new HashMap<>();
    private final Map<String, ActivityComponent> receivers = new HashMap<>();
    private final Map<String, ManifestComponent> services = new HashMap<>();
    private final Map<String, ManifestComponent> providers = new HashMap<>();
    private Bundle bundle;

    public void addActivity(ActivityComponent c) {
        activities.put(c.getName(), c);
    }

    public void addReceiver(ActivityComponent c) {
        receivers.put(c.getName(), c);
    }

    public void addService(ManifestComponent c) {
        services.put(c.getName(), c);
    }

    /**
     * Named components are stored in the providers map.
     */
    public void addNamedComponent(ManifestComponent c) {
        providers.put(c.getName(), c);
    }

    public void addMetaData(Bundle metaData) {
        // Replaces any earlier bundle rather than merging with it.
        bundle = metaData;
    }

    /**
     * These getters return the live maps, so changes through them show here.
     */
    public Map<String, ActivityComponent> getActivities() {
        return activities;
    }

    public Map<String, ActivityComponent> getReceivers() {
        return receivers;
    }

    public Map<String, ManifestComponent> getServices() {
        return services;
    }

    public Map<String, ManifestComponent> getProviders() {
        return providers;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
