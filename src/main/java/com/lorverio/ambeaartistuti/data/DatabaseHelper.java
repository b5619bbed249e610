/*
 * Keeps reminders in a single SQLite table behind one shared helper instance. Rows are created
 * blank by addAlarm, filled from an Alarm by updateAlarm, removed by deleteAlarmByID and read back
 * in time-of-day order by getAlarms; the row id links each row to its Alarm.
 */
package com.lorverio.ambeaartistuti.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorverio.ambeaartistuti.model.Alarm;

import java.util.ArrayList;

/**
 * The reminders' store: one table, one row per reminder.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "reminders.db";
    private static final int SCHEMA = 1;

    private static final String TABLE_NAME = "alarms";
    private static final String COL_ID = "_id";
    private static final String COL_HOUR = "hour";
    private static final String COL_MINUTE = "minute";
    private static final String COL_LABEL = "label";

    private static DatabaseHelper instance;

    /**
     * Synchronized so two threads can't each build a helper; the application context is held, not
     * the caller's, so the singleton does not keep an activity alive.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, SCHEMA);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT stops SQLite reusing a deleted row's id, which matters because ids also
        // serve as reminder request codes and notification ids. The defaults make a blank row read
        // as 00:00 with an empty label.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_HOUR + " INTEGER NOT NULL DEFAULT 0, "
                + COL_MINUTE + " INTEGER NOT NULL DEFAULT 0, "
                + COL_LABEL + " TEXT NOT NULL DEFAULT '')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only one schema so far.
    }

    /** Inserts a blank reminder and returns its id. */
    public long addAlarm() {
        ContentValues values = new ContentValues();
        // An insert needs at least one value unless a null-column hack is given; the label
        // supplies it. insert returns -1 if the row could not be added.
        values.put(COL_LABEL, "");
        return getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    public int updateAlarm(Alarm alarm) {
        ContentValues values = new ContentValues();
        values.put(COL_HOUR, alarm.getHour());
        values.put(COL_MINUTE, alarm.getMinute());
        values.put(COL_LABEL, alarm.getLabel());
        // Returns the number of rows changed: 1 for an existing id, 0 if the row is gone.
        return getWritableDatabase().update(TABLE_NAME, values, COL_ID + " = ?",
                new String[] {Long.toString(alarm.getId())});
    }

    public int deleteAlarmByID(Alarm alarm) {
        return getWritableDatabase().delete(TABLE_NAME, COL_ID + " = ?",
                new String[] {Long.toString(alarm.getId())});
    }

    /** Every reminder, earliest time of day first. */
    public ArrayList<Alarm> getAlarms() {
        ArrayList<Alarm> alarms = new ArrayList<>();
        // Ordered by hour, then minute, so 07:30 comes before 19:05.
        Cursor c = getReadableDatabase().query(TABLE_NAME, null, null, null, null, null,
                COL_HOUR + ", " + COL_MINUTE);
        try {
            while (c.moveToNext()) {
                alarms.add(new Alarm(c.getLong(c.getColumnIndexOrThrow(COL_ID)),
                        c.getInt(c.getColumnIndexOrThrow(COL_HOUR)),
                        c.getInt(c.getColumnIndexOrThrow(COL_MINUTE)),
                        c.getString(c.getColumnIndexOrThrow(COL_LABEL))));
            }
        } finally {
            // Closed in finally so the cursor is released even if a column lookup throws.
            c.close();
        }
        return alarms;
    }
}
