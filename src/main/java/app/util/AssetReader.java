/*
 * Reads text files bundled in the app's assets. Existence is checked first by listing the parent
 * asset directory and matching the bare file name. readAssetText returns "" for a missing file or
 * a read failure.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.sdk.net.http.base.BaseSingleton;

public class AssetReader extends BaseSingleton {

    public static String readAssetText(String fileName, Context context) {

        return assetExists(fileName, context) ? getAssetContent(fileName, context) : "";
    }

    private static String getAssetContent(String fileName, Context context) {

        String resultConfig = "";

        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            // The buffer is sized from available() and filled by a single read call.
            byte[] configBuf = new byte[size];
            is.read(configBuf);
            is.close();

            // KitKat and later use the StandardCharsets constant; older versions look up a charset
            // by name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                resultConfig = new String(configBuf, StandardCharsets.UTF_8);
            } else {
                resultConfig = new String(configBuf, Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 91)));
            }
        }
        catch (IOException e) {

            e.printStackTrace();
        }
        return resultConfig;
    }

    public static boolean assetExists(String fileName, Context context) {
        if(TextUtils.isEmpty(fileName)) {
            return false;
        }

        AssetManager am = context.getAssets();

        try {
            String dirName = "";
            // Only when the separator occurs after index 0 is the text before its last occurrence
            // used as the directory to list, and the part after it as the name. Otherwise the name
            // is matched against the root listing "".
            if (fileName.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{-78}, 157)) > 0) {
                dirName = fileName.substring(0, fileName.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{-78}, 157)));
                fileName = fileName.substring(fileName.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{-82}, 129)) + 1, fileName.length());
            }

            // Listing a directory that does not exist gives no children, so the result is false;
            // an IOException also ends as false.
            String[] children = am.list(dirName);
            if (children != null && children.length > 0) {

                for (String str : children){
                    if (str.equals(fileName)) {
                        return true;
                    }
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }
}
