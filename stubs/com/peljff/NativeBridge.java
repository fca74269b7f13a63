// Stand-in for the app's native config library (the .so whose lookup com.dalritor.ConfigStore declared
// native) and its Java loader. No native code runs here: the lookup answers from the JVM system
// property "nativecfg.<key>" (set e.g. with -Dnativecfg.<key>=value), null when it is unset.
package com.peljff;

public final class NativeBridge {
    private NativeBridge() {
    }

    // the real loader loads the library; there is nothing to load here
    public static void initialize() {
    }

    public static String wPhjlNFvdYCcHze(String key) {
        return System.getProperty("nativecfg." + key);
    }
}
