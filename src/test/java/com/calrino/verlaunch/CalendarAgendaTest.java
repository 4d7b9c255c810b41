/*
 * Tests MainActivity's agenda of calendar events against a calendar provider that addEvents fills
 * before each test. The agenda helper flattens the rows of the layout_in_scroll container into one
 * ordered list of texts, so each assertion compares a whole agenda. The tests cover the agenda
 * with READ_CALENDAR granted, the permission request and result flow, and the error dialog shown
 * after a denial that comes with a rationale.
 */
package com.calrino.verlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarAgendaTest {

    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR};

    private CalendarProviderStub calendar;

    /** Local time, days from today at hour:minute. */
    private static long at(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Starts from now, moves by whole days, then sets the clock fields and zeroes seconds and
        // milliseconds: at(1, 0, 0) is the midnight that starts tomorrow, and at(-1, 22, 0) is
        // 22:00 yesterday.
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The texts of the agenda, in order. */
    private static List<String> agenda(MainActivity activity) {
        List<String> texts = new ArrayList<String>();
        LinearLayout rows = (LinearLayout) activity.findViewById(R.id.layout_in_scroll);
        for (int i = 0; i < rows.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                texts.add(((TextView) row.getChildAt(j)).getText().toString());
            }
        }
        return texts;
    }

    @Before
    public void addEvents() {
        calendar = CalendarProviderStub.register();
        // Events are added out of time order, so the expected agenda checks that Meeting at 09:00
        // is listed before Dentist at 15:30.
        calendar.addEvent("Dentist", at(0, 15, 30), at(0, 16, 0), false);
        calendar.addEvent("Meeting", at(0, 9, 0), at(0, 10, 0), false);
        calendar.addEvent("Holiday", at(1, 0, 0), at(2, 0, 0), true);
        // Night shift began yesterday and ends at 06:00 today, and Trip is two days ahead; neither
        // appears in the expected agenda.
        calendar.addEvent("Night shift", at(-1, 22, 0), at(0, 6, 0), false);
        calendar.addEvent("Trip", at(2, 10, 0), at(2, 12, 0), false);
    }

    @Test
    public void agendaListsTodayAndTomorrow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Expected: a today header, a time and title pair for each of today's events in start
        // order, a tomorrow header, the all-day Holiday shown at 00:00, then two "." texts.
        assertEquals(Arrays.asList("today", "09:00", "Meeting", "15:30", "Dentist",
                "tomorrow", "00:00", "Holiday", ".", "."), agenda(activity));
    }

    @Test
    public void permissionResultDecidesAgenda() {
        // No permission is granted here, so setup makes MainActivity request READ_CALENDAR, and
        // the agenda holds only the today header and two dots.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(Arrays.asList(CALENDAR), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals(Arrays.asList("today", ".", "."), agenda(activity));

        // The result is delivered by hand with request code 1; pausing and resuming then lets the
        // agenda be rebuilt, and its third text becomes the first event's title.
        activity.onRequestPermissionsResult(1, CALENDAR, new int[]{PackageManager.PERMISSION_GRANTED});
        controller.pause().resume();
        assertEquals("Meeting", agenda(activity).get(2));
    }

    @Test
    public void deniedWithRationaleShowsError() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR, true);

        activity.onRequestPermissionsResult(1, CALENDAR, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.msg_permission_retry), message.getText().toString());
    }
}
