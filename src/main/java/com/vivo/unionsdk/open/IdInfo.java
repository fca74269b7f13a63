package com.vivo.unionsdk.open;

/**
 * The device's advertising ids (the "vaid").
 */
public class IdInfo {
    private final String vaid;

    public IdInfo(String vaid) {
        // Fixed at construction, since the class has no setter.
        this.vaid = vaid;
    }

    public String getVaid() {
        return vaid;
    }
}
