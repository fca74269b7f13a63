// Stand-in for a per-context collector of an outside security SDK (obfuscated ms.bz.bd.c.Pgl): one collector
// per application, made on first use; what it collects cannot be told from the callers, so it holds "".
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class s0 {
    private static s0 instance;

    public static synchronized s0 oo0OOO0(Context context) {
        if (instance == null) {
            instance = new s0();
        }
        return instance;
    }

    public Object o0OOO0o() {
        return "";
    }
}
