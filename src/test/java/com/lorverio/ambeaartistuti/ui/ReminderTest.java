/*
 * Covers reminders: the list and the add/edit form reached from the main player's menu, scheduling
 * through AlarmManager, what a fired reminder does, and the landing page its notification opens.
 * Each test starts with the DatabaseHelper singleton closed and cleared and GaneshAarti's context
 * set to null. It then works through the real store, AlarmReceiver.setReminderAlarm and the
 * shadowed AlarmManager, whose alarms are read and fired directly. The list only refreshes once
 * the queued LoadAlarmsService commands are run with Screens.runServices. Screens are started from
 * the intents the app records.
 */
package com.lorverio.ambeaartistuti.ui;

import static com.lorverio.ambeaartistuti.Screens.idle;
import static com.lorverio.ambeaartistuti.Screens.runServices;
import static com.lorverio.ambeaartistuti.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lorverio.ambeaartistuti.AartiActivity;
import com.lorverio.ambeaartistuti.GaneshAarti;
import com.lorverio.ambeaartistuti.MainActivity;
import com.lorverio.ambeaartistuti.Screens;
import com.lorverio.ambeaartistuti.R;
import com.lorverio.ambeaartistuti.data.DatabaseHelper;
import com.lorverio.ambeaartistuti.model.Alarm;
import com.lorverio.ambeaartistuti.service.AlarmReceiver;
import com.lorverio.ambeaartistuti.service.LoadAlarmsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private Context context;
    /**
     * This shadows the real alarm service, so every alarm set during a test can be inspected and
     * fired through it.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void freshStore() throws Exception {
        Screens.prepare();
        // The store and the held player are static: each test starts with neither.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((DatabaseHelper) instance.get(null)).close();
            instance.set(null, null);
        }
        // Setting the context to null keeps a player from an earlier test from carrying over.
        GaneshAarti.setContext(null);
        context = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void menuOpensTheListWhereRemindersAreAddedAndEdited() {
        MainActivity main = (MainActivity) Screens.open(R.id.btnMainPlayer, MainActivity.class);
        // Menu position 0 opens the reminder list.
        Screens.clickMenu(main, 0);
        AlarmMainActivity list = start(main, AlarmMainActivity.class);
        // The list fills through LoadAlarmsService, so nothing shows until its queued command is
        // run; with an empty store the empty view is visible.
        runServices(LoadAlarmsService.class);
        ListView rows = list.findViewById(android.R.id.list);
        assertEquals(0, rows.getCount());
        assertEquals(View.VISIBLE, list.findViewById(android.R.id.empty).getVisibility());

        list.findViewById(R.id.add_alarm_btn).performClick();
        AddEditAlarmActivity add = start(list, AddEditAlarmActivity.class);
        assertEquals("Add Reminder", title(add));
        // fillIn only changes the form; nothing is stored or scheduled until save is tapped.
        fillIn(add, 7, 30, "Morning");
        add.findViewById(R.id.save_btn).performClick();
        assertTrue(add.isFinishing());
        // Saving a new reminder schedules exactly one alarm.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertNextAt(7, 30);

        runServices(LoadAlarmsService.class);
        assertEquals(1, rows.getCount());
        // A row reads as HH:mm, two spaces, then the label, as in "07:30  Morning".
        assertEquals("07:30  Morning", rows.getItemAtPosition(0));

        // Tapping a row opens the form in edit mode, prefilled with that reminder's time and
        // label.
        shadowOf(rows).performItemClick(0);
        AddEditAlarmActivity edit = start(list, AddEditAlarmActivity.class);
        assertEquals("Edit Reminder", title(edit));
        TimePicker picker = edit.findViewById(R.id.edit_alarm_time_picker);
        assertEquals(7, picker.getHour());
        assertEquals(30, picker.getMinute());
        assertEquals("Morning", ((EditText) edit.findViewById(R.id.edit_alarm_label)).getText().toString());
        fillIn(edit, 8, 15, "Later");
        edit.findViewById(R.id.save_btn).performClick();
        // After an edit there is still one scheduled alarm, now at the new time, so the edit
        // replaced the old alarm rather than adding one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertNextAt(8, 15);
        runServices(LoadAlarmsService.class);
        assertEquals("08:15  Later", rows.getItemAtPosition(0));

        // Up returns true, starts MainActivity and finishes the list.
        assertTrue(list.onSupportNavigateUp());
        Intent up = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void leavingTheFormDropsABlankRowAndAsksBeforeDiscardingAnEdit() {
        DatabaseHelper store = DatabaseHelper.getInstance(context);
        // Opening the form in add mode already inserts a blank row, so the store holds one row
        // before anything is filled in.
        ActivityController<AddEditAlarmActivity> adding = Robolectric.buildActivity(AddEditAlarmActivity.class,
                AddEditAlarmActivity.buildAddEditAlarmActivityIntent(context, AddEditAlarmActivity.ADD_ALARM)).setup();
        assertEquals(1, store.getAlarms().size());
        // A rotation keeps the one blank row.
        AddEditAlarmActivity add = Screens.recreate(adding);
        assertEquals(1, store.getAlarms().size());
        // Backing out of an unsaved add deletes that blank row, leaving the store empty.
        add.onBackPressed();
        assertTrue(add.isFinishing());
        assertEquals(0, store.getAlarms().size());

        // addAlarm supplies the id of a new row, and updateAlarm writes the 06:00 time and the
        // label into it.
        Alarm alarm = new Alarm(store.addAlarm(), 6, 0, "Dawn");
        store.updateAlarm(alarm);
        AlarmReceiver.setReminderAlarm(context, alarm);
        Intent editIntent = AddEditAlarmActivity.buildAddEditAlarmActivityIntent(context, AddEditAlarmActivity.EDIT_ALARM)
                .putExtra(AddEditAlarmActivity.ALARM_EXTRA, alarm);
        AddEditAlarmActivity edit = Robolectric.buildActivity(AddEditAlarmActivity.class, editIntent).setup().get();
        // Back in edit mode shows a "Confirm" dialog and leaves the activity and its row untouched
        // until the dialog is answered.
        edit.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Confirm", ((TextView) confirm.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        assertFalse(edit.isFinishing());
        assertEquals(1, store.getAlarms().size());

        // The positive button leaves the form. The row keeps "Dawn" and its alarm stays scheduled.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's click handling run on the main looper before the form's state
        // is checked.
        idle(20);
        assertTrue(edit.isFinishing());
        assertEquals("Dawn", store.getAlarms().get(0).getLabel());
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test(expected = IllegalStateException.class)
    public void formWithoutAModeIsRefused() {
        // Without an add or edit mode in the intent, creating the form throws
        // IllegalStateException.
        Robolectric.buildActivity(AddEditAlarmActivity.class,
                new Intent(context, AddEditAlarmActivity.class)).create();
    }

    @Test
    public void nextReminderIsTodayOrElseTomorrow() {
        // now is read once, so both offsets below are measured from the same instant.
        long now = System.currentTimeMillis();
        Calendar past = Calendar.getInstance();
        past.setTimeInMillis(now - TimeUnit.HOURS.toMillis(1));
        // A time an hour ago is set for that minute tomorrow. That lies between 22 and 23 hours
        // ahead, and the bounds allow for the seconds already gone in the current minute.
        AlarmReceiver.setReminderAlarm(context, new Alarm(1, past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE), ""));
        // getNextScheduledAlarm removes the alarm it returns, so the second call below reads the
        // second reminder.
        long untilPast = alarms.getNextScheduledAlarm().triggerAtTime - now;
        assertTrue(untilPast > TimeUnit.HOURS.toMillis(22) && untilPast <= TimeUnit.HOURS.toMillis(23));

        Calendar later = Calendar.getInstance();
        later.setTimeInMillis(now + TimeUnit.HOURS.toMillis(1));
        // A time an hour ahead is still set for today, between 59 minutes and one hour away.
        AlarmReceiver.setReminderAlarm(context, new Alarm(2, later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE), ""));
        long untilLater = alarms.getNextScheduledAlarm().triggerAtTime - now;
        assertTrue(untilLater > TimeUnit.MINUTES.toMillis(59) && untilLater <= TimeUnit.HOURS.toMillis(1));
    }

    @Test
    public void firingReminderPlaysTheMainPlayerAndComesBackTomorrow() throws Exception {
        Calendar now = Calendar.getInstance();
        // The reminder is set for the current minute, so it fires today.
        fireReminderAt(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));

        // With no player open, firing starts MainActivity with isFrom set to "AlarmReceiver".
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("AlarmReceiver", started.getStringExtra("isFrom"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // A MainActivity built from that intent starts playing.
        assertTrue(Screens.mediaPlayer(main).isReallyPlaying());

        // It fired at this minute of today, so it stands again for this minute tomorrow.
        assertNextAt(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        // peekNextScheduledAlarm leaves the alarm queued. More than 23 hours away confirms it was
        // moved to tomorrow.
        assertTrue(alarms.peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis() > TimeUnit.HOURS.toMillis(23));
        // The reminder also posts a notification, and its content intent opens the landing page.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent landing = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AlarmLandingPageActivity.class.getName(), landing.getComponent().getClassName());
    }

    @Test
    public void firingReminderReachesTheOpenPlayer() throws Exception {
        ActivityController<AartiActivity> controller = Robolectric.buildActivity(AartiActivity.class).setup();
        AartiActivity aarti = controller.get();
        fireReminderAt(6, 0);

        // With the Aarti player open, the fired reminder is sent to that player as an intent
        // carrying the same isFrom extra.
        Intent delivered = shadowOf(aarti).getNextStartedActivity();
        assertEquals(AartiActivity.class.getName(), delivered.getComponent().getClassName());
        assertEquals("AlarmReceiver", delivered.getStringExtra("isFrom"));
        // On that new intent, the Aarti player starts MainActivity, finishes itself and releases
        // its track.
        controller.newIntent(delivered);
        Intent main = shadowOf(aarti).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(aarti.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, Screens.mediaPlayer(aarti).getState());
    }

    @Test
    public void landingPageOpensTheListOrGoesAway() {
        Activity page = Robolectric.buildActivity(AlarmLandingPageActivity.class,
                AlarmLandingPageActivity.launchIntent(context)).setup().get();
        // The open-list button starts the reminder list and finishes the landing page.
        page.findViewById(R.id.load_main_activity_btn).performClick();
        assertEquals(AlarmMainActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        page = Robolectric.buildActivity(AlarmLandingPageActivity.class,
                AlarmLandingPageActivity.launchIntent(context)).setup().get();
        // Dismiss finishes the page without starting any other screen.
        page.findViewById(R.id.dismiss_btn).performClick();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** Stores and sets a reminder at the given time, then lets AlarmManager fire it. */
    private void fireReminderAt(int hour, int minute) {
        // This is the same singleton store the test reads, as reset before the test.
        DatabaseHelper store = DatabaseHelper.getInstance(context);
        Alarm alarm = new Alarm(store.addAlarm(), hour, minute, "Aarti time");
        store.updateAlarm(alarm);
        AlarmReceiver.setReminderAlarm(context, alarm);
        // The alarm at the head of the queue is fired while staying queued, and idling then lets
        // the receiver's work run on the main looper.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle(20);
    }

    private void assertNextAt(int hour, int minute) {
        Calendar next = Calendar.getInstance();
        // The next alarm is peeked, not removed, so several checks can read the same one.
        next.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(hour, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, next.get(Calendar.MINUTE));
        long wait = next.getTimeInMillis() - System.currentTimeMillis();
        // The alarm must lie in the future and no more than a day ahead.
        assertTrue(wait > 0 && wait <= TimeUnit.DAYS.toMillis(1));
    }

    private static void fillIn(Activity form, int hour, int minute, String label) {
        TimePicker picker = form.findViewById(R.id.edit_alarm_time_picker);
        // Hour and minute are set through the picker's own setters, exactly as the form will read
        // them on save.
        picker.setHour(hour);
        picker.setMinute(minute);
        ((EditText) form.findViewById(R.id.edit_alarm_label)).setText(label);
    }

    private static String title(AppCompatActivity activity) {
        // The form's title is the TextView set as the action bar's custom view.
        return ((TextView) activity.getSupportActionBar().getCustomView()).getText().toString();
    }
}
