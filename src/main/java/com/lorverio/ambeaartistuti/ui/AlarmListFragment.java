/*
 * Shows reminders as text lines and keeps a parallel list of the Alarm objects. Each onStart
 * registers a local receiver and starts LoadAlarmsService; the broadcast it sends refills both
 * lists, and a tap uses the row's position to pick the Alarm sent to the edit screen.
 */
package com.lorverio.ambeaartistuti.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorverio.ambeaartistuti.R;
import com.lorverio.ambeaartistuti.model.Alarm;
import com.lorverio.ambeaartistuti.service.LoadAlarmsService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The reminders list: each reminder's time and label, filled from LoadAlarmsService's broadcast.
 * A tap edits a reminder; the button below adds one.
 */
public final class AlarmListFragment extends ListFragment {

    /**
     * Same order as the adapter's rows, so one list position indexes both.
     */
    private final List<Alarm> alarms = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    private final BroadcastReceiver alarmsLoaded = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<Alarm> loaded = intent.getParcelableArrayListExtra(LoadAlarmsService.ALARMS_EXTRA);
            // Replaces rather than appends, so a repeat broadcast leaves no duplicates.
            alarms.clear();
            alarms.addAll(loaded);
            adapter.clear();
            for (Alarm alarm : loaded) {
                // Example: hour 7, minute 5 and label Aarti give "07:05  Aarti".
                adapter.add(String.format(Locale.getDefault(), "%02d:%02d  %s",
                        alarm.getHour(), alarm.getMinute(), alarm.getLabel()));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm_list, container, false);
        view.findViewById(R.id.add_alarm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddEditAlarmActivity.buildAddEditAlarmActivityIntent(
                        getContext(), AddEditAlarmActivity.ADD_ALARM));
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here, before onStart registers the receiver, so the adapter exists when the first
        // broadcast arrives.
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        setListAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(alarmsLoaded, new IntentFilter(LoadAlarmsService.ACTION_COMPLETE));
        // Reloading on every start refreshes the list after returning from the edit screen.
        LoadAlarmsService.launchLoadAlarmsService(getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches the registration in onStart, so broadcasts are received only while the fragment
        // is started.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(alarmsLoaded);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = AddEditAlarmActivity.buildAddEditAlarmActivityIntent(
                getContext(), AddEditAlarmActivity.EDIT_ALARM);
        intent.putExtra(AddEditAlarmActivity.ALARM_EXTRA, alarms.get(position));
        startActivity(intent);
    }
}
