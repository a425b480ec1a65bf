package c3;

import java.util.List;

/**
 * Stand-in for Play Billing's ProductDetails (not served here) under the obfuscated name the paywall
 * reads, with the fields it reads: c productId, d productType ("inapp"/"subs"), f name, i the
 * subscription offers (null for one-time products) and a() the one-time offer. BillingClient builds it.
 */
public class j_2 {
    public String c;
    public String d;
    public String f;
    public List<d_2> i;
    public a_2 oneTimeOffer;

    /** The one-time purchase offer; null for subscriptions. */
    public a_2 a() {
        return oneTimeOffer;
    }

    /** OneTimePurchaseOfferDetails: a formatted price, b price in micros, c currency code. */
    public static class a_2 {
        public String a;
        public long b;
        public String c;
    }

    /**
     * PricingPhase: a formatted price, b price in micros, c currency code, d billing period (ISO 8601),
     * e billing cycle count, f recurrence mode (1 infinite, 2 finite, 3 none).
     */
    public static class b_2 {
        public String a;
        public long b;
        public String c;
        public String d;
        public int e;
        public int f;
    }

    /** PricingPhases: a the phase list. */
    public static class c_2 {
        public List<b_2> a;
    }

    /** SubscriptionOfferDetails: b its pricing phases. */
    public static class d_2 {
        public c_2 b;
    }
}
