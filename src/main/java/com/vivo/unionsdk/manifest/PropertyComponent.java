package com.vivo.unionsdk.manifest;

/**
 * A meta-data element read from the template.
 */
public class PropertyComponent extends MetaEntry {

    public PropertyComponent(String name, String value) {
        // Adds nothing to MetaEntry; only its type differs.
        super(name, value);
    }
}
