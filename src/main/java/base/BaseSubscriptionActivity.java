/*
 * Marks the paywall's result as OK once any purchase is reported to it.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;

import java.util.List;

import billing.BillingListener;

/**
 * Base of the paywall: it receives the purchases found or bought, and a purchase makes the screen's
 * result OK. No screen acts on that result: the purchase sync has saved the premium status already,
 * and each screen reads it when it loads.
 */
public class BaseSubscriptionActivity extends AppCompatActivity implements BillingListener {

    /**
     * The product type is ignored. A null or empty list leaves the result as it was, which is
     * RESULT_CANCELED unless it was set elsewhere.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases, String type) {
        if (purchases != null && !purchases.isEmpty()) {
            setResult(RESULT_OK);
        }
    }
}
