// Stand-in for a device reading of an outside security SDK (obfuscated ms.bz.bd.c.Pgl). What it reads cannot
// be told from the caller; the stand-in reads nothing and gives "".
package ms.bz.bd.c.Pgl;

public final class h1 {
    public static Object o0OOO0o() {
        return "";
    }
}
