/*
 * Sorts ProductData by its ordering field, lowest first.
 */
package base;

import com.billing.activity.SubscriptionActivity;
import com.billing.model.ProductData;

import java.util.Comparator;

/** Orders the paywall's plans by their configured plan_order. */
public class PlanComparator implements Comparator<ProductData> {
    public final SubscriptionActivity activity;

    public PlanComparator(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(ProductData a, ProductData b) {
        // Integer.compare avoids the overflow that subtraction could cause. Example: orderings 3,
        // 1, 2 sort to 1, 2, 3, and equal values compare as 0.
        return Integer.compare(a.ordering, b.ordering);
    }
}
