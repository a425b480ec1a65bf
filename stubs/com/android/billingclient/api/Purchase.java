package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Billing's Purchase (not served here): the product bought and when. Only
 * BillingClient.addTestPurchase, a test's own call, makes one.
 */
public class Purchase {
    final String productType;
    private final String productId;
    private final long purchaseTime;

    Purchase(String productId, String productType, long purchaseTime) {
        this.productId = productId;
        this.productType = productType;
        this.purchaseTime = purchaseTime;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
