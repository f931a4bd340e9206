/*
 * Shows an empty settings screen titled from a string resource with the up arrow on. A MenuHolder
 * with one HomeItem handles up, which the test shows finishing the activity; anything it does not
 * consume goes to the default handling.
 */
package ru.garbetor.deskclock.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import ru.garbetor.AlarmClockX.R;
import ru.garbetor.deskclock.menu.HomeItem;
import ru.garbetor.deskclock.menu.MenuHolder;

/**
 * The settings screen. No setting is read anywhere yet, so it holds none; up closes it.
 */
public class SettingsActivity extends AppCompatActivity {
    /**
     * Built when the activity object is constructed, so HomeItem receives this before onCreate has
     * run.
     */
    private final MenuHolder menuHolder = new MenuHolder().add(new HomeItem(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menu_item_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return menuHolder.select(item) || super.onOptionsItemSelected(item);
    }
}
