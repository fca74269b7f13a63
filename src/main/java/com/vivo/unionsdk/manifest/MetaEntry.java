package com.vivo.unionsdk.manifest;

/**
 * A meta-data entry the template requires: its name and, if it must have one, its value.
 */
public class MetaEntry extends ManifestComponent {
    private final String value;

    public MetaEntry(String name, String value) {
        super(name);
        // No value check is made here; null is kept as given.
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
