/*
 * Builds the paywall screen. onCreate turns a string-array resource into feature rows and the
 * billing singleton's cached product list into ProductData plans, then merges in per-plan settings
 * from the saved subscription config JSON: credits, ordering, default selection and badges. It
 * then sorts the kept plans and shows them. selectedPlan, buttonText and planInfoText are shared
 * state that the default-plan logic, the row listener and updateContinueButton keep in step, and
 * the continue button launches billing for selectedPlan. Once the screen is built it queries
 * one-time purchases: results reach onPurchasesUpdated, which hands them to PurchaseSyncHelper
 * tasks, and onPlanInfoLoaded marks the matching plan purchased or expired, or queries
 * subscriptions when nothing matches an in-app result.
 */
package com.billing.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c3.j_2;

import com.android.billingclient.api.Purchase;
import com.app.academic.writer.R;
import com.billing.model.ProductData;
import com.billing.model.SubFeatures;
import com.billing.model.remoteConfig.PlanDetailsData;
import com.billing.model.remoteConfig.SubDataResp;
import com.facebook.ads.AdError;

import app.util.AppHelper;
import analytics.Analytics;
import billing.BillingHelper;
import prefs.PrefsHelper;
import adapter.FeaturesAdapter;
import adapter.PlansAdapter;
import flow.PurchaseFlow;
import sync.PurchaseSyncHelper;
import sync.SyncCallbacks;
import billing.PlanInfo;
import premium.PremiumStatus;
import base.BaseSubscriptionActivity;
import base.PlanComparator;
import base.PurchaseComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the click listener for its own views and the sync and purchase callbacks, so billing
 * results come straight back to this screen.
 */
