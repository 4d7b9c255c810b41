package com.calrino.verlaunch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppsListActivityTest {

    @Test
    public void listsInstalledAppsAndLaunchesTappedOne() {
        ComponentName notes = InstalledApps.install("com.example.notes", "Notes");
        AppsListActivity activity = Robolectric.buildActivity(AppsListActivity.class).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.apps_list);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("Notes".equals(((TextView) row.findViewById(R.id.item_app_label)).getText().toString())) {
                assertEquals("com.example.notes", ((TextView) row.findViewById(R.id.item_app_name)).getText().toString());
                list.performItemClick(row, i, i);
            }
        }
        assertEquals(notes, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
