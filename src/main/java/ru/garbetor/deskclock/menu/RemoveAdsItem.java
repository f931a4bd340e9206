/*
 * Overflow menu entry that reports the remove_ads product to a purchase listener when chosen,
 * leaving the purchase flow to that listener.
 */
package ru.garbetor.deskclock.menu;

import android.view.Menu;
import android.view.MenuItem;

import app.billing.PurchaseManager;
import ru.garbetor.AlarmClockX.R;

public final class RemoveAdsItem implements MenuEntry {
    private final PurchaseManager.PurchaseListener adStateListener;

    public RemoveAdsItem(PurchaseManager.PurchaseListener adStateListener) {
        this.adStateListener = adStateListener;
    }

    @Override
    public int getItemId() {
        return R.id.menu_item_buy;
    }

    @Override
    public boolean onSelected(MenuItem item) {
        // This product key must match the one ItemEventFragment checks with isPurchased.
        adStateListener.onPurchaseChanged("remove_ads");
        return true;
    }

    @Override
    public void addTo(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_item_buy, Menu.NONE, R.string.menu_item_buy)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public void prepare(MenuItem item) {
    }
}
