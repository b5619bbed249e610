/*
 * Fills an info screen with the app's label and version name, and on Back replaces the whole task
 * with a new MainActivity instead of returning to the previous screen.
 */
package com.lorverio.ambeaartistuti;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the app's name and version. Back returns to {@link MainActivity} as a fresh task.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView tvAppName = findViewById(R.id.tvAppName);
        TextView tvVersion = findViewById(R.id.tvVersion);
        tvAppName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            // Looks up this app's own installed package to read its version name.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText(getString(R.string.version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version line is left empty instead of the screen
            // failing.
            tvVersion.setText(null);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task before MainActivity starts,
        // so Back from there leaves the app instead of coming back here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
