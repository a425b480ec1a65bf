/*
 * Reads the stored premium status; when none can be read, it creates and saves a default one
 * before reporting. FetchTask carries the two flags, and execute does all the work synchronously
 * on the calling thread. When the listener is called, it runs before execute returns.
 */
package api;

import android.app.Activity;

import com.google.gson.Gson;

import app.util.AppHelper;
import premium.PremiumStatus;
import prefs.PrefsHelper;
import sync.PurchaseSyncHelper;

/**
 * Fetches the user's premium status (the JSON PrefsHelper stores). A user with none stored gets one
 * (not premium on a first start), so the launch routing and onboarding always find a status.
 */
public class ConfigFetcher {

    public interface Listener {
        void onPremiumStatusFetched(long id, PremiumStatus status);
    }

    public final Activity activity;
    public final Listener listener;

    public ConfigFetcher(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** isPremium: the status stored for a user with none; reload: hand the status to the listener. */
    public class FetchTask {
        public final boolean isPremium;
        public final boolean reload;

        public FetchTask(boolean isPremium, boolean reload) {
            this.isPremium = isPremium;
            this.reload = reload;
        }

        public void execute() {
            PrefsHelper prefs = new PrefsHelper(activity);
            // A null here, whether nothing is stored or the JSON does not parse into
            // PremiumStatus, leads to a new default status.
            PremiumStatus status = AppHelper.fromJson(prefs.getPremiumStatus(), PremiumStatus.class);
            if (status == null) {
                status = new PremiumStatus();
                status.userId = PurchaseSyncHelper.DEFAULT_USER_ID;
                status.isPremium = isPremium;
                // Because the status is saved, the isPremium argument only matters the first time;
                // later calls read this stored status instead.
                prefs.savePremiumStatus(new Gson().toJson(status));
            }
            // With reload false, execute only makes sure a status is stored and tells no one.
            if (reload) {
                listener.onPremiumStatusFetched(status.userId, status);
            }
        }
    }
}
