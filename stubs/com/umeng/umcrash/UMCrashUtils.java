/* Stand-in for the Umeng crash SDK's UMCrashUtils (outside code, not rebuilt): splitByByte keeps the leading chars of the text that fit in the byte count. */
package com.umeng.umcrash;

import java.nio.charset.StandardCharsets;

public class UMCrashUtils {
    public static String splitByByte(String text, int maxBytes) {
        int end = 0;
        int bytes = 0;
        while (end < text.length()) {
            int size = text.substring(end, end + 1).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + size > maxBytes) {
                break;
            }
            bytes += size;
            end++;
        }
        return text.substring(0, end);
    }
}
