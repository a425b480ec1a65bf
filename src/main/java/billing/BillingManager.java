/*
 * Drives the purchase check through onPurchasesUpdated: each call builds a fresh
 * PurchaseSyncHelper on the current activity. That helper runs EmptySyncTask for an empty list and
 * PurchaseSyncTask otherwise. An empty one-time result triggers the subscription query, whose
 * answer re-enters the same method with type "subs". onPlanInfoLoaded, the helper's callback, only
 * forwards to the bound listener.
 */
package billing;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.List;

import api.PlanFetcher;
import base.PurchaseComparator;
import premium.PremiumStatus;
import prefs.PrefsHelper;
import sync.PurchaseSyncHelper;

/**
 * Keeps the stored plan and premium status in line with the store's purchases, as the paywall
 * does: one-time purchases are asked first, then subscriptions; the newest purchase of a type is
 * synced, and a type with none ends a stored plan of that type. The screen bound last (activity,
 * listener) is told after each sync.
 */
public class BillingManager implements PlanFetcher.PlanListener, BillingListener, PurchaseSyncHelper.Listener {

    public interface Listener {
        void onBillingUpdated();
    }

    public static BillingManager instance;

    public Activity activity;
    public Listener listener;
    public PremiumStatus premiumStatus;
    public PrefsHelper prefsHelper;
    public PlanFetcher planFetcher;

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases, String type) {
        if (premiumStatus == null) {
            // Loaded lazily on the first callback, since both tasks below read
            // premiumStatus.userId.
            premiumStatus = PurchaseSyncHelper.loadStatus(activity);
        }
        PurchaseSyncHelper syncHelper = new PurchaseSyncHelper(activity, this);
        if (purchases.isEmpty()) {
            syncHelper.new EmptySyncTask(true, 0, premiumStatus.userId, type).execute();
            // Only the empty one-time case chains to the subscription query here; a non-empty
            // "inapp" list stops after its own sync.
            if (type.equals("inapp")) {
                BillingHelper.getInstance().queryPurchases(activity, "subs", null, this);
            }
        } else {
            // Sorts the caller's list in place into PurchaseComparator's order before the task
            // receives it.
            Collections.sort(purchases, new PurchaseComparator(null));
            syncHelper.new PurchaseSyncTask(purchases, type, premiumStatus.userId, false).execute();
        }
    }

    @Override
    public void onPlanInfoLoaded(long userId, PlanInfo info) {
        if (listener != null) {
            listener.onBillingUpdated();
        }
    }

    @Override
    public void onPlanFetched(long timestamp, PlanInfo planInfo) {
        // The plan is read again by each sync; the fetched copy changes nothing here.
    }
}
