// Stand-in for the native library behind com.telvirix.NativeBridge (its .so is not in the tree, and the
// renamed package would keep any original from binding: JNI names carry the package). No native code runs:
// each call is written to the log; checkAdFlag finds no flag set and transformId gives the id unchanged.
package com.telvirix.natives;

import android.util.Log;

import java.util.Arrays;

public final class NativeLibrary {
    private NativeLibrary() {
    }

    public static void call(String method, Object... args) {
        Log.i("NativeLibrary", method + Arrays.toString(args));
    }

    public static boolean checkAdFlag(String name) {
        call("checkAdFlag", name);
        return false;
    }

    public static String transformId(String id) {
        call("transformId", id);
        return id;
    }
}
