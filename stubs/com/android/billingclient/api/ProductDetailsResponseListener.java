package com.android.billingclient.api;

import c3.j_2;

import java.util.List;

/** Stand-in for Play Billing's ProductDetailsResponseListener (not served here); j_2 is ProductDetails. */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<j_2> productDetailsList);
}
