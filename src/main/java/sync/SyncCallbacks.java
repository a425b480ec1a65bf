/*
 * Declares only the nested Callback, which receives a user id with its status.
 */
package sync;

import premium.PremiumStatus;

/**
 * Callbacks of a purchase query: the user's stored premium status, reported before the purchases.
 */
public interface SyncCallbacks {

    interface Callback {
        void onPremiumStatus(long userId, PremiumStatus status);
    }
}
