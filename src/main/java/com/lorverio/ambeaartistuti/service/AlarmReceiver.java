/*
 * Schedules each reminder with AlarmManager through a PendingIntent keyed by the reminder's id,
 * and handles the broadcast when it fires. On firing it unpacks the Alarm, brings the held player
 * screen forward or starts MainActivity, posts a notification that opens the landing page, and
 * schedules the same reminder again, so one set call keeps it repeating daily.
 */
package com.lorverio.ambeaartistuti.service;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.lorverio.ambeaartistuti.GaneshAarti;
import com.lorverio.ambeaartistuti.MainActivity;
import com.lorverio.ambeaartistuti.R;
import com.lorverio.ambeaartistuti.model.Alarm;
import com.lorverio.ambeaartistuti.ui.AlarmLandingPageActivity;

import java.util.Calendar;

/**
 * Sets, cancels and fires the daily reminders. A firing reminder is handed to the player that is
 * open, or starts MainActivity, posts a notification and is set again for the next day.
 */
public final class AlarmReceiver extends BroadcastReceiver {

    private static final String BUNDLE_EXTRA = "bundle_extra";
    private static final String ALARM_KEY = "alarm_key";
    private static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra(BUNDLE_EXTRA);
        // The framework's class loader cannot find the app's Alarm class inside the nested Bundle,
        // so the app's loader is set before reading it.
        bundle.setClassLoader(Alarm.class.getClassLoader());
        Alarm alarm = bundle.getParcelable(ALARM_KEY);

        Context held = GaneshAarti.getContext();
        if (held instanceof Activity && !((Activity) held).isFinishing()) {
            // The player activities are singleTop: this reaches their onNewIntent.
            held.startActivity(new Intent(held, held.getClass()).putExtra("isFrom", "AlarmReceiver"));
        } else {
            // Starting an activity from a receiver's context, which is not an activity, requires
            // NEW_TASK.
            context.startActivity(new Intent(context, MainActivity.class)
                    .putExtra("isFrom", "AlarmReceiver")
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder), NotificationManager.IMPORTANCE_HIGH));
        }
        // Request code and notification id both come from the reminder id, so each reminder gets
        // its own notification, and a repeat firing replaces the old one.
        PendingIntent landing = PendingIntent.getActivity(context, (int) alarm.getId(),
                AlarmLandingPageActivity.launchIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify((int) alarm.getId(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle(context.getString(R.string.reminder))
                .setContentText(alarm.getLabel())
                .setContentIntent(landing)
                .setAutoCancel(true)
                .build());

        // The reminder's minute has passed by now, so nextTime lands on the same time tomorrow.
        setReminderAlarm(context, alarm);
    }

    /** Sets the reminder for the next time its time of day comes. */
    public static void setReminderAlarm(Context context, Alarm alarm) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at that wall-clock time. Setting with a PendingIntent equal
        // to an earlier one replaces that alarm, so saving a reminder again moves it instead of
        // adding a second.
        manager.set(AlarmManager.RTC_WAKEUP, nextTime(alarm, System.currentTimeMillis()),
                pendingIntent(context, alarm));
    }

    public static void cancelReminderAlarm(Context context, Alarm alarm) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A freshly built PendingIntent matches the one that was set because intent equality
        // ignores extras; the same request code and target are enough.
        manager.cancel(pendingIntent(context, alarm));
    }

    /** The first moment after now at the reminder's hour and minute: today, or else tomorrow. */
    private static long nextTime(Alarm alarm, long now) {
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(now);
        next.set(Calendar.HOUR_OF_DAY, alarm.getHour());
        next.set(Calendar.MINUTE, alarm.getMinute());
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // Example: at 10:15 a 09:00 reminder becomes tomorrow 09:00, while an 18:30 one stays
        // today; a time exactly equal to now also moves to tomorrow.
        if (next.getTimeInMillis() <= now) {
            // Adding to DAY_OF_YEAR carries over month and year ends.
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        return next.getTimeInMillis();
    }

    /** One PendingIntent per reminder id; the reminder rides in a nested Bundle. */
    private static PendingIntent pendingIntent(Context context, Alarm alarm) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ALARM_KEY, alarm);
        Intent intent = new Intent(context, AlarmReceiver.class).putExtra(BUNDLE_EXTRA, bundle);
        // FLAG_UPDATE_CURRENT puts the latest Alarm, with its new time and label, into an existing
        // matching PendingIntent.
        return PendingIntent.getBroadcast(context, (int) alarm.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
