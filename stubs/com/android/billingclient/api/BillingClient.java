package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import c3.j_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Google Play Billing's BillingClient (the library is not served here), with the members
 * billing.BillingHelper calls. There is no store behind it: it connects at once, answers product-detail
 * queries with details built from the ids asked (the period and price follow from the id), owns no
 * purchases, and ends every purchase flow unpaid (user cancelled). Only a test's own call to
 * {@link #addTestPurchase} gives the user a purchase. Callbacks run on the calling thread.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /** The purchases the user owns: none, unless a test adds one. */
    private static final List<Purchase> ownedPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the user owns this product from now on (queries list it, a flow for it succeeds). */
    public static void addTestPurchase(String productId, String productType) {
        ownedPurchases.add(new Purchase(productId, productType, System.currentTimeMillis()));
    }

    /** Test hook: the user owns nothing again. */
    public static void clearTestPurchases() {
        ownedPurchases.clear();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(List<String> productIds, String productType,
                                         ProductDetailsResponseListener responseListener) {
        if (!ready) {
            responseListener.onProductDetailsResponse(
                    new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), new ArrayList<>());
            return;
        }
        List<j_2> details = new ArrayList<>();
        for (String id : productIds) {
            details.add(buildDetails(id, productType));
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        if (!ready) {
            responseListener.onQueryPurchasesResponse(
                    new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), new ArrayList<>());
            return;
        }
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""),
                ownedOf(productType, null));
    }

    /** The flow ends at once: with the test's purchase of this product if there is one, else cancelled. */
    public BillingResult launchBillingFlow(Activity activity, j_2 productDetails) {
        List<Purchase> bought = ownedOf(productDetails.d, productDetails.c);
        if (bought.isEmpty()) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "user cancelled"), null);
        } else {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), bought);
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static List<Purchase> ownedOf(String productType, String productId) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase purchase : ownedPurchases) {
            if (purchase.productType.equals(productType)
                    && (productId == null || purchase.getProducts().contains(productId))) {
                result.add(purchase);
            }
        }
        return result;
    }

    /**
     * The period comes from the id (week, six months, month, annual/year; none for one-time
     * products) and the price from the period: 2 dollars a week less one cent, a one-time product
     * pricing two years. Subscriptions of a year get a 3-day free trial offer before the base plan.
     */
    static j_2 buildDetails(String productId, String productType) {
        String id = productId.toLowerCase(Locale.ROOT);
        String period;
        int weeks;
        if (id.contains("week")) {
            period = "P1W";
            weeks = 1;
        } else if (id.contains("sixmonth")) {
            period = "P6M";
            weeks = 26;
        } else if (id.contains("month")) {
            period = "P1M";
            weeks = 4;
        } else if (id.contains("annual") || id.contains("year")) {
            period = "P1Y";
            weeks = 52;
        } else {
            period = null;
            weeks = 104;
        }
        long micros = (weeks * 200L - 1) * 10000L;
        String price = String.format(Locale.US, "$%d.%02d", micros / 1000000, micros / 10000 % 100);

        j_2 details = new j_2();
        details.c = productId;
        details.d = productType;
        StringBuilder name = new StringBuilder();
        for (String word : productId.split("_")) {
            if (word.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        details.f = name.toString();
        if (ProductType.INAPP.equals(productType)) {
            details.oneTimeOffer = new j_2.a_2();
            details.oneTimeOffer.a = price;
            details.oneTimeOffer.b = micros;
            details.oneTimeOffer.c = "USD";
            return details;
        }
        if (period == null) period = "P1M";
        details.i = new ArrayList<>();
        j_2.b_2 base = phase(price, micros, period, 0, 1);
        if (weeks >= 52) {
            details.i.add(offer(phase("Free", 0, "P3D", 1, 2), base));
        }
        details.i.add(offer(base));
        return details;
    }

    private static j_2.b_2 phase(String price, long micros, String period, int cycles, int recurrence) {
        j_2.b_2 phase = new j_2.b_2();
        phase.a = price;
        phase.b = micros;
        phase.c = "USD";
        phase.d = period;
        phase.e = cycles;
        phase.f = recurrence;
        return phase;
    }

    private static j_2.d_2 offer(j_2.b_2... phases) {
        j_2.d_2 offer = new j_2.d_2();
        offer.b = new j_2.c_2();
        offer.b.a = new ArrayList<>();
        Collections.addAll(offer.b.a, phases);
        return offer;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
