// Stand-in for the app store's billing service, which does not run here. Every purchase comes
// back unpaid; only a test's own setPaid call lets one go through.
package store;

import java.util.HashSet;
import java.util.Set;

public final class BillingStore {
    private static final Set<String> paid = new HashSet<>();
    private static final Set<String> owned = new HashSet<>();

    private BillingStore() {
    }

    /** Tests only: whether the user pays for the SKU; false also takes back what was bought. */
    public static void setPaid(String sku, boolean pays) {
        if (pays) {
            paid.add(sku);
        } else {
            paid.remove(sku);
            owned.remove(sku);
        }
    }

    /** True when the purchase is paid; the SKU is owned from then on. */
    public static boolean buy(String sku) {
        if (paid.contains(sku)) {
            owned.add(sku);
        }
        return owned.contains(sku);
    }

    public static boolean owns(String sku) {
        return owned.contains(sku);
    }
}
