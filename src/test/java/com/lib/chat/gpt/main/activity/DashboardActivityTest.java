/*
 * Exercises DashboardActivity under Robolectric. open() starts it with the launcher's new-task,
 * clear-top intent, idles the main looper, then empties the queue of started activities, so next()
 * returns only intents that the test's own actions started. Drawer items are fired through
 * onNavigationItemSelected, and rows of the home's RecyclerViews are reached by adapter position.
 * History rows are written through HistorySaver before the history list is opened. The controller
 * from the last open() is kept so a test can pause and resume that same activity.
 */
package com.lib.chat.gpt.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.activity.admob.AppOpenAdActivity;
import com.app.academic.writer.R;
import com.billing.activity.SubscriptionActivity;
import com.billing.activity.SyncPlansActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.ai.base.EmailHistoryFragment;
import app.ai.base.HomeFragment;
import prefs.PrefsHelper;
import repository.HistorySaver;

/** The dashboard as the launch flow opens it: drawer, header, home, templates and history. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    private Application app;
    /**
     * Set by open(). A later open() replaces it, so it always drives the most recently opened
     * dashboard.
     */
    private ActivityController<DashboardActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private DashboardActivity open() {
        Intent intent = new Intent(app, DashboardActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        controller = Robolectric.buildActivity(DashboardActivity.class, intent).setup();
        DashboardActivity activity = controller.get();
        idle();
        // Drops whatever setup and the idle started, so later next() calls see only screens that
        // the test's own actions start.
        shadowOf(app).clearNextStartedActivities();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static View row(DashboardActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // positions used here must be on screen after setup.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void select(DashboardActivity activity, int itemId) {
        // Calls the listener directly with the menu item, so the drawer does not have to be open
        // for an item to fire.
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(itemId));
        idle();
    }

    private static String chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser wraps the real intent in EXTRA_INTENT; this checks the wrapper and returns the
        // inner intent's action.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction();
    }

    @Test
    public void drawerItemsAndHeaderButtonsReachTheirScreens() {
        DashboardActivity activity = open();
        select(activity, R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, chosen(next()));
        select(activity, R.id.nav_rate);
        // Rating opens the store page for this app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        select(activity, R.id.nav_privacy);
        assertEquals(app.getString(R.string.privacy_policy_url), next().getDataString());
        // no installed app answers a view intent pinned to the browser's package
        shadowOf(app).checkActivities(true);
        // With checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. This select must still return, so the dashboard has to deal
        // with that case itself.
        select(activity, R.id.nav_privacy);
        shadowOf(app).checkActivities(false);
        select(activity, R.id.nav_buy_premium);
        String plans = next().getComponent().getClassName();
        // Either plans screen is accepted here. The name found is then required of the crown and
        // premium-block clicks, so all three entry points must lead to the same screen.
        assertTrue(plans, plans.equals(SyncPlansActivity.class.getName())
                || plans.equals(SubscriptionActivity.class.getName()));
        select(activity, R.id.nav_debug_activity);
        // The debug item starts no screen in this build.
        assertNull(next());
        select(activity, R.id.nav_history);
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fmContainer);
        // History is shown in the home fragment's own child container, not as a top-level fragment
        // in fmContainer.
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.fmContainerHome) instanceof EmailHistoryFragment);

        activity.settingButton.performClick();
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
        activity.shareButton.performClick();
        assertEquals(Intent.ACTION_SEND, chosen(next()));
        activity.crownImage.performClick();
        assertEquals(plans, next().getComponent().getClassName());
        activity.premiumLayout.performClick();
        assertEquals(plans, next().getComponent().getClassName());
    }

    @Test
    public void premiumBadgeOrBuyBlockFollowTheStoredStatus() {
        DashboardActivity free = open();
        assertEquals(View.VISIBLE, free.premiumLayout.getVisibility());
        assertEquals(View.GONE, free.proUserBadge.getVisibility());
        // With no stored status, the dashboard treats the user as free and shows this exact text.
        assertEquals("Plan Not buyed", free.countText.getText().toString());

        // The stored status is read when a dashboard opens, so a second dashboard opened after
        // this save shows the premium state.
        new PrefsHelper(app).savePremiumStatus("{\"userId\":77,\"isPremium\":true}");
        DashboardActivity premium = open();
        assertEquals(View.GONE, premium.premiumLayout.getVisibility());
        assertEquals(View.VISIBLE, premium.proUserBadge.getVisibility());
    }

    @Test
    public void backClosesTheDrawerThenExitsOnlyOnAPressWithinTwoSeconds() {
        DashboardActivity activity = open();
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // While the drawer is open, back only closes it and does not arm the exit flag.
        assertFalse(activity.isOnBackPressOnceClicked);
        assertFalse(activity.isFinishing());
        activity.drawerLayout.closeDrawer(GravityCompat.START, false);

        activity.onBackPressed();
        assertTrue(activity.isOnBackPressOnceClicked);
        assertFalse(activity.isFinishing());
        // 2100 ms is just past the two-second window; running the looper that far lets the delayed
        // reset clear the flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(activity.isOnBackPressOnceClicked);

        activity.onBackPressed();
        // Two presses inside the window: the first arms the flag and the second finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // the app coming back after the exit shows no app-open ad
        activity.onStart(ProcessLifecycleOwner.get());
        assertNull(next());
    }

    @Test
    public void appOpenAdShowsWhenTheAppReturnsToTheForeground() {
        DashboardActivity activity = open();
        // Emptied again so that the only queued intent is the one onStart starts.
        shadowOf(app).clearNextStartedActivities();
        // ProcessLifecycleOwner calls its observers' onStart when the app comes back to the foreground
        activity.onStart(ProcessLifecycleOwner.get());
        assertEquals(AppOpenAdActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void homeShowsHeaderItemsAndTabsAndOpensTheCreateScreen() {
        DashboardActivity activity = open();
        RecyclerView headers = activity.findViewById(R.id.rvHeaders);
        String[] titles = app.getResources().getStringArray(R.array.home_header_item_titles);
        // The header list has one row per entry of home_header_item_titles.
        assertEquals(titles.length, headers.getAdapter().getItemCount());
        assertEquals(titles[1], ((TextView) row(activity, R.id.rvHeaders, 1).findViewById(R.id.txtHeaderItem)).getText().toString());
        row(activity, R.id.rvHeaders, 1).performClick();
        Intent create = next();
        assertEquals(AICreateActivity.class.getName(), create.getComponent().getClassName());
        // Row 1's type extra comes from the same position of home_header_item_types, so the titles
        // and types arrays must stay in step.
        assertEquals(app.getResources().getIntArray(R.array.home_header_item_types)[1], create.getIntExtra("type", -1));

        activity.findViewById(R.id.fabCreateAI).performClick();
        assertEquals(AICreateActivity.class.getName(), next().getComponent().getClassName());

        // Tab 0 starts selected. Clicking tab 1 must select it and deselect tab 0, and tab 1
        // brings the history list into the view.
        assertTrue(row(activity, R.id.rvTabs, 0).findViewById(R.id.txtTabName).isSelected());
        row(activity, R.id.rvTabs, 1).performClick();
        idle();
        assertTrue(row(activity, R.id.rvTabs, 1).findViewById(R.id.txtTabName).isSelected());
        assertFalse(row(activity, R.id.rvTabs, 0).findViewById(R.id.txtTabName).isSelected());
        assertTrue(activity.findViewById(R.id.rvEmailHistory) != null);

        // the home made again with its view still lists the headers and switches tabs
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fmContainer);
        // The fragment keeps its fields while its view is rebuilt, so the header list and the tab
        // clicks must be bound again on every new view.
        CreateScreen.remakeView(activity.getSupportFragmentManager(), home);
        idle();
        assertEquals(titles[1], ((TextView) row(activity, R.id.rvHeaders, 1).findViewById(R.id.txtHeaderItem)).getText().toString());
        row(activity, R.id.rvTabs, 1).performClick();
        idle();
        assertTrue(row(activity, R.id.rvTabs, 1).findViewById(R.id.txtTabName).isSelected());
    }

    @Test
    public void templateTapOpensTheCreateScreenWithThatTopic() {
        DashboardActivity activity = open();
        row(activity, R.id.rvEmailTemplates, 2).performClick();
        Intent create = next();
        assertEquals(AICreateActivity.class.getName(), create.getComponent().getClassName());
        // The topic is the template title at the same position, and templateId counts from one:
        // position 2 gives id 3.
        assertEquals(app.getResources().getStringArray(R.array.tab_predefine_templates)[2], create.getStringExtra("topic"));
        assertEquals(3, create.getIntExtra("templateId", 0));

        // the list made again with the tab's view still lists the templates
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fmContainer);
        FragmentManager tabs = home.getChildFragmentManager();
        // Only the tab fragment in the home's child container is rebuilt here, not the home
        // itself.
        CreateScreen.remakeView(tabs, tabs.findFragmentById(R.id.fmContainerHome));
        idle();
        row(activity, R.id.rvEmailTemplates, 2).performClick();
        assertEquals(3, next().getIntExtra("templateId", 0));
    }

    @Test
    public void savedResultsAreListedNewestFirstAndReopen() {
        DashboardActivity activity = open();
        HistorySaver saver = new HistorySaver(activity, null);
        // The first argument comes back as the type extra. The second save is expected at row 0,
        // so history lists the newest entry first.
        saver.new SaveHistoryTask(0, "Essay on rivers", "Rivers shape valleys.", 1).execute();
        saver.new SaveHistoryTask(8, "Title on seas", "The Quiet Sea", 1).execute();
        select(activity, R.id.nav_history);

        assertEquals(View.GONE, activity.findViewById(R.id.txtNoRecordFound).getVisibility());
        RecyclerView list = activity.findViewById(R.id.rvEmailHistory);
        assertEquals(2, list.getAdapter().getItemCount());
        row(activity, R.id.rvEmailHistory, 0).performClick();
        Intent result = next();
        assertEquals(AIResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("The Quiet Sea", result.getStringExtra("email_result"));
        assertEquals("Title on seas", result.getStringExtra("subject"));
        assertEquals(8, result.getIntExtra("type", 0));

        // a result saved while the list is open shows when the screen comes back
        saver.new SaveHistoryTask(0, "Essay on hills", "Hills rise.", 1).execute();
        // Pausing and resuming must reload the list, so the third save shows as row 0 without
        // reopening history.
        controller.pause().resume();
        idle();
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rvEmailHistory)).getAdapter().getItemCount());
        assertEquals("Hills rise.", ((TextView) row(activity, R.id.rvEmailHistory, 0)
                .findViewById(R.id.txtHistoryContent)).getText().toString());
    }

    @Test
    public void emptyHistoryShowsItsText() {
        DashboardActivity activity = open();
        select(activity, R.id.nav_history);
        // With no saved rows, the empty text is shown and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoRecordFound).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rvEmailHistory).getVisibility());
    }
}
