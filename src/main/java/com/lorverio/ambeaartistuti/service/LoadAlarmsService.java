package com.lorverio.ambeaartistuti.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.lorverio.ambeaartistuti.data.DatabaseHelper;

/**
 * Reads every reminder and hands the list on in a local broadcast, ACTION_COMPLETE with the
 * reminders under ALARMS_EXTRA, for the reminders list to show.
 */
public final class LoadAlarmsService extends Service {

    /**
     * Prefixed with the class name to keep the action distinct from other broadcasts.
     */
    public static final String ACTION_COMPLETE = LoadAlarmsService.class.getName() + ".ACTION_COMPLETE";
    public static final String ALARMS_EXTRA = "alarms_extra";

    public static void launchLoadAlarmsService(Context context) {
        context.startService(new Intent(context, LoadAlarmsService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent loaded = new Intent(ACTION_COMPLETE)
                .putParcelableArrayListExtra(ALARMS_EXTRA, DatabaseHelper.getInstance(this).getAlarms());
        // Only receivers registered at this moment get the list. A list that is not listening
        // misses it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(loaded);
        // Stops only if no later start request has arrived meanwhile.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
