/*
 * Overflow menu entry that opens the screensaver activity.
 */
package ru.garbetor.deskclock.menu;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import ru.garbetor.AlarmClockX.R;
import ru.garbetor.deskclock.ScreensaverActivity;

public final class NightModeItem implements MenuEntry {
    private final Context context;

    public NightModeItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemId() {
        return R.id.menu_item_night_mode;
    }

    @Override
    public boolean onSelected(MenuItem item) {
        // FLAG_ACTIVITY_NEW_TASK lets the start work from any Context, not just an activity. The
        // extra carries a string resource id, an int, not the text itself.
        context.startActivity(new Intent(context, ScreensaverActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("ru.garbetor.deskclock.extra.EVENT_LABEL", R.string.label_deskclock));
        return true;
    }

    @Override
    public void addTo(Menu menu) {
        // SHOW_AS_ACTION_NEVER keeps the item in the overflow menu.
        menu.add(Menu.NONE, R.id.menu_item_night_mode, Menu.NONE, R.string.menu_item_night_mode)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public void prepare(MenuItem item) {
    }
}
