/*
 * Checks with Robolectric that the app's launch intent targets DashboardActivity, then clicks each
 * dashboard button and checks which screen it starts.
 */
package com.lorverio.ambeaartistuti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Test
    public void launcherOpensTheDashboardWhoseButtonsOpenEachScreen() {
        // Resolved from the manifest, so this confirms which activity the launcher opens.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(DashboardActivity.class.getName(), launcher.getComponent().getClassName());

        // setup() runs the activity through create, start and resume, so the click listeners are
        // attached.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, launcher).setup().get();
        // Parallel arrays: button i must open screen i.
        int[] buttons = {R.id.btnAarti, R.id.btnStuti, R.id.btnMainPlayer};
        Class<?>[] screens = {AartiActivity.class, StutiActivity.class, MainActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            dashboard.findViewById(buttons[i]).performClick();
            // Takes the oldest recorded start and removes it, so each click's intent is checked on
            // its own.
            Intent opened = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
    }
}
