/*
 * Builds a MenuEntry bound to a given activity, for MenuRegistry to call.
 */
package ru.garbetor.deskclock.menu;

import android.app.Activity;

public interface MenuEntryFactory {
    MenuEntry create(Activity activity);
}
