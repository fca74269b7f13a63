/*
 * Reads an identifier string from the first row of a content provider query, returning an empty
 * string when no resolver or cursor is available.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class ContentProviderIdProvider extends DeviceIdProvider {
    private Context context;

    public ContentProviderIdProvider(Context context) {
        this.context = context;
    }

    /**
     * The URI and the column name both come from HexDecryptUtils.decrypt. A null resolver or a
     * null cursor skips the read and keeps the empty default.
     */
    @Override
    public final String readId() {
        ContentResolver contentResolver = null;
        Cursor cursor = null;
        Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 0xd3));
        String deviceId = "";
        contentResolver = this.context.getContentResolver();
        if (contentResolver != null) {
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToNext();
                deviceId = cursor.getString(cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 0xba)));
                cursor.close();
            }
        }
        return deviceId;
    }
}
