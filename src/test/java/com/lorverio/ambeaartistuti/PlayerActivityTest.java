/*
 * Exercises the two dashboard players and the circular seek bar they share. playerJob opens a
 * player through the dashboard and walks through its controls in turn: play/pause with its images,
 * the five-second jumps and their message, a drag seek, looping, the lyrics link and back. It
 * checks the shadowed MediaPlayer after each step. Other tests check that recreation releases the
 * old player, that jumps are refused at both ends, and how the bar maps a touch angle to progress.
 * Touches are sent with drag, and time is advanced with Screens.idle on the main looper.
 */
package com.lorverio.ambeaartistuti;

import static com.lorverio.ambeaartistuti.Screens.idle;
import static com.lorverio.ambeaartistuti.Screens.open;
import static com.lorverio.ambeaartistuti.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * Each test needs the one-minute tracks and the paused frame clock in place before any player
     * is built.
     */
    @Before
    public void registerTracks() {
        Screens.prepare();
    }

    @Test
    public void aartiPlaysFromTheDashboard() throws Exception {
        playerJob(R.id.btnAarti, AartiActivity.class, AartiLyricsActivity.class);
    }

    @Test
    public void stutiPlaysFromTheDashboard() throws Exception {
        playerJob(R.id.btnStuti, StutiActivity.class, StutiLyricsActivity.class);
    }

    /** Opens a player from the dashboard and runs through every control it has. */
    private void playerJob(int button, Class<? extends Activity> player, Class<?> lyrics) throws Exception {
        Activity activity = open(button, player);
        ShadowMediaPlayer media = Screens.mediaPlayer(activity);
        assertTrue(media.isReallyPlaying());
        // With DURATION at 60000 ms, tvStartTime shows the length "01:00". tvEndTime shows the
        // elapsed time, so after 3000 ms of idling it reads "00:03".
        assertEquals("01:00", text(activity, R.id.tvStartTime));
        idle(3000);
        assertEquals("00:03", text(activity, R.id.tvEndTime));

        View playPause = activity.findViewById(R.id.play_pause_view);
        playPause.performClick();
        assertFalse(media.isReallyPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.NotPlayingimageView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imageView).getVisibility());
        // While paused, the elapsed label does not move; two more seconds still show "00:03".
        idle(2000);
        assertEquals("00:03", text(activity, R.id.tvEndTime));
        playPause.performClick();
        assertTrue(media.isReallyPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView).getVisibility());

        activity.findViewById(R.id.btnForward).performClick();
        assertEquals("Jumped forward 5 seconds!", text(activity, R.id.tvMessage));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llMessage).getVisibility());
        // From about 3000 ms, a forward jump asks to seek to about 8000. From that pending 8000,
        // the backward jump asks for 3000. The 200 ms delta allows for clock drift.
        assertEquals(8000, media.getPendingSeek(), 200);
        activity.findViewById(R.id.btnBackward).performClick();
        assertEquals("Jumped backward 5 seconds!", text(activity, R.id.tvMessage));
        assertEquals(3000, media.getPendingSeek(), 200);
        idle(1000);
        // Within a second the message row turns INVISIBLE, which keeps its space in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.llMessage).getVisibility());

        // A drag to three o'clock is a quarter of the track.
        drag(activity.findViewById(R.id.seekBar), 1, 0.5f);
        // Progress runs clockwise from the top. The middle of the right edge, (1, 0.5), is 90 of
        // 360 degrees, so the seek is 60000 / 4 = 15000 ms.
        assertEquals(Screens.DURATION / 4, media.getPendingSeek());

        // The track loops on completion.
        idle(Screens.DURATION);
        // After one full track length from 15000 ms, looping brings the position back to about
        // 15000, within 300 ms.
        assertTrue(media.isReallyPlaying());
        assertEquals(Screens.DURATION / 4, media.getCurrentPositionRaw(), 300);

        activity.findViewById(R.id.iVLyrics).performClick();
        assertEquals(lyrics.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back after a pause still stops and releases the track.
        playPause.performClick();
        // Back is pressed while paused to show that a paused track is still released.
        activity.findViewById(R.id.iVBack).performClick();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        // Back starts the dashboard with FLAG_ACTIVITY_CLEAR_TASK, finishes the player and leaves
        // its MediaPlayer released.
        assertEquals(ShadowMediaPlayer.State.END, media.getState());
    }

    @Test
    public void aRecreatedPlayerReleasesTheTrackItPlayed() throws Exception {
        // MainActivity is built directly here rather than through the dashboard, like the other
        // two.
        for (Class<? extends Activity> player : Arrays.asList(AartiActivity.class, StutiActivity.class, MainActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(player).setup();
            ShadowMediaPlayer before = Screens.mediaPlayer(controller.get());
            // recreate saves state, then pauses, stops and destroys the old instance, and builds a
            // new one from the same intent and the saved bundle.
            Activity after = Screens.recreate(controller);
            assertEquals(ShadowMediaPlayer.State.END, before.getState());
            // The new instance holds its own player, which is playing.
            assertTrue(Screens.mediaPlayer(after).isReallyPlaying());
        }
    }

    @Test
    public void jumpsAreRefusedPastEitherEndOfTheTrack() throws Exception {
        Activity activity = open(R.id.btnAarti, AartiActivity.class);
        ShadowMediaPlayer media = Screens.mediaPlayer(activity);

        // At position 0 a backward jump would go below zero, so it is refused and no seek is
        // pending (-1).
        activity.findViewById(R.id.btnBackward).performClick();
        assertEquals("Cannot jump backward 5 seconds", text(activity, R.id.tvMessage));
        assertEquals(-1, media.getPendingSeek());

        // Just before the end, a jump forward would pass it.
        drag(activity.findViewById(R.id.seekBar), 0.45f, 0.05f);
        idle(200);
        activity.findViewById(R.id.btnForward).performClick();
        assertEquals("Cannot jump forward 5 seconds", text(activity, R.id.tvMessage));
        assertEquals(-1, media.getPendingSeek());
    }

    @Test
    public void seekBarTurnsATouchAngleIntoProgress() {
        // reported[0] holds the last progress reported. reported[1] counts the start and stop
        // tracking callbacks.
        final int[] reported = new int[2];
        final boolean[] fromUserSeen = new boolean[1];
        Activity activity = Robolectric.setupActivity(Activity.class);
        CircularSeekBar seekBar = new CircularSeekBar(activity, null);
        activity.setContentView(seekBar);
        // A 200 x 200 layout puts the centre at (100, 100), which every case below relies on.
        seekBar.layout(0, 0, 200, 200);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar bar, int progress, boolean fromUser) {
                reported[0] = progress;
                fromUserSeen[0] = fromUser;
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar bar) {
                reported[1]++;
            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar bar) {
                reported[1]++;
            }
        });

        // Each case is {x, y, expected progress out of 1000}: top 0, right 250, bottom 500, left
        // 750. The top-left corner sits at 315 degrees, so it gives 875.
        int[][] cases = {{100, 0, 0}, {200, 100, 250}, {100, 200, 500}, {0, 100, 750}, {0, 0, 875}};
        for (int[] c : cases) {
            seekBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
            seekBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, c[0], c[1], 0));
            assertEquals(c[2], reported[0]);
            assertTrue(fromUserSeen[0]);
        }
        // Each DOWN and UP pair reports one start and one stop, so the count is twice the number
        // of cases.
        assertEquals(2 * cases.length, reported[1]);

        // setProgress clamps to the range 0 to max and reports fromUser as false; 5000 becomes
        // 1000 and -5 becomes 0.
        seekBar.setProgress(5000);
        assertEquals(1000, reported[0]);
        assertFalse(fromUserSeen[0]);
        seekBar.setProgress(-5);
        assertEquals(0, reported[0]);
    }

    /** A touch on the view at the given fractions of its width and height, then let go. */
    static void drag(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The fractions are taken of the view's laid-out size, so a view that is not yet laid out
        // gets touched at (0, 0).
        float px = x * view.getWidth();
        float py = y * view.getHeight();
        // All three events share one timestamp. The MOVE between DOWN and UP lands on the same
        // point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, px, py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, px, py, 0));
    }
}
