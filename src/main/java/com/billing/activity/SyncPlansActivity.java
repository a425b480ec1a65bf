/*
 * Checks existing purchases and tops up plan credits from config before the paywall. onCreate
 * connects billing and queries one-time purchases, and onPurchasesUpdated moves on to
 * subscriptions when none are found. When purchases exist it forces a remote-config fetch, with
 * completion handled by ConfigFetchListener. onPlanInfoLoaded compares the purchased plan's
 * configured count with the recorded credits and runs a PlanSyncTask once, guarded by planApplied.
 * The overridden finish opens SubscriptionActivity when the screen was not started for a result
 * and product details are loaded.
 */
package com.billing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.android.billingclient.api.Purchase;
import com.app.academic.writer.R;
import com.billing.model.remoteConfig.PlanDetailsData;
import com.billing.model.remoteConfig.SubDataResp;

import app.util.AppHelper;
import androidx.appcompat.app.AppCompatActivity;
import billing.BillingHelper;
import billing.BillingListener;
import com.google.android.gms.tasks.Tasks;
import prefs.PrefsHelper;
import base.ConfigFetchListener;
import sync.PurchaseSyncHelper;
import billing.PlanInfo;
import premium.PremiumStatus;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.SetConfigSettingsTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SyncPlansActivity extends AppCompatActivity implements BillingListener,
        PurchaseSyncHelper.Listener {

    public LinearLayoutCompat planLayout;
    public Activity activity;
    public PurchaseSyncHelper billingHelper;
    public PrefsHelper preferences;
    public PremiumStatus configData;
    public SubDataResp subResponse;
    public String pendingAction = "";
    /**
     * Set once a top-up task has started; the next plan-info callback then only finishes the
     * screen.
     */
    public boolean planApplied = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_plans);

        activity = this;
        new ArrayList<>();
        preferences = new PrefsHelper(activity);
        configData = AppHelper.fromJson(preferences.getPremiumJson(), PremiumStatus.class);

        billingHelper = new PurchaseSyncHelper(activity, this);

        planLayout = findViewById(R.id.llPlan);
        planLayout.setVisibility(View.GONE);

        // The plans are fetched here when the app start could not; without billing the screen finishes.
        BillingHelper.getInstance().startConnection(activity);
        if (BillingHelper.getInstance().isReady()) {
            BillingHelper.getInstance().queryPurchases(activity, "inapp", null,
                    this);
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases, String type) {

        // Empty one-time results lead to a subscription query through this same callback; empty
        // subscription results end the screen with RESULT_OK.
        if (purchases.size() == 0) {
            if (type.equals("inapp")) {
                BillingHelper.getInstance().queryPurchases(activity, "subs", null,
                        this);
            } else {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        } else {

            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            // A zero minimum fetch interval makes fetchAndActivate go to the server rather than
            // reuse a cached fetch.
            settingsBuilder.setMinimumFetchIntervalInSeconds(0L);
            FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();

            Tasks.call(mFirebaseRemoteConfig.executor, new SetConfigSettingsTask(mFirebaseRemoteConfig, configSettings));

            HashMap<String, Object> configDefaults = new HashMap<>();

            // The default for the common config key is JSON read from an asset named by the same
            // key string.
            configDefaults.put(getResources().getString(R.string.remote_config_key_as_common),
                    AppHelper.readJsonFromAssets(activity,
                            getResources().getString(R.string.remote_config_key_as_common)));

            mFirebaseRemoteConfig.setDefaultsAsync(configDefaults);
            // The completion listener is bound to this activity, so it is removed when the
            // activity stops.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity,
                    new ConfigFetchListener(this, mFirebaseRemoteConfig));
        }
    }

    @Override
    public void onPlanInfoLoaded(long user_id, PlanInfo response) {
        if (!planApplied) {
            // A null response returns without finishing, leaving the screen open.
            if (response == null) {
                return;
            }

            subResponse = AppHelper.fromJson(preferences.getSubDataJson(), SubDataResp.class);
            ArrayList<PlanDetailsData> planList = AppHelper.getPlanDetails(activity, subResponse);
            boolean isApplied = false;
            // top up the credits when the configured plan grants more than already recorded
            for (int i = 0; i < planList.size(); i++) {
                if (planList.get(i).plan_id.equals(response.productId) &&
                        planList.get(i).plan_count > response.creditCount) {
                    isApplied = true;
                    response.limitReached = false;
                    // With plan_count 10, creditCount 4 and messageCount 3, messageCount becomes 9 and creditCount 10.
                    response.messageCount = (planList.get(i)
                            .plan_count - response.creditCount) + response.messageCount;
                    response.creditCount = planList.get(i).plan_count;

                    planApplied = true;
                    // Returns right after starting the task; the screen stays open until a later
                    // plan-info callback finishes it.
                    billingHelper.new PlanSyncTask(response).execute();
                    return;
                }
            }
            // When no config entry grants more than the recorded credits, the screen returns
            // RESULT_OK.
            if (!isApplied) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

        } else {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /** Started plainly (to buy premium) rather than for a result, the screen goes on to the paywall. */
    @Override
    public void finish() {
        // The paywall also needs the billing product list, since it builds its plans from it;
        // without the list the screen only finishes.
        if (getCallingActivity() == null && BillingHelper.getInstance().productDetailsList != null) {
            startActivity(new Intent(this, SubscriptionActivity.class));
        }
        super.finish();
    }
}
