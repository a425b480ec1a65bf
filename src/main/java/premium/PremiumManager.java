/*
 * Lazily created, process-wide holder whose prefs and status fields start null and are filled in
 * by PremiumStatusSync.start.
 */
package premium;

import prefs.PrefsHelper;

/** The app-wide premium status: restored at start (MyApplication), kept in step by PremiumStatusSync. */
public class PremiumManager {
    private static PremiumManager instance;

    public PrefsHelper prefs;
    public PremiumStatus status;

    public static synchronized PremiumManager getInstance() {
        if (instance == null) {
            instance = new PremiumManager();
        }
        return instance;
    }
}
