/*
 * Edits the Alarm passed in through the fragment arguments: the form opens with its time and
 * label, and save writes the form back into that same object, stores it, schedules it, asks for
 * the list to reload and closes the host activity.
 */
package com.lorverio.ambeaartistuti.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TimePicker;

import com.lorverio.ambeaartistuti.R;
import com.lorverio.ambeaartistuti.data.DatabaseHelper;
import com.lorverio.ambeaartistuti.model.Alarm;
import com.lorverio.ambeaartistuti.service.AlarmReceiver;
import com.lorverio.ambeaartistuti.service.LoadAlarmsService;

/**
 * The reminder form: a time and a label. Save stores the reminder, sets it and closes the screen.
 */
public final class AddEditAlarmFragment extends Fragment {

    private static final String KEY_ALARM = "alarm";

    private TimePicker timePicker;
    private EditText label;

    public static AddEditAlarmFragment newInstance(Alarm alarm) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ALARM, alarm);
        AddEditAlarmFragment fragment = new AddEditAlarmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_alarm, container, false);
        // Declared final so the click listener can capture it; the object read here is the one
        // save changes.
        final Alarm alarm = getArguments().getParcelable(KEY_ALARM);

        timePicker = view.findViewById(R.id.edit_alarm_time_picker);
        timePicker.setCurrentHour(alarm.getHour());
        timePicker.setCurrentMinute(alarm.getMinute());
        label = view.findViewById(R.id.edit_alarm_label);
        label.setText(alarm.getLabel());

        view.findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(alarm);
            }
        });
        return view;
    }

    @SuppressWarnings("deprecation")
    private void save(Alarm alarm) {
        // getCurrentHour gives 0 to 23 whether the picker shows a 12- or 24-hour clock.
        alarm.setTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        alarm.setLabel(label.getText().toString());
        // The row is updated first, then the reminder is set with the new time and label carried
        // in its PendingIntent, and only then is the list reloaded and the screen closed.
        DatabaseHelper.getInstance(getContext()).updateAlarm(alarm);
        AlarmReceiver.setReminderAlarm(getContext(), alarm);
        LoadAlarmsService.launchLoadAlarmsService(getContext());
        getActivity().finish();
    }
}
