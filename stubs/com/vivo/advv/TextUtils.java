// Stand-in for the virtual-view framework's text helper (an outside view library).
package com.vivo.advv;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
