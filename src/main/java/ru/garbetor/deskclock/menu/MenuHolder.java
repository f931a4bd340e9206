/*
 * Keeps menu entries in the order they were added and passes the activity's menu callbacks on to
 * them. inflate adds each entry, prepare hands each one its found item, and select dispatches by
 * id.
 */
package ru.garbetor.deskclock.menu;

import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MenuHolder {
    private final List<MenuEntry> entries = new ArrayList<>();

    public MenuHolder add(MenuEntry... menuEntries) {
        Collections.addAll(entries, menuEntries);
        return this;
    }

    public void inflate(Menu menu) {
        for (MenuEntry menuEntry : entries) {
            menuEntry.addTo(menu);
        }
    }

    public boolean select(MenuItem item) {
        int itemId = item.getItemId();
        for (MenuEntry menuEntry : entries) {
            // The first entry with a matching id that returns true handles the item. An entry
            // returning false, as SearchItem does, lets the loop go on and may end in false.
            if (menuEntry.getItemId() == itemId && menuEntry.onSelected(item)) {
                return true;
            }
        }
        return false;
    }

    public void prepare(Menu menu) {
        for (MenuEntry menuEntry : entries) {
            MenuItem menuItem = menu.findItem(menuEntry.getItemId());
            // Entries whose item is absent from the menu are skipped.
            if (menuItem != null) {
                menuEntry.prepare(menuItem);
            }
        }
    }
}
