/*
 * Reads a device identifier by invoking a content provider method and taking a string from the
 * returned Bundle, giving an empty string whenever anything fails. Above API 17 it acquires a
 * provider client, calls it and then frees it; otherwise it calls the resolver directly. Both
 * paths feed the same result-code check.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class BundleIdReader extends IdReader {
    private final Context context;

    public BundleIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        String oaid = "";
        Uri uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 44));
        Bundle bundle = null;
        try {
            if (Build.VERSION.SDK_INT > 17) {
                ContentResolver resolver = context.getContentResolver();
                ContentProviderClient client = resolver.acquireContentProviderClient(uri);
                // A null client means no provider answers the URI, so the bundle stays null and
                // the code check yields -1.
                if (client != null) {
                    bundle = client.call(HexDecryptUtils.decrypt(new byte[]{}, 209),
                            null, null);
                    // ContentProviderClient.close() exists only from API 24, so earlier levels
                    // free the client with release().
                    if (Build.VERSION.SDK_INT >= 24) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle =
                        context.getContentResolver()
                                .call(uri, Base64DecryptUtils.decrypt(new byte[]{}, 26),
                                        null, null);
            }
            // A result code of 0 means the bundle carries the id
            int code =
                    (bundle != null)
                            ? bundle.getInt(HexDecryptUtils.decrypt(new byte[]{}, 152), -1)
                            : -1;
            // A missing key defaults to -1, so only an explicit 0 reads the id; any exception is
            // swallowed and the initial empty string is returned.
            if (code == 0) {
                oaid = bundle.getString(HexDecryptUtils.decrypt(new byte[]{}, 254));
            }
        } catch (Exception exception) {
        }
        return oaid;
    }
}
