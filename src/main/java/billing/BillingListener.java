/*
 * BillingManager implements this and hands itself to BillingHelper.queryPurchases, so each query's
 * result returns through onPurchasesUpdated.
 */
package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives the purchases of one product type ("inapp" or "subs"), from a query or a purchase flow.
 */
public interface BillingListener {
    void onPurchasesUpdated(List<Purchase> purchases, String type);
}
