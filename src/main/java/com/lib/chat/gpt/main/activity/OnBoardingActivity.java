/*
 * First-run screen. It shows either a single text label or a list of feature titles read from a
 * string array, plus a continue button that routes onward by premium status. When premium is
 * offered, opening the screen stores is_on_boarding_shown in prefs. Continue reads the stored
 * PremiumStatus: premium users go straight to the dashboard, and other users go to plan fetching
 * with request code 1005 when premium is offered, or to the dashboard when it is not. A null
 * stored status makes the click do nothing.
 */
package com.lib.chat.gpt.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.academic.writer.R;

import java.util.ArrayList;

import adapter.OnBoardingAdapter;
import analytics.Analytics;
import app.launch.AppLaunchFlowActivity;
import onboarding.FeatureItem;
import premium.PremiumStatus;
import prefs.PrefsHelper;
import app.util.AppHelper;

public class OnBoardingActivity extends AppLaunchFlowActivity implements View.OnClickListener {

    public RecyclerView featuresList;
    public OnBoardingAdapter adapter;
    public Activity activity;
    public AppCompatTextView titleText;
    public ArrayList<FeatureItem> features;
    public RelativeLayout continueLayout;
    public LinearLayoutCompat featuresLayout;
    public LinearLayoutManager layoutManager;
    public PrefsHelper prefsHelper;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        OnBoardingActivity.this.activity = OnBoardingActivity.this;
        Analytics.logEvent(0, "", "", "event_app_on_boarding_shown");
        prefsHelper = new PrefsHelper(OnBoardingActivity.this.activity);
        features = new ArrayList<>();
        titleText = findViewById(R.id.txtOBSText2);
        featuresLayout = findViewById(R.id.llOBFeatures);
        featuresList = findViewById(R.id.rvOBSItems);
        continueLayout = findViewById(R.id.rlContinue);
        continueLayout.setOnClickListener(OnBoardingActivity.this);
        // The flag is written only when premium is offered. commit() writes synchronously, so it
        // is saved before this method goes on.
        if (OnBoardingActivity.this.getResources().getBoolean(R.bool.premium_available)) {
            PrefsHelper prefs = prefsHelper;
            prefs.editor.putBoolean("is_on_boarding_shown", true);
            prefs.editor.commit();
        }
        layoutManager = new LinearLayoutManager(OnBoardingActivity.this.activity);
        featuresList.setLayoutManager(layoutManager);
        // A non-empty label_on_boarding_text_2 takes priority: the feature list is hidden and only
        // the text is shown. An empty label switches to the list.
        if (OnBoardingActivity.this.getResources().getString(R.string.label_on_boarding_text_2).length() != 0) {
            featuresLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
        } else {
            featuresLayout.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            String[] stringArray = OnBoardingActivity.this.getResources().getStringArray(R.array.array_on_boarding_features);
            OnBoardingActivity.this.features = new ArrayList<>();
            // Each array entry becomes one FeatureItem with only its title set. An empty array
            // leaves the list without an adapter.
            for (int i = 0; i < stringArray.length; i++) {
                FeatureItem item = new FeatureItem();
                item.title = stringArray[i];
                OnBoardingActivity.this.features.add(item);
            }
            if (OnBoardingActivity.this.features != null && OnBoardingActivity.this.features.size() > 0) {
                // In onCreate the adapter is always still null, so it is created, attached, and
                // the method returns. The notify branch is for an adapter that already exists.
                if (adapter == null) {
                    adapter = new OnBoardingAdapter(OnBoardingActivity.this.activity, OnBoardingActivity.this.features);
                    featuresList.setAdapter(adapter);
                    return;
                }
                adapter.notifyDataSetChanged();
                featuresList.invalidate();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rlContinue) {
            String textToSet = "";
            Analytics.logEvent(0, "", "", "event_app_on_boarding__button_pressed");
            Activity activity = OnBoardingActivity.this.activity;
            Analytics.logEvent(0, "", "", "event_app_redirecting_onboarding");
            // billingHelper and planConfig are fields inherited from AppLaunchFlowActivity. They
            // are overwritten here with fresh values from prefs on each click.
            billingHelper = new PrefsHelper(activity);
            planConfig = (PremiumStatus) AppHelper.fromJson(billingHelper.getPremiumStatus(), PremiumStatus.class);
            if (planConfig != null) {
                if (planConfig.isPremium) {
                    textToSet = "Is User Premium :- ".concat("true");
                    // textToSet is "Is User Premium :- true" for premium users and stays empty on
                    // the non-premium dashboard path.
                    openDashboard(textToSet);
                } else {
                    if (OnBoardingActivity.this.getResources().getBoolean(R.bool.premium_available)) {
                        fetchPlans(activity, 1005);
                        return;
                    }
                    openDashboard(textToSet);
                }
            }
        }
    }
}
