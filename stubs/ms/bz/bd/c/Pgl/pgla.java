// Stand-in for the outside security SDK's holder of the application context (obfuscated ms.bz.bd.c.Pgl).
// It finds the running application through the platform's ActivityThread.
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class pgla {
    private static final pgla INSTANCE = new pgla();

    public static pgla o0OOO0o() {
        return INSTANCE;
    }

    public Context oo0OOO0() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
