package com.lorverio.ambeaartistuti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

/** Test support: the tracks, the screens as the app opens them, and the services it starts. */
public final class Screens {

    /** Both tracks last a minute under test. */
    public static final int DURATION = 60000;

    /**
     * Registers both tracks and pauses the frame clock: the players' slideshow animates without
     * end, and unpaused frames would keep moving the clock so that idling never ends.
     */
    public static void prepare() {
        ShadowChoreographer.setPaused(true);
        for (int track : new int[] {R.raw.aarti, R.raw.stuti}) {
            // A ShadowMediaPlayer only knows the sources registered with it. The key must match
            // the android.resource URI the players build from the package name and raw id. The
            // second MediaInfo argument is the preparation delay, here none.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                            + RuntimeEnvironment.getApplication().getPackageName() + "/" + track),
                    new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        }
    }

    /** The shadow of the MediaPlayer that a player activity holds. */
    public static ShadowMediaPlayer mediaPlayer(Object activity) throws ReflectiveOperationException {
        // getDeclaredField searches only the activity's own class. A mediaPlayer field declared in
        // a superclass throws NoSuchFieldException.
        Field field = activity.getClass().getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return Shadow.extract((MediaPlayer) field.get(activity));
    }

    /** Opens a screen with one of the dashboard's buttons. */
    public static Activity open(int button, Class<? extends Activity> screen) {
        DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
        dashboard.findViewById(button).performClick();
        return start(dashboard, screen);
    }

    /** Starts the activity that {@code from} has just asked for, which must be {@code screen}. */
    public static <T extends Activity> T start(Activity from, Class<T> screen) {
        // Each call consumes one recorded start. If nothing was started, this fails on the null
        // intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building with the same intent keeps its extras and flags.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(20); // a frame lays the screen out
        return activity;
    }

    /** Destroys the activity as a rotation does and creates it again from the state it saved. */
    public static <T extends Activity> T recreate(ActivityController<T> controller) {
        Bundle state = new Bundle();
        // State is saved before pause, stop and destroy, in the order the platform tears down on
        // rotation.
        controller.saveInstanceState(state).pause().stop().destroy();
        @SuppressWarnings("unchecked")
        Class<T> screen = (Class<T>) controller.get().getClass();
        return Robolectric.buildActivity(screen, controller.getIntent()).setup(state).get();
    }

    /** Runs the commands started for {@code service} so far, dropping those for other services. */
    public static <T extends Service> T runServices(Class<T> service) {
        T last = null;
        Intent intent;
        // This drains the whole queue, so a later call sees only newer commands. Each matching
        // command builds a new service instance, and only the last is returned.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                // Flags 0 and start id 1.
                last = Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
            }
        }
        // Lets work the service posted to the main looper run.
        idle(20);
        return last;
    }

    /** Taps the entry at {@code position} of the main player's menu. */
    public static void clickMenu(Activity activity, int position) {
        activity.findViewById(R.id.iVMenu).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content may be wrapped. This goes down through first children until it
        // reaches the ListView, and throws ClassCastException if none is found.
        while (!(content instanceof ListView)) {
            content = ((ViewGroup) content).getChildAt(0);
        }
        ((ListView) content).performItemClick(null, position, position);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
