package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/**
 * The integration template (an asset): what the app's manifest must declare, must not declare, and the
 * resource names that must not exist.
 */
public class ManifestInfo {
    /**
     * Lists keep insertion order and duplicates, and every getter returns the live list.
     */
    private final ArrayList<ManifestComponent> services = new ArrayList<>();
    private final ArrayList<ActivityComponent> receivers = new ArrayList<>();
    private final ArrayList<ManifestComponent> providers = new ArrayList<>();
    private final ArrayList<ActivityComponent> activities = new ArrayList<>();
    private final ArrayList<ActivityComponent> activityAliases = new ArrayList<>();
    private final ArrayList<MetaEntry> metaEntries = new ArrayList<>();
    private final ArrayList<String> firstResourceNames = new ArrayList<>();
    private final ArrayList<String> secondResourceNames = new ArrayList<>();
    private final ArrayList<String> thirdResourceNames = new ArrayList<>();

    public void addService(ManifestComponent c) {
        services.add(c);
    }

    public void addProvider(ManifestComponent c) {
        providers.add(c);
    }

    /** an activity the template forbids under this name (an alias) */
    public void addActivity(ActivityComponent c) {
        // Stored in activityAliases, not in activities.
        activityAliases.add(c);
    }

    public void addProperty(PropertyComponent p) {
        // Stored as a MetaEntry in metaEntries.
        metaEntries.add(p);
    }

    public void addUsesPermission(String name) {
        // Permission names go into firstResourceNames.
        firstResourceNames.add(name);
    }

    public void addUsesLibrary(String name) {
        // Library names go into secondResourceNames.
        secondResourceNames.add(name);
    }

    public void addMetaData(String name) {
        // Meta-data names go into thirdResourceNames.
        thirdResourceNames.add(name);
    }

    public ArrayList<ManifestComponent> getServices() {
        return services;
    }

    public ArrayList<ActivityComponent> getReceivers() {
        return receivers;
    }

    public ArrayList<ManifestComponent> getProviders() {
        return providers;
    }

    public ArrayList<ActivityComponent> getActivities() {
        return activities;
    }

    public ArrayList<ActivityComponent> getActivityAliases() {
        return activityAliases;
    }

    public ArrayList<MetaEntry> getMetaEntries() {
        return metaEntries;
    }

    public ArrayList<String> getFirstResourceNames() {
        return firstResourceNames;
    }

    public ArrayList<String> getSecondResourceNames() {
        return secondResourceNames;
    }

    public ArrayList<String> getThirdResourceNames() {
        return thirdResourceNames;
    }
}
