/*
 * Keeps each key in one row of the table cache, with the value as a blob and an absolute deadline
 * in column t, computed when the entry is saved; a t of 0 means no deadline. load checks the
 * deadline when reading and deletes an expired row at that point, so expired rows stay until they
 * are read or overwritten. Saving the same key again replaces the whole row, deadline included. A
 * version change drops the table and every entry in it.
 */
package com.lorlaria.video;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * Key/value store in one SQLite table. An expiry (ms) above 0 makes the entry expire that long
 * after it is saved; 0 or less never expires. Any failure gives null or false.
 */
public class SqliteCacheBase extends SQLiteOpenHelper {
    private static final String TABLE = "cache";

    public SqliteCacheBase(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public byte[] load(String key) {
        try {
            // A writable handle is needed because an expired row is deleted during the read.
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.query(TABLE, new String[] {"v", "t"}, "k = ?", new String[] {key}, null, null, null);
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                long deadline = cursor.getLong(1);
                // Saved at 1,000,000 ms with expiry 5000, t is 1,005,000. A load at 1,005,001
                // deletes the row and returns null; a load at exactly 1,005,000 still returns the
                // value.
                if (deadline > 0 && deadline < System.currentTimeMillis()) {
                    db.delete(TABLE, "k = ?", new String[] {key});
                    return null;
                }
                return cursor.getBlob(0);
            } finally {
                cursor.close();
            }
        } catch (Throwable e) {
            return null;
        }
    }

    public boolean save(String key, byte[] value, long expiry) {
        try {
            // replace inserts or overwrites by the primary key k and returns -1 on failure.
            return getWritableDatabase().replace(TABLE, null, toValues(key, value, expiry)) != -1;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Saves a list of CacheEntry in one transaction: all or nothing.
     */
    public boolean saveAll(List entries) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (Object item : entries) {
                // An element that is not a CacheEntry throws ClassCastException, which the catch
                // turns into false with every row rolled back.
                CacheEntry entry = (CacheEntry) item;
                if (db.replace(TABLE, null, toValues(entry.getKey(), entry.getData(), entry.getExpiry())) == -1) {
                    // Returning here skips setTransactionSuccessful, so endTransaction in the
                    // finally block rolls back the rows already written.
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Throwable e) {
            return false;
        } finally {
            // inTransaction is false when getWritableDatabase or beginTransaction failed, so
            // endTransaction is called only on a transaction that was opened.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    public boolean delete(String key) {
        try {
            // Gives false both when the key is absent and when the delete fails.
            return getWritableDatabase().delete(TABLE, "k = ?", new String[] {key}) > 0;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (k TEXT PRIMARY KEY, v BLOB, t INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    private static ContentValues toValues(String key, byte[] value, long expiry) {
        ContentValues values = new ContentValues();
        values.put("k", key);
        values.put("v", value);
        // The deadline is now plus expiry, and an expiry of zero or less, such as -1, stores 0. An
        // expiry large enough to overflow gives a negative t, which load also treats as no
        // deadline.
        values.put("t", expiry > 0 ? System.currentTimeMillis() + expiry : 0L);
        return values;
    }
}
