// Stand-in for the virtual-view framework's right-to-left helper (an outside view library): a template gravity
// (bit 0 left, bit 1 right) mirrored for a right-to-left layout.
package com.vivo.advv.vaf.virtualview.Helper;

public class RtlHelper {
    public static int resolveRtlGravity(int gravity) {
        if ((gravity & 1) != 0) {
            return (gravity & ~1) | 2;
        }
        if ((gravity & 2) != 0) {
            return (gravity & ~2) | 1;
        }
        return gravity;
    }
}
