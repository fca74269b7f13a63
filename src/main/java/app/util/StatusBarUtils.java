/*
 * Returns the status bar height in pixels by looking up a dimension resource by name, or 0 when
 * that resource is not found.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        int height = 0;
        Resources res = context.getResources();
        int resId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 191));
        // getIdentifier returns 0 when no such resource exists, so height stays 0.
        if (resId > 0) {
            height = res.getDimensionPixelSize(resId);
        }

        return height;
    }

}
