package com.melvero.mca.gvpclient.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.PowerManager;

import android.database.Cursor;

import com.google.api.client.json.jackson.JacksonFactory;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.util.StreamUrlCipher;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

/**
 * The page cache: the lists of paginated requests as JSON, under their keys, with the server time
 * of their data; and the live guide: channels, their streams (URLs stored encrypted) and schedules.
 */
public class CacheDatabase extends SQLiteOpenHelper {

    static final String NAME = "gvp_cache.db";
    static final String TABLE = "pages";
    public static final String CHANNELS = "live_channels";
    public static final String STREAMS = "live_streams";
    public static final String SCHEDULES = "live_schedules";

    /** Keeps the device awake while the guide loads (EpgManager); released when stored, or by a screen destroyed meanwhile. */
    public PowerManager.WakeLock lock;
    /** The screen's callback waiting for the guide load; a destroyed screen clears it and is not told. */
    public ResponseCallback listener;

    public CacheDatabase(Context context) {
        super(context, NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, data TEXT, time INTEGER)");
        // the columns in the order LiveChannel(Cursor) and LiveStream(Cursor) read them
        db.execSQL("CREATE TABLE " + CHANNELS + " (_id INTEGER PRIMARY KEY, epg_version INTEGER, name TEXT,"
                + " description TEXT, call_letter TEXT, channel_number INTEGER, epg_id INTEGER, is_active INTEGER,"
                + " is_playback INTEGER, is_restarttv INTEGER, is_startover INTEGER, provider_channel TEXT,"
                + " lxd_channel TEXT, is_dvr INTEGER, logo_url TEXT, icon_url TEXT, epg_status INTEGER, mode TEXT)");
        db.execSQL("CREATE TABLE " + STREAMS + " (_id INTEGER PRIMARY KEY, channel_id INTEGER, url TEXT,"
                + " quality INTEGER, type INTEGER)");
        db.execSQL("CREATE TABLE " + SCHEDULES + " (_id INTEGER PRIMARY KEY, channel_id INTEGER, start_time INTEGER,"
                + " end_time INTEGER, name TEXT, video_frame_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : new String[] {TABLE, CHANNELS, STREAMS, SCHEDULES}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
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

    /** Replaces the guide by the channels with their streams (URLs encrypted) and programmes. */
    public void putGuide(List<LiveChannel> channels, long epgRefId) throws GeneralSecurityException {
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (String table : new String[] {CHANNELS, STREAMS, SCHEDULES}) {
                db.delete(table, null, null);
            }
            for (LiveChannel channel : channels) {
                db.insert(CHANNELS, null, LiveChannel.getContentValues(channel, epgRefId));
                for (LiveStream stream : channel.streams) {
                    final ContentValues values = new ContentValues();
                    values.put("_id", stream.id);
                    values.put("channel_id", stream.channelId);
                    values.put("url", StreamUrlCipher.encrypt(LiveStream.createSecret(stream), stream.url));
                    values.put("quality", stream.quality);
                    values.put("type", stream.type);
                    db.insert(STREAMS, null, values);
                }
                for (LiveSchedule schedule : channel.programs) {
                    final ContentValues values = new ContentValues();
                    values.put("_id", schedule.id);
                    values.put("channel_id", schedule.channelId);
                    values.put("start_time", schedule.startTime);
                    values.put("end_time", schedule.endTime);
                    values.put("name", schedule.name);
                    values.put("video_frame_url", schedule.videoFrameImageUrl);
                    db.insert(SCHEDULES, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The ids of the guide's channels, in the order of their numbers. */
    public List<Long> getChannelIds() {
        final List<Long> ids = new ArrayList<Long>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT _id FROM " + CHANNELS + " ORDER BY channel_number", null)) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    /** The live channel with the id, or null. */
    public LiveChannel getChannel(long channelId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT _id, epg_version, name, description, call_letter,"
                + " channel_number, epg_id, is_active, is_playback, is_restarttv, is_startover, provider_channel,"
                + " lxd_channel, is_dvr, logo_url, icon_url, mode FROM " + CHANNELS + " WHERE _id = ?",
                new String[] {String.valueOf(channelId)})) {
            return c.moveToFirst() ? new LiveChannel(c) : null;
        }
    }

    public LiveChannel getLiveChannel(long channelId) {
        return getChannel(channelId);
    }

    /** The streams of the channel, in the order of their ids. */
    public List<LiveStream> getStreams(long channelId) {
        final List<LiveStream> streams = new ArrayList<LiveStream>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT _id, channel_id, url, quality, type FROM " + STREAMS
                + " WHERE channel_id = ? ORDER BY _id", new String[] {String.valueOf(channelId)})) {
            while (c.moveToNext()) {
                streams.add(new LiveStream(c));
            }
        }
        return streams;
    }

    /** The programme on the channel at the time (seconds since the epoch), or null. */
    public LiveSchedule getLiveSchedule(long channelId, long time) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT _id, channel_id, start_time, end_time, name, video_frame_url FROM "
                + SCHEDULES + " WHERE channel_id = ? AND start_time <= ? AND end_time > ?",
                new String[] {String.valueOf(channelId), String.valueOf(time), String.valueOf(time)})) {
            if (!c.moveToFirst()) {
                return null;
            }
            final LiveSchedule schedule = new LiveSchedule();
            schedule.id = c.getLong(0);
            schedule.channelId = c.getLong(1);
            schedule.startTime = c.getLong(2);
            schedule.endTime = c.getLong(3);
            schedule.name = c.getString(4);
            schedule.videoFrameImageUrl = c.getString(5);
            return schedule;
        }
    }

    /** The programme on the channel now. */
    public LiveSchedule getLiveSchedule(long channelId) {
        return getLiveSchedule(channelId, System.currentTimeMillis() / 1000L);
    }
}
