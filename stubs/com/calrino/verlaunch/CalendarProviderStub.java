/*
 * Answers Instances queries from events held in memory, for the window given by the URI's last two
 * path segments.
 */
package com.calrino.verlaunch;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's calendar provider, a device service that Robolectric does not have.
 * It holds the events it is given and answers CalendarContract.Instances.query, whose URI ends
 * in the window's begin and end: each event that overlaps the window comes back with the
 * requested columns.
 */
public class CalendarProviderStub extends ContentProvider {

    private final List<Object[]> events = new ArrayList<Object[]>();   // title, begin, end, allDay

    /** Registers a new stand-in for the calendar authority. */
    public static CalendarProviderStub register() {
        return Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY);
    }

    public void addEvent(String title, long begin, long end, boolean allDay) {
        events.add(new Object[]{title, begin, end, allDay ? 1 : 0});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        long windowBegin = Long.parseLong(segments.get(segments.size() - 2));
        long windowEnd = Long.parseLong(segments.get(segments.size() - 1));

        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < events.size(); i++) {
            Object[] event = events.get(i);
            if ((Long) event[1] <= windowEnd && (Long) event[2] > windowBegin) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (String column : projection) {
                    row.add(column(event, i, column));
                }
            }
        }
        return cursor;
    }

    private static Object column(Object[] event, int index, String column) {
        switch (column) {
            case CalendarContract.Instances._ID:
                return index + 1;
            case CalendarContract.Instances.TITLE:
                return event[0];
            case CalendarContract.Instances.BEGIN:
                return event[1];
            case CalendarContract.Instances.END:
                return event[2];
            case CalendarContract.Instances.ALL_DAY:
                return event[3];
            default:
                throw new IllegalArgumentException("Unknown column " + column);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
