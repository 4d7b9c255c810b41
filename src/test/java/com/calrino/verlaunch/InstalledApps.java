/*
 * Test helpers shared by the launcher tests. install registers a package in Robolectric's package
 * manager, together with a launcher activity named after the package plus .MainActivity. tap finds
 * a package's row in a list built from list_item rows, checks the row's label and clicks it.
 */
package com.calrino.verlaunch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs an app with one launcher activity in Robolectric's package manager, as a phone has it. */
class InstalledApps {

    static ComponentName install(String packageName, String label) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ShadowPackageManager shadowPm = shadowOf(pm);

        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowPm.installPackage(info);

        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        // The activity gets the same label as the application, so the expected label holds whether
        // a row reads it from the activity or from the application.
        shadowPm.addActivityIfNotPresent(main).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without the MAIN and LAUNCHER filter, a launcher query would not return this activity
        // and the package would have no launch activity.
        shadowPm.addIntentFilterForActivity(main, filter);
        return main;
    }

    /** Finds the app's row in a list of list_item rows, checks its label and taps it. */
    static void tap(ListView list, String packageName, String label) {
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built fresh from the adapter with no convertView, so rows off screen are
            // found too; the click passes the position as both position and id.
            View row = list.getAdapter().getView(i, null, list);
            if (packageName.equals(((TextView) row.findViewById(R.id.item_app_name)).getText().toString())) {
                assertEquals(label, ((TextView) row.findViewById(R.id.item_app_label)).getText().toString());
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError(packageName + " is not listed");
    }
}
