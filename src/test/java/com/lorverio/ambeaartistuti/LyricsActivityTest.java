/*
 * Checks that each of the two players opens its own lyrics screen from the lyrics icon, and that
 * the screen has three tabs holding the Gujarati, Hindi and English texts. Both tests pass their
 * dashboard button, player class, lyrics class and three string ids to lyricsJob. lyricsJob drives
 * the tabs and the pager from both sides. It then checks that the back icon closes only the lyrics
 * while the player underneath keeps playing.
 */
package com.lorverio.ambeaartistuti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LyricsActivityTest {

    /**
     * This runs before each test, so the tracks are registered at one minute and the frame clock
     * is paused before any player starts.
     */
    @Before
    public void registerTracks() {
        Screens.prepare();
    }

    @Test
    public void aartiLyricsOpenFromItsPlayer() throws Exception {
        lyricsJob(R.id.btnAarti, AartiActivity.class, AartiLyricsActivity.class,
                R.string.aarti_gujarati, R.string.aarti_hindi, R.string.aarti_english);
    }

    @Test
    public void stutiLyricsOpenFromItsPlayer() throws Exception {
        lyricsJob(R.id.btnStuti, StutiActivity.class, StutiLyricsActivity.class,
                R.string.stuti_gujarati, R.string.stuti_hindi, R.string.stuti_english);
    }

    /**
     * The three string ids are expected on pager pages 0, 1 and 2, in that order.
     */
    private void lyricsJob(int button, Class<? extends Activity> player, Class<? extends Activity> screen,
                           int gujarati, int hindi, int english) throws Exception {
        Activity playing = Screens.open(button, player);
        playing.findViewById(R.id.iVLyrics).performClick();
        // start fails unless the player asked for exactly this lyrics class, and it builds the
        // screen from that same intent.
        Activity lyrics = Screens.start(playing, screen);
        TabLayout tabs = lyrics.findViewById(R.id.tabLayout);
        ViewPager pager = lyrics.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(lyrics.getString(gujarati), page(pager));

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // Tapping the third view in the tab strip (the TabLayout's first child) must move the
        // pager to page 2.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("English", tabs.getTabAt(2).getText());
        assertEquals(lyrics.getString(english), page(pager));

        // Changing the pager directly must also select the matching tab, so the link holds in both
        // directions.
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(lyrics.getString(hindi), page(pager));

        // Back finishes only the lyrics screen; the player opened before it still holds a playing
        // MediaPlayer.
        lyrics.findViewById(R.id.iVBack).performClick();
        assertTrue(lyrics.isFinishing());
        assertTrue(Screens.mediaPlayer(playing).isReallyPlaying());
    }

    /** The text of the page on show. */
    private static String page(ViewPager pager) {
        // The page's fragment must already have its view, or getView() returns null; the frame
        // idled in Screens.start lays it out.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return ((TextView) fragment.getView().findViewById(R.id.tvLyrics)).getText().toString();
    }
}
