/*
 * Shows the reminder screen under a toolbar whose only content is a white title in a bold font
 * loaded from assets, plus a back arrow. Both the arrow and the back key go through onBackPressed,
 * which starts MainActivity with flags that clear the existing task and then finishes this
 * activity.
 */
package com.lorverio.ambeaartistuti.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorverio.ambeaartistuti.MainActivity;
import com.lorverio.ambeaartistuti.R;

/**
 * Hosts the reminder screen; going back returns to {@link MainActivity} as a fresh task.
 */
public class AlarmMainActivity extends AppCompatActivity {

    public AlarmMainActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_main);

        ActionBar toolbar = getSupportActionBar();
        TextView textView = new TextView(getApplicationContext());
        textView.setLayoutParams(new RelativeLayout.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
        textView.setText("Set Reminder");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(20);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "poppins_bold.ttf");
        textView.setTypeface(typeface);
        // Setting only DISPLAY_SHOW_CUSTOM replaces every other display option, so the default
        // title is hidden and just the custom TextView shows.
        toolbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        toolbar.setCustomView(textView);
        // This comes after setDisplayOptions because that call would otherwise have cleared the up
        // flag.
        toolbar.setDisplayHomeAsUpEnabled(true);

        toolbar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses the back path; returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the current task before MainActivity starts, so no
        // earlier screen stays beneath it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


}
