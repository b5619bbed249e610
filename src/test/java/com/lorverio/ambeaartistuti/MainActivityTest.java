/*
 * Tests the main player screen, which is opened through the dashboard's main-player button before
 * each test. The screen's notification is read by running the queued NotificationService commands
 * with Screens.runServices and taking that service's last foreground notification. The
 * notification's actions are fired through their pending intents, and their effects are checked on
 * the shadowed MediaPlayer and the play/pause view. Menu entries are tapped by position through
 * Screens.clickMenu.
 */
package com.lorverio.ambeaartistuti;

import static com.lorverio.ambeaartistuti.Screens.clickMenu;
import static com.lorverio.ambeaartistuti.Screens.runServices;
import static com.lorverio.ambeaartistuti.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    /**
     * This is the shadow of the MediaPlayer the screen holds, read by reflection, so its state is
     * exactly what the screen drives.
     */
    private ShadowMediaPlayer media;

    @Before
    public void openMainPlayer() throws Exception {
        Screens.prepare();
        main = (MainActivity) Screens.open(R.id.btnMainPlayer, MainActivity.class);
        media = Screens.mediaPlayer(main);
    }

    @Test
    public void notificationFollowsThePlayerAndDrivesIt() throws Exception {
        assertTrue(media.isReallyPlaying());
        // Service commands only queue up until they are run, so runServices is called after every
        // change, and its result is the service built for the latest command.
        assertEquals("Playing", contentText(runServices(NotificationService.class)));

        // The play/pause view toggles, so two taps leave the track playing again.
        main.findViewById(R.id.play_pause_view).performClick();
        assertEquals("Paused", contentText(runServices(NotificationService.class)));
        main.findViewById(R.id.play_pause_view).performClick();
        NotificationService service = runServices(NotificationService.class);
        assertEquals("Playing", contentText(service));

        // The notification's own pause action pauses the player and flips its play/pause view.
        notification(service).actions[0].actionIntent.send();
        // After each action the queued commands are run again, so the next notification reflects
        // the new state.
        service = runServices(NotificationService.class);
        assertFalse(media.isReallyPlaying());
        // The selected state of the play/pause view follows playback: false while paused, true
        // while playing.
        assertFalse(main.findViewById(R.id.play_pause_view).isSelected());
        assertEquals("Paused", contentText(service));

        // actions[0] is still the play/pause slot when paused, so sending it again resumes
        // playback.
        notification(service).actions[0].actionIntent.send();
        service = runServices(NotificationService.class);
        assertTrue(media.isReallyPlaying());
        assertTrue(main.findViewById(R.id.play_pause_view).isSelected());

        // Close stops the music, closes the screen and takes the notification away.
        notification(service).actions[1].actionIntent.send();
        service = runServices(NotificationService.class);
        // END is the shadow's state once the player has been released.
        assertEquals(ShadowMediaPlayer.State.END, media.getState());
        assertTrue(main.isFinishing());
        // Close both removes the foreground notification and stops the service.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void menuSharesRatesAndOpensAbout() throws Exception {
        // Menu positions used here are 1 for about, 2 for share and 3 for rate.
        clickMenu(main, 2);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.lorverio.ambeaartistuti"));

        clickMenu(main, 3);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.lorverio.ambeaartistuti", rate.getDataString());
        // With no app store to open the link, rating says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        clickMenu(main, 3);
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Leaving for about while paused releases the track and stops the notification.
        main.findViewById(R.id.play_pause_view).performClick();
        clickMenu(main, 1);
        // The pause just before matters. Opening about while paused must release the track and
        // stop the notification service.
        AboutActivity about = Screens.start(main, AboutActivity.class);
        assertEquals(ShadowMediaPlayer.State.END, media.getState());
        assertTrue(shadowOf(runServices(NotificationService.class)).isStoppedBySelf());
        assertEquals("Ambe Aarti Stuti", text(about, R.id.tvAppName));
        assertEquals("Version 1.0", text(about, R.id.tvVersion));

        // Back from about does not simply return. It starts MainActivity afresh with
        // FLAG_ACTIVITY_CLEAR_TASK and finishes itself.
        about.onBackPressed();
        Intent back = shadowOf(about).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(about.isFinishing());
    }

    @Test
    public void backMovesTheTaskBackAndKeepsPlaying() {
        // Back on the main player moves the task to the background without finishing it, so the
        // music goes on.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
        assertTrue(media.isReallyPlaying());
    }

    @Test
    public void reminderIntentRestartsThePlayer() {
        // An isFrom extra of "AlarmReceiver" makes the screen show a toast, start a new
        // MainActivity that clears the task, finish, and release its current track.
        main.onNewIntent(new Intent().putExtra("isFrom", "AlarmReceiver"));
        assertEquals("Playing Reminder!", ShadowToast.getTextOfLatestToast());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, media.getState());
    }

    /**
     * This is the notification passed to the service's latest foreground call.
     */
    private static Notification notification(NotificationService service) {
        return shadowOf(service).getLastForegroundNotification();
    }

    private static String contentText(NotificationService service) {
        // Here the text under EXTRA_TEXT holds either "Playing" or "Paused".
        return notification(service).extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString();
    }
}
