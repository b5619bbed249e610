package com.lorverio.ambeaartistuti.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorverio.ambeaartistuti.R;
import com.lorverio.ambeaartistuti.data.DatabaseHelper;
import com.lorverio.ambeaartistuti.model.Alarm;
import com.lorverio.ambeaartistuti.service.AlarmReceiver;
import com.lorverio.ambeaartistuti.service.LoadAlarmsService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Screen for adding or editing one reminder. The launching intent must carry MODE_EXTRA set to
 * EDIT_ALARM or ADD_ALARM; any other value makes onCreate throw IllegalStateException.
 */
public final class AddEditAlarmActivity extends AppCompatActivity {
    @IntDef({UNKNOWN, EDIT_ALARM, ADD_ALARM})
    @Retention(RetentionPolicy.SOURCE)
    @interface Mode {}

    public static final int UNKNOWN = 0;
    public static final int EDIT_ALARM = 1;
    public static final int ADD_ALARM = 2;

    public static final String ALARM_EXTRA = "alarm_extra";
    public static final String MODE_EXTRA = "mode_extra";
    /**
     * Set once in onCreate; in add mode it already has a database row, so leaving the screen must
     * remove that row.
     */
    Alarm alarm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_alarm);

        ActionBar toolbar = getSupportActionBar();
        TextView textView = new TextView(getApplicationContext());
        textView.setLayoutParams(new RelativeLayout.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
        textView.setText(getToolbarTitle());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(20);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "poppins_bold.ttf");
        textView.setTypeface(typeface);
        toolbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        toolbar.setCustomView(textView);
        toolbar.setDisplayHomeAsUpEnabled(true);
        toolbar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);

        // In add mode getAlarm inserts a database row, so a recreation after rotation takes the
        // alarm saved by onSaveInstanceState instead of adding another blank row.
        alarm = savedInstanceState == null ? getAlarm()
                : savedInstanceState.getParcelable(ALARM_EXTRA);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the existing fragment, so a second one is
        // only added when the container is empty.
        if (fm.findFragmentById(R.id.edit_alarm_frag_container) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.edit_alarm_frag_container, AddEditAlarmFragment.newInstance(alarm));
            ft.commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ALARM_EXTRA, alarm);
    }

    /**
     * If we are adding a new alarm, then insert a new blank alarm into the database, and use that
     * to populate the UI. If we are editing an existing alarm, then use the alarm passed in as
     * extra data to the activity to populate the UI.
     */
    private Alarm getAlarm() {
        int mode = getMode();
        switch(mode) {
            case EDIT_ALARM:
                // Edit mode expects ALARM_EXTRA to hold a parcelled Alarm; without it the result
                // is null and is passed on as is.
                return getIntent().getParcelableExtra(ALARM_EXTRA);

            case ADD_ALARM:
                // The blank row is written first so the new Alarm gets its database id before the
                // form opens.
                long alarmId = DatabaseHelper
                        .getInstance(this)
                        .addAlarm();
                // Reloads the alarm list so the new blank row shows up elsewhere at once.
                LoadAlarmsService.launchLoadAlarmsService(this);
                return new Alarm(alarmId);

            case UNKNOWN:
            default:
                throw new IllegalStateException("Mode supplied as intent extra for "
                        + AddEditAlarmActivity.class.getSimpleName() + " must match value in "
                        + Mode.class.getSimpleName());
        }
    }

    @Mode
    private int getMode() {
        // A missing extra reads as UNKNOWN, which both callers reject with an exception.
        return getIntent().getIntExtra(MODE_EXTRA, UNKNOWN);
    }

    private String getToolbarTitle() {
        @StringRes
        int titleId;
        switch(getMode()) {
            case EDIT_ALARM:
                titleId = R.string.edit_alarm;
                break;

            case ADD_ALARM:
                titleId = R.string.add_alarm;
                break;

            case UNKNOWN:
            default:
                throw new IllegalStateException("Mode supplied as intent extra for "
                        + AddEditAlarmActivity.class.getSimpleName() + " must match value in "
                        + Mode.class.getSimpleName());
        }

        // onBackPressed compares this text with "Edit Reminder", so changing the edit_alarm string
        // changes which branch back navigation takes.
        return getString(titleId);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The home item is not reported as consumed, so the superclass may also handle it after
        // onBackPressed.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates the intent to launch the {@link AddEditAlarmActivity}
     *
     * @param context the context to launch the activity
     * @param mode    the mode; either add or edit
     * @return the intent to launch the activity
     */
    public static Intent buildAddEditAlarmActivityIntent(Context context, @Mode int mode) {
        final Intent intent = new Intent(context, AddEditAlarmActivity.class);
        intent.putExtra(MODE_EXTRA, mode);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Only the edit title asks first, and leaving then keeps the stored reminder as it was; any
        // other title cancels the scheduled alarm and deletes its row at once.
        if (getToolbarTitle().equalsIgnoreCase("Edit Reminder"))
        {
            new AlertDialog.Builder(this, R.style.DeleteAlarmDialogTheme)
                    .setTitle("Confirm")
                    .setMessage("Are you sure want to leave without saving changes?")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the unsaved changes are dropped; choosing no stays on the form.
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.no, null)

                    .show();
        }
        else {
            AlarmReceiver.cancelReminderAlarm(AddEditAlarmActivity.this, alarm);
            DatabaseHelper.getInstance(AddEditAlarmActivity.this)
                    .deleteAlarmByID(alarm);
            Log.d("Rows Deleted","Yes");
            finish();
        }
    }

}
