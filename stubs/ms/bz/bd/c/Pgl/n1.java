// Stand-in for the outside security SDK's text filter (obfuscated ms.bz.bd.c.Pgl): gives the text back as it is.
package ms.bz.bd.c.Pgl;

public final class n1 {
    public static String o0OOO0o(String text) {
        return text;
    }
}
