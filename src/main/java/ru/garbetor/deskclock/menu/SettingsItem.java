/*
 * Overflow menu entry that opens the settings screen and expects a result back.
 */
package ru.garbetor.deskclock.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import ru.garbetor.AlarmClockX.R;
import ru.garbetor.deskclock.settings.SettingsActivity;

public final class SettingsItem implements MenuEntry {
    private final Activity activity;

    public SettingsItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemId() {
        return R.id.menu_item_settings;
    }

    @Override
    public boolean onSelected(MenuItem item) {
        Intent settings = new Intent(activity, SettingsActivity.class);
        // The result comes back to the activity's onActivityResult with request code 1.
        activity.startActivityForResult(settings, 1);
        return true;
    }

    @Override
    public void addTo(Menu menu) {
        // SHOW_AS_ACTION_NEVER puts the item in the overflow menu.
        menu.add(Menu.NONE, R.id.menu_item_settings, Menu.NONE, R.string.menu_item_settings)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public void prepare(MenuItem item) {
    }
}
