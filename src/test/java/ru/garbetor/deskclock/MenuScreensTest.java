/*
 * Robolectric tests of the menu's screens and the parts under the list: night mode and settings
 * start their activities, MenuHolder's dispatch order, EventAdapter's row click, and EventItem's
 * day and URI helpers. The fake entries made by entry log every prepare and select, in order, to
 * calls.
 */
package ru.garbetor.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import ru.garbetor.AlarmClockX.R;
import ru.garbetor.deskclock.calendar.EventAdapter;
import ru.garbetor.deskclock.calendar.EventItem;
import ru.garbetor.deskclock.menu.MenuEntry;
import ru.garbetor.deskclock.menu.MenuHolder;
import ru.garbetor.deskclock.menu.SearchItem;
import ru.garbetor.deskclock.settings.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    private final List<String> calls = new ArrayList<>();

    @Test
    public void nightModeOpensScreensaverWithLabel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_item_night_mode);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreensaverActivity.class.getName(), intent.getComponent().getClassName());
        ScreensaverActivity screensaver = Robolectric.buildActivity(ScreensaverActivity.class, intent).setup().get();
        assertEquals("Desk clock", TestApp.text(screensaver.findViewById(R.id.label)));
    }

    @Test
    public void settingsOpensForResultAndUpClosesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_item_settings);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Settings is started for a result with request code 1.
        assertEquals(1, started.requestCode);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
        assertEquals("Settings", settings.getTitle().toString());
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void menuHolderSelectsFirstConsumingEntryAndPreparesOnlyItemsInMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a and b share id 7, and c shares the search id with the real SearchItem, which is added
        // first.
        MenuHolder holder = new MenuHolder().add(new SearchItem(activity, null, null), entry("a", 7, true),
                entry("b", 7, true), entry("c", R.id.menu_item_search, true));
        Menu menu = new RoboMenu(activity);
        menu.add(0, 7, 0, "seven");
        // The menu holds only id 7 here, so only a and b may be prepared.
        holder.prepare(menu);
        // a consumes item 7, so b is never asked.
        assertTrue(holder.select(menu.findItem(7)));
        // The SearchItem, first for this id, is expected not to consume, so c is asked next.
        assertTrue(holder.select(menu.add(0, R.id.menu_item_search, 0, "search")));
        assertEquals(List.of("prepare a", "prepare b", "select a", "select c"), calls);
    }

    @Test
    public void rowClickHandsBoundItemToListener() {
        MatrixCursor cursor = new MatrixCursor(EventItem.projection);
        // One row in EventItem.projection's column order, titled Standup.
        cursor.addRow(new Object[]{1, 0, "Standup", 1, 0, 60000});
        final List<EventItem> clicked = new ArrayList<>();
        EventAdapter adapter = new EventAdapter(EventItem.fromCursor(cursor), clicked::add);
        // The parent only supplies a context for inflating; the activity is built but not set up.
        EventAdapter.EventViewHolder holder = adapter.onCreateViewHolder(
                new FrameLayout(Robolectric.buildActivity(MainActivity.class).get()), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        assertEquals("Standup", clicked.get(0).getTitle());
    }

    @Test
    public void eventItemRules() {
        // A morning time maps to 23:59:59 plus 999 ms of the same day.
        assertEquals(new GregorianCalendar(2026, 0, 5, 23, 59, 59).getTimeInMillis() + 999,
                (long) EventItem.endOfDay(new GregorianCalendar(2026, 0, 5, 8, 30).getTime()));
        assertEquals("content://com.android.calendar/instances/when/5/9", EventItem.buildUri(5, 9).toString());
        // A null cursor gives an empty list, not an exception.
        assertTrue(EventItem.fromCursor(null).isEmpty());
    }

    /**
     * consumes is what onSelected returns; addTo adds nothing, so these entries never appear in a
     * real menu.
     */
    private MenuEntry entry(final String name, final int id, final boolean consumes) {
        return new MenuEntry() {
            public int getItemId() {
                return id;
            }

            public boolean onSelected(MenuItem item) {
                calls.add("select " + name);
                return consumes;
            }

            public void addTo(Menu menu) {
            }

            public void prepare(MenuItem item) {
                calls.add("prepare " + name);
            }
        };
    }
}
