package com.vivo.unionsdk.manifest;

/**
 * A named entry of a manifest (component, provider, meta-data).
 */
public class ManifestComponent {
    private final String name;

    public ManifestComponent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
