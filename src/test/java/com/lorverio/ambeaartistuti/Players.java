package com.lorverio.ambeaartistuti;

import android.media.MediaPlayer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/** Test support for the players: the tracks' media info and a player's MediaPlayer. */
final class Players {

    /** Both tracks last a minute under test. */
    static final int DURATION = 60000;

    /**
     * Registers both tracks and pauses the frame clock: the players' slideshow animates without
     * end, and unpaused frames would keep moving the clock so that idling never ends.
     */
    static void register() {
        ShadowChoreographer.setPaused(true);
        for (int track : new int[] {R.raw.aarti, R.raw.stuti}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                            + RuntimeEnvironment.getApplication().getPackageName() + "/" + track),
                    new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        }
    }

    /** The shadow of the MediaPlayer that a player activity holds. */
    static ShadowMediaPlayer mediaPlayer(Object activity) throws ReflectiveOperationException {
        Field field = activity.getClass().getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return Shadow.extract((MediaPlayer) field.get(activity));
    }
}
