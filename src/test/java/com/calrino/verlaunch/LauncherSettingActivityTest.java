/*
 * Tests LauncherSettingActivity, which picks an installed app for a numbered start-menu slot
 * chosen in a spinner and stores it in the startmenu table. The helpers start the activity and
 * drain the main looper, select a slot by its number prefix, tap an app in the apps list, and read
 * a slot's app_url straight from the database through MyOpenHelper. One test follows a stored slot
 * through to MainActivity's home button.
 */
package com.calrino.verlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingActivityTest {

    private static final String NOTES = "com.example.notes";

    private LauncherSettingActivity start() {
        LauncherSettingActivity activity = Robolectric.buildActivity(LauncherSettingActivity.class).setup().get();
        // Idling the main looper runs work posted during setup before the test reads the fields.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(LauncherSettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Selects the spinner entry that starts with the menu number. */
    private static void selectSlot(LauncherSettingActivity activity, String menuNo) {
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Entries are matched on their start and the loop does not stop at the first match, so
            // a prefix such as "2" would match several entries and leave the last one selected;
            // callers pass two-digit numbers.
            if (spinner.getItemAtPosition(i).toString().startsWith(menuNo)) {
                spinner.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapApp(LauncherSettingActivity activity, String packageName) {
        // Every call expects the label Notes, whatever package is passed.
        InstalledApps.tap((ListView) activity.findViewById(R.id.apps_list), packageName, "Notes");
    }

    private static String storedUrl(int menuNo) {
        Cursor cursor = new MyOpenHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select app_url from startmenu where menu_no = ?", new String[]{String.valueOf(menuNo)});
        cursor.moveToFirst();
        String url = cursor.getString(0);
        cursor.close();
        return url;
    }

    @Test
    public void listedAppTapFillsFields() {
        InstalledApps.install(NOTES, "Notes");
        LauncherSettingActivity activity = start();

        tapApp(activity, NOTES);
        assertEquals("Notes", text(activity, R.id.txtLable));
        assertEquals(NOTES, text(activity, R.id.txtName));
    }

    @Test
    public void spinnerShowsStoredApp() {
        LauncherSettingActivity activity = start();
        // The first entry, 01, is selected at start; a fixed slot shows its string-resource name.
        assertEquals("Calendar", text(activity, R.id.txtLable));
        assertEquals("com.google.android.calendar", text(activity, R.id.txtName));

        // Slot 20 is expected to show user01 with the --- placeholder while nothing is stored in
        // it.
        selectSlot(activity, "20");
        assertEquals("user01", text(activity, R.id.txtLable));
        assertEquals("---", text(activity, R.id.txtName));
    }

    @Test
    public void updateStoresChosenAppInSlot() {
        ComponentName notes = InstalledApps.install(NOTES, "Notes");
        LauncherSettingActivity activity = start();
        selectSlot(activity, "21");
        tapApp(activity, NOTES);

        activity.findViewById(R.id.btnUpdate).performClick();
        // The toast is "Updated! OK" followed by the chosen label.
        assertEquals("Updated! OK Notes", ShadowToast.getTextOfLatestToast());

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new home screen is built to read the stored slot; earlier started intents are cleared
        // so the next one checked comes from the button.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.findViewById(R.id.imgBtn21).performClick();
        assertEquals(notes, shadowOf(home).getNextStartedActivity().getComponent());
    }

    @Test
    public void updateWithPlaceholderStoresNothing() {
        InstalledApps.install(NOTES, "Notes");
        LauncherSettingActivity activity = start();
        selectSlot(activity, "22");
        tapApp(activity, NOTES);
        ((TextView) activity.findViewById(R.id.txtLable)).setText("---");

        activity.findViewById(R.id.btnUpdate).performClick();
        assertNull(ShadowToast.getLatestToast());
        assertEquals("---", storedUrl(22));
    }

    @Test
    public void upButtonGoesBack() {
        LauncherSettingActivity activity = start();
        // android.R.id.home is the action bar's up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
