/*
 * Stores per-user popup display state and a log of tracked events in a local SQLite database with
 * two tables. The gtouch rows are looked up by event id plus app user id and hold a show count,
 * the last show time and a click flag. addShowedEvent and saveClickedEvent update a matching row
 * or insert one, and queryPopupEventState reads it back, falling back to a zeroed default. The
 * track_event rows are appended by saveTrackEvent and read for the current day by
 * queryTodayTrackEvent; cleanHistoryTrackEvent deletes rows from before today. Reads and writes
 * catch and log any exception rather than throwing it.
 */
package com.growingio.android.sdk.gtouch.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.data.entity.PopupEventState;
import com.growingio.android.sdk.gtouch.event.TrackEvent;
import com.growingio.android.sdk.gtouch.utils.CertificationUtil;
import com.growingio.android.sdk.gtouch.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

class TouchDatabase extends SQLiteOpenHelper {
    private static final String TAG = "TouchDatabase";

    /**
     * Version 3 is the schema onCreate builds; onUpgrade has steps only for files at version 1 or
     * 2, so raising this number needs a matching new case there.
     */
    private static final int DATABASE_VERSION = 3;

    private static final String DATABASE_NAME = "GrowingioTouch.db";

    private static final String TABLE_GTOUCH = "gtouch";
    private static final String KEY_EVENT_ID = "event_id";
    private static final String KEY_SHOW_COUNT = "show_count";
    private static final String KEY_SHOW_TIMESTAMP = "show_timestamp";
    private static final String KEY_IS_CLICK = "is_click";
    private static final String KEY_USER_ID = "user_id";

    private static final String TABLE_EVENT_RECORDER = "track_event";
    private static final String KEY_EVENT_NAME = "event_name";
    private static final String KEY_EVENT_TYPE = "event_type";
    private static final String KEY_EVENT_VARIABLE = "event_variable";
    private static final String KEY_TIMESTAMP = "timestamp";

    /**
     * The schema puts no unique constraint on event_id plus user_id, so keeping one row per pair
     * depends on the methods below checking or updating before they insert.
     */
    private static final String CREATE_TABLE_GTOUCH = "CREATE TABLE IF NOT EXISTS " + TABLE_GTOUCH
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_EVENT_ID + " INTEGER NOT NULL," + KEY_SHOW_COUNT + " INTEGER NOT NULL DEFAULT 0,"
            + KEY_SHOW_TIMESTAMP + " INTEGER NOT NULL DEFAULT 0," + KEY_IS_CLICK + " INTEGER NOT NULL DEFAULT 0," + KEY_USER_ID + " TEXT" + ")";

    private static final String CREATE_TABLE_EVENT_RECORDER = "CREATE TABLE IF NOT EXISTS " + TABLE_EVENT_RECORDER +
            " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            KEY_EVENT_NAME + " TEXT," + KEY_EVENT_TYPE + " TEXT," + KEY_EVENT_VARIABLE + " TEXT," +
            KEY_TIMESTAMP + " INTEGER NOT NULL DEFAULT 0," + KEY_USER_ID + " TEXT)";

    /**
     * Set by cleanHistoryTrackEvent so the delete runs at most once per helper instance; volatile
     * makes a write on one thread visible to reads on other threads.
     */
    private volatile boolean mDidCleanHistoryTrackEvent = false;

    TouchDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet, so a fresh
     * install gets both tables at version 3 without passing through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE_GTOUCH);
        sqLiteDatabase.execSQL(CREATE_TABLE_EVENT_RECORDER);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Logger.d(TAG, "Upgrading " + DATABASE_NAME + " from version " + oldVersion + " to " + newVersion);
        try {
            // The cases fall through in order. From version 1 the show_timestamp column is added
            // and then track_event is created; from version 2 only track_event is created; any
            // other old version changes nothing.
            switch (oldVersion) {
                case 1:
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_GTOUCH + " ADD COLUMN " + KEY_SHOW_TIMESTAMP + " INTEGER NOT NULL DEFAULT 0");
                    // fall through to apply the later upgrades as well
                case 2://add track_event
                    sqLiteDatabase.execSQL(CREATE_TABLE_EVENT_RECORDER);
                    break;
                default:
                    break;
            }
            Logger.d(TAG, "Upgrade " + DATABASE_NAME + " from version " + oldVersion + " to " + newVersion + " successfully!");
        } catch (Exception ex) {
            Logger.e(TAG, ex);
        }
    }

    /**
     * Only the first matching row is read. If there is no row, or any step throws, the caller gets
     * a state with show count 0, timestamp 0 and not clicked, never null.
     */
    PopupEventState queryPopupEventState(int eventId) {
        PopupEventState state = null;
        try {
            String userId = getAppUserId();
            Cursor cursor = getReadableDatabase().query(TABLE_GTOUCH, null,
                    KEY_EVENT_ID + " = ? AND " + KEY_USER_ID + " = ?",
                    new String[]{String.valueOf(eventId), userId}, null, null, null, null);
            if (cursor.moveToNext()) {
                int showCount = cursor.getInt(cursor.getColumnIndex(KEY_SHOW_COUNT));
                long showTimestamp = cursor.getLong(cursor.getColumnIndex(KEY_SHOW_TIMESTAMP));
                boolean isClick = cursor.getInt(cursor.getColumnIndex(KEY_IS_CLICK)) > 0;

                state = new PopupEventState(eventId, showCount, showTimestamp, isClick);
            }
            cursor.close();
        } catch (Exception ex) {
            Logger.e(TAG, ex);
        }
        if (state == null) {
            state = new PopupEventState(eventId, 0, 0L, false);
        }
        return state;
    }

    /**
     * Null or empty ids become "" because Android rejects a null selection argument. Rows saved
     * while no user id is set therefore carry "" and match later queries made under the same
     * condition.
     */
    private String getAppUserId() {
        String cds = CertificationUtil.getAppUserId();
        if (TextUtils.isEmpty(cds)) {
            cds = "";
        }
        return cds;
    }

    /**
     * First tries to set is_click to 1 on the existing row for this event and user. If no row was
     * updated, it inserts one in which show_count and show_timestamp take their column default of
     * 0.
     */
    void saveClickedEvent(int eventId) {
        try {
            ContentValues values = new ContentValues();
            String userId = getAppUserId();
            values.put(KEY_IS_CLICK, 1);
            SQLiteDatabase db = getReadableDatabase();
            int ret = db.update(TABLE_GTOUCH, values, KEY_EVENT_ID + " = ? AND " + KEY_USER_ID + " = ?", new String[]{String.valueOf(eventId), userId});
            //数据不存在
            if (ret == 0) {
                values.put(KEY_EVENT_ID, eventId);
                values.put(KEY_USER_ID, getAppUserId());
                db.insert(TABLE_GTOUCH, null, values);
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex);
        }
    }

    /**
     * A showCount of -1 means no row was found, because a stored count can't be negative. For
     * example, a first show inserts count 1, and a stored count of 2 is rewritten as 3; both paths
     * also stamp the current server time.
     */
    void addShowedEvent(int eventId) {
        try {
            String userId = getAppUserId();
            SQLiteDatabase db = getReadableDatabase();
            int showCount = -1;
            Cursor cursor = db.query(TABLE_GTOUCH, null, KEY_EVENT_ID + " = ? AND " + KEY_USER_ID + " = ?",
                    new String[]{String.valueOf(eventId), userId}, null, null, null, null);
            if (cursor.moveToNext()) {
                showCount = cursor.getInt(cursor.getColumnIndex(KEY_SHOW_COUNT));
            }
            cursor.close();
            if (showCount < 0) {
                ContentValues values = new ContentValues();
                values.put(KEY_EVENT_ID, eventId);
                values.put(KEY_SHOW_COUNT, 1);
                values.put(KEY_SHOW_TIMESTAMP, TimeUtil.getServerCurrentTime());
                values.put(KEY_USER_ID, userId);
                db.insert(TABLE_GTOUCH, null, values);
            } else {
                showCount++;
                ContentValues values = new ContentValues();
                values.put(KEY_SHOW_COUNT, showCount);
                values.put(KEY_SHOW_TIMESTAMP, TimeUtil.getServerCurrentTime());
                // The update applies to every row matching the event and user, although the count
                // was read from only the first one.
                db.update(TABLE_GTOUCH, values, KEY_EVENT_ID + " = ? AND " + KEY_USER_ID + " = ?", new String[]{String.valueOf(eventId), userId});
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex);
        }
    }

    /**
     * The stored timestamp is the server time at the moment of saving, not a time carried by the
     * event. The variables are stored as their toString text, which queryTodayTrackEvent later
     * passes back to the TrackEvent constructor.
     */
    void saveTrackEvent(TrackEvent event) {
        try {
            Logger.d(TAG, "Save track event " + event.getEventName());
            String userId = getAppUserId();
            SQLiteDatabase db = getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_EVENT_NAME, event.getEventName());
            values.put(KEY_EVENT_TYPE, event.getType());
            values.put(KEY_EVENT_VARIABLE, event.getVariables().toString());
            values.put(KEY_TIMESTAMP, TimeUtil.getServerCurrentTime());
            values.put(KEY_USER_ID, userId);
            db.insert(TABLE_EVENT_RECORDER, null, values);

        } catch (Exception ex) {
            Logger.e(TAG, ex);
        }
    }

    /**
     * Matches rows whose timestamp is at or after the start of today. Each returned event reuses
     * the requested name and type with the stored variables text. The list is empty when nothing
     * matches or when the query fails.
     */
    List<TrackEvent> queryTodayTrackEvent(String eventName, String eventType) {
        List<TrackEvent> trackEvents = new ArrayList<>();
        try {
            long todayZeroTimestamp = TimeUtil.getTodayStartTime();
            String userId = getAppUserId();
            Cursor cursor = getReadableDatabase().query(TABLE_EVENT_RECORDER, null,
                    KEY_EVENT_NAME + " = ? AND " + KEY_EVENT_TYPE + " = ? AND "
                            + KEY_USER_ID + " = ? AND " + KEY_TIMESTAMP + " >= ?",
                    new String[]{eventName, eventType, userId, String.valueOf(todayZeroTimestamp)},
                    null, null, null, null);
            while (cursor.moveToNext()) {
                String variablesJson = cursor.getString(cursor.getColumnIndex(KEY_EVENT_VARIABLE));
                trackEvents.add(new TrackEvent(eventName, eventType, variablesJson));
            }
            cursor.close();
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return trackEvents;
    }

    // 每个实例只清理一次今天之前的记录
    void cleanHistoryTrackEvent() {
        if (mDidCleanHistoryTrackEvent) {
            return;
        }
        // The flag is set before the delete, so a delete that throws is not retried by this
        // instance.
        mDidCleanHistoryTrackEvent = true;
        try {
            long todayZeroTimestamp = TimeUtil.getTodayStartTime();
            // Deletes the rows of every user, not only the current one, when they are older than
            // today's start.
            getReadableDatabase().delete(TABLE_EVENT_RECORDER, KEY_TIMESTAMP + " < ?",
                    new String[]{String.valueOf(todayZeroTimestamp)});
        } catch (Exception ex) {
            Logger.e(TAG, ex);
        }
    }
}
