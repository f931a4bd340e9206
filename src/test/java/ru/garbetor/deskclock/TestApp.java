/*
 * Shared plumbing for the tests and the runner. calendar registers a fresh provider, addEvent
 * inserts through the content resolver, waitForLoad pumps the main looper until the fragment's
 * loaders finish, and rows, menu, titles and text read back what the screen shows. All of it is
 * static and works on Robolectric's application and main looper.
 */
package ru.garbetor.deskclock;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.loader.app.LoaderManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import calendar.CalendarProvider;
import ru.garbetor.AlarmClockX.R;

/** Helpers of the tests and the start: the calendar stand-in, its events and the events screen. */
public final class TestApp {

    /** Registers a new, empty calendar stand-in; granted says whether READ_CALENDAR is. */
    public static void calendar(boolean granted) {
        // A new registration per call means a new in-memory table, so each call starts with no
        // events.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        }
    }

    public static void addEvent(String title, long begin, long end, int allDay) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Instances.TITLE, title);
        values.put(CalendarContract.Instances.BEGIN, begin);
        values.put(CalendarContract.Instances.END, end);
        values.put(CalendarContract.Instances.ALL_DAY, allDay);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
    }

    /** Runs the main looper until the events screen's load has been delivered. */
    public static void waitForLoad(MainActivity activity) throws InterruptedException {
        LoaderManager loaders = LoaderManager.getInstance(
                activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
        // Each round sleeps 10 ms so background loader work can finish, then runs what it posted;
        // after 500 rounds, about 5 s, it returns without error even if loaders still run.
        int tries = 0;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (loaders.hasRunningLoaders() && ++tries < 500);
    }

    /** Each shown row as "title | time". */
    public static List<String> rows(MainActivity activity) {
        ViewGroup list = activity.findViewById(R.id.list_events);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads the list's current children, so only rows laid out on screen are counted.
            rows.add(text(list.getChildAt(i).findViewById(R.id.item_title)) + " | "
                    + text(list.getChildAt(i).findViewById(R.id.content)));
        }
        return rows;
    }

    /** The options menu as the action bar holds it. */
    public static Menu menu(View view) {
        // Depth-first search for the action bar's ActionMenuView; null when none is in the tree.
        if (view instanceof ActionMenuView) {
            return ((ActionMenuView) view).getMenu();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Menu menu = menu(((ViewGroup) view).getChildAt(i));
            if (menu != null) {
                return menu;
            }
        }
        return null;
    }

    public static String titles(Menu menu) {
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle());
        }
        return titles.toString();
    }

    public static String text(Object view) {
        // A view that is not a TextView throws ClassCastException; null throws on getText.
        return ((TextView) view).getText().toString();
    }
}
