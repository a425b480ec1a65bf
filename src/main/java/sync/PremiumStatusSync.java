/*
 * Process-wide singleton whose start call gives PremiumManager a fresh PrefsHelper, parses the
 * stored status JSON into it and passes that status to the listener. When the parse yields null,
 * the manager's status becomes null and the listener is never called.
 */
package sync;

import android.app.Activity;

import api.ConfigFetcher;
import app.util.AppHelper;
import premium.PremiumManager;
import premium.PremiumStatus;
import prefs.PrefsHelper;

/** Brings the app-wide status (PremiumManager) in step with the stored one and reports it. */
public class PremiumStatusSync {
    private static PremiumStatusSync instance;

    public static synchronized PremiumStatusSync getInstance() {
        if (instance == null) {
            instance = new PremiumStatusSync();
        }
        return instance;
    }

    public void start(Activity activity, ConfigFetcher.Listener listener) {
        PremiumManager manager = PremiumManager.getInstance();
        manager.prefs = new PrefsHelper(activity);
        manager.status = AppHelper.fromJson(manager.prefs.getPremiumStatus(), PremiumStatus.class);
        if (manager.status != null) {
            listener.onPremiumStatusFetched(manager.status.userId, manager.status);
        }
    }
}
