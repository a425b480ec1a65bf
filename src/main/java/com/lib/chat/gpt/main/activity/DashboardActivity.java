/*
 * Main screen after launch: it sets up the toolbar, the navigation drawer and the header buttons,
 * puts a HomeFragment into fmContainer, and keeps the pro badge and the buy-premium banner in step
 * with the PremiumStatus stored as JSON in PrefsHelper. The status is re-read from prefs on
 * creation, on each BillingManager update and after an OK result for request 2001, and each
 * re-read is followed by updatePremiumViews. The activity field is shared between the lifecycle
 * callbacks. onActivityStarted refreshes it unless an app-open ad is showing, and the
 * process-level onStart uses it to start AppOpenAdActivity when the app comes back to the
 * foreground. Exiting with back takes two presses: the first only arms a flag.
 */
package com.lib.chat.gpt.main.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ads.activity.admob.AppOpenAdActivity;
import com.app.academic.writer.R;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Objects;

import app.ads.AppOpenAdManager;
import analytics.Analytics;
import api.PlanFetcher;
import billing.BillingHelper;
import billing.BillingManager;
import ixtenix.ChatHelper;
import app.ai.base.HomeFragment;
import app.launch.AppLaunchFlowActivity;
import app.launch.DashboardFlagResetRunnable;
import billing.PlanInfo;
import premium.PremiumStatus;
import prefs.PrefsHelper;
import text.TextHelper;
import app.util.AppHelper;

/**
 * Dashboard screen that hosts the drawer, toolbar and fragment container. It handles drawer items,
 * header clicks, plan results, its own lifecycle callbacks and the process lifecycle (DefaultLifecycleObserver).
 */
