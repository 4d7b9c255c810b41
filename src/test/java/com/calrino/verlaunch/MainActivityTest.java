/*
 * Tests MainActivity, the home screen: its date line, the start menu that the toolbar opens as a
 * ListView over the home layout, the menu rows that start apps or system screens, the numbered app
 * buttons backed by the startmenu table, the battery meter, the options menu and the bottom
 * buttons. start clears the intents started during setup, so each later nextStarted sees only what
 * the test itself triggered.
 */
package com.calrino.verlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String CALCULATOR = "com.sec.android.app.popupcalculator";

    /** Starts the home screen and drops the calendar permission request it makes. */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return activity;
    }

    /** Opens the start menu when it is closed, lays it out and returns it. */
    private ListView openMenu(MainActivity activity) {
        // A toolbar click toggles the menu, so it is clicked only while the menu is closed;
        // calling openMenu twice leaves the menu open.
        if (!activity.boMenuOpen) {
            activity.findViewById(R.id.toolbar).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity.listMenu;
    }

    private void clickMenuRow(MainActivity activity, int position) {
        ListView menu = openMenu(activity);
        // A fresh row view is passed with the position used as both position and id, which is what
        // ArrayAdapter reports, since its item ids equal positions.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
    }

    private Intent nextStarted(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeScreenShowsToday() {
        TextView today = (TextView) start().findViewById(R.id.textViewToday);
        // SimpleDateFormat uses the default locale here, so the weekday in parentheses follows the
        // locale the test runs in.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd(EEE)").format(new Date()), today.getText().toString());
    }

    @Test
    public void toolbarTapTogglesStartMenuOverHome() {
        MainActivity activity = start();
        FrameLayout top = (FrameLayout) activity.findViewById(R.id.framelayout);

        ListView menu = openMenu(activity);
        // The open menu is the last child of framelayout and so draws above the home layout;
        // closing it removes it and leaves a single child.
        assertSame(menu, top.getChildAt(top.getChildCount() - 1));
        assertEquals(13, menu.getAdapter().getCount());
        // Thirteen rows, positions 0 to 12, with the last one closing the menu.
        assertEquals("Close menu", ((ListItem) menu.getAdapter().getItem(12)).getText());

        activity.findViewById(R.id.toolbar).performClick();
        assertEquals(1, top.getChildCount());

        // clickMenuRow reopens the menu first, so this checks that row 12 closes it again.
        clickMenuRow(activity, 12);
        assertEquals(1, top.getChildCount());
    }

    @Test
    public void startMenuRowsStartTheirApps() {
        MainActivity activity = start();

        clickMenuRow(activity, 10);         // Calculator is not installed
        assertNull(nextStarted(activity));

        ComponentName calculator = InstalledApps.install(CALCULATOR, "Calculator");
        // Installing the package after the activity has started is enough for the same row to
        // start it.
        clickMenuRow(activity, 10);
        assertEquals(calculator, nextStarted(activity).getComponent());
        assertFalse(activity.boMenuOpen);

        // Rows 8, 9 and 11 start platform screens by action rather than by package: the dialer, a
        // contact picker on ContactsContract.Contacts.CONTENT_URI, and system settings.
        clickMenuRow(activity, 8);
        assertEquals(Intent.ACTION_DIAL, nextStarted(activity).getAction());
        clickMenuRow(activity, 9);
        Intent contacts = nextStarted(activity);
        assertEquals(Intent.ACTION_PICK, contacts.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, contacts.getData());
        clickMenuRow(activity, 11);
        assertEquals(Settings.ACTION_SETTINGS, nextStarted(activity).getAction());
        assertFalse(activity.boMenuOpen);
    }

    @Test
    public void appSlotShowsIconAndStartsApp() {
        ComponentName calculator = InstalledApps.install(CALCULATOR, "Calculator");
        // A distinct drawable is registered as the package's icon, so assertSame proves the button
        // background is that exact icon.
        Drawable icon = new ColorDrawable(0xFFFF9800);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(CALCULATOR, icon);
        // Slot 20 is written before the activity starts, so the home screen finds it when it sets
        // up its buttons.
        new MyOpenHelper(RuntimeEnvironment.getApplication()).execute_sql(20, "Calculator", CALCULATOR);

        MainActivity activity = start();
        assertSame(icon, activity.findViewById(R.id.imgBtn20).getBackground());

        activity.findViewById(R.id.imgBtn21).performClick();    // still '---'
        assertNull(nextStarted(activity));
        activity.findViewById(R.id.imgBtn20).performClick();
        assertEquals(calculator, nextStarted(activity).getComponent());
    }

    @Test
    public void batteryBroadcastUpdatesMeter() {
        MainActivity activity = start();
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("30%", ((TextView) activity.findViewById(R.id.textViewBatt)).getText().toString());
        // Worked example: with iScreen_width at 1080 the meter is (int)(1080 × 0.7) = 756 pixels,
        // and the bar is expected at (int)(70 × 0.01 × 756) = 529, the test using 70 for a level
        // of 30.
        int meter = (int) (activity.iScreen_width * 0.7);
        assertEquals(meter, activity.findViewById(R.id.layout_batt).getLayoutParams().width);
        assertEquals((int) (70 * 0.01 * meter), activity.findViewById(R.id.imgViewBatt).getLayoutParams().width);
    }

    @Test
    public void optionsMenuQuitsOpensSettingsAndPolicy() {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);

        shadow.clickMenuItem(R.id.action_app_setting);
        Intent details = nextStarted(activity);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The app-settings item opens the system details screen for this app's own package, given
        // as a package: URI.
        assertEquals("package:com.calrino.verlaunch", details.getDataString());

        shadow.clickMenuItem(R.id.action_policy);
        Intent policy = nextStarted(activity);
        assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
        // The recorded policy intent is used to start a real PolicyActivity, whose content is the
        // single TextView it creates.
        PolicyActivity policyActivity = Robolectric.buildActivity(PolicyActivity.class, policy).setup().get();
        TextView text = (TextView) ((ViewGroup) policyActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policyActivity.getString(R.string.txt_policy), text.getText().toString());

        // Quit is clicked last, after the other items have been checked.
        shadow.clickMenuItem(R.id.action_quit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bottomButtonsOpenScreensAndBackFinishes() {
        MainActivity activity = start();

        // The bottom-right button opens LauncherSettingActivity and the bottom-left one opens
        // AppsListActivity.
        activity.findViewById(R.id.imgBtnBottomRight).performClick();
        assertEquals(LauncherSettingActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.imgBtnBottomLeft).performClick();
        assertEquals(AppsListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
