/*
 * Wraps one Play Billing client for the whole app, handed out by getInstance. startConnection
 * builds and connects the client, then loads product details in two chained queries.
 * queryPurchases reports the stored status and the current purchases. launchBilling records which
 * screen started a purchase, so that the client's onPurchasesUpdated can pass the result back to
 * it. State lives in the client, the loaded details list, and the listener and product type of the
 * latest flow.
 */
package billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import c3.j_2;
import premium.PremiumStatus;
import sync.PurchaseSyncHelper;
import sync.SyncCallbacks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's one connection to Play Billing: connects when the app starts and loads the details of the
 * plans sold (productDetailsList, null until loaded), queries the purchases of a product type and
 * launches the purchase flow of a plan, whose purchases go to the screen that launched it.
 */
public class BillingHelper implements PurchasesUpdatedListener {
    /**
     * Subscription product ids queried as SUBS; their details come first in productDetailsList.
     */
    private static final List<String> SUBS_PRODUCT_IDS = Arrays.asList("annual_subscription",
            "sixmonths_subscription", "monthly_subscription", "weekly_subscription");
    /**
     * The one-time product, queried as INAPP after the subscriptions; its details follow them.
     */
    private static final List<String> INAPP_PRODUCT_IDS = Collections.singletonList("lifetime_subscription");

    private static BillingHelper instance;

    public BillingClient billingClient;
    /**
     * Replaced as a whole only when both queries succeed, so it is either null or holds both sets.
     */
    public List<j_2> productDetailsList;
    /**
     * The screen of the latest launchBilling. Each launch overwrites it, so only the latest flow's
     * screen hears of purchases.
     */
    private BillingListener flowListener;
    private String flowType;

    public static synchronized BillingHelper getInstance() {
        if (instance == null) {
            instance = new BillingHelper();
        }
        return instance;
    }

    /** Connects once and loads the product details; nothing happens when both are done already. */
    public void startConnection(Context context) {
        if (billingClient == null) {
            // The application context is used, and this helper is the client's purchase listener,
            // so flow results arrive at onPurchasesUpdated below.
            billingClient = BillingClient.newBuilder(context.getApplicationContext()).setListener(this)
                    .enablePendingPurchases().build();
        }
        if (billingClient.isReady()) {
            // Already connected: details are reloaded only if an earlier load never finished.
            if (productDetailsList == null) {
                loadProductDetails();
            }
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadProductDetails();
                }
            }

            // Nothing reconnects here; a later startConnection sees isReady as false and connects
            // again.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void loadProductDetails() {
        billingClient.queryProductDetailsAsync(SUBS_PRODUCT_IDS, BillingClient.ProductType.SUBS,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult result, List<j_2> subs) {
                        // A failed subscription query stops here, so the INAPP query never runs
                        // and the list stays null until the next startConnection.
                        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            return;
                        }
                        billingClient.queryProductDetailsAsync(INAPP_PRODUCT_IDS, BillingClient.ProductType.INAPP,
                                new ProductDetailsResponseListener() {
                                    @Override
                                    public void onProductDetailsResponse(BillingResult result, List<j_2> inapp) {
                                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            // Example: 4 subscription details and 1 one-time
                                            // detail give a list of 5, subscriptions first.
                                            List<j_2> all = new ArrayList<>(subs);
                                            all.addAll(inapp);
                                            productDetailsList = all;
                                        }
                                    }
                                });
                    }
                });
    }

    public boolean isReady() {
        return billingClient != null && billingClient.isReady();
    }

    /**
     * Reports the user's stored premium status to callback (when given), then the purchases of the
     * type to listener, in a list it may sort. Nothing is reported while the client is not connected.
     */
    public void queryPurchases(Activity activity, String type, SyncCallbacks.Callback callback,
                               BillingListener listener) {
        // The stored status is reported even when the client is not ready; only the purchase query
        // below is skipped then.
        if (callback != null) {
            PremiumStatus status = PurchaseSyncHelper.loadStatus(activity);
            callback.onPremiumStatus(status.userId, status);
        }
        if (!isReady()) {
            return;
        }
        billingClient.queryPurchasesAsync(type, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && listener != null) {
                    // A fresh copy, so the listener may sort it. A failed query or a null listener
                    // reports nothing.
                    listener.onPurchasesUpdated(new ArrayList<>(purchases), type);
                }
            }
        });
    }

    /** Starts the purchase of the plan; the purchases it ends with go to activity when it is a BillingListener. */
    public void launchBilling(Activity activity, j_2 productDetails) {
        // A screen that is not a BillingListener clears the listener, so the purchases from that
        // flow are dropped.
        flowListener = activity instanceof BillingListener ? (BillingListener) activity : null;
        flowType = productDetails.d;
        billingClient.launchBillingFlow(activity, productDetails);
    }

    /** The end of a purchase flow: only a paid purchase is handed on; a cancelled one changes nothing. */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // User cancellation and errors give a non-OK code and are dropped, as are null purchase
        // lists.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null
                && flowListener != null) {
            flowListener.onPurchasesUpdated(new ArrayList<>(purchases), flowType);
        }
    }
}