public class DashboardActivity extends AppLaunchFlowActivity implements NavigationView.OnNavigationItemSelectedListener, NavigationBarView.OnItemSelectedListener, View.OnClickListener, PlanFetcher.PlanListener, Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ActionBarDrawerToggle drawerToggle;
    public Toolbar toolbar;
    /**
     * Activity used to start screens and ads. It is set to this in onCreate, refreshed by
     * onActivityStarted, and set to null on exit, which turns the foreground ad hook into a no-op.
     */
    public Activity activity;
    public AppCompatImageView shareButton, settingButton, proUserBadge;
    public ImageView crownImage;
    public LinearLayoutCompat premiumLayout;
    public PrefsHelper prefsHelper;
    public PremiumStatus premiumStatus;
    /**
     * Fragment shown in fmContainer. It stays null in onCreate unless enable_ui_v2 is true, and
     * only the home and history drawer items replace it.
     */
    public Fragment currentFragment;
    public AppCompatTextView countText;
    /**
     * Set by the first back press with the drawer closed. While it is true, the next back press
     * exits.
     */
    public boolean isOnBackPressOnceClicked = false;

    /**
     * Installed into the shared BillingManager on every onStart. It reloads the stored premium
     * status so that a purchase or restore shows up at once in the badge and the banner.
     */
    public BillingManager.Listener billingListener = new BillingManager.Listener() {
        @Override
        public void onBillingUpdated() {
            premiumStatus = (PremiumStatus) AppHelper.fromJson(prefsHelper.getPremiumStatus(), PremiumStatus.class);
            updatePremiumViews();
        }
    };

    @Override
    public void onBackPressed() {
        // An open drawer consumes the back press, so the exit logic runs only when the drawer is
        // closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (isOnBackPressOnceClicked) {
                Analytics.logEvent(0, "", "", "event_app_dashboard_back_button_pressed");
                // Clearing activity before finishing makes onStart(LifecycleOwner) skip launching
                // AppOpenAdActivity while the dashboard goes away.
                DashboardActivity.this.activity = null;
                finish();
                return;
            }
            // First press: arm the flag, show a hint and post DashboardFlagResetRunnable for 2000
            // ms later. For example, a press at t=0 followed by another before the flag is cleared
            // finishes the screen.
            isOnBackPressOnceClicked = true;
            Snackbar.make(drawerLayout, "Press BACK again to exit", Snackbar.LENGTH_LONG).show();
            new Handler().postDelayed(new DashboardFlagResetRunnable(this), 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity.registerActivityLifecycleCallbacks exists only from API 29. Registered on this
        // Activity, the callbacks report this activity's own lifecycle, and below Q
        // onActivityStarted is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            registerActivityLifecycleCallbacks(this);
        }
        setContentView(R.layout.activity_dashboard);
        // Observing the process lifecycle makes onStart(LifecycleOwner) fire whenever the whole
        // app returns to the foreground, not only this screen.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(DashboardActivity.this);
        activity = DashboardActivity.this;
        Analytics.logEvent(0, "", "", "event_app_dashboard_shown");
        prefsHelper = new PrefsHelper(activity);
        // May be null if nothing is stored. updatePremiumViews and the drawer treat null as not
        // premium.
        premiumStatus = (PremiumStatus) AppHelper.fromJson(prefsHelper.getPremiumStatus(), PremiumStatus.class);

        // The result arrives through onPlanFetched. The fetcher instance is not kept.
        new PlanFetcher(activity, DashboardActivity.this);

        toolbar = findViewById(R.id.toolbar);
        AppCompatTextView titlePortal = findViewById(R.id.txtHeading);
        proUserBadge = findViewById(R.id.imvProUser);
        crownImage = findViewById(R.id.imvCrown);
        shareButton = findViewById(R.id.imvShareApp);
        settingButton = findViewById(R.id.imvSetting);
        drawerLayout = findViewById(R.id.dlDashboard);
        navigationView = findViewById(R.id.nvDashboard);
        premiumLayout = findViewById(R.id.llBuyPremium);
        countText = findViewById(R.id.txtCount);

        crownImage.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        premiumLayout.setOnClickListener(this);
        navigationView.setNavigationItemSelectedListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Makes the toolbar's drawer icon match the drawer's current open or closed state.
        drawerToggle.syncState();
        if (getResources().getBoolean(R.bool.enable_ui_v2)) {
            currentFragment = new HomeFragment(premiumStatus, false);
        }
        // With enable_ui_v2 false, currentFragment is still null at this point, so showFragment is
        // given null.
        showFragment(currentFragment, R.id.fmContainer);

        shareButton.setVisibility(View.VISIBLE);
        settingButton.setVisibility(View.VISIBLE);

        updatePremiumViews();
        // When premium is not offered, the drawer's buy item is hidden, just as updatePremiumViews
        // hides the banner for the same flag.
        if (!getResources().getBoolean(R.bool.premium_available)) {
            navigationView.getMenu().findItem(R.id.nav_buy_premium).setVisible(false);
        }
    }

    /**
     * Home and history both build a HomeFragment and differ only in its second argument (false for
     * home, true for history). The other items perform an action and leave currentFragment as it
     * was, so the showFragment call after the chain gets the fragment already shown. The drawer
     * always closes, and true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_home) {
            Analytics.logEvent(0, "", "", "event_app_dashboard_side_menu_home_pressed");
            currentFragment = new HomeFragment(premiumStatus, false);
        } else if (item.getItemId() == R.id.nav_history) {
            Analytics.logEvent(0, "", "", "event_app_dashboard_side_menu_history_pressed");
            currentFragment = new HomeFragment(premiumStatus, true);
        } else if (item.getItemId() == R.id.nav_buy_premium) {
            openPremium(activity, "event_app_dashboard_side_menu_premium_pressed");
        } else if (item.getItemId() == R.id.nav_share) {
            ChatHelper.shareApp(activity, "event_app_dashboard_side_menu_share_pressed");
        } else if (item.getItemId() == R.id.nav_rate) {
            Analytics.logEvent(0, "", "", "event_app_dashboard_side_menu_rate_us_pressed");
            // The market: scheme needs an installed store app. If none handles the intent, the
            // exception is caught and a toast is shown instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(DashboardActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (item.getItemId() == R.id.nav_privacy) {
            openPrivacyPolicy("event_app_dashboard_side_menu_privacy_policy_pressed");
        } else if (item.getItemId() == R.id.nav_debug_activity) {
            // Only logs the event; no screen is opened.
            Analytics.logEvent(0, "", "", "event_app_dashboard_side_menu_monetization_debug_pressed");
        }
        showFragment(currentFragment, R.id.fmContainer);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Each start creates the shared BillingManager if it is missing and points it at the activity
     * field and billingListener, so billing updates land here even after another screen used it.
     * It also rebuilds the manager's prefs, premium status and PlanFetcher from stored values, and
     * if BillingHelper is ready it queries "inapp" purchases with the manager as the handler.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (BillingManager.instance == null) {
            BillingManager.instance = new BillingManager();
        }
        BillingManager billingClientHelper = BillingManager.instance;
        Activity activity = DashboardActivity.this.activity;
        BillingManager.Listener billingListener = DashboardActivity.this.billingListener;
        billingClientHelper.activity = activity;
        billingClientHelper.listener = billingListener;
        new ArrayList<>();

        billingClientHelper.premiumStatus = (PremiumStatus) AppHelper.fromJson((billingClientHelper.prefsHelper = new PrefsHelper(billingClientHelper.activity)).getPremiumStatus(), PremiumStatus.class);
        billingClientHelper.planFetcher = new PlanFetcher(billingClientHelper.activity, billingClientHelper);

        if (BillingHelper.getInstance().isReady()) {
            String str = "inapp";
            BillingHelper.getInstance().queryPurchases(billingClientHelper.activity, str, null, billingClientHelper);
        }
    }

    /**
     * Builds the counts text when planInfo is present; for example, creditCount 5 and messageCount
     * 3 give "Credit Count = 5\nAvailable Count = 3". A null planInfo gives a fixed text. The view
     * is set to GONE first, so the text is stored but not displayed.
     */
    @Override
    public void onPlanFetched(long timestamp, PlanInfo planInfo) {
        countText.setVisibility(View.GONE);
        countText.setText(planInfo != null ? TextHelper.newBuilder("Credit Count = ").append(planInfo.creditCount).append("\nAvailable Count = ").append(planInfo.messageCount).toString() : "Plan Not buyed");
    }

    /**
     * Three cases. If premium is not offered, the badge and the banner are both hidden. If it is
     * offered and the user is premium, the badge shows and the banner is hidden. If it is offered
     * and the user is not premium (a null status included), the badge is hidden, the banner shows,
     * and the early return skips the final hide.
     */
    public final void updatePremiumViews() {
        if (getResources().getBoolean(R.bool.premium_available)) {
            if (premiumStatus != null && premiumStatus.isPremium) {
                proUserBadge.setVisibility(View.VISIBLE);
            } else {
                proUserBadge.setVisibility(View.GONE);
                premiumLayout.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            proUserBadge.setVisibility(View.GONE);
        }
        premiumLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Toast.makeText(DashboardActivity.this.activity, "Created", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * Every result is logged with its resultCode, but only RESULT_OK continues. Request 100
     * restarts the launch at SplashActivity with CLEAR_TOP and NEW_TASK and finishes this screen.
     * Request 2001 re-reads the premium status, refreshes the header and replaces the content with
     * a new home HomeFragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Analytics.logEvent(0, String.valueOf(resultCode), "", "event_app_dashboard_on_activity_result");
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 100) {
            Intent intent = new Intent(DashboardActivity.this.activity, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (requestCode == 2001) {
            premiumStatus = (PremiumStatus) AppHelper.fromJson(prefsHelper.getPremiumStatus(), PremiumStatus.class);
            updatePremiumViews();
            showFragment(new HomeFragment(premiumStatus, false), R.id.fmContainer);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While AppOpenAdManager reports an ad on screen, the field is left as it was.
        if (!AppOpenAdManager.getInstance().isShowing) {
            DashboardActivity.this.activity = activity;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    /**
     * Process-wide foreground event. It starts AppOpenAdActivity from the activity field when
     * show_app_open_dashboard_foreground is true, and does nothing once the back exit has set
     * activity to null.
     */
    @Override
    public void onStart(LifecycleOwner owner) {
        if (activity != null) {
            if (getResources().getBoolean(R.bool.show_app_open_dashboard_foreground))
                startActivity(new Intent(activity, AppOpenAdActivity.class));
        }
    }

    /**
     * Settings opens SettingActivity and share goes through ChatHelper. The banner and the crown
     * both call openPremium with the same event name.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imvSetting) {
            Analytics.logEvent(0, "", "", "event_app_home_setting_pressed");
            startActivity(new Intent(DashboardActivity.this.activity, SettingActivity.class));
        } else if (v.getId() == R.id.imvShareApp) {
            ChatHelper.shareApp(DashboardActivity.this.activity, "event_app_dashboard_header_share_app_pressed");
        } else if (v.getId() == R.id.llBuyPremium || v.getId() == R.id.imvCrown) {
            openPremium(activity, "event_app_home_buy_premium_fetching_plans");
        }
    }
}
