/*
 * Runs the launch route by chaining screens with startActivityForResult. fetchPlans opens the
 * plan-sync screen under a starting request code, and onActivityResult sends each successful
 * result to the next step: the app-open ad screen, onboarding, the subscription screen or the
 * dashboard. SplashConfigListener fills billingHelper and planConfig and picks the starting code.
 * Helpers for fragments, ad launches with a fallback ad, premium plans and the privacy policy
 * share this activity.
 */
package app.launch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ads.activity.admob.AppOpenAdActivity;
import com.app.academic.writer.R;
import com.billing.activity.SyncPlansActivity;
import com.billing.activity.SubscriptionActivity;
import billing.BillingHelper;
import com.facebook.ads.AdError;
import com.lib.chat.gpt.main.activity.DashboardActivity;
import com.lib.chat.gpt.main.activity.OnBoardingActivity;

import adloader.FallbackAds;

public class AppLaunchFlowActivity extends AppCompatActivity implements FallbackAds.Listener {

    /**
     * Request codes for the chain, each handled in onActivityResult. For example, 1001 leads to
     * the ad screen under 1007, and that result opens onboarding.
     */
    protected static final int REQ_LAUNCH_FREE = 1001;
    protected static final int REQ_LAUNCH_MAIN = 1002;
    protected static final int REQ_LAUNCH_PAID_MAIN = 1003;
    protected static final int REQ_LAUNCH_PREMIUM = 1004;
    protected static final int REQ_BUY_PLAN = 1005;
    protected static final int REQ_CHANGE_PLAN = 1006;
    protected static final int REQ_LAUNCH_ONBOARDING = 1007;

    /**
     * SplashConfigListener replaces this with a new instance before it reads the stored premium
     * status.
     */
    public prefs.PrefsHelper billingHelper;
    public premium.PremiumStatus planConfig;
    public String fallbackValue = "";
    /**
     * Set by SplashConfigListener from remote config after a successful fetch.
     */
    public String commonConfig = "";

    /**
     * A null fragment is ignored. Otherwise it replaces what is in containerId and goes on the
     * back stack under its toString() name, so Back brings back the previous fragment.
     */
    public void showFragment(Fragment fragment, int containerId){
        if (fragment != null) {
            FragmentManager mgr = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mgr.beginTransaction();
            mFragmentTransaction.replace(containerId, fragment);
            mFragmentTransaction.addToBackStack(fragment.toString());
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            mFragmentTransaction.commit();
        }
    }

    /**
     * With enable_fb_ads on, a launch that throws loads a fallback ad with this activity as
     * listener, so its failure or dismissal finishes this activity, not the one passed in. With
     * the flag off, exceptions are not caught.
     */
    public void showAd(Activity activity, Intent intent, boolean finishActivity){
        if(getResources().getBoolean(R.bool.enable_fb_ads)) {
            try{
                analytics.Analytics.launchActivity(activity, intent, false, finishActivity);
            } catch (Exception e) {
                FallbackAds.getInstance().load(activity, this);
                e.printStackTrace();
            }
        } else {
            analytics.Analytics.launchActivity(activity, intent, false, finishActivity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //fetch plans results
        analytics.Analytics.logEvent(0, "", "", "event_app_fetch_plans_result_start");
        // The start event is logged for every result. Any result other than RESULT_OK ends the
        // chain here: nothing new opens and the screen stays.
        if(resultCode == RESULT_OK) {
            analytics.Analytics.logEvent(0, "", "", "event_app_fetch_plans_result_success");
            if(requestCode == REQ_LAUNCH_FREE) {
                Intent intent = new Intent(this, AppOpenAdActivity.class);
                startActivityForResult(intent, REQ_LAUNCH_ONBOARDING);
            } else if(requestCode == REQ_LAUNCH_MAIN){
                Intent intent = new Intent(this, AppOpenAdActivity.class);
                startActivityForResult(intent, REQ_LAUNCH_PAID_MAIN);
            } else if(requestCode == REQ_LAUNCH_PAID_MAIN){
                openSubscriptionScreen(true);
            } else if(requestCode == REQ_LAUNCH_PREMIUM){
                openDashboard("");
            } else if(requestCode == REQ_BUY_PLAN){
                openSubscriptionScreen(true);
            }else if(requestCode == REQ_CHANGE_PLAN){
                openSubscriptionScreen(false);
            }else if(requestCode == REQ_LAUNCH_ONBOARDING){
                analytics.Analytics.logEvent(0, "", "", "event_app_redirecting_onboarding");
                Intent intent = new Intent(this, OnBoardingActivity.class);
                startActivity(intent);
                finish();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Acts only when premium_available is set. A non-empty BillingHelper product list opens the
     * subscription screen. A null or empty list opens plan sync instead, started without a request
     * code, so onActivityResult never routes it.
     */
    public void openPremium(Activity activity, String source){
        analytics.Analytics.logEvent(0, "", "", source);
        //open premium plans
        if(getResources().getBoolean(R.bool.premium_available)) {
            boolean isSubscriptionAvailable = BillingHelper.getInstance().productDetailsList != null;
            if(isSubscriptionAvailable && BillingHelper.getInstance().productDetailsList.size() > 0) {
                Intent intent = new Intent(activity, SubscriptionActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, SyncPlansActivity.class);
                startActivity(intent);
            }
        }
    }

    public void openPrivacyPolicy(String source){
        analytics.Analytics.logEvent(0, "", "", source);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_policy_url)));
        // The intent is pinned to the Chrome package, so it resolves only where that app is
        // installed; elsewhere nothing opens.
        intent.setPackage("com.android.chrome");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Brings up the dashboard with clear-top and new-task flags, then finishes this screen. source
     * is logged as the event's second field.
     */
    public final void openDashboard(String source) {
        analytics.Analytics.logEvent(0, source, "", "event_app_redirecting_dashboard");
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The intent uses the given activity as context, but startActivityForResult runs on this
     * activity, so the result comes back to this class with requestCode.
     */
    public void fetchPlans(Activity activity, int requestCode) {
        analytics.Analytics.logEvent(0, "", "", "event_app_fetching_plans");
        Intent intent = new Intent(activity, SyncPlansActivity.class);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Buy-plan and paid-main pass true and change-plan passes false. This screen finishes right
     * after, so Back cannot return to it.
     */
    public final void openSubscriptionScreen(boolean openDashboard) {
        Intent intent = new Intent(this, SubscriptionActivity.class);
        intent.putExtra("openDashboard", openDashboard);
        startActivity(intent);
        finish();
    }

    /**
     * Fallback ad callbacks: once the ad is dismissed, or none loads, the screen ends, as every
     * showAd caller asks.
     */
    @Override
    public void onAdFailedToLoad(AdError adError) {
        finish();
    }

    /**
     * Shown, clicked and loaded events take no action.
     */
    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdDismissed() {
        finish();
    }

    @Override
    public void onAdLoaded() {

    }
}
