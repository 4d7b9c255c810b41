/*
 * Holds one launchable activity's display label, package name and icon for listing.
 */
package com.calrino.verlaunch;

import android.graphics.drawable.Drawable;

public class AppDetail {
    CharSequence label;
    CharSequence name;
    Drawable icon;
}
