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

    @Override
    public final String readId() {
        ContentResolver localContentResolver = null;
        Cursor localCursor = null;
        Uri localUri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 0xd3));
        String deviceId = "";
        localContentResolver = this.context.getContentResolver();
        if (localContentResolver != null) {
            localCursor = localContentResolver.query(localUri, null, null, null, null);
            if (localCursor != null) {
                localCursor.moveToNext();
                deviceId = localCursor.getString(localCursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 0xba)));
                localCursor.close();
            }
        }
        return deviceId;
    }
}
