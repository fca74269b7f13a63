/*
 * Opens the report SQLite database at schema version 4 and creates one table when the file is
 * first made. The constructors chain downward: the one-argument form switches to the application
 * context and a fixed database name, and each later form fills in the next default until the
 * SQLiteOpenHelper constructor runs. A version change in either direction drops the table and
 * creates it again, discarding stored rows. Errors from creating or dropping are caught and logged
 * rather than thrown.
 */
package com.vivo.mobilead.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.LogUtils;

public class ReportDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes existing databases go through onUpgrade, which wipes the table.
     */
    private static final int VERSION = 4;

    public ReportDatabaseHelper(Context context) {
        // Switching to the application context means the helper does not keep the caller's context
        // alive.
        this(context.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 33));
    }

    public ReportDatabaseHelper(Context context, String databaseName) {
        this(context, databaseName, VERSION);
    }

    public ReportDatabaseHelper(Context context, String databaseName, int version) {
        // A null cursor factory makes SQLite use its default cursors.
        this(context, databaseName, null, version);
    }

    public ReportDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, databaseName, cursorFactory, version);
    }


    private String buildCreateSql(String tableName) {
        // The table name is concatenated unquoted between a decrypted prefix and the
        // column-definition fragments, so it must be a valid bare SQL identifier.
        String sb = HexDecryptUtils.decrypt(new byte[]{}, 251) +
                tableName + Base64DecryptUtils.decrypt(new byte[]{}, 206) +
                Base64DecryptUtils.decrypt(new byte[]{}, 104) +
                HexDecryptUtils.decrypt(new byte[]{}, 240) +
                Base64DecryptUtils.decrypt(new byte[]{}, 17) +
                HexDecryptUtils.decrypt(new byte[]{}, 185) +
                Base64DecryptUtils.decrypt(new byte[]{}, 227) +
                Base64DecryptUtils.decrypt(new byte[]{}, 20) +
                HexDecryptUtils.decrypt(new byte[]{}, 44) +
                HexDecryptUtils.decrypt(new byte[]{}, 116) +
                HexDecryptUtils.decrypt(new byte[]{}, 245) +
                HexDecryptUtils.decrypt(new byte[]{}, 238) +
                Base64DecryptUtils.decrypt(new byte[]{}, 91) +
                Base64DecryptUtils.decrypt(new byte[]{}, 159) +
                HexDecryptUtils.decrypt(new byte[]{}, 68) +
                HexDecryptUtils.decrypt(new byte[]{}, 181) +
                Base64DecryptUtils.decrypt(new byte[]{}, 22) +
                Base64DecryptUtils.decrypt(new byte[]{}, 36) +
                Base64DecryptUtils.decrypt(new byte[]{}, 80) +
                HexDecryptUtils.decrypt(new byte[]{}, 134) +
                HexDecryptUtils.decrypt(new byte[]{}, 228) +
                Base64DecryptUtils.decrypt(new byte[]{}, 228) +
                Base64DecryptUtils.decrypt(new byte[]{}, 187) +
                Base64DecryptUtils.decrypt(new byte[]{}, 128);

        return sb;
    }

    private String buildDropSql(String tableName) {
        return Base64DecryptUtils.decrypt(new byte[]{}, 69) + tableName;
    }

    private void createTables(SQLiteDatabase database) {
        try {

            // The name is decrypted here and separately in dropTables, so both must name the same
            // table for a drop-and-recreate to replace the data.
            database.execSQL(buildCreateSql(Base64DecryptUtils.decrypt(new byte[]{}, 40)));
        } catch (Exception ex) {
            // The failure is logged and swallowed, leaving the database open without the table.
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 187) + ex.getMessage());
        }

    }

    private void dropTables(SQLiteDatabase database) {
        try {
            // Failures here are only logged, so the following create may fail too if the old table
            // is still present.
            database.execSQL(buildDropSql(Base64DecryptUtils.decrypt(new byte[]{}, 220)));
        } catch (Exception ex) {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 64) + ex.getMessage());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // createTables catches its own execSQL errors, so this handler only sees errors raised
            // outside that call.
            createTables(db);
        } catch (Exception ex) {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 179) + ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a real version increase triggers the wipe; equal versions leave the data untouched.
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws; this override instead drops and recreates
        // the table, so installing an older schema version also clears stored rows.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }
}
