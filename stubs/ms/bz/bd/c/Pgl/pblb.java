// Stand-in for the registry of an outside security SDK (obfuscated ms.bz.bd.c.Pgl): the app registers
// device-info providers under numeric ids, and the SDK's native side calls them. Here it only keeps them.
package ms.bz.bd.c.Pgl;

import java.util.HashMap;
import java.util.Map;

public final class pblb {
    private static final Map<Integer, pgla> PROVIDERS = new HashMap<>();

    public interface pgla {
        Object o0ooOOoo(int what, long arg1, String arg2, Object obj) throws Throwable;
    }

    public static synchronized void OOOO(int id, pgla provider) {
        PROVIDERS.put(id, provider);
    }
}
