/*
 * Stores DNS records in a local SQLite database through Android's SQLiteOpenHelper, with each
 * record's expiry field holding its row id. Callers load everything with queryAll, write with save
 * or upsertAll, and remove rows with deleteAll or deleteExpired. Each of these calls opens the
 * database, does its work and closes it again, so no connection is held between calls. Exceptions
 * are logged when logging is on and are not passed up. The IP list is joined into one string on
 * write and split back on read.
 */
package com.vivo.httpdns.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.HostUtils;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DnsCacheHelper extends SQLiteOpenHelper {
    private static final String constantOne = null;
    private static final String constantTwo = null;
    /**
     * Passed to the helper as the schema version: when the stored version is lower, onUpgrade
     * runs; when it is higher, onDowngrade runs, and it does nothing.
     */
    private static final int dbVersion = 2;
    /**
     * Appended to every error message from the data methods, so log lines show which process's
     * database failed.
     */
    private final String logSuffix;

    public DnsCacheHelper(Context context, String processSuffix, String channel) {
        // The database file name is a fixed part plus an optional process part and an optional
        // channel part, each added only when non-empty, then a fixed tail. Different process or
        // channel values therefore open separate database files, and an empty or null value adds
        // nothing at all.
        super(context,
                Base64DecryptUtils.decrypt(new byte[]{}, 215) + (TextUtils.isEmpty(processSuffix) ? "" : HexDecryptUtils.decrypt(new byte[]{}, 124) + processSuffix) + ((!TextUtils.isEmpty(channel)) ? Base64DecryptUtils.decrypt(new byte[]{}, 72) + channel : "") + Base64DecryptUtils.decrypt(new byte[]{}, 197), null, dbVersion);
        this.logSuffix = HexDecryptUtils.decrypt(new byte[]{}, 73) + processSuffix;
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        // A failure while creating the schema is logged and swallowed. The helper still finishes
        // opening, so later queries fail in their own try blocks rather than here.
        try {
            sQLiteDatabase.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 212));
        } catch (Exception e) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 62) + this.logSuffix, e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        // Runs one statement in its own transaction and then calls onCreate again to rebuild the
        // schema, so the upgrade path never carries old rows forward.
        if (oldVersion != newVersion) {
            try {
                sQLiteDatabase.beginTransaction();
                sQLiteDatabase.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 105));
                sQLiteDatabase.setTransactionSuccessful();
                sQLiteDatabase.endTransaction();
                onCreate(sQLiteDatabase);
            } catch (Exception e) {
                if (HttpDnsLogger.logEnabled) {
                    HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 60) + this.logSuffix, e);
                }
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * Returns every row of the table as a new DnsRecord. An empty table or a null cursor gives an
     * empty list. If reading fails partway, the records already read are still returned.
     */
    public List<DnsRecord> queryAll() {
        List<DnsRecord> arrayList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase sQLiteDatabase = null;
        try {
            sQLiteDatabase = getReadableDatabase();
            cursor = sQLiteDatabase.query(Base64DecryptUtils.decrypt(new byte[]{}, 195), null, null, null, null, null, null);
            if (!(cursor == null || cursor.getCount() <= 0)) {
                // The do/while needs the cursor already on the first row, and the count check
                // above makes sure that row exists.
                cursor.moveToFirst();
                do {
                    DnsRecord dnsRecord = new DnsRecord();
                    dnsRecord.setExpiry(cursor.getLong(cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 152))));
                    dnsRecord.setHost(cursor.getString(cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 110))));
                    // The IP column holds the joined form written by save and upsertAll, and it is
                    // split back into a list here.
                    dnsRecord.setIps(HostUtils.splitByDelimiter(cursor.getString(cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 206)))));
                    dnsRecord.setFamily(cursor.getInt(cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 63))));
                    dnsRecord.setTtl(cursor.getInt(cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 248))));
                    dnsRecord.setTimestamp(cursor.getLong(cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 81))));
                    dnsRecord.setStatus(cursor.getInt(cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 173))));
                    dnsRecord.setKey(cursor.getString(cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 156))));
                    // Marks each loaded record as coming from storage, not from a fresh lookup.
                    dnsRecord.setFromCache(true);
                    arrayList.add(dnsRecord);
                } while (cursor.moveToNext());
            }
            // The cursor and database are closed on the success path and in each catch, so no path
            // leaves them open.
            if (cursor != null) {
                closeCursorSafely(cursor);
            }
            if (sQLiteDatabase != null) {
                closeDatabaseSafely(sQLiteDatabase);
            }
        } catch (Exception e) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 176) + this.logSuffix, e);
            }
            if (cursor != null) {
                closeCursorSafely(cursor);
            }
            if (sQLiteDatabase != null) {
                closeDatabaseSafely(sQLiteDatabase);
            }
        } catch (Throwable th) {
            if (cursor != null) {
                closeCursorSafely(cursor);
            }
            if (sQLiteDatabase != null) {
                closeDatabaseSafely(sQLiteDatabase);
            }
            throw th;
        }
        return arrayList;
    }

    /**
     * Writes all records in one transaction, inserting or updating each by its row id. On any
     * exception the transaction ends without being marked successful, so none of the list's
     * changes stick. A null list throws inside the try and is only logged.
     */
    public void upsertAll(List<DnsRecord> list) {
        SQLiteDatabase sQLiteDatabase = null;
        try {
            sQLiteDatabase = getWritableDatabase();
            sQLiteDatabase.beginTransaction();
            Iterator<DnsRecord> it = list.iterator();
            while (it.hasNext()) {
                DnsRecord next = it.next();
                ContentValues contentValues = new ContentValues();
                contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 10), next.getHost());
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), HostUtils.join(next.getIps()));
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 54), next.getKey());
                contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 172), Long.valueOf(next.getTimestamp()));
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 29), Integer.valueOf(next.getFamily()));
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), Integer.valueOf(next.getTtl()));
                contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 167), Integer.valueOf(next.getStatus()));
                // -1 marks a record without a row yet: insert it and keep the new row id
                if (next.getExpiry() == -1) {
                    // insert returns the new row id, or -1 on failure. Storing it back lets the
                    // next save or upsertAll of this same object update the row instead of
                    // inserting it again.
                    next.setExpiry(sQLiteDatabase.insert(Base64DecryptUtils.decrypt(new byte[]{}, 138), null, contentValues));
                } else {
                    // The row id goes in as a string argument. For example, expiry 42 binds "42"
                    // into the where clause.
                    sQLiteDatabase.update(Base64DecryptUtils.decrypt(new byte[]{}, 77), contentValues, HexDecryptUtils.decrypt(new byte[]{}, 101), new String[]{String.valueOf(next.getExpiry())});
                }
            }
            // The success flag must be set before the transaction ends; endTransactionSafely then
            // commits instead of rolling back.
            sQLiteDatabase.setTransactionSuccessful();
            if (sQLiteDatabase != null) {
                endTransactionSafely(sQLiteDatabase);
                closeDatabaseSafely(sQLiteDatabase);
            }
        } catch (Exception e) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 55) + this.logSuffix, e);
            }
            if (sQLiteDatabase != null) {
                endTransactionSafely(sQLiteDatabase);
                closeDatabaseSafely(sQLiteDatabase);
            }
        } catch (Throwable th) {
            if (sQLiteDatabase != null) {
                endTransactionSafely(sQLiteDatabase);
                closeDatabaseSafely(sQLiteDatabase);
            }
            throw th;
        }
    }

    /**
     * Deletes one row per record, matched by its expiry value, all inside a single transaction. A
     * record never saved still has -1, so it matches no inserted row.
     */
    public void deleteAll(List<DnsRecord> list) {
        SQLiteDatabase sQLiteDatabase = null;
        try {
            sQLiteDatabase = getWritableDatabase();
            sQLiteDatabase.beginTransaction();
            Iterator<DnsRecord> it = list.iterator();
            while (it.hasNext()) {
                DnsRecord next = it.next();
                sQLiteDatabase.delete(Base64DecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 66), new String[]{String.valueOf(next.getExpiry())});
            }
            sQLiteDatabase.setTransactionSuccessful();
            if (sQLiteDatabase != null) {
                endTransactionSafely(sQLiteDatabase);
                closeDatabaseSafely(sQLiteDatabase);
            }
        } catch (Exception e) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 161) + this.logSuffix, e);
            }
            if (sQLiteDatabase != null) {
                endTransactionSafely(sQLiteDatabase);
                closeDatabaseSafely(sQLiteDatabase);
            }
        } catch (Throwable th) {
            if (sQLiteDatabase != null) {
                endTransactionSafely(sQLiteDatabase);
                closeDatabaseSafely(sQLiteDatabase);
            }
            throw th;
        }
    }

    public int deleteExpired(Config config) {
        // Multiplying by toSeconds(1), which is 1, leaves the config's cache time unchanged, so
        // the value stays in seconds.
        long cacheTime = config.getCacheTime() * TimeUnit.SECONDS.toSeconds(1);
        // The cutoff is the current time in seconds minus the cache time. For example, at
        // 1,000,000 s with a cache time of 600, the argument is 999,400.
        long currentTimeMillis = (System.currentTimeMillis() / 1000) - cacheTime;
        SQLiteDatabase sQLiteDatabase = null;
        try {
            sQLiteDatabase = getWritableDatabase();
            int delete = sQLiteDatabase.delete(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 74), new String[]{String.valueOf(currentTimeMillis)});
            if (sQLiteDatabase != null) {
                closeDatabaseSafely(sQLiteDatabase);
            }
            // Returns the number of rows deleted, or -1 when the delete throws.
            return delete;
        } catch (Exception e) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 36) + this.logSuffix, e);
            }
            if (sQLiteDatabase != null) {
                closeDatabaseSafely(sQLiteDatabase);
            }
            return -1;
        } catch (Throwable th) {
            if (sQLiteDatabase != null) {
                closeDatabaseSafely(sQLiteDatabase);
            }
            throw th;
        }
    }

    /**
     * Works like one pass of upsertAll but without a transaction: -1 in expiry means insert and
     * keep the new row id, and any other value updates that row.
     */
    public void save(DnsRecord dnsRecord) {
        SQLiteDatabase sQLiteDatabase = null;
        try {
            sQLiteDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 111), dnsRecord.getHost());
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 70), HostUtils.join(dnsRecord.getIps()));
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 19), dnsRecord.getKey());
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 117), Long.valueOf(dnsRecord.getTimestamp()));
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 0), Integer.valueOf(dnsRecord.getFamily()));
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 222), Integer.valueOf(dnsRecord.getTtl()));
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 6), Integer.valueOf(dnsRecord.getStatus()));
            if (dnsRecord.getExpiry() == -1) {
                dnsRecord.setExpiry(sQLiteDatabase.insert(Base64DecryptUtils.decrypt(new byte[]{}, 241), null, contentValues));
            } else {
                sQLiteDatabase.update(Base64DecryptUtils.decrypt(new byte[]{}, 122), contentValues, Base64DecryptUtils.decrypt(new byte[]{}, 225), new String[]{String.valueOf(dnsRecord.getExpiry())});
            }
            if (sQLiteDatabase != null) {
                closeDatabaseSafely(sQLiteDatabase);
            }
        } catch (Exception e) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 23) + this.logSuffix, e);
            }
            if (sQLiteDatabase != null) {
                closeDatabaseSafely(sQLiteDatabase);
            }
        } catch (Throwable th) {
            if (sQLiteDatabase != null) {
                closeDatabaseSafely(sQLiteDatabase);
            }
            throw th;
        }
    }

    /**
     * Swallows and logs any Throwable, so a failed end or rollback during cleanup cannot replace
     * the result or exception of the calling method.
     */
    public static void endTransactionSafely(SQLiteDatabase sQLiteDatabase) {
        try {
            if (sQLiteDatabase != null) {
                sQLiteDatabase.endTransaction();
            }
        } catch (Throwable th) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 193), th);
            }
        }
    }

    /**
     * Each data method calls this at the end of its work, so the next call opens the database
     * again through getReadableDatabase or getWritableDatabase.
     */
    public static void closeDatabaseSafely(SQLiteDatabase sQLiteDatabase) {
        try {
            if (sQLiteDatabase != null) {
                sQLiteDatabase.close();
            }
        } catch (Throwable th) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 161), th);
            }
        }
    }

    /**
     * Like the other static helpers, it accepts null and does nothing for it.
     */
    public static void closeCursorSafely(Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 72), th);
            }
        }
    }

    public static class Columns {
        public static final String columnOne = null;
        public static final String columnTwo = null;
        public static final String columnThree = null;
        public static final String columnFour = null;
        public static final String columnFive = null;
        public static final String columnSix = null;
        public static final String columnSeven = null;
        public static final String columnEight = null;
        public static final String columnNine = null;
        public static final String columnTen = null;
        public static final String columnEleven = null;
    }
}
