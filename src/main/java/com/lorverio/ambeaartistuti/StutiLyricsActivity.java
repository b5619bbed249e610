/*
 * Shows lyrics in three tabs, Gujarati, Hindi and English, over a ViewPager whose adapter receives
 * the tab count. A page-change listener moves the tab selection on swipes, and the tab listener
 * moves the pager on taps, keeping both in step.
 */
package com.lorverio.ambeaartistuti;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.lorverio.ambeaartistuti.adapter.StutiLyricsAdapter;

public class StutiLyricsActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iVBack;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuti_lyrics);

        iVBack = findViewById(R.id.iVBack);
        iVBack.setOnClickListener(this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // Tab order fixes the positions 0, 1 and 2 that the pager pages follow.
        tabLayout.addTab(tabLayout.newTab().setText("Gujarati"));
        tabLayout.addTab(tabLayout.newTab().setText("Hindi"));
        tabLayout.addTab(tabLayout.newTab().setText("English"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Created after the tabs are added, so getTabCount passes 3.
        final StutiLyricsAdapter adapter = new StutiLyricsAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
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
    public void onClick(View v) {
        // The back icon acts like the system back key.
        switch (v.getId()){
            case R.id.iVBack:
                onBackPressed();
                break;
        }
    }
}