public class SubscriptionActivity extends BaseSubscriptionActivity implements View.OnClickListener,
        SyncCallbacks.Callback, PurchaseSyncHelper.Listener, PurchaseFlow.Listener {

    public AppCompatImageView closeButton;
    public RecyclerView featuresView;
    public RecyclerView plansView;
    public AppCompatTextView privacyPolicyView;
    public AppCompatTextView cancelAnytimeView;
    public AppCompatButton continueButton;
    public AppCompatTextView planInfoView;
    public ArrayList<SubFeatures> features;
    public LinearLayoutManager featuresLayoutManager;
    public ArrayList<ProductData> plans;
    public LinearLayoutManager plansLayoutManager;
    public FeaturesAdapter featuresAdapter;
    public PlansAdapter plansAdapter;
    public Activity activity;
    /**
     * The plan the continue button buys. It is set to the config default in onCreate and replaced
     * on each row tap, and stays null if no plan is marked default and none is tapped.
     */
    public ProductData selectedPlan;
    /**
     * Scratch slot for the plan being built in onCreate's loop; applyPriceDetails writes into it,
     * so it must point at that plan before the call.
     */
    public ProductData currentPlan;
    public SubDataResp subResponse;

    public PrefsHelper preferences;
    public SubFeatures selectedFeature;
    /**
     * buttonText and planInfoText are only staged here; they reach the views when
     * updateContinueButton runs.
     */
    public String buttonText = "";
    public String planInfoText = "";
    /**
     * Last PlanInfo passed to onPlanInfoLoaded, kept even when null.
     */
    public PlanInfo purchaseState;
    /**
     * Read from the intent extra; when true, the close button opens the activity class named in a
     * string resource.
     */
    public boolean openDashboard = false;
    /**
     * Premium status whose userId startSync reads; it is loaded in onCreate, replaced by
     * onPremiumStatus and reloaded in onPurchasesUpdated if still null.
     */
    public PremiumStatus configData = null;
    /**
     * Sync helper with this activity as its listener; startSync creates its inner tasks from this
     * instance.
     */
    public PurchaseSyncHelper billingHelper;

    /**
     * The ad callbacks from the base class are left empty; this screen reacts to none of them.
     */
    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subscription);

        activity = this;
        // Extras are optional, and openDashboard stays false when they or the key are missing.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("openDashboard"))
                openDashboard = getIntent().getExtras().getBoolean("openDashboard");
            if (getIntent().getExtras().containsKey("startAsResult")) {
                getIntent().getExtras().getBoolean("startAsResult");
            }
        }
        plans = new ArrayList<>();

        preferences = new PrefsHelper(activity);
        // Premium status is parsed from cached JSON up front so startSync has a user id before any
        // callback arrives.
        configData = AppHelper.fromJson(preferences.getPremiumJson(), PremiumStatus.class);

        SharedPreferences prefs = activity.getSharedPreferences(
                getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        billingHelper = new PurchaseSyncHelper(activity, this);

        // Records that the trial screen was shown. commit writes synchronously, so the flag is
        // stored before the screen goes on.
        preferences.editor.putBoolean("is_free_trial_shown_at_start_up", true);
        preferences.editor.commit();

        closeButton = findViewById(R.id.imvClose);
        featuresView = findViewById(R.id.rvFeatures);
        plansView = findViewById(R.id.rvSubPlans);
        privacyPolicyView = findViewById(R.id.txtPrivacyPolicy);
        cancelAnytimeView = findViewById(R.id.txtCancelAnytime);
        continueButton = findViewById(R.id.btnSubContinue);
        planInfoView = findViewById(R.id.txtPlanInfo);

        // All four clickable views route to onClick, which branches on the view id.
        closeButton.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        cancelAnytimeView.setOnClickListener(this);

        continueButton.setOnClickListener(this);

        Analytics.logEvent(0, "", "", "event_app_sub_handling_features");
        featuresLayoutManager = new LinearLayoutManager(activity);
        featuresView.setLayoutManager(featuresLayoutManager);

        // Each string-array entry becomes one checked feature row numbered from 1; a three-item
        // array gives ids 1, 2 and 3.
        String[] featureList = getResources().getStringArray(R.array.sub_features_list);
        features = new ArrayList<>();
        for (int i = 0; i < featureList.length; i++) {

            selectedFeature = new SubFeatures();

            selectedFeature.id = i + 1;
            selectedFeature.title = featureList[i];
            selectedFeature.isChecked = true;

            features.add(selectedFeature);
        }

        // On a fresh create the adapter is null, so the first branch runs; the else branch only
        // refreshes an existing adapter.
        if (features != null && features.size() > 0) {

            if (featuresAdapter == null) {

                featuresAdapter = new FeaturesAdapter(activity, features);
                featuresView.setAdapter(featuresAdapter);
            } else {

                featuresView.invalidate();
                featuresAdapter.notifyDataSetChanged();
            }
        } else {
            Analytics.logEvent(0, "", "", "event_app_sub_features_list_empty");
        }

        // Default label, kept unless a default plan with a trial is found below.
        this.buttonText = getResources().getString(R.string.label_continue);

        Analytics.logEvent(0, "", "", "event_app_sub_handling_products");

        // The product list cached by the billing singleton. When it is null, only a toast is
        // shown: no plans are built, the button is not updated and no purchase query starts.
        List<j_2> productDetails = BillingHelper.getInstance().productDetailsList;
        subResponse = AppHelper.fromJson(preferences.getSubDataJson(), SubDataResp.class);
        ArrayList<PlanDetailsData> planList = AppHelper.getPlanDetails(activity, subResponse);

        if (productDetails == null) {
            Toast.makeText(this.activity, "Unable to fetch plans, please restart app", Toast.LENGTH_LONG).show();
        } else {
            for (int i = 0; i < productDetails.size(); i++) {
                currentPlan = new ProductData();

                // Identity and kind are copied first; type is then compared with "inapp" to choose
                // where the price comes from.
                currentPlan.productId = productDetails.get(i).c;
                currentPlan.productDetails = productDetails.get(i);
                currentPlan.type = productDetails.get(i).d;
                currentPlan.name = productDetails.get(i).f;

                // One-time products take their price from a(); when a() returns null the price
                // fields stay unset.
                if (productDetails.get(i).d.equals("inapp")) {
                    if (productDetails.get(i).a() != null) {
                        currentPlan.formattedPrice = productDetails.get(i).a().a;
                        currentPlan.priceAmountMicros = productDetails.get(i).a().b;
                        currentPlan.priceCurrencyCode = productDetails.get(i).a().c;
                    }
                } else {
                    // Other products carry a list. With two entries the second is priced and a
                    // free trial is flagged; with one entry that entry is priced. Any other size
                    // leaves the price fields unset and isFreeTrialAvailable at its default.
                    List<j_2.d_2> offerDetails = productDetails.get(i).i;
                    if (offerDetails.size() == 2) {
                        currentPlan.isFreeTrialAvailable = true;
                        j_2.d_2 offerDetail =
                                offerDetails.get(1);
                        applyPriceDetails(offerDetail);
                    } else if (offerDetails.size() == 1) {
                        currentPlan.isFreeTrialAvailable = false;
                        j_2.d_2 offerDetail =
                                offerDetails.get(0);
                        applyPriceDetails(offerDetail);
                    }
                }

                // Known product ids map to a period label, and any other id leaves the title
                // empty. If the yearly label resolves to "Yearly" and the price is "$9.99", desc
                // becomes "Yearly - $9.99/yearly".
                String title = "";
                if (currentPlan.productId.equals("lifetime_subscription")) {
                    title = getResources().getString(R.string.label_lifetime);
                } else if (currentPlan.productId.equals("annual_subscription")) {
                    title = getResources().getString(R.string.label_yearly);
                } else if (currentPlan.productId.equals("sixmonths_subscription")) {
                    title = getResources().getString(R.string.label_half_yearly);
                } else if (currentPlan.productId.equals("monthly_subscription")) {
                    title = getResources().getString(R.string.label_monthly);
                } else if (currentPlan.productId.equals("weekly_subscription")) {
                    title = getResources().getString(R.string.label_weekly);
                }

                currentPlan.title = title;
                currentPlan.desc = title + " - " + currentPlan.formattedPrice + "/" + title.toLowerCase();

                // For trial plans, the title is replaced after desc has already been built from
                // the period label.
                if (currentPlan.isFreeTrialAvailable)
                    currentPlan.title = getResources().getString(R.string.label_3_days_free_trial) + " then";

                // Config entries are matched against the lowercased product id. The loop does not
                // stop on a match, so when two entries share an id the later one wins.
                for (int j = 0; j < planList.size(); j++) {
                    if (currentPlan.productId.toLowerCase().equals(planList.get(j).plan_id)) {
                        currentPlan.creditCount = planList.get(j).plan_count;
                        currentPlan.ordering = planList.get(j).plan_order;
                        currentPlan.isPlanSelected = planList.get(j).is_default_selected;
                        currentPlan.isMostPopular = planList.get(j).is_most_popular;
                        currentPlan.isOfferAvailable = planList.get(j).is_offer_available;
                    }
                }
                // A plan the config marks as default becomes selectedPlan and stages the button
                // texts; if several are marked, the last one in product order wins.
                if (currentPlan.isPlanSelected) {
                    selectedPlan = currentPlan;

                    if (currentPlan.isFreeTrialAvailable) {
                        buttonText = getResources().getString(R.string.label_3_days_free_trial_button);
                        buildPlanInfo(currentPlan);
                    } else {
                        buttonText = getResources().getString(R.string.label_continue);
                        planInfoText = "";
                    }
                }

                // only the first three plans by ordering are offered
                if (currentPlan.ordering <= 3) {
                    plans.add(currentPlan);
                }
            }

            // Sorting runs only after every plan is collected; PlanComparator defines the order
            // shown.
            Collections.sort(plans, new PlanComparator(this));

            // The button and list are drawn after the loop, so they show the texts of the last
            // default plan found.
            updateContinueButton();

            updatePlansList();

            Analytics.logEvent(0, "inapp", "", "event_app_sub_sync_purchase_start");
            // Starts purchase sync with one-time purchases; results come back through
            // onPurchasesUpdated and then onPlanInfoLoaded.
            BillingHelper.getInstance().queryPurchases(activity, "inapp",
                    this, this);
        }
    }

    /**
     * Copies price, currency, billing period, recurrence and cycle count from the given entry's
     * phase list into currentPlan. If the phase holder is null, the fields keep their earlier
     * values.
     */
    public final void applyPriceDetails(j_2.d_2 offerDetail) {
        j_2.c_2 pricingPhases = offerDetail.b;

        if (pricingPhases != null) {
            List<j_2.b_2> pricingPhaseList =
                    pricingPhases.a;

            // each phase overwrites the previous one, so the last phase is kept
            for (int i = 0; i < pricingPhaseList.size(); i++) {
                currentPlan.formattedPrice = pricingPhaseList.get(i).a;
                currentPlan.priceAmountMicros = pricingPhaseList.get(i).b;
                currentPlan.priceCurrencyCode = pricingPhaseList.get(i).c;
                currentPlan.billingPeriod = pricingPhaseList.get(i).d;
                currentPlan.recurrenceMode = pricingPhaseList.get(i).f;
                currentPlan.billingCycleCount = pricingPhaseList.get(i).e;
            }
        }
    }

    @Override
    public void onAdError(AdError adError) {

    }

    /**
     * Back presses are swallowed, so the close button is the way out of this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {

        // With openDashboard set, the activity class named in a string resource is started before
        // this screen finishes, and a name that cannot be resolved ends in a RuntimeException.
        // Otherwise the screen just finishes.
        if (view.getId() == R.id.imvClose) {

            Intent intent = null;
            Analytics.logEvent(0, "", "", "event_app_sub_close_button_pressed");
            if (openDashboard) {
                try {
                    intent = new Intent(activity, Class.forName(getResources()
                            .getString(R.string.sub_close_redirection_class)));
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }

            if (intent != null) {
                // NEW_TASK with CLEAR_TOP brings the target to the top, clearing activities above
                // an existing instance of it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
            activity.finish();
        } else if (view.getId() == R.id.btnSubContinue) {

            subscribeSelectedPlan();
        } else if (view.getId() == R.id.txtPrivacyPolicy) {

            // Both links act only when the app name resource contains "Blog"; otherwise these taps
            // do nothing.
            if (getResources().getString(R.string.app_name).contains("Blog")) {
                Analytics.logEvent(0, "", "", "event_app_sub_privacy_policy_pressed");
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getResources().getString(R.string.privacy_policy_url)));
                    // The intent is pinned to one browser package; if that package is absent,
                    // ActivityNotFoundException is caught and only printed.
                    intent.setPackage("com.android.chrome");
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.txtCancelAnytime) {

            if (getResources().getString(R.string.app_name).contains("Blog")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Walks plans in sorted order. Entries before the match are marked not purchased; the match
     * gets purchased and the returned messageCount as credits, and the loop stops, so later
     * entries keep their old flag. A count of 0 or less marks the plan expired.
     */
    @Override
    public void onPlanInfoLoaded(long user_id, PlanInfo response) {
        purchaseState = response;
        if (response != null) {

            String plan_id = response.productId;
            String type = response.productType;
            int credit_count = response.messageCount;
            boolean planExists = false;

            for (int i = 0; i < plans.size(); i++) {
                if (plans.get(i).productId.equals(plan_id)) {
                    planExists = true;
                    plans.get(i).isPurchased = true;
                    plans.get(i).creditCount = credit_count;
                    if (credit_count > 0) {
                        plans.get(i).isPlanExpired = false;
                        Analytics.logEvent(0, plans.get(i).productId.toLowerCase(), "",
                                "event_app_sub_plan_activated");
                    } else {
                        plans.get(i).isPlanExpired = true;
                        Analytics.logEvent(0, "", plans.get(i).productId.toLowerCase(),
                                "event_app_sub_plan_expired");
                    }
                    break;
                } else {
                    plans.get(i).isPurchased = false;
                }
            }

            // A match only redraws the list. With no match on a one-time result, subscriptions are
            // queried next through the same callbacks.
            if (planExists) {
                updatePlansList();
            } else {
                if (type.equals("inapp")) {
                    Analytics.logEvent(0, "", "", "event_app_sub_sync_purchase_start");
                    BillingHelper.getInstance().queryPurchases(activity, "subs",
                            this, this);
                }
            }
        }
    }

    /**
     * selectedPlan is the config default or the plan tapped since. Both null cases show the
     * same toast and differ only in the analytics detail.
     */
    public final void subscribeSelectedPlan() {

        // Both failure branches stop before billing; only a plan holding its product entry reaches
        // launchBilling.
        if (selectedPlan == null) {
            Analytics.logEvent(0, "", "null selected product data", "event_app_sub_subscribe_button_pressed_failed");
            Toast.makeText(activity, "Please check at least one plan to buy",
                    Toast.LENGTH_SHORT).show();
        } else {
            if (selectedPlan.productDetails == null) {
                Analytics.logEvent(0, "", "null selected product data product details",
                        "event_app_sub_subscribe_button_pressed_failed");
                Toast.makeText(activity, "Please check at least one plan to buy",
                        Toast.LENGTH_SHORT).show();
            } else {
                Analytics.logEvent(0, selectedPlan.productDetails.c.toLowerCase(), "",
                        "event_app_sub_subscribe_button_pressed");
                BillingHelper.getInstance().launchBilling(this,
                        selectedPlan.productDetails);
            }
        }
    }

    /**
     * Stages the trial footer from the plan's price and a period suffix. An annual plan priced
     * "$9.99" gives "then $9.99 /yearly until cancelled", with a space before the slash. An
     * unknown id gives an empty suffix, and a null plan leaves planInfoText unchanged.
     */
    public final void buildPlanInfo(ProductData plan) {
        if (plan != null) {

            String period = "";
            if (plan.productId.equals("weekly_subscription")) {
                period = "/weekly";
            } else if (plan.productId.equals("annual_subscription")) {
                period = "/yearly";
            } else if (plan.productId.equals("lifetime_subscription")) {
                period = "/lifetime";
            } else if (plan.productId.equals("monthly_subscription")) {
                period = "/monthly";
            } else if (plan.productId.equals("sixmonths_subscription")) {
                period = "/half-yearly";
            }

            this.planInfoText = "then " + plan.formattedPrice + " " + period + " until cancelled";
        }
    }

    /**
     * Creates the adapter on the first call and afterwards only notifies it, since the adapter
     * holds the same plans list that onPlanInfoLoaded edits in place. With no plans no adapter is
     * set, but a fresh layout manager is set and the list is made visible on every call.
     */
    public final void updatePlansList() {
        if (plans != null && plans.size() > 0) {
            if (plansAdapter == null) {

                plansAdapter = new PlansAdapter(activity, plans, plansListener);
                plansView.setAdapter(plansAdapter);
            } else {

                plansView.invalidate();
                plansAdapter.notifyDataSetChanged();
            }
        }

        plansLayoutManager = new LinearLayoutManager(activity);
        plansView.setLayoutManager(plansLayoutManager);
        plansView.setVisibility(View.VISIBLE);
    }

    /**
     * Both views are made visible on every call, even when planInfoText is empty.
     */
    public final void updateContinueButton() {
        continueButton.setVisibility(View.VISIBLE);
        continueButton.setText("" + buttonText);
        planInfoView.setVisibility(View.VISIBLE);
        planInfoView.setText("" + planInfoText);
    }

    /**
     * Row taps replace selectedPlan, stage the texts the same way onCreate does for the default
     * plan, and then redraw the button at once.
     */
    public PlansAdapter.Listener plansListener = new PlansAdapter.Listener() {
        @Override
        public void onPlanSelected(ProductData plan) {
            selectedPlan = plan;
            if (plan.isFreeTrialAvailable) {
                buttonText = getResources().getString(R.string.label_3_days_free_trial_button);
                buildPlanInfo(plan);
            } else {
                buttonText = getResources().getString(R.string.label_continue);
                planInfoText = "";
            }
            updateContinueButton();
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        // Logged on every start, so returning to the screen counts again.
        Analytics.logEvent(0, "", "", "event_app_sub_shown");
    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void onAdClicked() {

    }

    /**
     * Replaces the status whose userId startSync reads.
     */
    @Override
    public void onPremiumStatus(long user_id, PremiumStatus response) {
        configData = response;
    }

    @Override
    public void onAdClosed() {

    }

    /**
     * Handling is posted to the UI thread; the catch covers only the posting, not errors thrown
     * inside run().
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases, String type) {
        super.onPurchasesUpdated(purchases, type);
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Analytics.logEvent(purchases != null ? purchases.size() : 0, type, "",
                            "event_app_sub_sync_purchase_result");

                    // Premium status is re-read only when it is still null and some JSON is saved.
                    if (configData == null &&
                            preferences.getPremiumJson().length() > 0)
                        configData = AppHelper.fromJson(preferences
                                .getPremiumJson(), PremiumStatus.class);

                    startSync(purchases, type);
                    return;
                }
            });
        } catch (Exception ex) {
            Analytics.logEvent(0, "", ex.getMessage(), "event_app_sub_sync_purchase_failed");
        }
    }

    /**
     * An empty result runs the empty-sync task for this type; after one-time purchases it also
     * queries subscriptions with a null first listener, and that result returns here as well.
     * Non-empty results are sorted by PurchaseComparator and passed to the purchase-sync task.
     * Both branches read configData.userId.
     */
    private void startSync(List<Purchase> purchases, String type) {
        if (purchases.size() == 0) {
            billingHelper.new EmptySyncTask(true, 0,
                    configData.userId, type).execute();

            // nothing found among one-time purchases, check subscriptions next
            if (type.equals("inapp")) {
                Analytics.logEvent(0, "subs", "", "event_app_sub_sync_purchase_start");
                BillingHelper.getInstance().queryPurchases(activity, "subs",
                        null, this);
            }
        } else {
            Collections.sort(purchases, new PurchaseComparator(this));
            billingHelper.new PurchaseSyncTask(purchases, type, configData.userId,
                    false).execute();
        }

    }
}
