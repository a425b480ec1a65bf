/*
 * Sorts purchases by purchase time, newest first.
 */
package base;

import com.android.billingclient.api.Purchase;
import com.billing.activity.SubscriptionActivity;

import java.util.Comparator;

/** Orders purchases newest first, so the newest is the user's plan. */
public class PurchaseComparator implements Comparator<Purchase> {
    public final SubscriptionActivity activity;

    public PurchaseComparator(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Purchase a, Purchase b) {
        // b is compared before a to reverse the order: times 100, 300, 200 sort to 300, 200, 100.
        return Long.compare(b.getPurchaseTime(), a.getPurchaseTime());
    }
}
