/*
 * Shows the lyrics in three tabs, Gujarati, Hindi and English, over a swipeable pager whose pages
 * come from AartiLyricsAdapter. The tabs are created first so that their count can size the
 * adapter, then two listeners keep tab and page in step in both directions.
 */
package com.lorverio.ambeaartistuti;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.lorverio.ambeaartistuti.adapter.AartiLyricsAdapter;

public class AartiLyricsActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iVBack;
    TabLayout tabLayout;
    ViewPager viewPager;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aarti_lyrics);
        iVBack = findViewById(R.id.iVBack);

        iVBack.setOnClickListener(this);



        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // Tab order sets page order: position 0 is Gujarati, 1 Hindi and 2 English, and the
        // adapter is given the count, 3.
        tabLayout.addTab(tabLayout.newTab().setText("Gujarati"));
        tabLayout.addTab(tabLayout.newTab().setText("Hindi"));
        tabLayout.addTab(tabLayout.newTab().setText("English"));




        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final AartiLyricsAdapter adapter = new AartiLyricsAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Swiping the pager selects the matching tab, while the tab listener below moves the pager
        // when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onClick(View view) {

        // The back icon behaves like the system back key.
        switch (view.getId()) {

            case R.id.iVBack:
                onBackPressed();
                break;
        }
    }
}
