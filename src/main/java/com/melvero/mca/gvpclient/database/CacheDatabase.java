package com.melvero.mca.gvpclient.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.api.client.json.jackson.JacksonFactory;

import java.io.IOException;

/**
 * The page cache: the lists of paginated requests as JSON, under their keys, with the server time
 * of their data.
 */
public class CacheDatabase extends SQLiteOpenHelper {

    static final String NAME = "gvp_cache.db";
    static final String TABLE = "pages";

    public CacheDatabase(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, data TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void put(String key, Object data, long time) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        try {
            values.put("data", new JacksonFactory().toString(data));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        values.put("time", time);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Removes the entry under the key when its time is before {@code before}; true when one was removed. */
    public boolean remove(String key, long before) {
        return getWritableDatabase().delete(TABLE, "key = ? AND time <= ?", new String[] {key, String.valueOf(before)}) > 0;
    }

    /** Marks every entry as stale. */
    public void invalidate() {
        ContentValues values = new ContentValues();
        values.put("time", 0L);
        getWritableDatabase().update(TABLE, values, null, null);
    }

    public void clear() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
