/*
 * Contract for one options-menu item: its id, how it is added and prepared, and how its selection
 * is handled.
 */
package ru.garbetor.deskclock.menu;

import android.view.Menu;
import android.view.MenuItem;

public interface MenuEntry {
    int getItemId();

    boolean onSelected(MenuItem item);

    void addTo(Menu menu);

    void prepare(MenuItem item);
}
