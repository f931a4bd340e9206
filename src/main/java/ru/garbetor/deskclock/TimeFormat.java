/*
 * Static text helpers for events: time ranges follow the system 12/24-hour setting read through
 * the context, and today's date is built from the default locale's best pattern for weekday, day
 * and month, so field order and punctuation follow that locale.
 */
package ru.garbetor.deskclock;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeFormat {

    private TimeFormat() {
    }

    /**
     * "start – end" in the 12- or 24-hour format that the context's settings choose.
     */
    public static String formatEventTime(Context context, long begin, long end) {
        java.text.DateFormat format = DateFormat.getTimeFormat(context);
        // Both ends use one format; an end before begin is printed as given, without checks.
        return format.format(new Date(begin)) + " – " + format.format(new Date(end));
    }

    /**
     * Today's weekday, day and month in the default locale.
     */
    public static String formatToday() {
        Locale locale = Locale.getDefault();
        return new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "EEEEdMMMM"), locale)
                .format(new Date());
    }
}
