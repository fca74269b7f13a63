/*
 * Starts an install activity for an APK file, choosing the URI form by platform level. From
 * Android N on it uses a FileProvider content URI with read permission granted; earlier versions
 * get a raw file URI. A null file does nothing.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public class ApkInstaller {

    public static void installApk(Context context, File apkFile) {
        if (apkFile != null) {
            Intent intent;
            Uri data;
            String type;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 107));
                // setFlags replaces every flag already set, so FLAG_ACTIVITY_NEW_TASK must be
                // added after this call; in the reverse order it would be cleared.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus a suffix. It must match a FileProvider
                // the app declares, or getUriForFile throws IllegalArgumentException.
                data = FileProvider.getUriForFile(context, context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 144), apkFile);
                type = Base64DecryptUtils.decrypt(new byte[]{}, 180);
            } else {
                intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 71));
                data = Uri.fromFile(apkFile);
                type = HexDecryptUtils.decrypt(new byte[]{}, 110);
            }
            intent.setDataAndType(data, type);
            // NEW_TASK lets the activity start from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
