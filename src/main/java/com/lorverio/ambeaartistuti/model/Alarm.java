/*
 * Holds one reminder's id, hour, minute and label, and passes through a Parcel in the fixed order
 * id, hour, minute, label.
 */
package com.lorverio.ambeaartistuti.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A daily reminder: the row id, a time of day and a label.
 */
public final class Alarm implements Parcelable {

    private final long id;
    private int hour;
    private int minute;
    private String label = "";

    /**
     * Starts at hour 0, minute 0 with an empty label.
     */
    public Alarm(long id) {
        this.id = id;
    }

    public Alarm(long id, int hour, int minute, String label) {
        this.id = id;
        setTime(hour, minute);
        this.label = label;
    }

    private Alarm(Parcel in) {
        // Relies on Java evaluating arguments left to right, so the reads match the write order in
        // writeToParcel; changing one side alone scrambles the fields.
        this(in.readLong(), in.readInt(), in.readInt(), in.readString());
    }

    public long getId() {
        return id;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeString(label);
    }

    /**
     * Android uses this field to rebuild Alarms from a Parcel, as happens with the reminders-list
     * broadcast and PendingIntent extras.
     */
    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };
}
