/*
 * All the loading happens in the constructor on the caller's thread; only the callback is
 * deferred.
 */
package api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import billing.PlanInfo;
import sync.PurchaseSyncHelper;

/**
 * Fetches the stored user's plan (the plan bought with its credits and messages left, null when
 * none is bought) as soon as it is made, and hands it to the listener on the main thread once the
 * caller's current work is done.
 */
public class PlanFetcher {

    public interface PlanListener {
        void onPlanFetched(long timestamp, PlanInfo planInfo);
    }

    public PlanFetcher(Activity activity, PlanListener listener) {
        long userId = PurchaseSyncHelper.loadStatus(activity).userId;
        final PlanInfo plan = new PurchaseSyncHelper(activity, null).loadPlan(userId);
        // Posting defers the callback until the main looper's current message finishes, even when
        // called on the main thread. The timestamp is taken when the callback runs, not when the
        // plan was loaded.
        new Handler(Looper.getMainLooper()).post(() -> listener.onPlanFetched(System.currentTimeMillis(), plan));
    }
}
