/*
 * Supplies a pager with one lyrics page per tab, building each page from the string resource at
 * the same position.
 */
package com.lorverio.ambeaartistuti.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorverio.ambeaartistuti.LyricsFragment;

/**
 * Pages of lyrics, one for each tab: page i shows the i-th of the given texts.
 */
class LyricsAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final int numOfTabs;
    private final int[] lyrics;

    /**
     * numOfTabs must not exceed the number of resource ids given, or getItem indexes past the
     * array.
     */
    LyricsAdapter(Context context, FragmentManager fm, int numOfTabs, int... lyrics) {
        super(fm);
        this.context = context;
        this.numOfTabs = numOfTabs;
        this.lyrics = lyrics;
    }

    @Override
    public Fragment getItem(int position) {
        // getText keeps any styling in the string resource; pages are rebuilt on demand as the
        // pager needs them.
        return LyricsFragment.newInstance(context.getText(lyrics[position]));
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
