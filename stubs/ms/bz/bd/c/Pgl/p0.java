// Stand-in for the outside security SDK's cache of the screen's real size (obfuscated ms.bz.bd.c.Pgl).
package ms.bz.bd.c.Pgl;

public final class p0 {
    public static int o0OOO0o;
    public static int o0ooOOoo;
}
