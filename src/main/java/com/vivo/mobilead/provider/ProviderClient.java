/*
 * Wraps the ContentResolver: an integer type code selects a content Uri, which either takes a bulk
 * insert of rows or yields one string column from the first row of a query. Unknown type codes
 * produce no Uri, and the methods then return false or null without calling the resolver. Resolver
 * exceptions are logged and turned into false or null instead of being thrown.
 */
package com.vivo.mobilead.provider;

import app.util.Logger;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 查询provider中内容, 包含核心的几个查询的内容
 */
public class ProviderClient {

    private Context context;

    public ProviderClient(Context context) {
        this.context = context;
    }

    public boolean bulkInsertData(int type, String path, ContentValues[] linkValues) {
        boolean result = true;
        Uri uri = null;
        // Only types 6 and 7 map to a Uri; each one appends path to its own prefix, so a null path
        // is appended as the text "null".
        switch (type) {
            case 6:
                uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 241) + path);
                break;
            case 7:
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 173) + path);
                break;
        }

        if (uri == null) {
            return false;
        }
        int insertNum = 0;
        try {
            insertNum = context.getContentResolver().bulkInsert(uri, linkValues);
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 32) + insertNum);
        } catch (Exception e) {
            insertNum = 0;
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 26));
        }
        // Succeeds only if at least one row was inserted; for example, a bulkInsert count of 3
        // gives true, while 0 or an exception gives false.
        if (insertNum == 0) {
            result = false;
        }
        return result;
    }

    public String queryValue(int type, String path) {
        String result;
        Cursor cursor = null;

        Uri uri = null;
        // Types 0, 3 and 5 use a fixed Uri and ignore path; types 1, 2 and 4 append path to a
        // prefix.
        switch (type) {
            case 0:
                uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 78));
                break;
            case 1:
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 114) + path);
                break;
            case 2:
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 182) + path);
                break;
            case 3:
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 57));
                break;
            case 4:
                uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 182) + path);
                break;
            case 5:
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 138));
                break;
        }
        if (uri == null) {
            return null;
        }
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read; an empty cursor gives null.
                if (cursor.moveToNext()) {
                    // If the named column is absent, getColumnIndex returns -1; any exception from
                    // reading it lands in the catch below and gives null.
                    int nameIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 234));
                    result = cursor.getString(nameIndex);
                } else {
                    result = null;
                }
            } else {
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 125));
                result = null;
            }
        } catch (Exception e) {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 79));
            result = null;
        } finally {
            // The finally block closes the cursor on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
