package com.lorverio.ambeaartistuti.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.lorverio.ambeaartistuti.R;

/**
 * The Aarti's lyrics in the tab order of AartiLyricsActivity: Gujarati, Hindi, English.
 */
public class AartiLyricsAdapter extends LyricsAdapter {

    /**
     * numOfTabs must not exceed three, the number of texts passed here.
     */
    public AartiLyricsAdapter(Context context, FragmentManager fm, int numOfTabs) {
        super(context, fm, numOfTabs, R.string.aarti_gujarati, R.string.aarti_hindi, R.string.aarti_english);
    }
}
