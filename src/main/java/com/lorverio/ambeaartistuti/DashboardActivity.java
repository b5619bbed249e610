/*
 * Launcher screen that wires three buttons to one click handler, which starts the Aarti, Stuti or
 * main player screen according to the clicked view's id.
 */
package com.lorverio.ambeaartistuti;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher screen: one button for each player.
 */
public class DashboardActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        findViewById(R.id.btnAarti).setOnClickListener(this);
        findViewById(R.id.btnStuti).setOnClickListener(this);
        findViewById(R.id.btnMainPlayer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons registered in onCreate reach this handler, each mapped to one
        // screen.
        switch (v.getId()) {
            case R.id.btnAarti:
                startActivity(new Intent(this, AartiActivity.class));
                break;
            case R.id.btnStuti:
                startActivity(new Intent(this, StutiActivity.class));
                break;
            case R.id.btnMainPlayer:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }
}
