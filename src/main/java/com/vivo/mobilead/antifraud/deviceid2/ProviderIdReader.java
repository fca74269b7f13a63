/*
 * Queries a content provider for a device identifier and reads it from a named column of the first
 * row, returning an empty string on a null cursor, a missing column or any thrown error.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class ProviderIdReader extends IdReader {
    private Context context;

    public ProviderIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        String oaid = "";
        try {
            Uri uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 172));
            Cursor cursor = null;
            cursor = context.getContentResolver()
                    .query(uri, null, null,
                            new String[]{HexDecryptUtils.decrypt(new byte[]{}, 76)}, null);

            if (cursor == null) {} else {
                // On an empty cursor getString throws, and the catch below resets the id to empty.
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 89));
                if (index >= 0) {
                    oaid = cursor.getString(index);
                } else {
                    oaid = "";
                }
                cursor.close();
            }
        } catch (Throwable e) {
            oaid = "";
        }
        return oaid;
    }
}
