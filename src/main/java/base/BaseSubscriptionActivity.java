package base;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;

import java.util.List;

import billing.BillingListener;

/**
 * Base of the paywall: it receives the purchases found or bought, and a purchase becomes the screen's
 * result, so the screen that opened it for a result reloads the premium status.
 */
public class BaseSubscriptionActivity extends AppCompatActivity implements BillingListener {

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases, String type) {
        if (purchases != null && !purchases.isEmpty()) {
            setResult(RESULT_OK);
        }
    }
}
