package com.belviren;

/**
 * Native method bridge.
 * The name of method is a symbol parsed by JNI, don't change.
 */
public final class NativeBridge {

    private NativeBridge() {
    }

    /**
     * Read string form native so libraries.
     * The name of method is a symbol parsed by JNI, don't change.
     *
     * @return string form native.
     */
    public static native String mCuiMAJzLHnQHJyreNmb();

}
