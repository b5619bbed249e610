/*
 * Inflates the alarm landing page layout and sends both of its buttons to one click handler: one
 * opens AlarmMainActivity and finishes the host activity, the other only finishes it.
 */
package com.lorverio.ambeaartistuti.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorverio.ambeaartistuti.R;

public final class AlarmLandingPageFragment extends Fragment
        implements View.OnClickListener {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment_layout = inflater
                .inflate(R.layout.fragment_alarm_landing_page, container, false);


        Button btn_load_main = fragment_layout.findViewById(R.id.load_main_activity_btn);
        Button btn_dismiss = fragment_layout.findViewById(R.id.dismiss_btn);

        // The fragment itself listens to both buttons, so onClick tells them apart by view id.
        btn_load_main.setOnClickListener(this);
        btn_dismiss.setOnClickListener(this);

        return fragment_layout;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.load_main_activity_btn:
                Intent alarm_main_intent = new Intent(getContext(),AlarmMainActivity.class);
                startActivity(alarm_main_intent);

                // Finishing after startActivity closes the landing page once the reminder screen
                // is launched.
                getActivity().finish();
                break;

            case R.id.dismiss_btn:
                getActivity().finish();
                break;

            // Clicks from any other view do nothing.
            default:
                // Unknown click
        }
    }

}
