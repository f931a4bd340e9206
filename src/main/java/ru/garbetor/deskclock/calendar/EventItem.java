/*
 * Reads calendar event instances for a time range through the platform calendar provider and turns
 * cursor rows into EventItem values with begin time, title, all-day flag and end time.
 * createLoader builds a CursorLoader over the instances URI from buildUri, sorted by begin time,
 * and it returns no cursor while calendar read permission is missing. fromCursor then maps every
 * row. The constructor reads columns by their position in projection, so the two must stay in
 * step.
 */
package ru.garbetor.deskclock.calendar;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventItem {

    private Long beginTime;
    private String title;
    private int allDay;
    private long endTime;

    /**
     * The constructor reads these column positions: 1 begin, 2 title, 4 all-day, 5 end. Event id
     * and status are requested but not read.
     */
    public static final String[] projection = {
            CalendarContract.Instances.EVENT_ID,//0
            CalendarContract.Instances.BEGIN,//1
            CalendarContract.Instances.TITLE,//2
            CalendarContract.Instances.STATUS,//3
            CalendarContract.Instances.ALL_DAY,//4
            CalendarContract.Instances.END//5
    };

    public EventItem(Cursor cursor) {
        this.beginTime = cursor.getLong(1);
        this.title = cursor.getString(2);
        this.allDay = cursor.getInt(4);
        this.endTime = cursor.getLong(5);
    }

    /**
     * Gives the last millisecond of the date's day in the default time zone, or of today when date
     * is null. For example, any time on a given day yields that day at 23:59:59.999.
     */
    public static Long endOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        //set the calendar to 11:59:59.999 PM
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        return calendar.getTimeInMillis();
    }

    public static CursorLoader createLoader(Context context, long startTime, long endTime) {
        // The selection arg is built from startTime before 0 is replaced. So with 0, the filter is
        // BEGIN >= 0 while the URI range still starts now.
        final String where = CalendarContract.Instances.BEGIN + ">=?";
        final String[] selectionArgs = new String[]{String.valueOf(startTime)};
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        if (endTime == 0) {
            endTime = EventItem.endOfDay(null);
        }
        return new CursorLoader(context, EventItem.buildUri(startTime, endTime), EventItem.projection, where, selectionArgs, CalendarContract.Instances.BEGIN + " ASC"){

            @Override
            public Cursor loadInBackground() {
                // Without the permission the query is skipped and a null cursor is delivered,
                // which fromCursor turns into an empty list.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
                return super.loadInBackground();
            }

            @Override
            public void onContentChanged() {
                // While the loader is started, loading is stopped and started again around the
                // change so a fresh query runs. Otherwise the base class only records the change.
                if (isStarted() && !isAbandoned()) {
                    stopLoading();
                    super.onContentChanged();
                    startLoading();
                } else {
                    super.onContentChanged();
                }
            }
        };
    }

    /**
     * A null cursor gives an empty list. Reading starts from the first row, so a cursor that the
     * loader hands back again yields every row too.
     */
    public static List<EventItem> fromCursor(Cursor cursor) {
        List<EventItem> items = new ArrayList<>();
        if (cursor == null) {
            return items;
        }
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            items.add(new EventItem(cursor));
        }
        return items;
    }

    public static Uri buildUri(long startTime, long endTime) {
        // The instances URI takes the range as two path segments, start then end, in milliseconds.
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(builder, startTime);
        ContentUris.appendId(builder, endTime);
        return builder.build();
    }

    public int getAllDay() {
        return allDay;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return title;
    }
}
