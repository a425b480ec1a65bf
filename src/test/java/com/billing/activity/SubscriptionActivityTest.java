/*
 * Drives the paywall (SubscriptionActivity) and the plans fetch screen (SyncPlansActivity) under
 * Robolectric. Each test starts from cleared preferences holding the bundled common.json config,
 * with no test purchases. BillingClient's static test purchases decide what a purchase or a
 * restore finds. Results are read back from PrefsHelper's premium-status JSON,
 * PurchaseSyncHelper's stored plan and the activity result code. Billing work finishes on the main
 * looper, so each click is followed by idle() before asserting. A test that opens screens twice
 * sees what the first opening stored.
 */
package com.billing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.CreateScreen;
import com.lib.chat.gpt.main.activity.DashboardActivity;
import com.lib.chat.gpt.main.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.util.AppHelper;
import billing.PlanInfo;
import prefs.PrefsHelper;
import premium.PremiumStatus;
import repository.AppDatabase;
import sync.PurchaseSyncHelper;

/** The paywall and the plans fetch screen on the billing stand-in, with the bundled plan config stored as the splash stores it. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {
    private Application app;

    @Before
    public void freeUserWithBundledConfig() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Purchases are cleared here as well as after each test, so every test starts with none
        // whatever ran before.
        noPurchases();
        PrefsHelper prefs = new PrefsHelper(app);
        // Clearing drops any premium status or config that an earlier test left in the preferences
        // before the config is saved again.
        prefs.editor.clear().commit();
        try (InputStream in = app.getAssets().open("common.json")) {
            // The "\\A" delimiter makes the Scanner return the whole stream as one token, so the
            // full JSON is stored.
            prefs.saveConfig(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }

    /** The billing stand-in's purchases outlive a test: none is left behind for the next. */
    @After
    public void noPurchases() {
        BillingClient.clearTestPurchases();
    }

    private static void idle() {
        // Billing callbacks and view updates are posted to the main looper. Idling runs them so
        // assertions see their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SubscriptionActivity open(boolean openDashboard) {
        // openDashboard decides whether closing the paywall also starts the dashboard; see
        // closeGoesToTheDashboardOnlyWhenAsked.
        Intent intent = new Intent(app, SubscriptionActivity.class).putExtra("openDashboard", openDashboard);
        // setup() runs create, start and resume, so the plan list exists before idle() lets
        // billing answers fill it.
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void tap(SubscriptionActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rvSubPlans);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must be one the list has bound.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private PremiumStatus status() {
        // The premium status is kept as JSON in the preferences and decoded into PremiumStatus on
        // every call, so each call sees the latest write.
        return AppHelper.fromJson(new PrefsHelper(app).getPremiumStatus(), PremiumStatus.class);
    }

    private PlanInfo storedPlan(Activity activity) {
        // The stored plan is looked up by the user id taken from the premium status. It is null
        // when no plan was saved.
        return new PurchaseSyncHelper(activity, null).loadPlan(status().userId);
    }

    @Test
    public void listsTheConfiguredPlansWithTheDefaultSelected() {
        SubscriptionActivity activity = open(false);

        // every feature shows on the default screen
        assertEquals(app.getResources().getStringArray(R.array.sub_features_list).length, activity.featuresView.getChildCount());
        // five products, of which the config orders three onto the screen, sorted by plan_order
        assertEquals(3, activity.plans.size());
        // Sorted by plan_order: annual, then monthly, then weekly.
        assertEquals("annual_subscription", activity.plans.get(0).productId);
        assertEquals("monthly_subscription", activity.plans.get(1).productId);
        assertEquals("weekly_subscription", activity.plans.get(2).productId);
        assertEquals("$7.99", activity.plans.get(1).formattedPrice);
        // desc joins the plan name, the price and the period.
        assertEquals("Monthly - $7.99/monthly", activity.plans.get(1).desc);
        // the yearly plan has a trial offer and is the configured default
        assertTrue(activity.plans.get(0).isPlanSelected);
        assertEquals("3 days free trial then", activity.plans.get(0).title);
        assertEquals("Start 3 days free trial", activity.continueButton.getText().toString());
        // With a trial plan selected, the info line gives the price that applies after the trial.
        assertEquals("then $103.99 /yearly until cancelled", activity.planInfoView.getText().toString());
        assertFalse(status().isPremium);
    }

    @Test
    public void tappingAPlanSelectsItAndChangesTheButton() {
        SubscriptionActivity activity = open(false);

        tap(activity, 1);

        assertEquals("monthly_subscription", activity.selectedPlan.productId);
        assertFalse(activity.plans.get(0).isPlanSelected);
        assertTrue(activity.plans.get(1).isPlanSelected);
        assertEquals("Continue", activity.continueButton.getText().toString());
        // A plan without a trial leaves the info line empty.
        assertEquals("", activity.planInfoView.getText().toString());
    }

    @Test
    public void continueEndsUnpaidAndTheUserStaysFree() {
        SubscriptionActivity activity = open(false);

        // No test purchase is set, so the purchase flow ends unpaid. The result stays CANCELED and
        // the paywall stays open.
        activity.continueButton.performClick();
        idle();

        assertFalse(status().isPremium);
        assertNull(storedPlan(activity));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPurchaseSetByTheTestIsBoughtThroughContinue() {
        SubscriptionActivity activity = open(false);
        // Added after opening, so the purchase flow started by Continue finds it, not the restore
        // done on open.
        BillingClient.addTestPurchase("weekly_subscription", "subs");

        tap(activity, 2);
        activity.continueButton.performClick();
        idle();

        assertTrue(status().isPremium);
        assertTrue(activity.plans.get(2).isPurchased);
        // The stored plan of the weekly subscription holds 40 messages.
        assertEquals(40, storedPlan(activity).messageCount);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A dashboard opened afterwards reads the saved status and shows the pro badge.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, dashboard.proUserBadge.getVisibility());
    }

    @Test
    public void aPlanBoughtBeforeTheCreateScreenEverOpenedLetsTheBuyerWrite() {
        // Set before opening, so the purchase already exists when the paywall checks. open(true)
        // matches a paywall opened from launch.
        BillingClient.addTestPurchase("annual_subscription", "subs");
        open(true).continueButton.performClick();
        idle();

        // The screen is created after the purchase and reads the stored status, so its data holder
        // is premium without any refresh.
        CreateScreen screen = new CreateScreen();
        assertTrue(screen.activity.dataHolder.isPremium);
        CreateScreen.type(screen.shown().requireView().findViewById(R.id.eTextTopic), "Tides");
        CreateScreen.assertResult(screen.write(), "write a academic writing on Tides & keep the type Research Paper"
                + " & keep the citations in APA style & keep the tone Formal & keep the language English", 0, "Tides");
    }

    @Test
    public void aRestoredPurchaseMakesThePlanPremiumUntilItEnds() {
        // The purchase exists before the paywall opens, so opening alone restores it without a
        // click.
        BillingClient.addTestPurchase("monthly_subscription", "subs");
        SubscriptionActivity restored = open(false);
        assertTrue(status().isPremium);
        assertTrue(restored.plans.get(1).isPurchased);
        // The restored monthly plan carries 150 credits.
        assertEquals(150, restored.plans.get(1).creditCount);

        // Clearing the purchases and reopening makes the subscription look ended.
        BillingClient.clearTestPurchases();
        SubscriptionActivity ended = open(false);
        assertFalse(status().isPremium);
        // The plan stays marked as purchased but expired. Premium is lost and the stored message
        // count drops to 0.
        assertTrue(ended.plans.get(1).isPurchased);
        assertTrue(ended.plans.get(1).isPlanExpired);
        assertEquals(0, storedPlan(ended).messageCount);
    }

    @Test
    public void closeGoesToTheDashboardOnlyWhenAsked() {
        SubscriptionActivity fromLaunch = open(true);
        // Opened with openDashboard true, close starts the dashboard and then finishes.
        fromLaunch.closeButton.performClick();
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromLaunch.isFinishing());

        SubscriptionActivity fromScreen = open(false);
        // The first close already consumed its start, but clearing makes the null below reflect
        // only the second close.
        shadowOf(app).clearNextStartedActivities();
        fromScreen.closeButton.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(fromScreen.isFinishing());
    }

    /** The paywall of a build whose app_name has "Blog": there its privacy link opens the policy. */
    public static class BlogPaywall extends SubscriptionActivity {
        /**
         * Null during setup(), so creation uses the real resources. Once the test sets it,
         * getResources returns the replacement.
         */
        Resources blog;

        @Override
        public Resources getResources() {
            return blog != null ? blog : super.getResources();
        }
    }

    @Test
    public void privacyLinkWithoutTheBrowserInstalledLeavesThePaywallOpen() {
        BlogPaywall activity = Robolectric.buildActivity(BlogPaywall.class).setup().get();
        Resources res = activity.getResources();
        // The replacement shares assets, display metrics and configuration, and changes only
        // app_name so that it contains "Blog".
        activity.blog = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.app_name ? "Blog Writer" : super.getString(id);
            }
        };
        // no installed app answers a view intent pinned to the browser's package
        shadowOf(app).checkActivities(true);

        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves an intent. The paywall must handle that failure and stay open.
        activity.privacyPolicyView.performClick();
        assertFalse(activity.isFinishing());
    }

    private SyncPlansActivity fetchPlans(boolean forResult) {
        ActivityController<SyncPlansActivity> controller = Robolectric.buildActivity(SyncPlansActivity.class);
        if (forResult) {
            // A calling activity marks the fetch as started for a result, as from the splash.
            // Without one, the fetch goes on to the paywall.
            shadowOf(controller.get()).setCallingActivity(new ComponentName(app, SplashActivity.class));
        }
        // Clears queued starts so the null check later reflects only this fetch.
        shadowOf(app).clearNextStartedActivities();
        SyncPlansActivity activity = controller.setup().get();
        idle();
        return activity;
    }

    @Test
    public void plansFetchFinishesOkAndTopsUpAPlanTheConfigNowGrantsMoreFor() {
        SyncPlansActivity free = fetchPlans(true);
        assertTrue(free.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(free).getResultCode());
        // A free user's fetch finishes OK without starting another screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        BillingClient.addTestPurchase("monthly_subscription", "subs");
        // Opening the paywall restores the monthly purchase and stores its plan.
        open(false);
        // the plan was bought when the config granted 100 messages; 90 are left
        SQLiteDatabase db = AppDatabase.getInstance(app).getWritableDatabase();
        // Rewinds the stored plan to an older grant of 100 credits, with 90 messages left.
        db.execSQL("UPDATE purchase SET credit_count = ?", new Object[]{100});
        db.execSQL("UPDATE session SET message_count = ?", new Object[]{90});

        SyncPlansActivity paid = fetchPlans(true);
        assertTrue(paid.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
        PlanInfo plan = storedPlan(paid);
        assertEquals(150, plan.creditCount);
        // The fetch tops up by the new grant minus the old: 150 - 100 = 50 extra messages, so 90 +
        // 50 = 140, and creditCount becomes 150.
        assertEquals(140, plan.messageCount);
    }

    @Test
    public void plansFetchStartedToBuyGoesOnToThePaywall() {
        // No calling activity, so the fetch goes on to the paywall and finishes itself.
        SyncPlansActivity activity = fetchPlans(false);

        assertTrue(activity.isFinishing());
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
