package com.lorverio.ambeaartistuti.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.lorverio.ambeaartistuti.R;

/**
 * The Stuti's lyrics in the tab order of StutiLyricsActivity: Gujarati, Hindi, English.
 */
public class StutiLyricsAdapter extends LyricsAdapter {

    /**
     * numOfTabs must not exceed three, the number of texts passed here.
     */
    public StutiLyricsAdapter(Context context, FragmentManager fm, int numOfTabs) {
        super(context, fm, numOfTabs, R.string.stuti_gujarati, R.string.stuti_hindi, R.string.stuti_english);
    }
}
