/*
 * Checks that an app installed with a launcher activity appears in the apps list with its label,
 * and that tapping its row starts that activity.
 */
package com.calrino.verlaunch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppsListActivityTest {

    @Test
    public void listsInstalledAppsAndLaunchesTappedOne() {
        ComponentName notes = InstalledApps.install("com.example.notes", "Notes");
        // setup() runs the lifecycle through onResume, so the list is filled before the tap.
        AppsListActivity activity = Robolectric.buildActivity(AppsListActivity.class).setup().get();

        InstalledApps.tap((ListView) activity.findViewById(R.id.apps_list), "com.example.notes", "Notes");
        assertEquals(notes, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
