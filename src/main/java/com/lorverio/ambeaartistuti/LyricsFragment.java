/*
 * Shows one text in an inflated layout, taking the text from the fragment's arguments.
 */
package com.lorverio.ambeaartistuti;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One page of lyrics: a text in a scrollable view.
 */
public class LyricsFragment extends Fragment {

    private static final String LYRICS = "lyrics";

    /**
     * The text travels in the arguments Bundle, which the fragment manager keeps and restores when
     * it recreates the fragment, so the page survives rotation without extra state.
     */
    public static LyricsFragment newInstance(CharSequence lyrics) {
        Bundle args = new Bundle();
        args.putCharSequence(LYRICS, lyrics);
        LyricsFragment fragment = new LyricsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lyrics, container, false);
        TextView tvLyrics = view.findViewById(R.id.tvLyrics);
        // Requires an instance built by newInstance; without arguments getArguments() returns
        // null.
        tvLyrics.setText(getArguments().getCharSequence(LYRICS));
        return view;
    }
}
