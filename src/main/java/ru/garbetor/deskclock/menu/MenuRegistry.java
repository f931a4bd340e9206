/*
 * Process-wide singleton that turns its stored factories into menu entries for one activity.
 */
package ru.garbetor.deskclock.menu;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class MenuRegistry {
    private static final MenuRegistry instance = new MenuRegistry();
    private final List<MenuEntryFactory> factories = new ArrayList<>();

    private MenuRegistry() {
    }

    public static MenuRegistry getInstance() {
        return instance;
    }

    /**
     * Calls each factory once in list order, so entries come out in the same order. With no
     * factories the array is empty.
     */
    public MenuEntry[] createEntries(Activity activity) {
        int size = factories.size();
        MenuEntry[] items = new MenuEntry[size];
        for (int i = 0; i < size; ++i) {
            items[i] = factories.get(i).create(activity);
        }
        return items;
    }
}
