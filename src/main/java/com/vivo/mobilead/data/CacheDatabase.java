/*
 * Keeps ad request records in a local SQLite table through one shared CacheDatabase instance. The
 * init method creates the database helper and a background HandlerThread. Insert, update and
 * delete are posted to that thread, while queryAll runs on the caller's own thread. Every
 * operation brackets its work with openDatabase and closeDatabase, which share a reference count
 * so that one database handle is opened once and closed only after its last user releases it.
 * Insert stores the generated row id in the record, and update and delete later use it to pick
 * their row.
 */
package com.vivo.mobilead.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.task.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CacheDatabase {

    /**
     * Null until init runs; openDatabase and closeDatabase log and return early while it is null.
     */
    private ReportDatabaseHelper dbHelper;
    private HandlerThread handlerThread;
    /**
     * Posts work to the background thread created in init; insert, update and delete silently drop
     * their work while it is still null.
     */
    private Handler handler;
    /**
     * Shared handle, set on the first successful open and reset to null when the reference count
     * drops back to zero.
     */
    private SQLiteDatabase database;

    // Number of callers currently holding the shared database handle
    private AtomicInteger openCount = new AtomicInteger();



    /**
     * Volatile, so the double-checked locking in getInstance never hands out a reference before
     * construction has finished.
     */
    private static volatile CacheDatabase instance;


    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static CacheDatabase getInstance() {
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                if (instance == null) {
                    instance = new CacheDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Only the application context is kept, so the helper does not hold on to a short-lived
     * Activity. Until this runs, the writes are dropped and queryAll gets no handle.
     */
    public synchronized void init(Context context) {
        dbHelper = new ReportDatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 200));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Maps each record field to one column. Boxed getters are passed straight through to the
     * column values.
     */
    private ContentValues toContentValues(AdRequestInfo info) {
        ContentValues values = new ContentValues();
        String adId = info.getAdId();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 238), adId);
        Integer type = info.getType();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 152), type);
        Long time = info.getCreateTime();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 99), time);
        Integer fail = info.getCount();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 125), fail);
        String sign = info.getSign();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 178), sign);
        String channel = info.getChannel();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 99), channel);
        String session = info.getSessionId();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 144), session);
        Integer status = info.getStatus();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 10), status);
        Integer errorCode = info.getErrorCode();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 164), errorCode);
        // The device id column is filled only for a non-empty value, so an empty id leaves that
        // column out of the insert.
        if (!TextUtils.isEmpty(info.getDeviceId())) {
            String errorMsg = info.getDeviceId();
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 248), errorMsg);
        }
        return values;
    }

    /**
     * Joins three fragments into the selection string and queries every column of the table with
     * no ordering. The caller owns the returned cursor and must close it.
     */
    private Cursor queryEntries(SQLiteDatabase db) {
        StringBuffer where = new StringBuffer();
        where.append(Base64DecryptUtils.decrypt(new byte[]{}, 221));
        where.append(HexDecryptUtils.decrypt(new byte[]{}, 201));
        String condition = HexDecryptUtils.decrypt(new byte[]{}, 243);
        where.append(condition);
        String whereStr = where.toString();
        String table = Base64DecryptUtils.decrypt(new byte[]{}, 168);
        Cursor cursor = db.query(table, null,
                whereStr, null, null, null, null);
        return cursor;
    }

    /**
     * Runs the write later on the handler thread, so the caller returns before the row exists.
     */
    public void insert(final AdRequestInfo info) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String message = HexDecryptUtils.decrypt(new byte[]{}, 78) + System.currentTimeMillis();
                LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 221), message);
                if (info == null) {
                    return;
                }
                String tag = HexDecryptUtils.decrypt(new byte[]{}, 98);
                try {
                    LogUtils.error(tag, Base64DecryptUtils.decrypt(new byte[]{}, 8) + info.getAdId() +
                            Base64DecryptUtils.decrypt(new byte[]{}, 88) + info.getSign()
                            + HexDecryptUtils.decrypt(new byte[]{}, 26) + info.getDeviceId());
                    // Every path after this open reaches the finally block, which releases the
                    // handle once.
                    SQLiteDatabase db = openDatabase();
                    ContentValues values = valuesOf(CacheDatabase.this, info);
                    String tablename = Base64DecryptUtils.decrypt(new byte[]{}, 18);
                    // The new row id (or -1 if the insert fails) is saved in the record, and
                    // update and delete later append it to their where clause.
                    long id = db.insert(tablename, null, values);
                    info.setDuration(id);
                    LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 188) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 31) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Rewrites only the count column of the row whose id was saved at insert time.
     */
    public void update(final AdRequestInfo info) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (info == null) {
                    return;
                }
                String tag = HexDecryptUtils.decrypt(new byte[]{}, 128);
                try {
                    LogUtils.verbose(tag, HexDecryptUtils.decrypt(new byte[]{}, 49) + info.getAdId() + HexDecryptUtils.decrypt(new byte[]{}, 64)
                            + info.getSign() + HexDecryptUtils.decrypt(new byte[]{}, 150) + info.getDuration() + Base64DecryptUtils.decrypt(new byte[]{}, 244)
                            + info.getCount());
                    SQLiteDatabase db = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 56), Integer.valueOf(info.getCount()));
                    // The where clause is the fixed prefix followed by the saved row id. A record
                    // that was never inserted has no real row id, so no row matches.
                    String whereClause = HexDecryptUtils.decrypt(new byte[]{}, 229) + info.getDuration();
                    String tablename = HexDecryptUtils.decrypt(new byte[]{}, 215);
                    // The update count is only logged. A result of zero means no row matched.
                    int updateCount = db.update(tablename, values, whereClause, null);
                    LogUtils.verbose(HexDecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 4)
                            + info.getDuration() + HexDecryptUtils.decrypt(new byte[]{}, 222) + (updateCount > 0));
                } catch (Exception e) {
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 212) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    // Opens the shared database on the first request; later callers reuse it
    private synchronized SQLiteDatabase openDatabase() {
        if (dbHelper == null) {
            LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 4));
            return null;
        }

        // Only the caller that moves the count from zero to one opens the database. Everyone else
        // gets the handle already stored.
        if (openCount.incrementAndGet() == 1) {
            try {
                database = dbHelper.getWritableDatabase();
            } catch (RuntimeException e) {
                // not opened: no holder to release it, so the next request opens it again
                openCount.decrementAndGet();
                throw e;
            }
        }
        return database;
    }

    // Closes the shared database once the last holder releases it
    private synchronized void closeDatabase() {
        if (dbHelper == null) {
            LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 42));
            return;
        }

        // No handle means nothing was opened, so the count is left unchanged.
        if (database == null) {
            LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 193));
            return;
        }

        // Exceptions thrown while closing are dropped, so the finally blocks that call this never
        // throw.
        try {
            if (openCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static bridges that let code outside the class reach the private helpers of a given
     * instance.
     */
    public static ContentValues valuesOf(CacheDatabase instance, AdRequestInfo info) {
        return instance.toContentValues(info);
    }

    public static void releaseDatabase(CacheDatabase instance) {
        instance.closeDatabase();
    }

    /**
     * Each handle from here counts as one holder and must be matched by one releaseDatabase call,
     * or the database stays open.
     */
    public static SQLiteDatabase getDatabase(CacheDatabase instance) {
        return instance.openDatabase();
    }

    /**
     * Runs on the calling thread, not the handler thread. It reads every matching row into new
     * records and returns an empty list if anything fails before a row is read.
     */
    public List<AdRequestInfo> queryAll() {
        List<AdRequestInfo> reportEntries = new ArrayList<>();
        Cursor cursor = null;
        try {
            final SQLiteDatabase database = openDatabase();
            // With no helper the handle is null, so this throws. The catch below logs it and the
            // empty list is returned.
            cursor = queryEntries(database);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int curCount = cursor.getInt(cursor
                            .getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 114)));
                    // A negative stored count is replaced by 5 before the increment.
                    if (curCount < 0) {
                        curCount = 5;
                    }
                    // Each loaded record gets one more than the stored count. For example, a
                    // stored 2 becomes 3, and a stored -1 becomes 6.
                    int count = curCount + 1;

                    long createTime = cursor.getLong(cursor
                            .getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 118)));
                    String adId = cursor.getString(cursor
                            .getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 180)));
                    String sign = cursor.getString(cursor
                            .getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 155)));
                    long duration = cursor.getLong(cursor
                            .getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 196)));
                    int type = cursor.getInt(cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 190)));
                    String channel = cursor.getString(cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 243)));
                    String session = cursor.getString(cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 241)));
                    String deviceId = cursor.getString(cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 44)));
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 143)));
                    int errorCode = cursor.getInt(cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 58)));
                    // The row id read from the table goes into the duration slot, so a loaded
                    // record can be passed to update or delete.
                    AdRequestInfo info = new AdRequestInfo(adId, sign, duration, type, count, createTime);
                    info.setChannel(channel);
                    info.setSessionId(session);
                    info.setDeviceId(deviceId);
                    info.setStatus(status);
                    info.setErrorCode(errorCode);
                    reportEntries.add(info);
                }
            } else {
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 221));
            }
        } catch (Exception e) {
            LogUtils.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 200),
                    Base64DecryptUtils.decrypt(new byte[]{}, 42), e);
        } finally {
            // The cursor is closed before the handle is released, and a failed close is only
            // logged so that closeDatabase still runs.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 75), HexDecryptUtils.decrypt(new byte[]{}, 100), e);
                }
            }
            closeDatabase();
        }
        LogUtils.verbose(Base64DecryptUtils.decrypt(new byte[]{}, 196),
                Base64DecryptUtils.decrypt(new byte[]{}, 109) + reportEntries.size());
        return reportEntries;
    }

    /**
     * Removes the row whose id was saved in the record, using the same where-clause shape as
     * update, on the handler thread.
     */
    public void delete(final AdRequestInfo info) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (info == null) {
                    return;
                }
                String tag = HexDecryptUtils.decrypt(new byte[]{}, 11);
                try {
                    LogUtils.verbose(tag, HexDecryptUtils.decrypt(new byte[]{}, 23) + info.getAdId() + Base64DecryptUtils.decrypt(new byte[]{}, 139)
                            + info.getSign() + HexDecryptUtils.decrypt(new byte[]{}, 50) + info.getDuration() + Base64DecryptUtils.decrypt(new byte[]{}, 106)
                            + info.getCount());
                    SQLiteDatabase db = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 51), 2);
                    String whereClause = HexDecryptUtils.decrypt(new byte[]{}, 121) + info.getDuration();
                    String tablename = HexDecryptUtils.decrypt(new byte[]{}, 122);
                    // The delete count is only logged. Zero means the row was already gone or
                    // never existed.
                    int deleteCount = db.delete(tablename, whereClause, null);
                    LogUtils.verbose(HexDecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 225)
                            + info.getDuration() + HexDecryptUtils.decrypt(new byte[]{}, 255) + (deleteCount > 0));
                } catch (Exception e) {
                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 95) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }
}
