package ru.garbetor.deskclock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Calendar;

import ru.garbetor.AlarmClockX.R;
import ru.garbetor.deskclock.calendar.EventItem;

/**
 * The start (not a test): mvn -B test -Dtest=Start -Devents="10:00-11:00 Standup;all-day Holiday"
 * runs the launcher with READ_CALENDAR granted and today's given events in the calendar stand-in,
 * prints what the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        TestApp.calendar(true);
        // An unset property gives one empty entry; the length check skips it and any entry with no
        // space.
        for (String event : System.getProperty("events", "").split(";")) {
            // Splits once, so a title keeps its spaces: "10:00-11:00 Team sync" gives range
            // "10:00-11:00" and title "Team sync".
            String[] timeAndTitle = event.trim().split(" ", 2);
            if (timeAndTitle.length < 2) {
                continue;
            }
            if (timeAndTitle[0].equals("all-day")) {
                // Midnight to the next midnight, endOfDay plus one, with allDay 1.
                TestApp.addEvent(timeAndTitle[1], at("00:00"), EventItem.endOfDay(null) + 1, 1);
            } else {
                String[] range = timeAndTitle[0].split("-");
                // A range without "-" or a non-numeric hour throws and ends the run.
                TestApp.addEvent(timeAndTitle[1], at(range[0]), at(range[1]), 0);
            }
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitForLoad(activity);

        System.out.println("Title: " + activity.getTitle());
        System.out.println("Header: " + TestApp.text(activity.findViewById(R.id.events_today)));
        for (String row : TestApp.rows(activity)) {
            System.out.println("Row: " + row);
        }
        for (int id : new int[]{R.id.adView, R.id.events_empty_view, R.id.ad_view_if_empty_events, R.id.native_banner}) {
            View view = activity.findViewById(id);
            System.out.println(activity.getResources().getResourceEntryName(id) + ": "
                    + (view.getVisibility() == View.VISIBLE ? "shown \"" + TestApp.text(view) + "\"" : "hidden"));
        }
        System.out.println("Menu: " + TestApp.titles(TestApp.menu(activity.getWindow().getDecorView())));

        View screen = activity.getWindow().getDecorView();
        // Sized from the laid-out window, so this must follow setup and the load.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory; the target folder must already exist or the stream
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /** Today at "HH:mm", in epoch ms. */
    private static long at(String time) {
        // Keeps today's date and zeroes seconds and ms: "10:00" is today 10:00:00.000. Calendar is
        // lenient by default, so "25:00" rolls into tomorrow.
        String[] hourAndMinute = time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourAndMinute[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(hourAndMinute[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
