/*
 * Runs when the remote config fetch completes and picks the first screen. A successful fetch saves
 * the common config string; a failed one is logged. In both cases it reloads preferences, parses
 * the stored premium status and routes on whether onboarding was shown. A returning user goes to
 * plan sync under the premium or main code. A first run goes to the free path or straight to
 * onboarding.
 */
package app.launch;

import android.app.Activity;
import android.content.Intent;

import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.OnBoardingActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.util.AppHelper;

import prefs.PrefsHelper;

import premium.PremiumStatus;

import remoteconfig.ConfigClient;

public class SplashConfigListener implements OnCompleteListener<Boolean> {

    public final AppLaunchFlowActivity launchActivity;
    public final ConfigClient remoteConfig;
    public final Activity activity;

    public SplashConfigListener(AppLaunchFlowActivity launchActivity, ConfigClient remoteConfig, Activity activity) {
        this.launchActivity = launchActivity;
        this.remoteConfig = remoteConfig;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            analytics.Analytics.logEvent(0, "", "", "event_app_splash_fetched");
            launchActivity.commonConfig = remoteConfig.getString(launchActivity.getResources().getString(R.string.remote_config_key_as_common));
            // An empty value is not saved. Saving uses the billingHelper already on the activity,
            // so it must be non-null here; the new one is assigned only below.
            if (launchActivity.commonConfig.length() > 0) {
                launchActivity.billingHelper.saveConfig(launchActivity.commonConfig);
            }
        } else {
            analytics.Analytics.logEvent(0, "", task.getException().toString(), "event_app_splash_fetching_error");
        }

        // Runs after both success and failure; the routing reads the user's stored premium status.
        launchActivity.planConfig = (PremiumStatus) AppHelper.fromJson((launchActivity.billingHelper = new PrefsHelper(activity)).getPremiumStatus(), PremiumStatus.class);

        if (launchActivity.billingHelper.prefs.getBoolean("is_on_boarding_shown", false)) {
            // Onboarding already shown but there is no stored premium status: no navigation happens
            // from here.
            if (launchActivity.planConfig == null) {
                return;
            }

            analytics.Analytics.logEvent(0, "", "", "event_app_fetching_plans");
            // Premium users go through 1004, which ends at the dashboard. Others go through 1002,
            // then the ad, then the subscription screen.
            if (launchActivity.planConfig.isPremium) {
                launchActivity.fetchPlans(activity, AppLaunchFlowActivity.REQ_LAUNCH_PREMIUM);
            } else {
                launchActivity.fetchPlans(activity, AppLaunchFlowActivity.REQ_LAUNCH_MAIN);
            }
        } else {
            // First run with enable_ads on: 1001 leads through plan sync and the app-open ad to
            // onboarding. With it off, onboarding opens at once and this screen finishes.
            if (launchActivity.getResources().getBoolean(R.bool.enable_ads)) {
                launchActivity.fetchPlans(activity, AppLaunchFlowActivity.REQ_LAUNCH_FREE);
            } else {
                analytics.Analytics.logEvent(0, "", "", "event_app_redirecting_onboarding");
                Intent intent = new Intent(launchActivity, OnBoardingActivity.class);
                launchActivity.startActivity(intent);
                launchActivity.finish();
            }
        }
    }
}
