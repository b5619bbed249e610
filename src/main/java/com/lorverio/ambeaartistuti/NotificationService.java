/*
 * Keeps one foreground notification showing whether audio plays or is paused. The activity-side
 * actions only redraw it; the notification's own buttons send PLAY, PAUSE or STOP_FOREGROUND back
 * into onStartCommand, which first drives the MainActivity held by GaneshAarti, if any, and then
 * redraws or tears down. Every redraw uses the same id, so the one notification is replaced in
 * place.
 */
package com.lorverio.ambeaartistuti;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

/**
 * The player's foreground notification. MainActivity sends the "...activity" commands to keep it in
 * step with the in-app controls; the notification's own play/pause and close actions come back here
 * and act on the MainActivity that GaneshAarti holds.
 */
public class NotificationService extends Service {

    /**
     * Each action must stay distinct, because the notification's PendingIntents differ only by
     * action.
     */
    private static final String PREFIX = "com.lorverio.hanumanchalisa.action.";
    static final String START_FOREGROUND = PREFIX + "startforeground";
    static final String STOP_FOREGROUND_ACTIVITY = PREFIX + "stopforegroundactivity";
    static final String PAUSE_ACTIVITY = PREFIX + "pauseactivity";
    static final String PLAY_ACTIVITY = PREFIX + "playactivity";
    static final String PAUSE = PREFIX + "pause";
    static final String PLAY = PREFIX + "play";
    static final String STOP_FOREGROUND = PREFIX + "stopforeground";

    static final String CHANNEL_ID = "player";
    static final int NOTIFICATION_ID = 101;

    @Override
    public void onCreate() {
        super.onCreate();
        // Channels exist only from API level O; creating one that already exists changes nothing,
        // so this can run on every service creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action falls through every branch and changes nothing.
        String action = intent == null ? null : intent.getAction();
        Context held = GaneshAarti.getContext();
        // Only a MainActivity is driven from here; if another screen or nothing is held, player
        // stays null and only the notification changes.
        MainActivity player = held instanceof MainActivity ? (MainActivity) held : null;

        if (START_FOREGROUND.equals(action) || PLAY_ACTIVITY.equals(action)) {
            showNotification(true);
        } else if (PAUSE_ACTIVITY.equals(action)) {
            showNotification(false);
        } else if (PLAY.equals(action)) {
            if (player != null) {
                player.playMusic();
            }
            showNotification(true);
        } else if (PAUSE.equals(action)) {
            if (player != null) {
                player.pauseMusic();
            }
            showNotification(false);
        } else if (STOP_FOREGROUND.equals(action)) {
            if (player != null) {
                player.killScreenAndStopServiceAlsoMusic();
                // After the player's own stop routine, finish closes the screen; then the service
                // leaves the foreground and stops.
                player.finish();
            }
            stop();
        } else if (STOP_FOREGROUND_ACTIVITY.equals(action)) {
            // Sent through startForegroundService, so it must still enter the foreground first.
            showNotification(false);
            stop();
        }
        // If the process is killed, the system does not restart the service on its own.
        return START_NOT_STICKY;
    }

    private void stop() {
        stopForeground(true);
        stopSelf();
    }

    private void showNotification(boolean playing) {
        // Playing shows a play icon and offers Pause; paused shows a pause icon and offers Play;
        // only the playing notification is ongoing.
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(playing ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(playing ? R.string.playing : R.string.paused))
                .setOngoing(playing)
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        getString(playing ? R.string.pause : R.string.play),
                        command(playing ? PAUSE : PLAY))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.close),
                        command(STOP_FOREGROUND))
                .build();
        // Called on every redraw, which also meets the rule that a service started with
        // startForegroundService must soon enter the foreground.
        startForeground(NOTIFICATION_ID, notification);
    }

    private PendingIntent command(String action) {
        Intent intent = new Intent(this, NotificationService.class).setAction(action);
        // Request code 0 is shared; the distinct actions keep the PendingIntents apart, and
        // FLAG_UPDATE_CURRENT reuses a matching one.
        return PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is driven by start commands only.
        return null;
    }
}
