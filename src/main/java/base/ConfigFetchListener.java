/*
 * Completes SyncPlansActivity's remote config refresh. The shared config string is saved, the
 * stored premium status supplies the user id, and billingHelper's stored plan for that id decides
 * between finishing the screen and calling onPlanInfoLoaded.
 */
package base;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.app.academic.writer.R;
import com.billing.activity.SyncPlansActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import billing.PlanInfo;
import premium.PremiumStatus;
import prefs.PrefsHelper;
import remoteconfig.ConfigClient;
import sync.PurchaseSyncHelper;

/**
 * The end of the plans fetch screen's config refresh: a fetched plan config replaces the stored one,
 * then the user's stored plan goes to the screen to be topped up; without one the screen finishes.
 */
public class ConfigFetchListener implements OnCompleteListener<Boolean> {
    public final SyncPlansActivity activity;
    public final ConfigClient remoteConfig;

    public ConfigFetchListener(SyncPlansActivity activity, ConfigClient remoteConfig) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        // A failed fetch skips saving but still goes on, so the plan is looked up with the config
        // already stored.
        if (task.isSuccessful()) {
            String config = remoteConfig.getString(activity.getString(R.string.remote_config_key_as_common));
            // An empty value never overwrites the saved config.
            if (config.length() > 0) {
                new PrefsHelper(activity).saveConfig(config);
            }
        }
        PremiumStatus status = PurchaseSyncHelper.loadStatus(activity);
        PlanInfo plan = activity.billingHelper.loadPlan(status.userId);
        if (plan == null) {
            // With no plan, the screen ends with RESULT_OK and an empty Intent as its result.
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
        } else {
            activity.onPlanInfoLoaded(status.userId, plan);
        }
    }
}
