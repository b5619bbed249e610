package com.lorverio.ambeaartistuti.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.lorverio.ambeaartistuti.R;

/**
 * This Activity displays a short Alarm page that allows users to launch the main UI if they
 * need to, or easily dismiss it.
 */
public final class AlarmLandingPageActivity extends AppCompatActivity {

    /**
     * Empty public constructor; the system creates activities through a public no-argument
     * constructor.
     */
    public AlarmLandingPageActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // FLAG_LAYOUT_NO_LIMITS lets the window extend under the system bars. It is set before
        // super.onCreate and only on API 19 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_landing_page);
    }

    public static Intent launchIntent(Context context) {
        Intent intent = new Intent(context, AlarmLandingPageActivity.class);
        // CLEAR_TOP reuses an existing instance higher in the task and drops the activities
        // stacked above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

}
