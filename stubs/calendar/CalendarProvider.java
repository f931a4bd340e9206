// Stand-in for the device's calendar provider, another program on a phone. It keeps the events
// inserted into it (Instances columns: title, begin, end, allDay) in an in-memory SQLite table and
// answers Instances queries, content://com.android.calendar/instances/when/<begin>/<end>, with the
// instances that overlap that range. Runs and tests register it with
// Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY).
package calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CalendarProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE Instances (event_id INTEGER PRIMARY KEY, title TEXT, begin INTEGER,"
                + " end INTEGER, allDay INTEGER DEFAULT 0, eventStatus INTEGER DEFAULT 1)");
        return true;
    }

    /**
     * Performs no permission check, unlike the platform's calendar provider, which requires
     * READ_CALENDAR for queries.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        List<String> args = new ArrayList<>(List.of(segments.get(3), segments.get(2)));
        if (selectionArgs != null) {
            Collections.addAll(args, selectionArgs);
        }
        String where = "begin < ? AND end > ?" + (selection == null ? "" : " AND (" + selection + ")");
        return db.query("Instances", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("Instances", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Deletes nothing and reports 0 rows, unlike the platform provider; update is the same.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
