/*
 * An eagerly created singleton with no state of its own: both queries go straight to static
 * BillingStore methods. PurchaseListener is declared here for MainActivity, whose
 * onPurchaseChanged checks ownership before buying.
 */
package app.billing;

import store.BillingStore;

/**
 * Buys SKUs from the store and tells whether one is owned.
 */
public final class PurchaseManager {
    private static final PurchaseManager instance = new PurchaseManager();

    private PurchaseManager() {
    }

    public static PurchaseManager getInstance() {
        return instance;
    }

    /**
     * True only once a paid purchase of the SKU went through.
     */
    public boolean isPurchased(String sku) {
        return BillingStore.owns(sku);
    }

    /**
     * Asks the store to buy the SKU; true when it was paid.
     */
    public boolean purchase(String sku) {
        return BillingStore.buy(sku);
    }

    public interface PurchaseListener {
        void onPurchaseChanged(String sku);
    }
}
