/*
 * Adds no behaviour: the constructor adapts StatusListener to SettingsFetcher's callback, and
 * StatusTask is FetchSettingsTask under another name.
 */
package loader;

import android.app.Activity;

import premium.PremiumStatus;
import repository.SettingsFetcher;

/**
 * The create screen's name for repository.SettingsFetcher: StatusTask loads the user's settings record
 * (a first start creates it, so the status is never null) and hands it to the StatusListener.
 */
public class PremiumStatusLoader extends SettingsFetcher {

    public interface StatusListener {
        void onStatusLoaded(long token, PremiumStatus status);
    }

    public PremiumStatusLoader(Activity activity, StatusListener listener) {
        // A null listener throws NullPointerException here, since the method reference is bound at
        // construction.
        super(activity, listener::onStatusLoaded);
    }

    public class StatusTask extends FetchSettingsTask {
    }
}
