/*
 * Menu entry for the action bar's home (up) item, which finishes the activity when selected.
 */
package ru.garbetor.deskclock.menu;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

public final class HomeItem implements MenuEntry {
    private final Activity activity;

    public HomeItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemId() {
        return android.R.id.home;
    }

    @Override
    public boolean onSelected(MenuItem item) {
        activity.finish();
        return true;
    }

    /**
     * Nothing is added, since the framework supplies the home item itself.
     */
    @Override
    public void addTo(Menu menu) {

    }

    @Override
    public void prepare(MenuItem item) {
    }
}
