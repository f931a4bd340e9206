package ru.garbetor.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.yandex.mobile.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import ru.garbetor.AlarmClockX.R;
import ru.garbetor.deskclock.calendar.EventItem;
import store.BillingStore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class EventsScreenTest {
    /**
     * JUnit builds a new instance for every test, so each test has its own now and controller.
     */
    private final long now = System.currentTimeMillis();
    /**
     * endOfDay(null) is today's last millisecond (eventItemRules shows 23:59:59.999 for a given
     * date), so +1 is the next midnight and minus one day is today's midnight on any day without a
     * clock change.
     */
    private final long dayStart = EventItem.endOfDay(null) + 1 - Duration.ofDays(1).toMillis();
    private ActivityController<MainActivity> controller;

    /**
     * setup() runs create through resume, so the permission request and the first load have
     * started; waitForLoad then lets that load finish.
     */
    private MainActivity start() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.waitForLoad(controller.get());
        return controller.get();
    }

    /**
     * Moves the main looper's clock ahead and runs the tasks due in that span, such as the banner
     * refresh, then waits for any load they started.
     */
    private void idleFor(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        TestApp.waitForLoad(controller.get());
    }

    @After
    public void unpay() {
        // BillingStore keeps static state shared by all tests; resetting keeps a paid remove_ads
        // from leaking into later tests.
        BillingStore.setPaid("remove_ads", false);
    }

    @Test
    public void startsWithEventsScreenAndMenuAskingForCalendar() throws Exception {
        TestApp.calendar(false);
        MainActivity activity = start();
        // Without the permission, onCreate asks for READ_CALENDAR.
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(activity.findViewById(R.id.list_events) != null);
        assertEquals("[Night mode, Settings, Remove ads, Search]", TestApp.titles(TestApp.menu(activity.getWindow().getDecorView())));
    }

    @Test
    public void listsTodaysEventsEarliestFirstWithTimesOrAllDay() throws Exception {
        TestApp.calendar(true);
        // Forces 24-hour time so formatEventTime's output matches the HH:mm strings below.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        // Splits midnight-to-now in thirds, so Standup starts at one third and Review at two, both
        // before now; they are inserted in reverse, so the expected order proves the list sorts by
        // begin.
        long third = (now - dayStart) / 3;
        TestApp.addEvent("Review", dayStart + 2 * third, now + 600000, 0);
        TestApp.addEvent("Standup", dayStart + third, now + 600000, 0);
        // allDay 1 covering the whole day; expected first and shown as All day.
        TestApp.addEvent("Holiday", dayStart, dayStart + Duration.ofDays(1).toMillis(), 1);
        // Ends 1 ms before now and is expected to be missing from the rows.
        TestApp.addEvent("Ended", dayStart, now - 1, 0);
        MainActivity activity = start();
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        assertEquals(List.of("Holiday | All day",
                "Standup | " + hm.format(new Date(dayStart + third)) + " – " + hm.format(new Date(now + 600000)),
                "Review | " + hm.format(new Date(dayStart + 2 * third)) + " – " + hm.format(new Date(now + 600000))),
                TestApp.rows(activity));
        // Checks only that today's weekday name appears, not the locale's full date pattern.
        assertTrue(TestApp.text(activity.findViewById(R.id.events_today)).contains(new SimpleDateFormat("EEEE").format(new Date())));
    }

    @Test
    public void emptyDayShowsBannerAndRetriesAfterAMinute() throws Exception {
        // Without permission the day counts as empty: the list hides and the 300x250 banner takes
        // its place.
        TestApp.calendar(false);
        MainActivity activity = start();
        AdView banner = activity.findViewById(R.id.ad_view_if_empty_events);
        assertEquals(View.GONE, activity.findViewById(R.id.list_events).getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad YANDEX_BANNER_300x250_BLOCK_ID", TestApp.text(banner));
        assertEquals(View.GONE, activity.findViewById(R.id.events_empty_view).getVisibility());

        // After granting and adding an event, one minute of virtual time is expected to retry on
        // its own: one row appears and the banner hides.
        TestApp.calendar(true);
        TestApp.addEvent("Standup", now, now + 60000, 0);
        idleFor(60000);
        assertEquals(1, TestApp.rows(activity).size());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void refreshButtonLoadsEventsAddedSinceAndBackgroundKeepsThem() throws Exception {
        TestApp.calendar(true);
        TestApp.addEvent("Standup", now, now + 60000, 0);
        MainActivity activity = start();
        TestApp.addEvent("Lunch", now, now + 120000, 0);
        // imageButton must reload the list so Lunch, added after start, shows.
        activity.findViewById(R.id.imageButton).performClick();
        TestApp.waitForLoad(activity);
        assertEquals(2, TestApp.rows(activity).size());
        // Pause, then stop and a full restart; the list must still be visible after any reload
        // these cause.
        controller.pause();
        TestApp.waitForLoad(activity);
        controller.stop().restart().start().resume();
        TestApp.waitForLoad(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_events).getVisibility());
    }

    @Test
    public void searchNarrowsEventsAndSurvivesRecreation() throws Exception {
        TestApp.calendar(true);
        TestApp.addEvent("Standup", now, now + 60000, 0);
        TestApp.addEvent("Lunch", now, now + 60000, 0);
        MainActivity activity = start();
        SearchView search = (SearchView) TestApp.menu(activity.getWindow().getDecorView()).findItem(R.id.menu_item_search).getActionView();
        search.setIconified(false);
        // Upper-case UNCH still matches Lunch, so the filter is expected to ignore case; submit
        // false only fires the text change.
        search.setQuery("UNCH", false);
        TestApp.waitForLoad(activity);
        assertEquals(List.of("Lunch"), titlesOf(activity));

        // recreate saves state and builds a new activity; the filter and the expanded SearchView
        // must both come back.
        activity = controller.recreate().get();
        TestApp.waitForLoad(activity);
        assertEquals(List.of("Lunch"), titlesOf(activity));
        search = (SearchView) TestApp.menu(activity.getWindow().getDecorView()).findItem(R.id.menu_item_search).getActionView();
        assertEquals("UNCH", search.getQuery().toString());
        assertTrue(!search.isIconified());
    }

    @Test
    public void topBannerLoadsOnScheduleButNotWhilePausedAndNativeBannerFills() throws Exception {
        TestApp.calendar(true);
        MainActivity activity = start();
        AdView top = activity.findViewById(R.id.adView);
        assertEquals("Ad YANDEX_BANNER_320x100_BLOCK_ID", TestApp.text(top));
        // loads counts the stub's loadAd calls: one at start, and one more per 60000 ms of virtual
        // time.
        assertEquals(1, top.loads);
        assertEquals("Ad YANDEX_NATIVE_BLOCK_ID (large)", TestApp.text(activity.findViewById(R.id.native_banner)));
        idleFor(60000);
        assertEquals(2, top.loads);
        controller.pause();
        idleFor(180000);
        // Three paused minutes add no load, since pause removed the queued run.
        assertEquals(2, top.loads);
        assertTrue(top.paused);
    }

    @Test
    public void removeAdsUnpaidKeepsBannerPaidShowsText() throws Exception {
        TestApp.calendar(true);
        MainActivity activity = start();
        // With remove_ads unpaid the buy fails: the unpaid toast shows and the empty-day banner
        // stays.
        shadowOf(activity).clickMenuItem(R.id.menu_item_buy);
        assertEquals(activity.getString(R.string.purchase_unpaid), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view_if_empty_events).getVisibility());

        BillingStore.setPaid("remove_ads", true);
        // Once paid, the same item reloads the list and the empty view replaces the banner.
        shadowOf(activity).clickMenuItem(R.id.menu_item_buy);
        TestApp.waitForLoad(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.events_empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view_if_empty_events).getVisibility());
    }

    private static List<String> titlesOf(MainActivity activity) {
        // Rows are "title | time"; the pipe is escaped since split takes a regex.
        return TestApp.rows(activity).stream().map(row -> row.split(" \\| ")[0]).toList();
    }
}
