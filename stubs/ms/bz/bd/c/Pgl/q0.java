// Stand-in for three device readings of an outside security SDK (obfuscated ms.bz.bd.c.Pgl). What they read
// cannot be told from the callers; the stand-in reads nothing and gives "".
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class q0 {
    public static Object oo0OOO0(Context context) {
        return "";
    }

    public static Object o0OOO0o(Context context) {
        return "";
    }

    public static Object o0ooOOoo(Context context) {
        return "";
    }
}
