/*
 * Mutable row model with no logic: store fields (price, period, recurrence), plan-config fields
 * (creditCount, ordering, badges) and screen state such as isPlanSelected and isPurchased.
 */
package com.billing.model;

import c3.j_2;

/** One plan on the paywall: the store's product details merged with the plan config. */
public class ProductData {
    public String productId;
    public String type;
    public String name;
    public String formattedPrice;
    public String priceCurrencyCode;
    public String billingPeriod;
    public String title;
    public String desc;
    public j_2 productDetails;
    /**
     * Price in millionths of the currency unit, e.g. 4990000 means 4.99 in priceCurrencyCode.
     */
    public long priceAmountMicros;
    public int recurrenceMode;
    public int billingCycleCount;
    public int creditCount;
    public int ordering;
    public boolean isFreeTrialAvailable;
    public boolean isPlanSelected;
    public boolean isMostPopular;
    public boolean isOfferAvailable;
    public boolean isPurchased;
    public boolean isPlanExpired;
}
