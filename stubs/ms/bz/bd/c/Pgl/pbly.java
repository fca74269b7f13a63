// Stand-in for the outside security SDK's string decoder (obfuscated ms.bz.bd.c.Pgl): it decodes nothing
// and gives the text's own bytes.
package ms.bz.bd.c.Pgl;

import java.nio.charset.StandardCharsets;

public final class pbly {
    public static byte[] OOOO(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
